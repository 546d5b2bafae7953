/*
 * Runs the splash check by calling the activity's saveInDatabase.
 */
package app.splash

import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity

suspend fun SplashActivity.startSplashCheck() {
    saveInDatabase()
}
