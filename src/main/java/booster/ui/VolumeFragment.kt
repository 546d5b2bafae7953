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
import app.concurrent.BoosterUtils
import app.dordavo.ui.AppUtils2
import app.io.source.AudioEffects
import at.grabner.circleprogress.CircleProgressView
import callback.AppListStore
import controls.BoosterController
import debug.DebugLog
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import extra.volumebooster.bassbooster.superloud.equalizer.service.ForegroundService
import features.FeatureFlags
import logging.logMessage
import java.io.Serializable
import java.util.LinkedHashMap

/**
 * VolumeFragment class use for actions on Boosters
 */
class VolumeFragment : Fragment(), AppListStore, Serializable {

    var rootView: View? = null

    var seekBarListener: SeekBar.OnSeekBarChangeListener? = null

    val viewCache = LinkedHashMap<Int, View?>()

    var boosterController: BoosterController? = null
    var isLoudnessWarned = false
    var savedProgress: Int? = null
    var savedValue: Float? = null

    var isBoosterOn = false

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
        // Cached views belong to the destroyed hierarchy. Clearing them stops findViewCached
        // returning stale views after the view is recreated.
        viewCache.clear()
    }

    /**
     * Lifecycle method, onResume
     */
    override fun onResume() {
        super.onResume()
        runCatching {
            // rootView is null until onViewCreated runs, so the dial is not updated before then.
            rootView?.findViewById<CircleProgressView>(R.id.boosterProgressID)
                ?.setValue(AudioEffects.boostLevel)
        }.onFailure {
            context?.logMessage("onResume VolumeFragment----->>>$it")
        }
    }

    override fun onServiceEvent() {}

    /**
     * method to initialize
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the guarded block, so rootView is available even if the setup below fails.
        rootView = view
        runCatching {
            if (activity != null && isAdded) {
                (view.findViewById(R.id.knobImgID) as ImageView).rotation = -140f
                // Session 0 attaches the enhancer to the global output mix rather than to a single
                // player.
                AudioEffects.loudnessEnhancer = LoudnessEnhancer(0)
                // Initialize LoudnessEnhancer
                AudioEffects.loudnessEnhancer!!.setEnabled(true)
                val activity: HomeActivity =
                    getActivity() as HomeActivity

                AppUtils2.getAppComponent(requireActivity()).refresh()

                ForegroundService.actionCallback = this

                view.findViewById<CircleProgressView>(R.id.boosterProgressID)?.apply {
                    setLoudnessWarningResult(
                        AppUtils2.getAppComponent(requireActivity()).prefs
                            .getBoolean("loudWarn", false)
                    )
                }

                activity.onVolumeViewReady()

                BoosterUtils.setupViews(view, this)

                BoosterUtils.setupListeners(view, this)

                BoosterUtils.setupState(view, this)

                val mediaRouter = activity
                    .getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
                mediaRouter.addCallback(
                    MediaRouter.ROUTE_TYPE_USER,
                    VolumeRouteCallback(this,activity),
                    MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS
                )

               FeatureFlags.bind(activity, view)

                // Runs after the setup helpers, so the saved boost level is the value left on the
                // dial.
                view.findViewById<CircleProgressView>(R.id.boosterProgressID)
                    .setValue(AppUtils2.getAppComponent(requireContext()).savedBoostLevel())
            }
        }.onFailure {
            context?.logMessage("VolumeFragment--initialization->>>$it")
        }
    }

    /** to reset booster's gain */
    fun resetBoosterGain() {
        try {
            // Gain is cleared only when an enhancer exists. boostLevel is zeroed on every path,
            // including failure.
            if (AudioEffects.loudnessEnhancer != null) {
                AudioEffects.loudnessEnhancer!!.setTargetGain(0)
            }
            AudioEffects.boostLevel = 0f
        } catch (ex: Throwable) {
            AudioEffects.boostLevel = 0f
            context?.logMessage("onServiceDestroy--->>>" + ex.message)
        }
    }

    // cached lookup of views inside the fragment's view
    fun findViewCached(resId: Int): View? {
        var cachedView = viewCache[resId]
        // Misses are not cached, so a lookup that found nothing is retried on the next call.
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
        DebugLog.trace()
        // Action strings must match exactly. Any other string is ignored.
        if (action == "IncreaseBooster") {
            // runCatching is inline, so each return here leaves handleAction. Exceptions,
            // including those from the !! calls, are logged rather than thrown.
            runCatching {
                if (!AudioEffects.booster) return
                val currentValue = rootView?.findViewById<CircleProgressView>(R.id.boosterProgressID)?.getCurrentValue() ?: return
                // Steps are 10 points. At exactly 100 a toast is shown and the value stays.
                if (currentValue == 100f) {
                    val activity: HomeActivity =
                        context as HomeActivity
                    AppUtils2.showToastOnMain(activity, getString(R.string.max_volume_boost))
                    return
                }
                rootView?.findViewById<CircleProgressView>(R.id.boosterProgressID)?.setValue(currentValue + 10)
            }.onFailure {
                DebugLog.trace()
                context?.logMessage("actionPerformed-INCREASE_BOOSTER->>>$it")
            }
        } else if (action == "DecreaseBooster") {
            runCatching {
                if (!AudioEffects.booster) return
                // At exactly 0 a toast is shown instead of stepping down 10.
                if (rootView!!.findViewById<CircleProgressView>(R.id.boosterProgressID)
                        .getCurrentValue() == 0f
                ) {
                    AppUtils2.showToastOnMain(context as HomeActivity, getString(R.string.no_more_boost))
                    return
                }
                (findViewCached(R.id.boosterProgressID) as CircleProgressView).getCurrentValue()
                DebugLog.trace()
                rootView?.findViewById<CircleProgressView>(R.id.boosterProgressID)?.setValue(
                    (findViewCached(R.id.boosterProgressID) as CircleProgressView).getCurrentValue() - 10
                )
            }.onFailure {
                context?.logMessage("actionPerformed-DECREASE_BOOSTER->>>$it")
            }
        } else if (action == "StopBooster") {
            runCatching {
                if (!AudioEffects.booster) return
                rootView?.findViewById<CircleProgressView>(R.id.boosterProgressID)?.setValue(0f)
                val audioManager: AudioManager? =
                    AppUtils2.getAudioManager(rootView!!.context)
                // Music volume as a percentage of the seek bar's maximum, truncated. For example,
                // volume 7 with a max of 15 gives 46.
                val currentVolume = (audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
                        / rootView!!.findViewById<SeekBar>(R.id.seekbarID).max * 100).toInt()
                BoosterUtils.updateVolumeLevel(currentVolume, rootView!!, this)
            }.onFailure {
                context?.logMessage("actionPerformed-POWER_OFF_BOOSTER->>>$it")
            }
        }
    }
}
