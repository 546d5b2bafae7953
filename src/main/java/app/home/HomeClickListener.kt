/*
 * Runs one of several behaviours for a home-screen tap, chosen by the integer fixed at
 * construction, so each control gets its own listener instance. Every branch calls back into the
 * owning HomeActivity. The branches show the lighting screen with an optional interstitial, open a
 * subscription screen only when the network is validated, pick or open a music player, or send
 * media keys through the activity's notification service. The media branches call checkPermissions
 * before reading notificationService, and if it is still null no key is sent.
 */
package app.home

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import extra.volumebooster.bassbooster.superloud.equalizer.BoosterApp
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import extra.volumebooster.bassbooster.superloud.equalizer.utils.SubsExtAct
import timber.log.Timber
import app.dordavo.ui.AppUtils2

/** Click handler for the home screen; [action] selects which control was tapped. */
class HomeClickListener(val activity: HomeActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The lighting screen is always shown; the interstitial below is added only when
                // the application already holds a secondary ad.
                LightingActivity.showDordaVo(activity)
                val isInterstitialLoaded = (activity.application as BoosterApp).secondaryInterAd != null
                if (isInterstitialLoaded) {
                    activity.showInterAd()
                }
            }

            1 -> {
                // Starts false, so an exception or missing capabilities ends in the toast instead
                // of the subscription screen.
                var isConnected = false
                try {
                    val manager = activity.getSystemService("connectivity") as ConnectivityManager
                    // With no active network the capabilities come back null, which the check
                    // below treats as offline.
                    val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                    // VALIDATED requires that the network was verified to reach the internet, not
                    // merely that a link exists.
                    if (networkCapabilities != null &&
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    ) {
                        isConnected = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (isConnected) {
                    val intent = Intent(activity, SubsExtAct::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } else {
                    AppUtils2.showToastOnMainThread(activity, activity.getString(R.string.internet_not_connected))
                }
            }

            // Action 2 (the players list) opens the chooser; 3 and 4 open the chosen music player
            // (or the chooser); 5 to 7 and any other value first check notification listener access.
            2 -> {
                // Loads the apps first so that resolvedMusicApps is filled before the chooser
                // reads it.
                activity.loadMusicApps()
                activity.showAppChooser(activity.resolvedMusicApps, activity)
            }

            3 -> {
                activity.openMusicPlayer()
            }

            4 -> {
                activity.openMusicPlayer()
            }

            5 -> {
                activity.checkPermissions()
                Timber.d("play: service %s", activity.notificationService)
                if (activity.notificationService != null) {
                    // The ready flag is cleared and the ad timer started only when a service
                    // exists to receive the key.
                    activity.isReady = false
                    activity.adTimer.start()
                    // 85: media play/pause key
                    activity.notificationService?.sendMediaKey(85, true)
                }
            }

            6 -> {
                activity.checkPermissions()
                if (activity.notificationService != null) {
                    activity.isReady = false
                    activity.adTimer.start()
                    // 85: media play/pause key
                    activity.notificationService?.sendMediaKey(85, true)
                }
            }

            7 -> {
                // Unlike 5 and 6, this branch and the next leave isReady and the ad timer
                // untouched.
                activity.checkPermissions()
                // 88: media previous key
                activity.notificationService?.sendMediaKey(88, true)
            }

            else -> {
                activity.checkPermissions()
                // 87: media next key
                activity.notificationService?.sendMediaKey(87, true)
            }
        }
    }
}
