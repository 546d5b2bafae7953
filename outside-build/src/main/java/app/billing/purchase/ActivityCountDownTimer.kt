/*
 * Runs delayed, per-screen actions from one timer subclass: kind decides which activity class the
 * stored activity is cast to, and what onTick and onFinish do. The dedicated constructors fix kind
 * and timings for the subscription, splash and home screens. The general constructor takes a
 * duration and a kind, and is used for ad loading and welcome back. Only splash reacts on ticks,
 * polling its flags so it can navigate early. Every other kind acts once, in onFinish.
 */
package app.billing.purchase

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.util.checkMusicPlayer
import app.util.getAppPreferences
import callbacks.ListenerWrapper
import com.shady.billing.SubscriptionActivity
import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp
import extra.volumebooster.bassbooster.superloud.equalizer.activity.InterAdLoadingActivity
import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import extra.volumebooster.bassbooster.superloud.equalizer.utils.WelcomBackActivity
import logging.AppLog
import logging.AppLogger
import rating.AppRegistry

public class ActivityCountDownTimer : CountDownTimer {

    // 0: subscription, 1: ad loading, 2: splash, 3: home, any other: welcome back
    @JvmField
    val kind: Int

    /**
     * Cast to a concrete screen type in both callbacks, so it must match kind; a mismatched pair
     * throws ClassCastException at the first cast.
     */
    @JvmField
    val activity: AppCompatActivity

    /**
     * General form with a fixed 100 ms second argument; kind 1 expects an InterAdLoadingActivity,
     * and any kind not otherwise listed expects a WelcomBackActivity.
     */
    public constructor(activity: AppCompatActivity, millisInFuture: Long, kind: Int) : super(millisInFuture, 100L) {
        this.kind = kind
        this.activity = activity
    }

    /**
     * Subscription: a 2000 ms duration with a 1000 ms second argument; only onFinish does anything
     * for this kind.
     */
    public constructor(activity: SubscriptionActivity) : super(2_000L, 1_000L) {
        kind = 0
        this.activity = activity
    }

    /**
     * Splash: a 10000 ms duration with a 1000 ms second argument, so onFinish forces navigation if
     * no earlier tick did.
     */
    public constructor(splashActivity: SplashActivity) : super(10000L, 1000L) {
        kind = 2
        activity = splashActivity
    }

    /**
     * Home: a 1000 ms duration with a 50 ms second argument; ticks are ignored and the check runs
     * in onFinish.
     */
    public constructor(homeActivity: HomeActivity) : super(1_000L, 50L) {
        kind = 3
        activity = homeActivity
    }

    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
                val splashActivity = activity as SplashActivity
                // A set isReady is consumed by one tick, which clears it and skips navigation, so
                // the check runs at the next tick.
                if (splashActivity.isReady) {
                    splashActivity.isReady = false
                } else {

                    AppLog.logger.tag("cmptest--2")
                    AppLogger.log()

                    if (splashActivity.isResumed) {

                        AppLog.logger.tag("cmptest--3")
                        AppLogger.log()

                        if (!splashActivity.isFinishing()) {

                            AppLog.logger.tag("cmptest--4")
                            splashActivity.isFinishing()
                            AppLogger.log()

                            AppLog.logger.tag("cmptest--4")
                            AppLogger.log()

                            // Before the timer finishes, a tick navigates early only when offline;
                            // when online it returns and leaves navigation to a later tick or
                            // onFinish.
                            if (!splashActivity.isReadyToNavigate) {
                                if (!splashActivity.isOnline) {
                                    splashActivity.navigateToNext()
                                    return
                                }
                                return
                            }
                            AppLog.logger.tag("cmptest--4")
                            AppLogger.log()

                            splashActivity.navigateToNext()
                        }
                    }
                }
            }
            3 -> {
            }
            else -> {
                val seconds = millisUntilFinished / 1000
                AppLogger.log()
            }
        }
    }

    override fun onFinish() {
        when (kind) {
            // Reveals the delayed view only after the full delay has run out.
            0 -> {
                (activity as SubscriptionActivity).binding().delayedView.setVisibility(View.VISIBLE)
            }
            1 -> {
                val interAdLoadingActivity = activity as InterAdLoadingActivity
                // If the screen is paused or finishing, nothing is shown and finish is not called
                // here.
                if (interAdLoadingActivity.resumed && !interAdLoadingActivity.isFinishing()) {

                    if (interAdLoadingActivity.resumed) {
                        val loadingType = interAdLoadingActivity.loadingType
                        // Loading type 1 shows the primary pair with false, and 2 shows the second
                        // pair with true. Any other value shows nothing, but the screen still
                        // finishes.
                        if (loadingType != 1) {
                            if (loadingType == 2) {
                                val application = interAdLoadingActivity.getApplication()
                                val interAdPair = (application as BoosterApp).secondInterAdPair
                                if (interAdPair != null) {
                                    interAdPair.showAd(interAdLoadingActivity, true)
                                }
                                val application2 = interAdLoadingActivity.getApplication()
                                val boosterApp = application2 as BoosterApp
                                // Cleared even when no pair was present, so a stored pair is shown
                                // at most once.
                                boosterApp.secondInterAdPair = null

                            }
                        } else {
                            val application3 = interAdLoadingActivity.getApplication()
                            val interAdPair2 = (application3 as BoosterApp).interAdPair
                            if (interAdPair2 != null) {
                                interAdPair2.showAd(interAdLoadingActivity, false)
                            }
                            val application4 = interAdLoadingActivity.getApplication()
                            val boosterApp2 = application4 as BoosterApp
                            boosterApp2.interAdPair = null

                        }
                    }
                    interAdLoadingActivity.finish()
                }
            }
            2 -> {
                val splashActivity2 = activity as SplashActivity

                // Both flags are set before the resumed check, so they stay true even when
                // navigation is skipped.
                splashActivity2.isReadyToNavigate = true
                splashActivity2.isAdShown = true
                if (splashActivity2.isResumed && !splashActivity2.isFinishing()) {

                    AppLog.logger.tag("cmptest--1")

                    AppLogger.log()

                    splashActivity2.navigateToNext()
                } else {
                    AppLogger.log()
                }
            }
            3 -> {
                // Skipped once AppRegistry.isHandled is set; otherwise the player check runs only
                // when preferences hold a current value.
                if (!AppRegistry.isHandled) {
                    val homeActivity21 = activity as HomeActivity
                    if (getAppPreferences(homeActivity21).current() != null) {
                        checkMusicPlayer(homeActivity21)
                    }
                }
            }
            else -> {
                val welcomBackActivity = activity as WelcomBackActivity
                val application3 = welcomBackActivity.getApplication()
                // Safe cast: if the application is not a BoosterApp, the handler is null and no ad
                // is shown.
                val app = application3 as? BoosterApp
                val appEventHandler = app?.appEventHandler
                if (appEventHandler != null && !welcomBackActivity.isFinishing() && welcomBackActivity.resumed) {
                    val application4 = welcomBackActivity.getApplication()
                    val boosterApp4 = application4 as? BoosterApp
                    if (boosterApp4 != null) {
                        // The listener is installed before the show call below, so it is in place
                        // when the ad is shown.
                        boosterApp4.primaryAdListener = ListenerWrapper(welcomBackActivity, 12)
                    }

                    val application = welcomBackActivity.getApplication()
                    val boosterApp5 = application as? BoosterApp

                    if (boosterApp5 != null) {
                        boosterApp5.appEventHandler?.appOpenAd?.show(welcomBackActivity)
                    }
                }
            }
        }
    }
}
