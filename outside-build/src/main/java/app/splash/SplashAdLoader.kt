/*
 * Marks the ad shown and returns when the ad manager or load handle is missing or already ready;
 * otherwise runs SplashAdAction through flowToValue.
 */
package app.splash

import app.util.flowToValue
import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity
import logging.AppLog

internal suspend fun SplashActivity.loadSplashAd() {
    AppLog.logger.log(
        adManager?.loadHandle?.isReady()
    )
    if(adManager==null || adManager?.loadHandle==null || adManager?.loadHandle!!.isReady()) {
        isAdShown=true
        return
    }
    adManager?.adScope?.flowToValue(
        SplashAdAction(
        this
    ))

}
