/*
 * Drives a screen from a countdown, both on each tick and when it ends; the constructor fixes the
 * kind, and the kind picks the branch in both callbacks. Each branch casts the stored activity to
 * the type its kind assumes, so the kind and the activity passed in must match. In the splash
 * flow, the activity's isNavigated flag limits the interstitial load to one tick, and onFinish
 * then calls navigateNext. For the other screens the work happens only in onFinish, apart from
 * welcome-back logging.
 */
package app.ui

import android.os.CountDownTimer
import com.bradetro.line.adsmanager.ADUnitPlacements
import com.bradetro.line.adsmanager.AdsPriority
import app.concurrent.BaseActivity
import timber.log.Timber
import app.billing.DelayedActionJob
import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp
import extra.volumebooster.bassbooster.superloud.equalizer.activity.InterAdLoadingActivity
import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import extra.volumebooster.bassbooster.superloud.equalizer.utils.WelcomBackActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.dordavo.ui.AppUtils2

// ════════════════════════════════════════════════════════════════════════════
// ActivityTimer
//
// A CountDownTimer whose tick and finish work depends on the activity it was
// created for, told apart by its kind:
//
//   0      InterAdLoadingActivity  (period, 100ms tick)    shows the interstitial when done
//   1      SplashActivity          (8_000ms, 500ms tick)   loads the splash interstitial
//   2      HomeActivity            (1_000ms, 50ms tick)
//   other  WelcomBackActivity      (period, 100ms tick)    shows the app open ad when done
// ════════════════════════════════════════════════════════════════════════════
class ActivityTimer : CountDownTimer {

    /**
     * Any value other than these three, given to the general constructor, falls into the
     * welcome-back branches.
     */
    private object Constants_Timing {
        const val INTER_AD_LOADING  = 0
        const val SPLASH   = 1
        const val HOME   = 2
    }

    private val kind: Int
    private val activity: BaseActivity

    /**
     * Only this constructor gives kind 0 or a welcome-back timer. Period is the total length in
     * ms, with ticks every 100 ms.
     */
    constructor(activity: BaseActivity, period: Long, kind: Int) : super(period, 100L) {
        this.kind = kind
        this.activity = activity
    }

    constructor(activity: SplashActivity) : super(8_000L, 500L) {
        this.kind = Constants_Timing.SPLASH
        this.activity = activity
    }

    constructor(activity: HomeActivity) : super(1_000L, 50L) {
        this.kind = Constants_Timing.HOME
        this.activity = activity
    }

    override fun onFinish() {
        when (kind) {

            // ── INTER_AD_LOADING ────────────────────────────────────────────────
            Constants_Timing.INTER_AD_LOADING -> {
                val loadingActivity = activity as InterAdLoadingActivity
                // The method returns without showing an ad or finishing if the loading screen is
                // in the background or closing.
                if (!loadingActivity.isResumed || loadingActivity.isFinishing) return
                if (loadingActivity.isResumed) {
                    val app = loadingActivity.application as BoosterApp
                    val inter = app.primaryInterAd
                    // If primaryInterAd is null, the ad is skipped but the loading screen still
                    // finishes.
                    inter?.showAd(loadingActivity, false)
                    loadingActivity.finish()
                }
            }

            // ── SPLASH ────────────────────────────────────────────
            Constants_Timing.SPLASH -> {
                (activity as SplashActivity).navigateNext()
            }

            // ── HOME ───────────────────────────────────────
            Constants_Timing.HOME -> {
                val homeActivity = activity as HomeActivity
                // The check runs once the second is up. If isReady is still false, the player UI
                // is reset through HomeActivity's static helper.
                if (!homeActivity.isReady) {
                    HomeActivity.resetPlayerUi(homeActivity)
                }
            }

            // ── WelcomBackActivity ────────────────────────────────────────────
            else -> {
                // Kinds other than 0, 1 and 2 arrive here, so the activity passed with them must
                // be a WelcomBackActivity.
                val welcome = activity as WelcomBackActivity

                // only act if an app open manager exists and the screen is still showing
                val app = welcome.application as? BoosterApp
                if (app?.appOpenManager != null
                    && !welcome.isFinishing
                    && welcome.isResumed
                ) {
                    // The app state listener is replaced before onShown is called. Because of the
                    // safe calls below, a missing show listener turns the call into a no-op.
                    app.appStateListener = DelayedActionJob(welcome, 7)
                    (welcome.application as? BoosterApp)
                        ?.appOpenManager
                        ?.showListener
                        ?.onShown(welcome)
                }
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (kind) {

            // ── SPLASH ───────
            Constants_Timing.SPLASH -> {

                // Ticks come every 500 ms from 8000, so work starts at the first tick at or below
                // 6000 ms, about two seconds in.
                if (millisUntilFinished >= 6_000L) return

                val splash = activity as SplashActivity
                // The flag is set before any other work, so later ticks return here and the load
                // runs once per activity.
                if (splash.isNavigated) return
                splash.isNavigated = true

                // The premium flag is copied into prefs whether or not the splash interstitial is
                // enabled.
                AppUtils2.getAppComponent(splash)
                    .preferences
                    .edit()
                    .putBoolean(
                        "isAllowdToUsePro",
                        FirebaseRemoteConfig.getInstance()
                            .getBoolean("is_upgrade_premium_allowed")
                    )
                    .apply()

                // Returning here skips the ad load, but onFinish still calls navigateNext when the
                // 8 s are up.
                if (!FirebaseRemoteConfig.getInstance()
                        .getBoolean("splash_inter_enabling_vb_1")) return

                val interAd = ADUnitPlacements.INTER_SPLASH_AD
                // The when below overwrites this value in every case.
                interAd.setPriority(AdsPriority.ADMOB_FACEBOOK)

                val splashInterPriority = FirebaseRemoteConfig.getInstance()
                    .getLong("splash_inter_priority")

                Timber.d("splash inter priority %d", splashInterPriority)

                // The default 2 falls to else and keeps ADMOB_FACEBOOK. The values 0, 1 and 3 pick
                // the other orders.
                when (splashInterPriority) {
                    0L -> interAd.setPriority(AdsPriority.ADMOB)
                    1L -> interAd.setPriority(AdsPriority.FACEBOOK)
                    3L -> interAd.setPriority(AdsPriority.FACEBOOK_ADMOB)
                    else -> interAd.setPriority(AdsPriority.ADMOB_FACEBOOK)
                }

                // A failed load is only logged. The timer keeps running and still navigates in
                // onFinish.
                try {
                    (splash.application as BoosterApp).loadInterAd(
                        DelayedActionJob(splash, 4),
                        interAd
                    )
                } catch (e: Exception) {
                    Timber.d(e, "splash inter ad load failed")
                }
            }

            // The home timer does its work only in onFinish.
            Constants_Timing.HOME -> return

            // ── INTER_AD_LOADING — nothing per tick ─────
            Constants_Timing.INTER_AD_LOADING -> {}

            // ── WelcomBackActivity — only log the seconds left ─────
            else -> {
                // Integer division rounds down, so 1999 ms logs as 1 s.
                val secondsLeft = millisUntilFinished / 1000L
                Timber.d("welcome back: %d s left", secondsLeft)
            }
        }
    }
}
