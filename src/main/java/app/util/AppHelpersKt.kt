/*
 * Small Android helpers used across the app: toasts that skip an activity that is finishing or
 * destroyed, a variant that moves the toast onto the main looper when called from another thread,
 * audio service lookup, the app component taken from the application context, a
 * notification-permission check, and Firebase Analytics logging from string values.
 */
@file:JvmName("AppHelpersKt")

package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.billing.AppComponent
import app.dordavo.ui.AppUtils2
import com.google.firebase.analytics.FirebaseAnalytics
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import timber.log.Timber

fun showToast(duration: Int, context: Context?, message: String?) {
    if (context is Activity) {
        if (context.isFinishing || context.isDestroyed) {
            return // Activity is finishing or destroyed, avoid showing the toast
        }
    }
    // Proceed with showing the toast
    Toast.makeText(context, message, duration).show()
}
fun HomeActivity.showToastOnMainThread(message: String) {
    try {
        // Toasts need a looper thread, so callers off the main thread are posted there; any
        // exception here is swallowed and simply shows nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Already on the main thread
            showToast(Toast.LENGTH_SHORT, this, message)
        } else {
            Handler(Looper.getMainLooper()).post {
                showToast(Toast.LENGTH_SHORT, this, message)
            }
        }
    } catch (e: Exception) {
    }
}

fun getAudioManager(context: Context): AudioManager {
    // The cast throws if the service lookup returns null.
    return context.getSystemService("audio") as AudioManager
}

fun Context.getAppPreferences(): AppComponent {
        return AppUtils2.getAppComponent(applicationContext)
    }

fun hasNotificationPermission(context: Context): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33.
        ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    } else {
        // For Android versions below 13, notifications are allowed by default.
        true
    }
}

fun Context.logFirebaseEvent(eventName: String, vararg params: String) {
    try {
        Timber.d("Send Firebase event called name:$eventName")
        val bundle = Bundle()
        // The first value is stored under the event name, the rest as numbered parameters
        params.forEachIndexed { index, value ->
            bundle.putString(if (index == 0) eventName else "dev_param_$index", value)
        }
        FirebaseAnalytics.getInstance(this).logEvent(eventName, bundle)
    } catch (e: Throwable) {
        // Every Throwable is logged and not rethrown, so callers never see a failed send.
        Timber.e(e)
    }
}

