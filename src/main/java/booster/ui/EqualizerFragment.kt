/*
 * Runs the equalizer screen. It creates or reuses the shared bass boost, virtualizer and equalizer
 * effects on the global output mix, wires the knobs and the preset row, and keeps the band
 * sliders, the stored preferences and the effects in step. onViewCreated calls setupEffects,
 * bindListeners, setupBands and updateEffectState in that order. setupBands needs the fragment
 * instance that setupEffects creates, and later calls need the adapter and presetItems that
 * setupBands fills. A preset choice goes through selectPreset, which stores its position under
 * presetPos and then either loads a built-in preset or, for the last (custom) position, rebuilds
 * the bands through applyBandLevels. refreshBandLevels reads the levels back as 0..100 percentages
 * for the adapter.
 */
package booster.ui

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.grabner.circleprogress.CircleProgressView
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import extra.volumebooster.bassbooster.superloud.equalizer.utils.LockableScrollView
import presets.PresetItem
import app.dordavo.ui.AppUtils2
import app.io.source.AudioEffects
import app.listeners.KnobChangeListener
import app.listeners.SupportDialogListener
import app.equalizer.ui.EqualizerBandAdapter
import items.BandItem
import timber.log.Timber
import common.EqualizerSettingsBase
import at.grabner.circleprogress.OnProgressChangedListener
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * The listeners and the adapter are given this fragment, so they can reach the public fields
 * below. onTouch provides the View.OnTouchListener part.
 */
class EqualizerFragment : Fragment(), EqualizerSettingsBase, View.OnTouchListener {

    lateinit var bassChangeListener: OnProgressChangedListener
    lateinit var virtualizerChangeListener: OnProgressChangedListener
    /**
     * Set only in setupBands, and only when AudioEffects.equalizer exists. It can stay unset, so
     * callers either check isInitialized or run inside runCatching.
     */
    lateinit var equalizerAdapter: EqualizerBandAdapter
    /**
     * True only while selectPreset applies the custom preset, covering AudioEffects.update,
     * applyBandLevels and refreshBandLevels.
     */
    var applyingPreset = false
    /**
     * setupEffects sets this to a new, separate EqualizerFragment. setupBands passes it to the
     * adapter with !!, so setupEffects must run first.
     */
    var equalizerFragment: EqualizerFragment?=null

    /**
     * setupBands reads the band count and level range from the equalizer. Until then the
     * percentage formulas use the range 0..100.
     */
    var bandCount = ZERO_INDEX
    @JvmField var minBandLevel = ZERO_INDEX
    @JvmField var maxBandLevel = 100
    /**
     * These point at the shared AudioEffects instances once setupEffects has run. onDestroy
     * releases them.
     */
    @JvmField var bassBoost: BassBoost? = null
    @JvmField var virtualizer: Virtualizer? = null

    var viewCache: LinkedHashMap<Any, Any> = LinkedHashMap()
    /**
     * Holds labels for at most the first five bands. The adapter's presets list gets a copy.
     */
    var bandItems: ArrayList<BandItem> = arrayListOf() //for equalizing bands
    /**
     * After setupBands this holds eleven entries at positions 0..10, with custom last.
     * selectPreset and applyBandLevels treat the last position as custom.
     */
    @JvmField var presetItems: ArrayList<PresetItem> = arrayListOf() // for presets
    /**
     * A scratch list that refreshBandLevels rebuilds on each call. The adapter gets a copy.
     */
    var bandLevelValues = arrayListOf<Int>() //for showing bands levels values

    companion object {
        const val ZERO_INDEX = 0
    }


