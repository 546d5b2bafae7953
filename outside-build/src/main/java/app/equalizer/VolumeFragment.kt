/*
 * Builds the volume-booster screen and links its dial and buttons to a LoudnessEnhancer on the
 * global output mix. y inflates the layout and fills _binding by hand. H then creates the
 * enhancer, loads preferences, hands widget setup to VolumeUiUtils, registers a MediaRouter
 * callback and observes inset changes. handleAction moves or zeroes the dial by action name, and
 * releaseLoudness resets the enhancer's gain. State is shared through AdShowFlags (the enhancer
 * and currentGain) and ForegroundService.boosterController; most steps run inside runCatching, so
 * failures are logged rather than thrown.
 */
package app.equalizer

import android.content.Context
import android.media.MediaRouter
import android.media.audiofx.LoudnessEnhancer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import at.grabner.circleprogress.CircleProgressView
import c1.u_2
import com.github.anastr.speedviewlib.ImageLinearGauge
import app.callback.ResultCallback
import app.controls.VolumeButtonsBinding
import app.databinding.BoosterButtonsBinding
import app.databinding.FragmentVolumeBinding
import app.dialog.AdShowFlags
import app.display.DisplayInsets
import app.helpers.VolumeUiUtils
import app.text.DiacriticFlags
import app.update.UpdateCallback
import app.util.getAppPreferences
import app.util.getAudioManager
import app.util.logFirebaseEvent
import app.util.showToastOnMainThread
import app.widgets.ViewPairBinding
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import extra.volumebooster.bassbooster.superloud.equalizer.service.ForegroundService
import extra.volumebooster.bassbooster.superloud.equalizer.utils.LockableScrollView
import java.io.Serializable
import s4.z_2
import sa.a_2
import sa.b_2

/**
 * H stores this instance in ForegroundService.boosterController, so it stays reachable from
 * outside the fragment while that field holds it.
 */
class VolumeFragment : u_2(), ResultCallback, Serializable {
    var hasLoudnessWarning: Boolean = false

    var isReady: Boolean = false
    /**
     * Assigned only at the end of y; H and handleAction read it, so reading it before y has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var _binding: FragmentVolumeBinding
    /**
     * Set in H from the same view ID that y stores as _binding.boosterProgress. D and handleAction
     * read it inside runCatching, so if H has not assigned it yet the access failure is logged.
     */
    lateinit var boosterProgressID: CircleProgressView
    var seekBarListener: SeekBar.OnSeekBarChangeListener? = null
    var lastVolume: Int? = null
    /**
     * Set first thing in H; the inset observers and the StopBooster branch dereference it with !!.
     */
    var rootView: View? = null


    /**
     * Copies AdShowFlags.currentGain onto the dial. releaseLoudness sets that value to 0, so after
     * a release the dial shows 0.
     */
    override fun D() {
        super.D()
        runCatching {
            boosterProgressID.setValue(AdShowFlags.currentGain)
        }.onFailure {
            l()?.logFirebaseEvent("onResume VolumeFragment----->>>${it}")
        }

    }





