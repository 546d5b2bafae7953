/*
 * Fragment that drives the volume booster screen. onViewCreated creates and enables a global
 * LoudnessEnhancer, marks the booster active in AudioEffects, and registers itself as the
 * ForegroundService action callback. It also binds the preset, knob and seek bar views through
 * VolumeUiHelper and listens for media route changes. handleAction applies notification commands
 * to the knob in steps of 10. onDestroyView undoes the route registration and clears the active
 * flag, after which handleAction ignores commands.
 */
package booster.ui

import android.content.Context
import android.media.AudioManager
import android.media.MediaRouter
import android.media.audiofx.LoudnessEnhancer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import app.concurrent.VolumeUiHelper
import app.dordavo.ui.AppUtils2
import app.io.source.AudioEffects
import at.grabner.circleprogress.CircleProgressView
import at.grabner.circleprogress.OnProgressChangedListener
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import extra.volumebooster.bassbooster.superloud.equalizer.service.ForegroundService
import timber.log.Timber
import java.io.Serializable
import java.util.LinkedHashMap

/**
 * VolumeFragment class use for actions on Boosters
 */
class VolumeFragment : Fragment(), Serializable {

    @JvmField
    var rootView: View? = null

    @JvmField
    var seekBarListener: SeekBar.OnSeekBarChangeListener? = null

    /**
     * Maps view ids to views found by findViewCached; it is valid only for the current view
     * hierarchy.
     */
    val viewCache = LinkedHashMap<Int, View?>()

    @JvmField
    var boosterController: OnProgressChangedListener? = null
    @JvmField
    var isLoudnessWarned = false
    @JvmField
    var savedProgress: Int? = null
    @JvmField
    var savedValue: Float? = null

    @JvmField
    var isBoosterOn = false

    /** The route callback added with the view; removed with it in onDestroyView. */
    var routeCallback: VolumeRouteCallback? = null

    /**
     * Lifecycle method, onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_volume, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy, so the cache is emptied before a new
        // view is created.
        viewCache.clear()
        // Unregisters the callback from MediaRouter so the router no longer refers to this
        // fragment once its view is gone.
        routeCallback?.let { (requireContext().getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter).removeCallback(it) }
        routeCallback = null
        // Notification actions go back to the service once the knob is gone.
        AudioEffects.booster = false
    }

    /**
     * Lifecycle method, onResume
     */
    override fun onResume() {
        super.onResume()
        // Puts the knob back to the boost level kept in AudioEffects. If rootView is still null,
        // nothing is set.
        runCatching {
            rootView?.findViewById<CircleProgressView>(R.id.boosterProgressID)
                ?.setValue(AudioEffects.boostLevel)
        }.onFailure {
            Timber.d("onResume VolumeFragment----->>>$it")
        }
    }

    /**
     * method to initialize
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view
        runCatching {
            // All setup runs only while the fragment is attached. Any exception stops the
            // remaining steps and is only logged.
            if (activity != null && isAdded) {
                (view.findViewById(R.id.knobImgID) as ImageView).rotation = -140f
                // Session 0 attaches the enhancer to the global output mix rather than to a single
                // player. An enhancer made for an earlier view is released first.
                AudioEffects.loudnessEnhancer?.release()
                AudioEffects.loudnessEnhancer = LoudnessEnhancer(0)
                // Initialize LoudnessEnhancer
                AudioEffects.loudnessEnhancer!!.setEnabled(true)
                val activity: HomeActivity =
                    getActivity() as HomeActivity

                ForegroundService.actionCallback = this
                // handleAction does nothing unless this flag is true.
                AudioEffects.booster = true

                view.findViewById<CircleProgressView>(R.id.boosterProgressID)?.apply {
                    // The warning state comes from the "loudWarn" preference and defaults to false
                    // when it was never stored.
                    setLoudnessWarningResult(
                        AppUtils2.getAppComponent(requireActivity()).preferences
                            .getBoolean("loudWarn", false)
                    )
                }

                activity.loadMusicApps()

                VolumeUiHelper.bindPresetButtons(view, this)

                VolumeUiHelper.bindBoosterProgress(view, this)

                VolumeUiHelper.initVolumeSeekBar(view, this)

                val mediaRouter = activity
                    .getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
                // The callback is kept in routeCallback so that onDestroyView can remove the same
                // instance.
                routeCallback = VolumeRouteCallback(this,activity)
                mediaRouter.addCallback(
                    MediaRouter.ROUTE_TYPE_USER,
                    routeCallback,
                    MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS
                )

                // Finally, the knob is set to the boost level stored by the app component.
                view.findViewById<CircleProgressView>(R.id.boosterProgressID)
                    .setValue(AppUtils2.getAppComponent(requireContext()).getBoostLevel())
            }
        }.onFailure {
            Timber.d("VolumeFragment--initialization->>>$it")
        }
    }

    /** to reset booster's gain */
    fun resetBoosterGain() {
        // The gain and the stored level are both set to 0. If setting the gain throws, the level
        // is still set to 0 and the error is logged.
        try {
            if (AudioEffects.loudnessEnhancer != null) {
                AudioEffects.loudnessEnhancer!!.setTargetGain(0)
            }
            AudioEffects.boostLevel = 0f
        } catch (ex: Throwable) {
            AudioEffects.boostLevel = 0f
            Timber.d("onServiceDestroy--->>>" + ex.message)
        }
    }