    /**
     * Clicks on the on/off button and on the eleven preset rows go to EqualizerClickListener. Knob
     * touches pass 0 for bass and 1 for the virtualizer. Preset rows are looked up with ?., so a
     * missing row is skipped. The button and the knobs must exist.
     */
    fun bindListeners(root: View) {
        root.findViewById<ImageButton>(R.id.eqOnOffBtnID)
            .setOnClickListener(EqualizerClickListener(this@EqualizerFragment, root, 0))
        root.findViewById<CircleProgressView>(R.id.bassBoosterProgressID)
            .setOnKnobTouchListener(ViewPagerInputToggle(this@EqualizerFragment, 0))
        root.findViewById<CircleProgressView>(R.id.virtualizerProgressID)
            .setOnKnobTouchListener(ViewPagerInputToggle(this@EqualizerFragment, 1))


        // The numbers given to EqualizerClickListener here are not the presetItems positions. For
        // example, custom gets 1 here but is position 10 in presetItems.
        root.findViewById<LinearLayout>(R.id.llCustomID)
            ?.setOnClickListener(EqualizerClickListener(this@EqualizerFragment, root, 1))
        root.findViewById<LinearLayout>(R.id.llRockID)
            ?.setOnClickListener(EqualizerClickListener(this@EqualizerFragment, root, 3))
        root.findViewById<LinearLayout>(R.id.llPopID)
            ?.setOnClickListener(EqualizerClickListener(this@EqualizerFragment, root, 4))
        root.findViewById<LinearLayout>(R.id.llJazzID)
            ?.setOnClickListener(EqualizerClickListener(this@EqualizerFragment, root, 5))
        root.findViewById<LinearLayout>(R.id.llHipID)
            ?.setOnClickListener(EqualizerClickListener(this@EqualizerFragment, root, 6))
        root.findViewById<LinearLayout>(R.id.llHeavyID)
            ?.setOnClickListener(EqualizerClickListener(this@EqualizerFragment, root, 7))
        root.findViewById<LinearLayout>(R.id.llFolkID)
            ?.setOnClickListener(EqualizerClickListener(this@EqualizerFragment, root, 8))
        root.findViewById<LinearLayout>(R.id.llFlatID)
            ?.setOnClickListener(EqualizerClickListener(this@EqualizerFragment, root, 9))
        root.findViewById<LinearLayout>(R.id.llDanceID)
            ?.setOnClickListener(EqualizerClickListener(this@EqualizerFragment, root, 10))
        root.findViewById<LinearLayout>(R.id.llClassicalID)
            ?.setOnClickListener(EqualizerClickListener(this@EqualizerFragment, root, 11))
        root.findViewById<LinearLayout>(R.id.llNormalID)
            ?.setOnClickListener(EqualizerClickListener(this@EqualizerFragment, root, 2))

    }

    fun setupEffects(root: View) {
        // Priority 100 on audio session 0 attaches the effect to the global output mix rather than
        // to one player. Each effect starts disabled; updateEffectState decides whether it runs.
        // They are made once and shared through AudioEffects; a new view takes the existing ones.
        bassBoost = AudioEffects.bassBoost ?: BassBoost(100, 0).also { AudioEffects.bassBoost = it }
        virtualizer = AudioEffects.virtualizer ?: Virtualizer(100, 0).also { AudioEffects.virtualizer = it }
        // The equalizer slot is filled only when empty. This fragment keeps no field for it and
        // reads AudioEffects.equalizer each time.
        AudioEffects.equalizer = AudioEffects.equalizer ?: Equalizer(100, 0)

        bassBoost?.enabled = false
        virtualizer?.enabled = false
        AudioEffects.equalizer?.enabled = false

        // Both knob images go to the zero position first, before the stored strengths are read
        // below.
        root.findViewById<ImageView>(R.id.knobImg1ID).rotation = -140f
        root.findViewById<ImageView>(R.id.knobImg2ID).rotation = -140f

        root.findViewById<CircleProgressView>(R.id.bassBoosterProgressID).setIsInEqualizer(true)
        root.findViewById<CircleProgressView>(R.id.virtualizerProgressID).setIsInEqualizer(true)

        bassChangeListener = KnobChangeListener(this@EqualizerFragment, root, 0)
        root.findViewById<CircleProgressView>(R.id.bassBoosterProgressID)
            .setOnProgressChangedListener(bassChangeListener)

        virtualizerChangeListener = KnobChangeListener(this@EqualizerFragment, root, 1)
        root.findViewById<CircleProgressView>(R.id.virtualizerProgressID)
            .setOnProgressChangedListener(virtualizerChangeListener)

        root.findViewById<CircleProgressView>(R.id.bassBoosterProgressID)
            .setOnKnobClickedListener(SupportDialogListener(this@EqualizerFragment, 0))
        root.findViewById<CircleProgressView>(R.id.virtualizerProgressID)
            .setOnKnobClickedListener(SupportDialogListener(this@EqualizerFragment, 1))
        // Strengths are stored as ints under bbStrength and virStrength, and read as 0 when
        // absent.
        val progress1 = AppUtils2.getAppComponent(requireContext()).preferences.getInt("bbStrength", 0).toFloat()
        val progress2 = AppUtils2.getAppComponent(requireContext()).preferences.getInt("virStrength", 0).toFloat()
        // The rotation maps a strength of 0..100 onto -140..140 degrees. For example, 50 gives 50
        // * 2.8 - 140 = 0, and 100 gives 140.
        root.findViewById<ImageView>(R.id.knobImg1ID).rotation = progress1 * 2.8f - 140f
        root.findViewById<ImageView>(R.id.knobImg2ID).rotation = progress2 * 2.8f - 140f
        root.findViewById<CircleProgressView>(R.id.bassBoosterProgressID).setValue(progress1)
        root.findViewById<CircleProgressView>(R.id.virtualizerProgressID).setValue(progress2)

        // setupBands reads this instance with !!, so this assignment must come before it.
        equalizerFragment = EqualizerFragment()
    }

