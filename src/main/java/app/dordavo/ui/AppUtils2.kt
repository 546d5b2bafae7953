/*
 * Static helpers, reachable from Java through @JvmStatic, for getting the app component, checking
 * the notification permission, getting the audio manager, showing toasts without touching a dying
 * activity, and preparing remote config with local defaults. The toast helpers chain:
 * showToastOnMainThread moves the work to the main looper and then hands it to showToast, which
 * checks the activity's lifecycle. No state is kept between calls. Each getRemoteConfig call
 * applies its settings and defaults again to the shared Firebase instance.
 */
package app.dordavo.ui

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import app.billing.AppComponent

/** The app's shared helpers: the preferences holder, permissions, audio, toasts and remote config. */
class AppUtils2 {

    companion object {

        // ========================================================================
        // SMALL EXTENSIONS
        // ========================================================================

        @JvmStatic
        fun getAppComponent(context: Context): AppComponent =
            AppComponent.getInstance(context.applicationContext)

        @JvmStatic
        fun hasNotificationPermission(context: Context): Boolean {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older releases
            // report true without checking.
            if (Build.VERSION.SDK_INT < 33) return true
            // A denied permission and one never requested both give false here.
            return ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun getAudioManager(context: Context): AudioManager {
            // The service is looked up again on every call and is never cached.
            return context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }

        // Shows the toast right away on the main thread, otherwise posts it there.
        @JvmStatic
        fun showToastOnMainThread(activity: HomeActivity, message: String?) {
            // Any exception from posting or showing is caught and dropped, so a failed toast never
            // reaches the caller.
            try {
                // Both branches pass 0, which is Toast.LENGTH_SHORT.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    showToast(activity, message, 0)
                } else {
                    // The posted toast runs later, and by then the activity may have finished;
                    // showToast's check decides whether it still appears.
                    Handler(Looper.getMainLooper()).post { showToast(activity, message, 0) }
                }
            } catch (e: Exception) {
            }
        }

        // Skips the toast for an activity that is finishing or destroyed.
        @JvmStatic
        fun showToast(context: Context, message: String?, duration: Int) {
            // Other contexts, such as the application, have no lifecycle to check, so they always
            // show the toast.
            if (context is Activity) {
                if (!context.isFinishing && !context.isDestroyed) {
                    Toast.makeText(context, message, duration).show()
                }
            } else {
                Toast.makeText(context, message, duration).show()
            }
        }

        // ════════════════════════════════════════════════════════════════════
        // REMOTE CONFIG
        // ════════════════════════════════════════════════════════════════════

        /**
         * Returns the remote config with a one hour minimum fetch interval and the app's defaults,
         * or null if it could not be obtained.
         */
        @JvmStatic
        fun getRemoteConfig(): FirebaseRemoteConfig? {
            // If getInstance throws, for example because Firebase is not initialised, the method
            // returns null instead of crashing.
            val remoteConfig = try {
                FirebaseRemoteConfig.getInstance()
            } catch (e: Throwable) {
                null
            }
            if (remoteConfig != null) {
                // Within an hour of the last successful fetch, a new fetch is served from the
                // cache.
                val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600L)
                    .build()
                // The settings and defaults calls run asynchronously, and their tasks are not
                // awaited before returning.
                remoteConfig.setConfigSettingsAsync(configSettings)
                // ActivityTimer reads three of these keys from the same instance, so with nothing
                // fetched the splash interstitial is enabled with priority 2 (ADMOB_FACEBOOK) and
                // premium is not allowed.
                val defaults = mapOf<String, Any>(
                    "eq_lay_priority" to true,
                    "home_native_ads_priority" to 3,
                    "remove_ads_for_days" to 1,
                    "splash_inter_enabling_vb_1" to true,
                    "splash_inter_priority" to 2,
                    "is_upgrade_premium_allowed" to false,
                    "home_inter_ad" to false,
                    "onboard_screen" to false,
                )
                remoteConfig.setDefaultsAsync(defaults)
            }
            // The result is null only when getInstance threw.
            return remoteConfig
        }

    }
}