    var updateCallback: UpdateCallback? = null
    // The route callback added with the view; removed with it in onDestroyView.
    var routeCallback: RouteVolumeCallback? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the callback that H registered, then clears the field so the next view's H
        // registers a fresh instance.
        routeCallback?.let { (K().getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter).removeCallback(it) }
        routeCallback = null
    }


    /**
     * Everything except the inset observers runs inside one runCatching. The first step that
     * throws skips all later setup steps and is logged at the end, but the observers below are
     * still registered.
     */
    override fun H(view: View) {
        rootView = view
        boosterProgressID = view.findViewById(R.id.boosterProgressID)
        runCatching {
        // Setup runs only when j() is non-null and r() is true; otherwise only rootView,
        // boosterProgressID and the observers are set.
        if (j() != null && r()) {

            (_binding.knobImage as ImageView).rotation = -140f
            // Audio session 0 targets the global output mix rather than one player. The instance
            // is stored in AdShowFlags so releaseLoudness can reset its gain. The instance made
            // for an earlier view is released first.
            AdShowFlags.loudnessEnhancer?.release()
            AdShowFlags.loudnessEnhancer= LoudnessEnhancer(0);
            AdShowFlags.loudnessEnhancer!!.enabled = true;


            // This cast throws if j() is not a HomeActivity, which aborts the rest of the setup
            // through the surrounding runCatching.
            j() as HomeActivity
            // Preferences are loaded before the loudWarn flag and the loudness gain are read
            // further down.
            getAppPreferences(K()).load()

            ForegroundService.boosterController = this
            // A missing "loudWarn" preference counts as false.
            boosterProgressID.setLoudnessWarningResult(
                getAppPreferences(K()).sharedPreferences.getBoolean(
                    "loudWarn",
                    false
                )
            )
            (j() as? HomeActivity)?.findMusicApps()
            VolumeUiUtils.bindVolumeButtons(this,view)
            VolumeUiUtils.initVolumeSlider(this,view)
            VolumeUiUtils.setupKnob(this,view)

            val homeActivity = j() as HomeActivity

            val mediaRouter = homeActivity.getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
            // 8388608 is MediaRouter.ROUTE_TYPE_USER
            routeCallback = RouteVolumeCallback(this,  homeActivity)
            // The instance is kept in routeCallback so that onDestroyView can remove exactly this
            // callback.
            mediaRouter.addCallback(8388608, routeCallback, 2)


            VolumeUiUtils.startSpectrumThread((j() as HomeActivity),view)

            b_2.a.f("loudnessgain")
            getAppPreferences(L()).getLoudnessGain().toString()
            a_2.c()
            // Starts the dial at the saved loudness gain, not at AdShowFlags.currentGain, which D
            // uses.
            boosterProgressID.setValue(getAppPreferences(L()).getLoudnessGain())

        }}.onFailure {
            l()?.logFirebaseEvent("VolumeFragment--initialization->>>${it}")
        }

        // Each inset change rebinds the volume buttons and slider. rootView!! depends on rootView
        // being set at the top of this method, before these observers are registered. They are
        // tied to this view, so they end with it.
        DisplayInsets.liveDataOne.observe(viewLifecycleOwner) { data ->
            VolumeUiUtils.bindVolumeButtons(this,rootView!!)
            VolumeUiUtils.initVolumeSlider(this,rootView!!)

        }
        // Does the same rebinding as the first observer, so a change from either inset source
        // refreshes the buttons and slider.
        DisplayInsets.liveDataTwo.observe(viewLifecycleOwner) { data ->
            VolumeUiUtils.bindVolumeButtons(this,rootView!!)
            VolumeUiUtils.initVolumeSlider(this,rootView!!)

        }


    }

    /**
     * Unknown action names fall into the empty else. Each branch runs inside runCatching, and a
     * return inside it leaves handleAction, because runCatching is inline.
     */
    fun handleAction(action: String) {
        "actionPerformed1>$action"
        a_2.c(*arrayOf<Any>())
        when (action) {
            "StopBooster" -> runCatching {
                // All three branches act on the dial only while DiacriticFlags.active is true.
                if (DiacriticFlags.active) {
                    boosterProgressID.setValue(0.0f)
                    val context = rootView!!.context
                    // 3 is AudioManager.STREAM_MUSIC
                    val streamVolume = if (context != null) getAudioManager(context).getStreamVolume(3) else null
                    // Converts the music stream volume to a percent of the slider's max before
                    // picking a preset. For example, volume 10 with max 15 gives 10 / 15 * 100 =
                    // 66.67, which truncates to 66.
                    VolumeUiUtils.selectPresetButton(this,(streamVolume!!.toFloat() / ((_binding.volumeSeekBar as ViewPairBinding).first as SeekBar).max * 100).toInt(),rootView!!)

                }
            }.onFailure {
                l()?.logFirebaseEvent("actionPerformed-POWER_OFF_BOOSTER->>>${it}")
            }

            "DecreaseBooster" -> runCatching {
                if (DiacriticFlags.active) {
                    // Only an exact 0.0f counts as empty. It shows the no_more_boost toast and
                    // returns without changing the dial.
                    if (boosterProgressID.currentValue == 0.0f) {
                        ( l() as HomeActivity).showToastOnMainThread(
                            o(R.string.no_more_boost)
                        )
                        return
                    } else {
                        boosterProgressID.currentValue
                        a_2.c()
                        // Steps the dial down by 10, for example from 30 to 20.
                        boosterProgressID.setValue(boosterProgressID.currentValue - 10)
                    }
                }

            }.onFailure {
                l()?.logFirebaseEvent("actionPerformed-DECREASE_BOOSTER->>>${it}")
            }

            "IncreaseBooster" -> runCatching {
                if (DiacriticFlags.active) {
                    b_2.a.f("noti1--increase")
                    a_2.c()
                    val currentValue = boosterProgressID.currentValue
                    // Only an exact 100.0f counts as full. It shows the max_volume_boost toast and
                    // returns from handleAction.
                    if (currentValue == 100.0f) {
                        ( l() as HomeActivity).showToastOnMainThread( o(
                                R.string.max_volume_boost))
                        return
                    } else {
                        // Steps the dial up by 10, for example from 40 to 50.
                        boosterProgressID.setValue((currentValue + 10))
                    }
                }

                // Runs after the dial has been stepped, and also when DiacriticFlags is inactive.
                // It is skipped only after the return for a full dial.
                b_2.a.f("noti1--increase")
                a_2.c()

            }.onFailure {
                b_2.a.f("noti1--increase")
                a_2.c()
                a_2.c()
                l()?.logFirebaseEvent("actionPerformed-INCREASE_BOOSTER->>>${it}")
            }

            else -> {}
        }

    }
    /**
     * Satisfies ResultCallback; loudness-change notifications cause no action here.
     */
    override fun onLoudnessChanged() {

    }
    /**
     * Sets the shared enhancer's target gain to 0 when one exists. With no enhancer the call is
     * skipped, but currentGain is still reset.
     */
    fun releaseLoudness() {
        runCatching {
            AdShowFlags.loudnessEnhancer?.setTargetGain(0)
            AdShowFlags.currentGain = 0f
        }.onFailure {
            // Even when clearing the enhancer throws, the cached gain is set to 0, so D always
            // shows 0 after this method.
            AdShowFlags.currentGain = 0f
            l()?.logFirebaseEvent("onServiceDestroy--->>>${it.message}")
        }

    }
    var lastGain:Float?=null
    override fun x(bundle: Bundle?) {
        super.x(bundle)
    }
    /**
     * Inflates fragment_volume and collects every required view into _binding. Each lookup result
     * that is null throws a NullPointerException naming the resource ID, so a layout missing any
     * of these IDs fails here rather than later.
     */
    override fun y(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): View {
        // Inflates with the fragment's own cached layout inflater, not the one passed in
        val layoutInflater = V ?: C(null).also { V = it }
        val root = layoutInflater.inflate(R.layout.fragment_volume, viewGroup, false)

        val view = root
        // The booster toggle group is required; a null result falls through to the throw in the
        // else branch.
        val boosterButtonsRoot: View? = z_2.b<View>(view, R.id.boosterBtnLayID)
        val boosterButtons: BoosterButtonsBinding = if (boosterButtonsRoot != null) {
            val btnRoot = boosterButtonsRoot
            val btn125 = z_2.b<AppCompatToggleButton>(btnRoot, R.id.btn125ID)
                ?: throw NullPointerException("Missing required view with ID: " + btnRoot.getResources().getResourceName(R.id.btn125ID))
            val btn150 = z_2.b<AppCompatToggleButton>(btnRoot, R.id.btn150ID)
                ?: throw NullPointerException("Missing required view with ID: " + btnRoot.getResources().getResourceName(R.id.btn150ID))
            val btn175 = z_2.b<AppCompatToggleButton>(btnRoot, R.id.btn175ID)
                ?: throw NullPointerException("Missing required view with ID: " + btnRoot.getResources().getResourceName(R.id.btn175ID))
            val btn200 = z_2.b<AppCompatToggleButton>(btnRoot, R.id.btn200ID)
                ?: throw NullPointerException("Missing required view with ID: " + btnRoot.getResources().getResourceName(R.id.btn200ID))
            // The same divider IDs are looked up again later, with volumeButtonsRoot as the first
            // argument instead of btnRoot.
            val divider1 = z_2.b<View>(btnRoot, R.id.divider1ID)
                ?: throw NullPointerException("Missing required view with ID: " + btnRoot.getResources().getResourceName(R.id.divider1ID))
            val divider2 = z_2.b<View>(btnRoot, R.id.divider2ID)
                ?: throw NullPointerException("Missing required view with ID: " + btnRoot.getResources().getResourceName(R.id.divider2ID))
            val divider3 = z_2.b<View>(btnRoot, R.id.divider3ID)
                ?: throw NullPointerException("Missing required view with ID: " + btnRoot.getResources().getResourceName(R.id.divider3ID))
            // btnRoot must be a ConstraintLayout, or this cast throws ClassCastException.
            BoosterButtonsBinding(
                btnRoot as ConstraintLayout, btn125,
                btn150,
                btn175,
                btn200,
                divider1,
                divider2,
                divider3
            )
        } else {
            // Reached only when the booster button group itself is not found.
            throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.boosterBtnLayID))
        }
        val boosterProgress = z_2.b<CircleProgressView>(view, R.id.boosterProgressID)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.boosterProgressID))
        val knobImage = z_2.b<ImageView>(view, R.id.knobImgID)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.knobImgID))
        val lay1 = z_2.b<ConstraintLayout>(view, R.id.lay1ID)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.lay1ID))
        val lay2 = z_2.b<LinearLayout>(view, R.id.lay2ID)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.lay2ID))
        val lay3 = z_2.b<ConstraintLayout>(view, R.id.lay3ID)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.lay3ID))
        val volumeScroll = z_2.b<LockableScrollView>(view, R.id.mVolScrollID)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.mVolScrollID))
        val spectrumRoot = z_2.b<View>(view, R.id.spectrumLayID)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.spectrumLayID))
        val spectrumEnd = z_2.b<ImageLinearGauge>(spectrumRoot, R.id.spectrumEndID)
            ?: throw NullPointerException("Missing required view with ID: " + spectrumRoot.getResources().getResourceName(R.id.spectrumEndID))
        val spectrumStart = z_2.b<ImageLinearGauge>(spectrumRoot, R.id.spectrumStartID)
            ?: throw NullPointerException("Missing required view with ID: " + spectrumRoot.getResources().getResourceName(R.id.spectrumStartID))
        // spectrumRoot must be a ConstraintLayout; the end gauge is stored as the first view of
        // the pair and the start gauge as the second.
        val spectrum = ViewPairBinding(spectrumRoot as ConstraintLayout, spectrumEnd, spectrumStart)
        // The inflated root must itself be a ConstraintLayout; it is stored in both _binding.root
        // and _binding.rootLayout.
        val rootLayout = view as ConstraintLayout
        val volumeButtonsRoot = z_2.b<View>(view, R.id.volumeBtnsLayID)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.volumeBtnsLayID))
        val btn100 = z_2.b<AppCompatToggleButton>(volumeButtonsRoot, R.id.btn100ID)
            ?: throw NullPointerException("Missing required view with ID: " + volumeButtonsRoot.getResources().getResourceName(R.id.btn100ID))
        val btn30 = z_2.b<AppCompatToggleButton>(volumeButtonsRoot, R.id.btn30ID)
            ?: throw NullPointerException("Missing required view with ID: " + volumeButtonsRoot.getResources().getResourceName(R.id.btn30ID))
        val btn60 = z_2.b<AppCompatToggleButton>(volumeButtonsRoot, R.id.btn60ID)
            ?: throw NullPointerException("Missing required view with ID: " + volumeButtonsRoot.getResources().getResourceName(R.id.btn60ID))
        val volumeDivider1 = z_2.b<View>(volumeButtonsRoot, R.id.divider1ID)
            ?: throw NullPointerException("Missing required view with ID: " + volumeButtonsRoot.getResources().getResourceName(R.id.divider1ID))
        val volumeDivider2 = z_2.b<View>(volumeButtonsRoot, R.id.divider2ID)
            ?: throw NullPointerException("Missing required view with ID: " + volumeButtonsRoot.getResources().getResourceName(R.id.divider2ID))
        val volumeDivider3 = z_2.b<View>(volumeButtonsRoot, R.id.divider3ID)
            ?: throw NullPointerException("Missing required view with ID: " + volumeButtonsRoot.getResources().getResourceName(R.id.divider3ID))
        val volumeButtonsLayout = volumeButtonsRoot as ConstraintLayout
        val muteButton = z_2.b<AppCompatToggleButton>(volumeButtonsRoot, R.id.muteBtnID)
            ?: throw NullPointerException("Missing required view with ID: " + volumeButtonsRoot.getResources().getResourceName(R.id.muteBtnID))
        // volumeButtonsLayout is passed twice, as the first argument and again before muteButton.
        val volumeButtons = VolumeButtonsBinding(volumeButtonsLayout, btn100, btn30, btn60, volumeDivider1, volumeDivider2, volumeDivider3, volumeButtonsLayout, muteButton)
        val seekBarRoot = z_2.b<View>(view, R.id.volumeSeekBarLayID)
            ?: throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.volumeSeekBarLayID))
        val seekBar = z_2.b<SeekBar>(seekBarRoot, R.id.seekbarID)
            ?: throw NullPointerException("Missing required view with ID: " + seekBarRoot.getResources().getResourceName(R.id.seekbarID))
        val speakerIcon = z_2.b<ImageView>(seekBarRoot, R.id.speakerIconID)
            ?: throw NullPointerException("Missing required view with ID: " + seekBarRoot.getResources().getResourceName(R.id.speakerIconID))
        // The seekbar is stored as the first view of this pair; handleAction reads its max through
        // volumeSeekBar.first.
        val volumeSeekBar = ViewPairBinding(seekBarRoot as ConstraintLayout, seekBar, speakerIcon)
        // The binding is assigned only after every lookup has succeeded, so a missing view leaves
        // _binding unassigned.
        _binding= FragmentVolumeBinding()
        _binding.root=rootLayout
        _binding.boosterButtons=boosterButtons
        _binding.boosterProgress=boosterProgress
        _binding.knobImage=knobImage
        _binding.lay1=lay1
        _binding.lay2=lay2
        _binding.lay3=lay3
        _binding.volumeScroll=volumeScroll
        _binding.spectrum=spectrum
        _binding.rootLayout=rootLayout
        _binding.volumeButtons=volumeButtons
        _binding.volumeSeekBar=volumeSeekBar

        return root

    }
}
