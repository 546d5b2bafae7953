/*
 * Runs the equalizer screen and connects its controls to audio effects on the global output mix.
 * Those effects are a bass boost, a virtualizer and an equalizer shared through
 * AdShowFlags.equalizer. onViewCreated calls initViewsAndEffects, refreshBands,
 * setupBandsAndPresets and updateEnabledState in that order. Presets at index 0 to 9 go to
 * Equalizer.usePreset, while a higher index selects saved custom levels at index minus 10 from the
 * shared AdShowFlags.savedLevels list. Band sliders work in percent (0 to 100), which is scaled
 * into the equalizer's millibel range and back. The current preset index lives in preferences, so
 * it can be read again after the fragment is recreated.
 */
package app.equalizer

import adapters.EqualizerBandAdapter
import adapters.PresetAdapter
import adapters.ScrollListener
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import at.grabner.circleprogress.CircleProgressView
import bindings.VolumeButtonsBinding
import callbacks.BandChangeListener
import callbacks.BandTouchListener
import callbacks.BandValueListener
import callbacks.PresetSelectListener
import com.github.anastr.speedviewlib.ImageLinearGauge
import database.AppDatabase
import databinding.BoosterButtonsBinding
import app.dialog.AdShowFlags
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import extra.volumebooster.bassbooster.superloud.equalizer.utils.LockableScrollView
import extra.volumebooster.bassbooster.superloud.equalizer.utils.NonScrollingRecyclerView
import app.text.DiacriticFlags
import app.util.AppHelpers
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layouts.WidthLayoutBinding
import rating.AppRegistry
import listeners.ProgressListener
import listeners.ScrollBlocker
import models.BandLabel
import org.json.JSONArray
import presets.PresetIcon
import timber.log.Timber
import app.helpers.VolumeUiUtils
import unnamed.EqModel
import utils.BitmapUtils

/**
 * The listener interfaces let adapters and helper listeners call back into this fragment, which
 * passes itself as "this" to EqualizerBandAdapter, ProgressListener, KnobTouch and PresetAdapter.
 */
