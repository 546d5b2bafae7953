package extra.volumebooster.bassbooster.superloud.equalizer.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp
import extra.volumebooster.bassbooster.superloud.equalizer.R
import logging.AppLogger
import logging.logger
import premium.isPremium
import utils.BitmapUtils

class OnboardActivity: AppCompatActivity() {

    override fun onBackPressed() {
        super.onBackPressed()

        (application as BoosterApp).nativeAdPair = null

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        // The interstitial is shown only to non-premium users, and only when one is already loaded
        // in the application.
        if(!isPremium(this)){
            if((application as BoosterApp).interAdPair!=null){
                BitmapUtils.showInterstitial(this, 1)
                logger.log("IntAd")
                AppLogger.flush()
            }
        }
    }
}
