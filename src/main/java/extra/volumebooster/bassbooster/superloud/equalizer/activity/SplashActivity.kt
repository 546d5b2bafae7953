/*
 * Shows the splash screen, then opens onboarding or the home screen and finishes itself. The timer
 * is started in onResume and cancelled in onPause. navigateNext does nothing unless the activity
 * is resumed and not finishing. Onboarding depends on a remote config flag and a saved
 * "visitedAppBefore" preference. On the home path, when ads are not removed and an interstitial is
 * ready, an ad loading screen is also opened.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.activity

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import ads.AdGate
import app.concurrent.BaseActivity
import app.billing.BillingManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.ui.ActivityTimer
import app.dordavo.ui.AppUtils2
import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity

class SplashActivity : BaseActivity() {

    /**
     * Set in onResume and cleared in onPause, so navigateNext acts only while the screen is in
     * front.
     */
    @JvmField var isResumed = false
    var isNavigated = false
    val splashTimer = ActivityTimer(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        window?.navigationBarColor = ContextCompat.getColor(this, R.color.black_1)
        BillingManager(this)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        splashTimer.cancel()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // Starting here and cancelling in onPause ties the countdown to the visible period.
        splashTimer.start()
    }

    fun navigateNext() {
        // Without this guard, a late call after a pause or finish() would open a second screen.
        if (!isResumed || isFinishing) return

        val showOnboarding = FirebaseRemoteConfig.getInstance().getBoolean("onboard_screen")
        val visitedBefore = AppUtils2.getAppComponent(this).preferences
            .getBoolean("visitedAppBefore", false)

        // Onboarding opens only for a first visit with the remote flag on, for example
        // visitedBefore false and showOnboarding true; any other combination opens HomeActivity.
        val toOnboarding = !visitedBefore && showOnboarding
        if (toOnboarding) {
            OnboardActivity.start(this)
        } else {
            HomeActivity.start(this)
        }
        // OnboardActivity shows the loaded interstitial itself.
        if (!toOnboarding && !AdGate.isRemoveAdsEnabled(this)) {
            val boosterApp = application as BoosterApp
            val interstitial = boosterApp.primaryInterAd
            if (interstitial != null) {
                startActivity(
                    Intent(this, InterAdLoadingActivity::class.java),
                    ActivityOptions.makeCustomAnimation(
                        this, R.anim.slide_out_bottom, R.anim.do_not_slid_anim
                    ).toBundle()
                )
            }
        }
        // Finishing here keeps the splash out of the back stack, so Back from the next screen does
        // not return to it.
        finish()
    }

    override fun onBackPressed() {
        finish()
    }
}