class EqualizerFragment : Fragment(), PresetSelectListener, View.OnTouchListener, BandChangeListener,
    BandTouchListener, BandValueListener {

    private lateinit var binding: BoosterButtonsBinding
    /**
     * setScrollListenerEnabled swaps these two listeners on the preset list:
     * disabledScrollListener is added when controls are enabled, and enabledScrollListener is
     * added when they are disabled.
     */
    private val enabledScrollListener = ScrollListener(1)
    private val disabledScrollListener = ScrollListener(2)
    /**
     * Assigned in initViewsAndEffects. setupBandsAndPresets casts it with "as", so it must be set
     * before that call or the cast throws.
     */
    private var equalizerFragment: EqualizerFragment? = null

    /**
     * These three lateinit views are assigned in initViewsAndEffects, and any access before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var virtualizerProgress: CircleProgressView
    private lateinit var bassBoosterProgress: CircleProgressView
    private lateinit var disabledOverlay: ConstraintLayout

    /**
     * Listeners with index 0 (bass) and 1 (virtualizer) that receive progress changes from the two
     * knobs.
     */
    private var bassBoosterProgressListener: ProgressListener? = null
    private lateinit var eqOnOffButton: ImageView
    private var virtualizerProgressListener: ProgressListener? = null


    /**
     * Null until initViewsAndEffects runs, and still null if the device rejects the effect; every
     * use goes through ?. so such a device just skips it.
     */
    private var bassBoost: BassBoost? = null
    private var virtualizer: Virtualizer? = null

    private lateinit var presetAdapter: PresetAdapter
    private lateinit var equalizerAdapter: EqualizerBandAdapter
    private lateinit var bandsRecycler: RecyclerView

    /**
     * Set from Equalizer.numberOfBands in setupBandsAndPresets and stays 0 if no equalizer exists,
     * in which case updateBandLevels reads no bands.
     */
    private var bandCount = 0
    /**
     * Holds the bands' current levels converted to percent, and is copied into the band adapter.
     */
    private val bandLevels: ArrayList<Int> = arrayListOf()
    /**
     * Defaults of 0 and 100 hold until setupBandsAndPresets reads the device's band level range in
     * millibels, for example -1500 and 1500.
     */
    private var minBandLevel = INITIAL_VALUE
    private var maxBandLevel = 100

    /**
     * Frequency labels for at most five bands, rebuilt on each setupBandsAndPresets call.
     */
    private val bandLabels = ArrayList<BandLabel>()

    /**
     * eqModels is read from preferences or filled with defaults, and presets is a copy of it given
     * to PresetAdapter.
     */
    private var eqModels: ArrayList<EqModel> = arrayListOf()
    private var presets: ArrayList<EqModel> = arrayListOf()
    private val modelList = ArrayList<EqModel>()

    /**
     * Looks up each required view by id and assembles the three binding objects by hand. A missing
     * view fails with a NullPointerException that names the resource.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_equalizer, container, false)

        // Looks up a required child view, failing like a generated view binding does
        fun <T : View> requireChild(parent: View, id: Int): T =
            ViewBindings.findChildViewById<T>(parent, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(parent.resources.getResourceName(id))
                )

        // The root of this include is later cast to ConstraintLayout, so changing its layout type
        // makes the cast throw.
        val boosterLayout = requireChild<View>(view, R.id.bassBoosterAndVirtualizerLayID)
        val bassBoostText = requireChild<TextView>(boosterLayout, R.id.bassBoostTxtID)
        val bassBoosterLayout = requireChild<ConstraintLayout>(boosterLayout, R.id.bassBoosterLayID)
        val bassProgress = requireChild<CircleProgressView>(boosterLayout, R.id.bassBoosterProgressID)
        val knob1 = requireChild<ImageView>(boosterLayout, R.id.knobImg1ID)
        val knob2 = requireChild<ImageView>(boosterLayout, R.id.knobImg2ID)
        val virtualizerText = requireChild<TextView>(boosterLayout, R.id.virtualilzerTxtID)
        val virtualizerLayout = requireChild<ConstraintLayout>(boosterLayout, R.id.virtualizerLayID)
        val virtualizerProgressView =
            requireChild<CircleProgressView>(boosterLayout, R.id.virtualizerProgressID)
        val volumeButtons = VolumeButtonsBinding(
            boosterLayout as ConstraintLayout, bassBoostText, bassBoosterLayout, bassProgress,
            knob1, knob2, virtualizerText, virtualizerLayout, virtualizerProgressView
        )
        val onOffButton = requireChild<ImageButton>(view, R.id.eqOnOffBtnID)
        val equalizerLayout = requireChild<ConstraintLayout>(view, R.id.equalizerConstraintID)
        val scrollView = requireChild<LockableScrollView>(view, R.id.equalizerScrollID)
        val disabledLayout = requireChild<ConstraintLayout>(view, R.id.idDisabledLayout)
        val presetRecycler = requireChild<NonScrollingRecyclerView>(view, R.id.recyclerviewPreset)
        // Used both as a parent for lookups and, cast to ConstraintLayout, as the container's
        // root.
        val bandsLayout = requireChild<View>(view, R.id.spectrumAndBandsLayID)
        val bandsRecyclerView = requireChild<RecyclerView>(bandsLayout, R.id.equalizerBandsRecyclerLayID)
        val bandsRoot = bandsLayout as ConstraintLayout
        val spectrumEnd = requireChild<ImageLinearGauge>(bandsLayout, R.id.spectrumEndID)
        val spectrumStart = requireChild<ImageLinearGauge>(bandsLayout, R.id.spectrumStartID)
        val bandsContainer =
            WidthLayoutBinding(bandsRoot, bandsRecyclerView, bandsRoot, spectrumEnd, spectrumStart, 10)
        binding = BoosterButtonsBinding(
            view as ConstraintLayout, volumeButtons, onOffButton, equalizerLayout, scrollView,
            disabledLayout, presetRecycler, bandsContainer, 5
        )
        return binding.root
    }

    /**
     * Order matters. initViewsAndEffects assigns the lateinit views and creates the shared
     * equalizer. setupBandsAndPresets needs that equalizer to read the range and build adapters.
     * updateEnabledState needs eqOnOffButton. Any throwable is logged through logEvent rather than
     * rethrown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { AppHelpers.logEvent(it, "Equalizer_Fragment_onCreate") }
        try {
            // When the fragment is not attached, the else branch relaunches the app's launch
            // intent in a new task. If no launch intent exists, the "!!" throws and the outer
            // catch logs it.
            if (activity != null && this.isAdded) {

                initViewsAndEffects(view)

                // This touch listener receives the fragment itself, which also implements
                // View.OnTouchListener.
                binding.presetRecycler
                    .addOnItemTouchListener(ScrollBlocker(this))


                // This resolves to the same button held in binding. Its selected state is loaded
                // from isEqualizerOn, and it is false when context is null.
                eqOnOffButton = view.findViewById(R.id.eqOnOffBtnID)
                val home = (activity as HomeActivity)
                eqOnOffButton.isSelected =
                    context?.let { AppHelpers.prefs(it).isEqualizerOn() } == true

                binding.presetRecycler
                    .visibility = View.VISIBLE

                binding.bandsContainer.recycler.bringToFront()

                // The database load in refreshBands runs on an IO coroutine and is not awaited, so
                // the calls that follow may still see AdShowFlags.savedLevels empty. Custom-level
                // lookups use getOrNull and simply return in that case.
                refreshBands()
                setupClickListeners(view)
                setupBandsAndPresets()
                updateEnabledState()

                // The observer is tied to the view's lifecycle. setOnClickListener replaces the
                // previous handler, so repeated emissions do not stack clicks.
                AppRegistry.isBound.observe(viewLifecycleOwner) {
                    setupClickListeners(view)
                }

                Timber.tag("testing36-->>>aftr").d(
                    AppHelpers.prefs(requireContext()).isOnAppClose().toString(),
                    DiacriticFlags.enabled.toString()
                )
                Timber.tag("testing-listsizeafter").d(presets.size.toString())
                Timber.tag("testing-currentaftr")
                    .d(AppHelpers.prefs(requireContext()).getCurrentPreset().toString())
            } else {
                val pack = context?.packageName
                val it = if (pack != null) {
                    context?.packageManager?.getLaunchIntentForPackage(pack)
                } else {
                    null
                }
                it!!.setPackage(null)
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                context?.startActivity(it)
            }
        } catch (t: Throwable) {
            activity?.let { AppHelpers.logEvent(it, "EqualizerFragment-onViewCreated->" + t.message) }
        }
    }

    /**
     * Pushes the stored preset into the equalizer. The when branches are tested in order and only
     * the first true one runs. If the index is 10 or more and neither flag condition holds,
     * nothing changes. All throwables are swallowed.
     */
    fun applyChanges() {
        try {
            val savedPresetIndex = AppHelpers.prefs(requireActivity()).getCurrentPreset()
            Timber.tag("testing--01size").d(presets.size.toString())
            Timber.tag("testing-onappclose").d(AppHelpers.prefs(requireContext()).isOnAppClose().toString())
            Timber.tag("testing-current-applychanges")
                .d(AppHelpers.prefs(requireContext()).getCurrentPreset().toString())
            when {
                // Index 0 to 9 is a device preset and is applied directly with usePreset.
                savedPresetIndex < 10 -> {
                    Timber.tag("testing-current")
                        .d(AppHelpers.prefs(requireActivity()).getCurrentPreset().toString())
                    try {
                        // Errors from usePreset, such as an index the device does not offer, are
                        // logged and do not stop the method.
                        AdShowFlags.equalizer?.usePreset(savedPresetIndex.toShort())
                    } catch (e: Throwable) {
                        context?.let { AppHelpers.logEvent(it, "applyChanges-->>>$e") }
                    }
                }

                // Custom preset: reads row (index minus 10) of the saved levels. Index 12, for
                // example, selects the third row, and a missing row ends the coroutine without
                // change.
                DiacriticFlags.enabled && !AppHelpers.prefs(requireContext()).isOnAppClose() -> {
                    lifecycleScope.launch(Dispatchers.IO) {
                        val levels = AdShowFlags.savedLevels.getOrNull(savedPresetIndex - 10) ?: return@launch
                        withContext(Dispatchers.Main) {
                            // Each percent is scaled into millibels as min + span × percent / 100,
                            // multiplying before dividing so integer math keeps precision. With
                            // range -1500..1500 and 75 percent, that gives -1500 + 3000 × 75 / 100
                            // = 750. Only bands 0 to 4 are set.
                            listOf(levels.band1, levels.band2, levels.band3, levels.band4, levels.band5)
                                .forEachIndexed { band, level ->
                                    AdShowFlags.equalizer?.setBandLevel(
                                        band.toShort(),
                                        (minBandLevel + (maxBandLevel - minBandLevel) * level / 100).toShort()
                                    )
                                }
                            // Runs on the main thread after the levels are set, so the sliders
                            // show the new values; refreshAll's own read may run before this
                            // coroutine finishes.
                            updateBandLevels()
                        }
                    }
                }
                // Uses the five percent values stored under slider0 to slider4. A missing key
                // defaults to 0, which scales to minBandLevel.
                AppHelpers.prefs(requireContext()).isOnAppClose() -> {
                    AdShowFlags.equalizer?.setBandLevel(
                        0, (minBandLevel + (maxBandLevel - minBandLevel) * AppHelpers.prefs(requireActivity())
                            .sharedPreferences.getInt("slider0", 0) / 100).toShort()
                    )
                    AdShowFlags.equalizer?.setBandLevel(
                        1, (minBandLevel + (maxBandLevel - minBandLevel) * AppHelpers.prefs(requireActivity())
                            .sharedPreferences.getInt("slider1", 0) / 100).toShort()
                    )
                    AdShowFlags.equalizer?.setBandLevel(
                        2, (minBandLevel + (maxBandLevel - minBandLevel) * AppHelpers.prefs(requireActivity())
                            .sharedPreferences.getInt("slider2", 0) / 100).toShort()
                    )
                    AdShowFlags.equalizer?.setBandLevel(
                        3, (minBandLevel + (maxBandLevel - minBandLevel) * AppHelpers.prefs(requireActivity())
                            .sharedPreferences.getInt("slider3", 0) / 100).toShort()
                    )
                    AdShowFlags.equalizer?.setBandLevel(
                        4, (minBandLevel + (maxBandLevel - minBandLevel) * AppHelpers.prefs(requireActivity())
                            .sharedPreferences.getInt("slider4", 0) / 100).toShort()
                    )
                    Timber.tag("testing--2").d(
                        AppHelpers.prefs(requireActivity()).sharedPreferences.getInt("slider0", 0).toString(),
                        AppHelpers.prefs(requireActivity()).sharedPreferences.getInt("slider1", 0),
                        AppHelpers.prefs(requireActivity()).sharedPreferences.getInt("slider3", 0),
                        AppHelpers.prefs(requireActivity()).sharedPreferences.getInt("slider4", 0)
                    )
                }
            }
        } catch (t: Throwable) {
        }
    }

    fun getBassBoosterProgress(): CircleProgressView {
        return bassBoosterProgress
    }

    /**
     * Clears the shared list at once and refills it from the database on an IO coroutine, so
     * between the two steps every reader sees it empty. The coroutine is tied to the fragment's
     * lifecycleScope.
     */
    fun refreshBands() {
        AdShowFlags.savedLevels.clear()
        Timber.tag("newtest--0011").d("")
        Timber.tag("newtest--0013").d(presets.size.toString())
        lifecycleScope.launch(Dispatchers.IO) {
            AdShowFlags.savedLevels.addAll(
                AppDatabase.getInstance(requireContext()).bandLevelDao().getAll()
            )
        }
    }

    fun getVirtualizerProgress(): CircleProgressView {
        return virtualizerProgress
    }

    fun getBinding(): BoosterButtonsBinding {
        return binding
    }


    /**
     * Applies the on/off state held in eqOnOffButton.isSelected, and only when hosted by
     * HomeActivity. The on path enables effects, seek mode, the band list and the preset-list
     * listener, then reapplies the preset. The off path shows the overlay and reapplies the preset
     * before disabling everything. In both paths the broadcast is sent even if the try block
     * threw.
     */
    @Suppress("DEPRECATION")
    fun updateEnabledState() {
        val homeActivity = activity as? HomeActivity
        if (homeActivity != null) {
            // On UI
            if (eqOnOffButton.isSelected) {
                disabledOverlay.visibility = View.GONE
                (context as? HomeActivity)?.let { VolumeUiUtils.onEqualizerEnabled(it) }
                try {
                    bassBoost?.enabled = true
                    virtualizer?.enabled = true
                    AdShowFlags.equalizer?.enabled = true
                    getBassBoosterProgress().setSeekModeEnabled(true)
                    getVirtualizerProgress().setSeekModeEnabled(true)
                    bandsRecycler.isEnabled = true
                    binding.bandsContainer.root.isEnabled = true
                    setScrollListenerEnabled(true)
                    Timber.tag("testing--onappclose")
                        .d(AppHelpers.prefs(requireActivity()).isOnAppClose().toString())
                    Timber.tag("testing--current-enable")
                        .d(AppHelpers.prefs(requireActivity()).getCurrentPreset().toString())
                    val onAppClose = AppHelpers.prefs(requireContext()).isOnAppClose()
                    // Reset the selected preset to the last one
                    if (onAppClose && DiacriticFlags.enabled) {
                        AppHelpers.prefs(requireActivity()).setCurrentPreset(presets.lastIndex)
                    }
                    if (!DiacriticFlags.enabled) {
                        AppHelpers.prefs(requireActivity()).setCurrentPreset(presets.lastIndex)
                    }


                    Timber.tag("testing20").d(onAppClose.toString())
                    Timber.tag("testing20").d(DiacriticFlags.enabled.toString())
                    // Runs after the effects are enabled, so the preset levels land on an active
                    // equalizer.
                    refreshAll()
                } catch (t: Throwable) {
                }

                // Announces the enabled state to other components through a broadcast with this
                // action.
                val intent = Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_ON_APP")
                requireActivity().sendBroadcast(intent)
                Timber.tag("posstatus2--enable").d("")
            }
            // Off UI
            else {
                // Brought to the front before being shown, so the overlay covers the controls and
                // takes their touches.
                disabledOverlay.bringToFront()
                disabledOverlay.visibility = View.VISIBLE
                try {
                    // Reset the selected preset and disable the effects
                    val onAppClose = AppHelpers.prefs(requireContext()).isOnAppClose()
                    Timber.tag("testing19").d(onAppClose.toString())
                    Timber.tag("testing19--1")
                        .d(AppHelpers.prefs(requireActivity()).getCurrentPreset().toString())


                    if (onAppClose && DiacriticFlags.enabled) {
                        AppHelpers.prefs(requireActivity()).setCurrentPreset(presets.lastIndex)
                    }

                    if (!DiacriticFlags.enabled) {
                        AppHelpers.prefs(requireActivity()).setCurrentPreset(presets.lastIndex)
                    }

                    // Reapplies the preset while the effects are still enabled; they are turned
                    // off only after this.
                    refreshAll()
                    Timber.tag("testing--99").d(AppHelpers.prefs(requireActivity()).getCurrentPreset().toString())
                    getBassBoosterProgress().setSeekModeEnabled(false)
                    getVirtualizerProgress().setSeekModeEnabled(false)
                    bandsRecycler.isEnabled = false
                    bandsRecycler.isNestedScrollingEnabled = false
                    setScrollListenerEnabled(false)
                    bassBoost?.enabled = false
                    virtualizer?.enabled = false
                    AdShowFlags.equalizer?.enabled = false
                } catch (t: Throwable) {
                }

                val intent = Intent("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_OFF_APP")
                requireActivity().sendBroadcast(intent)
                Timber.tag("posstatus2--disable").d("")


            }
        }
        // Redraws the band rows for the new state. The guard is needed because the adapter exists
        // only if setupBandsAndPresets found an equalizer.
        if (::equalizerAdapter.isInitialized) {
            equalizerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Everything depends on AdShowFlags.equalizer. If it is null, no labels, adapters or presets
     * are built, and both adapters stay uninitialized.
     */
    @Suppress("DEPRECATION")
    fun setupBandsAndPresets() {

        AdShowFlags.equalizer?.let { equalizer ->
            bandCount = equalizer.numberOfBands.toInt()
            val range = equalizer.bandLevelRange
            minBandLevel = range[0].toInt()
            maxBandLevel = range[1].toInt()
            bandLabels.clear()
            // Caps the band count at five, matching the five-column grid and the five saved band
            // fields.
            for (i in 0 until minOf(bandCount, 5)) {
                // getCenterFreq returns milliHertz, so 60000 becomes "60Hz" and 3600000 becomes
                // "3kHz" because of integer division. Values under 1000 give an empty label.
                val freq = equalizer.getCenterFreq(i.toShort())
                val label = when {
                    freq < 1000 -> ""
                    freq < 1000000 -> "${freq / 1000}Hz"
                    else -> "${freq / 1000000}kHz"
                }
                bandLabels.add(BandLabel().also { it.label = label })
            }
            equalizerAdapter = EqualizerBandAdapter(
                this,
                equalizerFragment as EqualizerFragment,
                this,
                this,
                this

            )
            // Five columns, so each band label gets one cell in a single row.
            bandsRecycler.layoutManager = GridLayoutManager(requireActivity(), 5)
            bandsRecycler.adapter = equalizerAdapter
            equalizerAdapter.items = ArrayList(bandLabels)
            val context = requireContext()
            val eqModel = listOf(
                R.drawable.selector_normal_ic,
                R.drawable.selector_classical_ic,
                R.drawable.selector_dance_ic,
                R.drawable.selector_flat_ic,
                R.drawable.selector_folk_ic,
                R.drawable.selector_heavymetal_ic,
                R.drawable.selector_hip_ic,
                R.drawable.selector_jazz_ic,
                R.drawable.selector_pop_ic,
                R.drawable.selector_rock_ic
            )
            // Saved preset names are a JSON array under "eqModels". Each object needs a "text"
            // field; malformed JSON throws a JSONException that propagates to onViewCreated's
            // catch.
            val pref = context.getSharedPreferences(
                "MyAppPreferences",
                Context.MODE_PRIVATE
            )
            val eqArrayString = pref.getString("eqModels", null)
            val savedModelList =
                ArrayList<EqModel>()
            eqArrayString?.let {
                val eqArray = JSONArray(eqArrayString)
                for (i in 0 until eqArray.length()) {
                    val obj = eqArray.getJSONObject(i)
                    // Positions 0 to 9 take the default icons in list order, and later ones take
                    // the custom icon. The icon is also written into the shared PresetIcon.resId.
                    PresetIcon.resId = if (i < 10) eqModel[i]
                    else R.drawable.selector_cust_aftersave
                    val text = obj.getString("text")
                    savedModelList.add(
                        EqModel(PresetIcon.resId, text)
                    )
                }
            }
            eqModels = savedModelList
            // With nothing stored, the ten defaults are added in the same order as the icon list,
            // so index i matches device preset i.
            if (eqModels.isEmpty()) {
                eqModels.add(EqModel(R.drawable.selector_normal_ic, getString(R.string.normal)))
                eqModels.add(EqModel(R.drawable.selector_classical_ic, getString(R.string.classical)))
                eqModels.add(EqModel(R.drawable.selector_dance_ic, getString(R.string.dance)))
                eqModels.add(EqModel(R.drawable.selector_flat_ic, getString(R.string.flat)))
                eqModels.add(EqModel(R.drawable.selector_folk_ic, getString(R.string.folk)))
                eqModels.add(EqModel(R.drawable.selector_heavymetal_ic, getString(R.string.heavy_metal)))
                eqModels.add(EqModel(R.drawable.selector_hip_ic, getString(R.string.hip_hop)))
                eqModels.add(EqModel(R.drawable.selector_jazz_ic, getString(R.string.jazz)))
                eqModels.add(EqModel(R.drawable.selector_pop_ic, getString(R.string.pop)))
                eqModels.add(EqModel(R.drawable.selector_rock_ic, getString(R.string.rock)))
            }
            presets = ArrayList(eqModels)
            presetAdapter = PresetAdapter(context, presets, this)
            // Horizontal with reverseLayout set to true, so position 0 sits at the end the layout
            // starts from.
            binding.presetRecycler.layoutManager =
                LinearLayoutManager(
                    requireActivity(), RecyclerView.HORIZONTAL, true
                )
            binding.presetRecycler.adapter = presetAdapter
            // A current index of 10 with no custom entry (size 1 to 10) is moved back to 9, the
            // last default, so it points at an existing item.
            if (presets.size < 11 && presets.size != 0
                && AppHelpers.prefs(requireActivity()).getCurrentPreset() == 10
            ) {
                AppHelpers.prefs(requireContext()).setCurrentPreset(9)
            }
            Timber.tag("testing--99").d(AppHelpers.prefs(requireActivity()).getCurrentPreset().toString())
            refreshAll()
        }
    }

    /**
     * Toggles the button's selected state, then reapplies everything through updateEnabledState.
     * The view parameter is not read.
     */
    fun setupClickListeners(view: View) {
        eqOnOffButton.setOnClickListener {
            eqOnOffButton.isSelected = !eqOnOffButton.isSelected
            updateEnabledState()
        }
        getBassBoosterProgress().setOnKnobTouchListener(KnobTouch(this, 0))
        getVirtualizerProgress().setOnKnobTouchListener(KnobTouch(this, 1))
    }

    /**
     * Besides creating the effects, this assigns the lateinit views and connects the knob
     * listeners. It also restores each knob's strength from preferences, which default to 0.
     */
    @Suppress("DEPRECATION")
    fun initViewsAndEffects(view: View) {

        bassBoosterProgress = view.findViewById(R.id.bassBoosterProgressID)
        virtualizerProgress = view.findViewById(R.id.virtualizerProgressID)
        bandsRecycler =
            view.findViewById(R.id.equalizerBandsRecyclerLayID)
        disabledOverlay =
            view.findViewById(R.id.idDisabledLayout)
        try {
            // Priority Int.MAX_VALUE and audio session 0 attach these effects to the global output
            // mix. If construction throws UnsupportedOperationException, the fields stay null and
            // every later ?. call skips them. The effects start disabled, and updateEnabledState
            // turns them on. Those made for an earlier view are released first.
            bassBoost?.release()
            virtualizer?.release()
            AdShowFlags.equalizer?.release()
            bassBoost = BassBoost(Int.MAX_VALUE, 0)
            virtualizer = Virtualizer(Int.MAX_VALUE, 0)
            AdShowFlags.equalizer = Equalizer(Int.MAX_VALUE, 0)
            bassBoost?.enabled = false
            virtualizer?.enabled = false
            AdShowFlags.equalizer?.enabled = false
        } catch (e: UnsupportedOperationException) {
            Timber.tag("unsupported").d(e.toString())
        }


        // This starting angle is overwritten below once the stored strengths are read.
        binding.volumeButtons.knob1.rotation = -140f

        binding.volumeButtons.knob2.rotation = -140f

        binding.volumeButtons.bassProgress.setIsInEqualizer(true)
        binding.volumeButtons.virtualizerProgress.setIsInEqualizer(
            true
        )

        bassBoosterProgressListener = ProgressListener(
            this,
            0
        )

        binding.volumeButtons.bassProgress.setOnProgressChangedListener(
            bassBoosterProgressListener
        )

        binding.volumeButtons.bassProgress.setOnKnobTouchListener(KnobTouch(
            this,
            2
        ))

        virtualizerProgressListener = ProgressListener(
            this,
            1
        )

        getVirtualizerProgress().setOnProgressChangedListener(
            virtualizerProgressListener
        )
        // Knob clicks use listener indices 2 (bass) and 3 (virtualizer), separate from the
        // progress indices 0 and 1.
        getBassBoosterProgress().setOnKnobClickedListener(
            ProgressListener(
                this,
                2
            )
        )

        getVirtualizerProgress().setOnKnobClickedListener(
            ProgressListener(
                this,
                3
            )
        )


        val bbStrength: Float =
            AppHelpers.prefs(requireActivity()).sharedPreferences.getInt("bbStrength", 0).toFloat()
        val virStrength: Float =
            AppHelpers.prefs(requireActivity()).sharedPreferences.getInt("virStrength", 0).toFloat()
        // Maps strength 0..100 to an angle: 0 gives -140°, 50 gives 0° and 100 gives 140°.
        binding.volumeButtons.knob1.rotation = bbStrength * 2.8f - 140
        binding.volumeButtons.knob2.rotation =
            2.8f * virStrength - 140
        getBassBoosterProgress().setValue(bbStrength)
        getVirtualizerProgress().setValue(virStrength)
        // The cast throws if the context is not a HomeActivity.
        VolumeUiUtils.setupViews(context as HomeActivity, view)
        EqualizerFragment()
        // Must run before setupBandsAndPresets, which casts this field.
        equalizerFragment = EqualizerFragment()
    }

    /**
     * The index is saved first, so updateBandLevels and the list highlight read the new selection.
     */
    fun selectPreset(pos: Int) {
        AppHelpers.prefs(requireActivity()).setCurrentPreset(pos)
        Timber.tag("checking-current1").d(pos.toString())

        when {
            // For a device preset, usePreset is applied and the levels are read back. Any
            // throwable only prints its stack trace.
            pos < 10 -> try {
                AdShowFlags.equalizer?.usePreset(pos.toShort())
                Timber.tag("checking--update").d(pos.toString())
                updateBandLevels()
                BitmapUtils.updatePresetSelection(this, pos)

            } catch (e: Throwable) {
                e.printStackTrace()
            }
            else -> {
                // DiacriticFlags.disabled acts as a one-shot flag. When set, the list and sliders
                // are refreshed from the equalizer's current levels without loading a saved row,
                // and the flag is cleared.
                if (DiacriticFlags.disabled) {
                    BitmapUtils.updatePresetSelection(this, pos)
                    updateBandLevels()
                    DiacriticFlags.disabled = false
                    Timber.tag("checking-else if").d(pos.toString())
                }
                else {
                    Timber.tag("checking-else").d(pos.toString())
                    Timber.tag("checking-aa").d(pos.toString())
                    BitmapUtils.updatePresetSelection(this, pos)
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Same lookup as applyChanges: pos 11 reads the second saved row, and a
                        // missing row leaves the equalizer unchanged.
                        val levels = AdShowFlags.savedLevels.getOrNull(pos - 10) ?: return@launch
                        withContext(Dispatchers.Main) {
                            listOf(levels.band1, levels.band2, levels.band3, levels.band4, levels.band5)
                                .forEachIndexed { band, level ->
                                    AdShowFlags.equalizer?.setBandLevel(
                                        band.toShort(),
                                        (minBandLevel + (maxBandLevel - minBandLevel) * level / 100).toShort()
                                    )
                                }
                            updateBandLevels()
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts the first five band levels to percent. It returns true if all five are 0 percent,
     * false if they match any saved row, and true otherwise, including when no saved rows exist.
     * The all-zero check sits inside the loop, so it is only reached when rows exist. A null
     * equalizer throws at the "!!".
     */
    fun isFlatEqualizer(): Boolean {
        val gridLevel = ArrayList<Int>()
        for (i in 0 until 5) {
            val equalizerValue = AdShowFlags.equalizer?.getBandLevel(i.toShort())
            // Percent = level × 100 / span + 50. With range -1500..1500, that maps -1500 to 0, 0
            // to 50 and 1500 to 100.
            gridLevel.add(equalizerValue!! * 100 / (maxBandLevel - minBandLevel) + 50)
        }
        val savedLevelsCount = AdShowFlags.savedLevels.size
        for (i in 0 until savedLevelsCount) {
            val savedLevels = AdShowFlags.savedLevels
            Timber.tag("loop-size").d(savedLevels.size.toString())
            Timber.tag("onchange-listDb1").d(savedLevels.get(i).band1.toString())
            Timber.tag("onchange-listDb2").d(savedLevels.get(i).band2.toString())
            Timber.tag("onchange-listDb3").d(savedLevels.get(i).band3.toString())
            Timber.tag("onchange-listDb4").d(savedLevels.get(i).band4.toString())
            Timber.tag("onchange-listDb5").d(savedLevels.get(i).band5.toString())
            if (gridLevel.get(0) == INITIAL_VALUE
                && gridLevel.get(1) == INITIAL_VALUE
                && gridLevel.get(2) == INITIAL_VALUE
                && gridLevel.get(3) == INITIAL_VALUE
                && gridLevel.get(4) == INITIAL_VALUE
            ) {
                return true
            } else if (savedLevels.get(i).band1 == gridLevel.get(0)
                && savedLevels.get(i).band2 == gridLevel.get(1)
                && savedLevels.get(i).band3 == gridLevel.get(2)
                && savedLevels.get(i).band4 == gridLevel.get(3)
                && savedLevels.get(i).band5 == gridLevel.get(4)
            ) return false
        }
        return true
    }

    /**
     * Before adding one listener, the other is removed, and removing a listener that is not
     * attached does nothing.
     */
    fun setScrollListenerEnabled(enable: Boolean) {
        if (enable) {
            binding.presetRecycler.run {
                removeOnItemTouchListener(enabledScrollListener)
                addOnItemTouchListener(disabledScrollListener)
            }
        } else {
            binding.presetRecycler.run {
                removeOnItemTouchListener(disabledScrollListener)
                addOnItemTouchListener(enabledScrollListener)
            }
        }
    }

    /**
     * Highlights the current preset in the list if its index is inside presets, then converts each
     * band's level to percent for the sliders. Any throwable is swallowed, including an
     * uninitialized equalizerAdapter.
     */
    fun updateBandLevels() {
        val bbPresetIndex = AppHelpers.prefs(requireActivity()).getCurrentPreset()
        Timber.tag("testing--update").d(bbPresetIndex.toString())
        if (bbPresetIndex <= presets.size - 1) {

            binding.presetRecycler
                .scrollToPosition(
                    bbPresetIndex
                )
            // The row's view holder may not exist until layout after the scroll, so selection is
            // set 10 ms later. If the row is still not bound, nothing happens.
            binding.presetRecycler.postDelayed({
                binding.presetRecycler.findViewHolderForAdapterPosition(bbPresetIndex)?.itemView?.isSelected = true
            }, 10)

        }
        try {
            bandLevels.clear()
            for (i in 0 until bandCount) {
                // With no equalizer, level 0 is used, which shows as 50 percent.
                val level = AdShowFlags.equalizer?.getBandLevel(i.toShort())?.toInt() ?: 0
                // Converts the band level to the percentage scale of the band sliders
                val mappedLevel =
                    level * 100 / (maxBandLevel - minBandLevel) + 50
                Timber.d("")
                bandLevels.add(mappedLevel)
                Timber.tag("bands--->afterfor").d(maxBandLevel.toString())
            }
            Timber.d("")
            // Passes a copy, so later changes to bandLevels do not reach the adapter.
            equalizerAdapter.savedLevels = ArrayList<Int>(bandLevels)
            equalizerAdapter.notifyDataSetChanged()
            Timber.tag("testing--2222").d(bandLevels.toString())
        } catch (t: Throwable) {
        }
    }

    /**
     * Applies the stored preset first and then reads the levels back into the sliders. For custom
     * presets the apply step is asynchronous, and its coroutine calls updateBandLevels again when
     * done.
     */
    fun refreshAll() {
        try {
            applyChanges()
            updateBandLevels()
        } catch (t: Throwable) {
        }
    }

    /**
     * Forwards the touch to the scroll view's intercept logic. The return value tells the caller
     * whether the event was consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val scrollView: LockableScrollView = binding.scrollView
        return scrollView.onInterceptTouchEvent(event)
    }

    /**
     * Only the bass boost and virtualizer are released here; the shared equalizer is released the
     * next time initViewsAndEffects runs.
     */
    override fun onDestroy() {
        Timber.d("")
        Timber.tag("testing-destroy2").d(AppHelpers.prefs(requireActivity()).getCurrentPreset().toString())
        Timber.tag("testing-onAppclse-desroy").d(AppHelpers.prefs(requireContext()).isOnAppClose().toString())
        bassBoost?.release()
        virtualizer?.release()

        super.onDestroy()

    }

    companion object {
        /**
         * Used as the starting minBandLevel and, in isFlatEqualizer, as the percent every band
         * must equal for the all-bottom case.
         */
        const val INITIAL_VALUE = 0
    }
}