    /**
     * Highlights the row for a stored preset position without storing or applying anything,
     * because selectPreset gets a null index. Positions follow the presetItems order, 0 normal
     * through 10 custom. A null or any other value leaves the rows unchanged.
     */
    fun highlightPreset(index: Int?) {
        if (index == 0) {
            selectPreset(
                view?.findViewById(R.id.normalTxtID),
                view?.findViewById(R.id.icNormalID),
                view?.findViewById(R.id.llNormalID),
                null
            )
        } else if (index == 1) {
            selectPreset(
                view?.findViewById(R.id.classicalTxtID),
                view?.findViewById(R.id.icClassicalID),
                view?.findViewById(R.id.llClassicalID),
                null
            )

        } else if (index == 2) {
            selectPreset(
                view?.findViewById(R.id.danceTxtID),
                view?.findViewById(R.id.icDanceID),
                view?.findViewById(R.id.llDanceID),
                null
            )

        } else if (index == 3) {
            selectPreset(
                view?.findViewById(R.id.flatTxtID),
                view?.findViewById(R.id.icFlatID),
                view?.findViewById(R.id.llFlatID),
                null
            )

        } else if (index == 4) {
            selectPreset(
                view?.findViewById(R.id.folkTxtID),
                view?.findViewById(R.id.icFolkID),
                view?.findViewById(R.id.llFolkID),
                null
            )

        } else if (index == 5) {
            selectPreset(
                view?.findViewById(R.id.heavyTxtID),
                view?.findViewById(R.id.icHeavyID),
                view?.findViewById(R.id.llHeavyID),
                null
            )

        } else if (index == 6) {
            selectPreset(
                view?.findViewById(R.id.hipTxtID),
                view?.findViewById(R.id.icHipID),
                view?.findViewById(R.id.llHipID),
                null
            )

        } else if (index == 7) {
            selectPreset(
                view?.findViewById(R.id.jazzTxtID),
                view?.findViewById(R.id.icJazzID),
                view?.findViewById(R.id.llJazzID),
                null
            )

        } else if (index == 8) {
            selectPreset(
                view?.findViewById(R.id.popTxtID),
                view?.findViewById(R.id.icPopID),
                view?.findViewById(R.id.llPopID),
                null
            )

        } else if (index == 9) {
            selectPreset(
                view?.findViewById(R.id.rockTxtID),
                view?.findViewById(R.id.icRockID),
                view?.findViewById(R.id.llRockID),
                null
            )

        } else if (index == 10) {
            selectPreset(
                view?.findViewById(R.id.customTxtID),
                view?.findViewById(R.id.icCustomID),
                view?.findViewById(R.id.llCustomID),
                null
            )

        }
    }