    // cached lookup of views inside the fragment's view
    fun findViewCached(resId: Int): View? {
        // Only non-null results are cached, so an id that is not found is looked up again on every
        // call.
        var cachedView = viewCache[resId]
        if (cachedView == null) {
            cachedView = view?.findViewById(resId)
            if (cachedView != null) {
                viewCache[resId] = cachedView
            }
        }
        return cachedView
    }

    // method to handle the booster actions
    fun handleAction(action: String) {
        // Each branch runs inside runCatching. runCatching is inline, so a bare return leaves
        // handleAction itself.
        if (action == "IncreaseBooster") {
            runCatching {
                if (!AudioEffects.booster) return
                val currentValue = rootView?.findViewById<CircleProgressView>(R.id.boosterProgressID)?.getCurrentValue() ?: return
                // Only an exact 100 shows the max-boost toast. From 90, one press gives 100 and
                // the next press shows the toast. From 95, one press passes 105 to setValue.
                if (currentValue == 100f) {
                    val activity: HomeActivity =
                        context as HomeActivity
                    AppUtils2.showToastOnMainThread(activity, getString(R.string.max_volume_boost))
                    return
                }
                rootView?.findViewById<CircleProgressView>(R.id.boosterProgressID)?.setValue(currentValue + 10)
            }.onFailure {
                Timber.d("actionPerformed-INCREASE_BOOSTER->>>$it")
            }
        } else if (action == "DecreaseBooster") {
            runCatching {
                if (!AudioEffects.booster) return
                // Only an exact 0 shows the no-more-boost toast. Otherwise the cached knob's value
                // minus 10 is applied, so 30 becomes 20.
                if (rootView!!.findViewById<CircleProgressView>(R.id.boosterProgressID)
                        .getCurrentValue() == 0f
                ) {
                    AppUtils2.showToastOnMainThread(context as HomeActivity, getString(R.string.no_more_boost))
                    return
                }
                rootView?.findViewById<CircleProgressView>(R.id.boosterProgressID)?.setValue(
                    (findViewCached(R.id.boosterProgressID) as CircleProgressView).getCurrentValue() - 10
                )
            }.onFailure {
                Timber.d("actionPerformed-DECREASE_BOOSTER->>>$it")
            }
        } else if (action == "StopBooster") {
            runCatching {
                if (!AudioEffects.booster) return
                rootView?.findViewById<CircleProgressView>(R.id.boosterProgressID)?.setValue(0f)
                val audioManager: AudioManager? =
                    AppUtils2.getAudioManager(rootView!!.context)
                // Music stream volume is turned into a percent of the seek bar maximum and
                // truncated. For example, volume 7 with max 15 gives 7 / 15 * 100 = 46.67, which
                // becomes 46.
                val currentVolume = (audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
                        / rootView!!.findViewById<SeekBar>(R.id.seekbarID).max * 100).toInt()
                // With the booster at zero, the preset selection is brought back in line with the
                // plain volume percent.
                VolumeUiHelper.syncPresetWithPercent(currentVolume, rootView!!, this)
            }.onFailure {
                Timber.d("actionPerformed-POWER_OFF_BOOSTER->>>$it")
            }
        }
    }
}
