/*
 * Runs a WindowInsetsCoroutine block each time this activity reaches RESUMED, cancelling it when
 * the lifecycle drops below.
 */
package app.splash

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity

suspend fun SplashActivity.observeLifecycle() =
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, WindowInsetsCoroutine(
        this, null
    ))