    /**
     * Clears the highlight from all eleven preset rows, then shows the given label and selects the
     * given icon and row. It then scrolls the strip so the row's left edge sits 200 pixels in from
     * the visible left, or to 0 when no row is given.
     */
    fun selectPreset(
        tv: TextView?,
        iv: ImageView?,
        layout: LinearLayout?,
        index: Int?
    ) {

        listOf(
            R.id.customTxtID, R.id.rockTxtID, R.id.popTxtID, R.id.jazzTxtID,
            R.id.hipTxtID, R.id.heavyTxtID, R.id.danceTxtID, R.id.flatTxtID,
            R.id.folkTxtID, R.id.classicalTxtID, R.id.normalTxtID
        ).forEach {
            view?.findViewById<TextView?>(it)?.visibility = View.GONE
        }
        listOf(
            R.id.icCustomID, R.id.icRockID, R.id.icPopID, R.id.icJazzID,
            R.id.icHipID, R.id.icHeavyID, R.id.icDanceID, R.id.icFolkID,
            R.id.icFlatID, R.id.icClassicalID, R.id.icNormalID
        ).forEach {
            view?.findViewById<ImageView?>(it)?.isSelected = false
        }
        listOf(
            R.id.llCustomID, R.id.llRockID, R.id.llPopID, R.id.llJazzID, R.id.llHipID,
            R.id.llHeavyID, R.id.llDanceID, R.id.llFolkID, R.id.llFlatID, R.id.llClassicalID,
            R.id.llNormalID
        ).forEach {
            view?.findViewById<LinearLayout?>(it)?.isSelected = false
        }
        tv?.visibility = View.VISIBLE
        iv?.isSelected = true
        layout?.isSelected = true

        view?.findViewById<HorizontalScrollView?>(R.id.eqPresetsHzSvID)?.smoothScrollTo(layout?.let { (it.x - 200).toInt() }?:0, 0)
        // A null index only highlights the row, as highlightPreset uses it. A number is also
        // stored and applied.
        if (index == null) return

        val prefs = AppUtils2.getAppComponent(requireContext()).preferences
        // The position is stored before anything is applied, because applyBandLevels reads
        // presetPos back to choose between a built-in preset and custom.
        prefs.edit { putInt("presetPos", index) }
        // Custom is position 10 of the eleven items. If presetItems is empty, the bound is -1 and
        // every index takes this branch.
        if (index >= presetItems.size - 1) {
            // The order matters here: update runs first, then applyBandLevels writes levels from
            // slider0..slider4, then refreshBandLevels reads them back for the adapter.
            applyingPreset = true
            AudioEffects.update(this@EqualizerFragment)

            applyBandLevels()
            refreshBandLevels()

            applyingPreset = false
        } else {

            try {
                // Positions 0..9 go straight to Equalizer.usePreset, so they rely on the device's
                // preset numbering. If it throws, the stack trace is printed and the refresh and
                // update are skipped.
                AudioEffects.equalizer?.usePreset(index.toShort())
                refreshBandLevels()
                AudioEffects.update(this@EqualizerFragment)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Turns each band level into a percentage, with 50 at level zero. For a range of -1500..1500,
     * a level of 750 gives 750 * 100 / 3000 + 50 = 75, and -1500 gives 0. A missing equalizer
     * counts as level 0, which gives 50. runCatching swallows errors, such as an unset adapter or
     * a zero-width range, after the list is already cleared.
     */
    fun refreshBandLevels() {
        runCatching {
            bandLevelValues.clear()
            // Walks all bandCount bands, not just the five that get labels in setupBands.
            for (i in ZERO_INDEX until bandCount) {
                val lvl = AudioEffects.equalizer?.getBandLevel(i.toShort())?.toInt() ?: ZERO_INDEX
                val percent = (lvl * 100 / (maxBandLevel - minBandLevel)) + 50
                bandLevelValues.add(percent)
            }
            equalizerAdapter.levels = ArrayList(bandLevelValues)
            equalizerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * With no equalizer nothing here runs, and equalizerAdapter stays unset.
     */
    fun setupBands(root: View) {
        AudioEffects.equalizer?.let { eq ->
            bandCount = eq.numberOfBands.toInt()
            val levelRange = eq.bandLevelRange
            minBandLevel = levelRange[0].toInt()
            maxBandLevel = levelRange[1].toInt()
            bandItems.clear()
            for (i in ZERO_INDEX until bandCount) {
                // Only five bands get labels, matching the five grid columns below.
                if (i >= 5) break
                // getCenterFreq returns milliHertz, so the thresholds are 1 Hz and 1 kHz. For
                // example, 60000 gives "60Hz", 910000 gives "910Hz", and 3600000 gives "3kHz"
                // because integer division drops the fraction. Anything under 1 Hz gets an empty
                // label.
                val centerFreq = AudioEffects.equalizer!!.getCenterFreq(i.toShort())
                val label = when {
                    centerFreq < 1000 -> ""
                    centerFreq < 1000000 -> "${centerFreq / 1000}Hz"
                    else -> "${centerFreq / 1000000}kHz"
                }
                bandItems.add(BandItem(label))
            }



            equalizerAdapter = EqualizerBandAdapter(
                this@EqualizerFragment,
                equalizerFragment!!
            )
            root.findViewById<RecyclerView>(R.id.equalizerBandsRecyclerLayID).layoutManager =
                GridLayoutManager(requireContext(), 5)
            root.findViewById<RecyclerView>(R.id.equalizerBandsRecyclerLayID).adapter =
                equalizerAdapter
            equalizerAdapter.presets = ArrayList(bandItems)
            // highlightPreset's positions and the custom check at presetItems.size - 1 both depend
            // on this order, so custom must stay last.
            presetItems.clear()
            presetItems.add(PresetItem(getString(R.string.normal), 0, 26))
            presetItems.add(PresetItem(getString(R.string.classical), 1, 26))
            presetItems.add(PresetItem(getString(R.string.dance), 2, 26))
            presetItems.add(PresetItem(getString(R.string.flat), 3, 26))
            presetItems.add(PresetItem(getString(R.string.folk), 4, 26))
            presetItems.add(PresetItem(getString(R.string.heavy_metal), 5, 26))
            presetItems.add(PresetItem(getString(R.string.hip_hop), 6, 26))
            presetItems.add(PresetItem(getString(R.string.jazz), 7, 26))
            presetItems.add(PresetItem(getString(R.string.pop), 8, 26))
            presetItems.add(PresetItem(getString(R.string.rock), 9, 26))
            presetItems.add(PresetItem(getString(R.string.custom), 10, 26))

            // Pushes the stored preset or custom levels into the equalizer, then reads them back
            // for the adapter.
            runCatching {
                applyBandLevels()
                refreshBandLevels()
            }
        }


    }

    /**
     * Each preset row is looked up with ?., so missing rows are skipped and nothing happens once
     * the view is gone.
     */
    fun setPresetItemsEnabled(isEnabled: Boolean) {
        view?.findViewById<LinearLayout?>(R.id.llCustomID)?.isEnabled = isEnabled
        view?.findViewById<LinearLayout?>(R.id.llRockID)?.isEnabled = isEnabled
        view?.findViewById<LinearLayout?>(R.id.llPopID)?.isEnabled = isEnabled
        view?.findViewById<LinearLayout?>(R.id.llJazzID)?.isEnabled = isEnabled
        view?.findViewById<LinearLayout?>(R.id.llHipID)?.isEnabled = isEnabled
        view?.findViewById<LinearLayout?>(R.id.llHeavyID)?.isEnabled = isEnabled
        view?.findViewById<LinearLayout?>(R.id.llFolkID)?.isEnabled = isEnabled
        view?.findViewById<LinearLayout?>(R.id.llFlatID)?.isEnabled = isEnabled
        view?.findViewById<LinearLayout?>(R.id.llDanceID)?.isEnabled = isEnabled
        view?.findViewById<LinearLayout?>(R.id.llClassicalID)?.isEnabled = isEnabled
        view?.findViewById<LinearLayout?>(R.id.llNormalID)?.isEnabled = isEnabled
    }

    /**
     * Follows the selected state of the on/off button, but only when the host is HomeActivity. The
     * adapter refresh at the end runs for any host.
     */
    fun updateEffectState(rootView: View) {
        if (activity is HomeActivity) {
            if (rootView.findViewById<ImageButton>(R.id.eqOnOffBtnID).isSelected) {
                // Each branch runs its steps inside one runCatching. A failing step skips the rest
                // of that block, but the broadcast below is still sent.
                rootView.findViewById<ConstraintLayout>(R.id.idDisabledLayout).visibility = View.GONE
                runCatching {
                    bassBoost?.enabled = true
                    virtualizer?.enabled = true
                    AudioEffects.equalizer?.enabled = true
                    setPresetItemsEnabled(true)
                    rootView.findViewById<CircleProgressView>(R.id.bassBoosterProgressID)
                        .setSeekModeEnabled(true)
                    rootView.findViewById<CircleProgressView>(R.id.virtualizerProgressID)
                        .setSeekModeEnabled(true)
                    rootView.findViewById<RecyclerView>(R.id.equalizerBandsRecyclerLayID).isEnabled = true
                    rootView.findViewById<View>(R.id.spectrumAndBandsLayID).isEnabled = true
                    AudioEffects.update(this@EqualizerFragment)
                    runCatching {
                        applyBandLevels()
                        refreshBandLevels()
                    }
                }
                // Tells the equalizer widget that the app switched the equalizer on.
                val intent = Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_ON_APP")
                // setPackage limits delivery to receivers in this app's own package.
                intent.setPackage(requireContext().packageName)
                requireActivity().sendBroadcast(intent)
            } else {
                // bringToFront puts the disabled overlay on top of the controls before it is
                // shown.
                rootView.findViewById<ConstraintLayout>(R.id.idDisabledLayout).bringToFront()
                rootView.findViewById<ConstraintLayout>(R.id.idDisabledLayout).visibility = View.VISIBLE
                runCatching {
                    rootView.findViewById<CircleProgressView>(R.id.bassBoosterProgressID)
                        .setSeekModeEnabled(false)
                    rootView.findViewById<CircleProgressView>(R.id.virtualizerProgressID)
                        .setSeekModeEnabled(false)
                    rootView.findViewById<RecyclerView>(R.id.equalizerBandsRecyclerLayID).isEnabled =
                        false
                    rootView.findViewById<RecyclerView>(R.id.equalizerBandsRecyclerLayID).isNestedScrollingEnabled =
                        false
                    bassBoost?.enabled = false
                    virtualizer?.enabled = false
                    AudioEffects.equalizer?.enabled = false
                    setPresetItemsEnabled(false)
                    // Levels are reapplied even while the effects are disabled.
                    AudioEffects.update(this@EqualizerFragment)
                    runCatching {
                        applyBandLevels()
                        refreshBandLevels()
                    }
                }
                val intent = Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_OFF_APP")
                intent.setPackage(requireContext().packageName)
                requireActivity().sendBroadcast(intent)
            }
        }
        // Covers the case where setupBands found no equalizer and never created the adapter.
        if (::equalizerAdapter.isInitialized) {
            equalizerAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_equalizer, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties viewCache along with the view, so nothing in it outlives this view.
        viewCache.clear()
    }

    /**
     * Highlights the stored preset again on each resume without applying it again. With no context
     * the position is null and nothing is highlighted.
     */
    override fun onResume() {
        super.onResume()
        // throws when the host is not a HomeActivity
        val homeActivity = activity as HomeActivity
        val ctx = context
        val pos = ctx?.let { context ->
            AppUtils2
                .getAppComponent(context)
                .preferences
                .getInt("presetPos", 0)
        }
        highlightPreset(pos)
    }

    /**
     * Any exception, including a failed HomeActivity cast, is logged through Timber and stops the
     * remaining setup steps.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            if (activity != null && isAdded) {
                // throws when the host is not a HomeActivity
                val homeActivity = activity as HomeActivity
                // The eqswitch preference reads as true when absent and false when there is no
                // context. It is set before updateEffectState, which reads this selected state.
                view.findViewById<ImageButton>(R.id.eqOnOffBtnID).isSelected =
                    context?.let { ctx ->
                        AppUtils2
                            .getAppComponent(ctx)
                            .preferences
                            .getBoolean("eqswitch", true)
                    } ?: false
                view.findViewById<View>(R.id.eqSwAndPresetsLayNewID).visibility = View.VISIBLE
                view.findViewById<RecyclerView>(R.id.equalizerBandsRecyclerLayID).bringToFront()
                setupEffects(view)
                bindListeners(view)
                setupBands(view)
                updateEffectState(view)
            }
        } catch (e: Throwable) {
            activity?.let {
                Timber.d("EqualizerFragment-onViewCreated->" + e.message)
            }
        }
    }

    /**
     * Passes the event to the LockableScrollView inside the touched view. !! throws a
     * NullPointerException when v is null or holds no such scroll view.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val scrollView = v?.findViewById<LockableScrollView>(R.id.equalizerScrollID)
        return scrollView!!.onInterceptTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The knob effects are released and dropped from AudioEffects, so the next tab makes new
        // ones. AudioEffects.equalizer is released by HomeActivity.
        bassBoost?.release()
        virtualizer?.release()
        // These identity checks clear a shared slot only if it still holds this fragment's own
        // instance.
        if (AudioEffects.bassBoost === bassBoost) AudioEffects.bassBoost = null
        if (AudioEffects.virtualizer === virtualizer) AudioEffects.virtualizer = null
    }

    /**
     * Applies the stored preset position. Positions other than the last go to Equalizer.usePreset,
     * and the last (custom) sets bands 0..4 from the slider percentages. The outer runCatching
     * swallows any exception.
     */
    fun applyBandLevels() {
        runCatching {
            val prefs = AppUtils2.getAppComponent(requireContext()).preferences
            val pos = prefs.getInt("presetPos", 0)
            val lastIndex = presetItems.size - 1

            // If presetItems is empty, lastIndex is -1, so the stored position always goes to
            // usePreset.
            if (pos != lastIndex) {
                try {
                    AudioEffects.equalizer?.usePreset(
                        AppUtils2
                            .getAppComponent(requireContext())
                            .preferences
                            .getInt("presetPos", 0)
                            .toShort()
                    )
                } catch (e: Throwable) {
                    context?.let {
                        Timber.d("applyChanges-->>>$e")
                    }
                }
            } else {

                // Each slider maps 0..100 linearly onto the level range. With -1500..1500, slider
                // 75 gives -1500 + 3000 * 75 / 100 = 750, which refreshBandLevels turns back into
                // 75. An absent slider reads 0, which is the minimum level. A failing band stops
                // the bands after it.
                AudioEffects.equalizer?.setBandLevel(
                    0,
                    (minBandLevel + (maxBandLevel - minBandLevel) * prefs.getInt("slider0", 0) / 100).toShort()
                )
                AudioEffects.equalizer?.setBandLevel(
                    1,
                    (minBandLevel + (maxBandLevel - minBandLevel) * prefs.getInt("slider1", 0) / 100).toShort()
                )
                AudioEffects.equalizer?.setBandLevel(
                    2,
                    (minBandLevel + (maxBandLevel - minBandLevel) * prefs.getInt("slider2", 0) / 100).toShort()
                )
                AudioEffects.equalizer?.setBandLevel(
                    3,
                    (minBandLevel + (maxBandLevel - minBandLevel) * prefs.getInt("slider3", 0) / 100).toShort()
                )
                AudioEffects.equalizer?.setBandLevel(
                    4,
                    (minBandLevel + (maxBandLevel - minBandLevel) * prefs.getInt("slider4", 0) / 100).toShort()
                )
            }
        }
    }

}
