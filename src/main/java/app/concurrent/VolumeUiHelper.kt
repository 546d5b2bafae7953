/*
 * Wires the volume screen's controls and keeps them consistent with the system music volume, the
 * boost level and the loudness enhancer. Seek-bar, preset-button and boost-knob changes pass
 * through applyBoostLevel and updatePresetButtons, which both act on the same fragment view.
 * onBoostToggled and showVolumeWarning share the "loudWarn" preference and
 * HomeActivity.isDialogShown to decide whether a confirmation must come before the top boost
 * preset. The remaining functions handle the rating prompt and ads, haptic feedback, and starting
 * or stopping ForegroundService from the saved boost level.
 */
package app.concurrent

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.core.content.ContextCompat
import app.billing.DispatchCallback
import app.billing.KnobClickListener
import app.boost.permission.PagerInputLocker
import app.boost.permission.PermissionAcceptListener
import app.boost.permission.PermissionDismissListener
import app.boost.permission.VolumePresetListener
import app.dialog.DialogDismissListener
import app.dordavo.ui.AppUtils2
import app.equalizer.ui.BandSeekBarListener
import app.io.source.AudioEffects
import at.grabner.circleprogress.CircleProgressView
import com.google.android.material.bottomsheet.BottomSheetDialog
import booster.ui.VolumeFragment
import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity
import extra.volumebooster.bassbooster.superloud.equalizer.service.ForegroundService
import rating.RateUsDialog
import timber.log.Timber

/**
 * Stateless helper: all state lives on the fragment, the activity, the app component's preferences
 * or AudioEffects, so every call must pass the fragment's inflated root view.
 */
object VolumeUiHelper {

    /**
     * Puts three listeners on the one booster knob view and keeps the progress listener on
     * fragment.boosterController so other code can reach the same instance.
     */
    fun bindBoosterProgress(view: View, fragment: VolumeFragment) {
        fragment.boosterController = DispatchCallback(view, 12, fragment)
        view.findViewById<CircleProgressView>(R.id.boosterProgressID)
            .setOnProgressChangedListener(fragment.boosterController)
        view.findViewById<CircleProgressView>(R.id.boosterProgressID)
            .setOnKnobClickedListener(KnobClickListener(fragment, 20))
        view.findViewById<CircleProgressView>(R.id.boosterProgressID)
            .setOnKnobTouchListener(PagerInputLocker(view, fragment))
    }

    /**
     * Each call bumps the "rateCount2" counter. apply() updates the in-memory preferences at once,
     * so the read inside the if already sees the new value.
     */
    @JvmStatic
    fun showRateUsPrompt(activity: HomeActivity) {
        val settings = AppUtils2.getAppComponent(activity)
        val rateCount = AppUtils2.getAppComponent(activity).preferences.getInt("rateCount2", 0) + 1
        settings.preferences.edit().putInt("rateCount2", rateCount).apply()

        // The rating sheet appears when the counter reaches a multiple of 5 (for example, 4
        // becomes 5), the user has not already rated, and isBound is false. Once shown, isBound
        // blocks it for as long as the activity lives.
        if (AppUtils2.getAppComponent(activity)
                .preferences.getInt("rateCount2", 0) % 5 == 0 && !AppUtils2.getAppComponent(activity)
                .preferences.getBoolean("ratingCheck2", false) && !activity.isBound
        ) {
            val rateDialog = RateUsDialog()
            val fragmentManager = activity.supportFragmentManager
            rateDialog.show(fragmentManager, "RateUsBottomSheet")
            AppUtils2.getAppComponent(activity).preferences.edit().putInt("rateCount2", 0).apply()
            activity.isBound = true
        } else if (activity.isAdLoaded) {
            activity.showInterAd()
        }
        // Flipped on every call, so ads alternate. From false, the first call shows nothing and
        // sets it true, and the next call shows an ad and sets it back to false.
        activity.isAdLoaded = !activity.isAdLoaded
    }

    /**
     * Under API 26 every pattern, null included, gives a 100 ms buzz. From API 26 only "weak" or
     * "strong" vibrate, and any other value does nothing.
     */
    @JvmStatic
    fun vibrate(activity: HomeActivity, pattern: String?) {
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT < 26) {
            vibrator.cancel()
            vibrator.vibrate(100)
            return
        }
        // "strong" uses the predefined heavy click on API 29+. On API 26–28 it falls back to the
        // same 50 ms one-shot as "weak".
        val effect: VibrationEffect? = when {
            pattern == "strong" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK)
            pattern == "weak" || pattern == "strong" ->
                VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE)
            else -> null
        }
        effect?.let { e ->
            vibrator.cancel()
            vibrator.vibrate(e)
        }
    }

    /**
     * The speaker icon uses a different VolumePresetListener constructor, while the eight toggles
     * get indices 1 to 8 in the order mute, 30, 60, 100, 125, 150, 175, 200.
     */
    fun bindPresetButtons(view: View, fragment: VolumeFragment) {
        view.findViewById<ImageView>(R.id.speakerIconID)
            .setOnClickListener(VolumePresetListener(view, fragment))
        view.findViewById<AppCompatToggleButton>(R.id.muteBtnID)
            .setOnClickListener(VolumePresetListener(1, view, fragment))
        view.findViewById<AppCompatToggleButton>(R.id.btn30ID)
            .setOnClickListener(VolumePresetListener(2, view, fragment))
        view.findViewById<AppCompatToggleButton>(R.id.btn60ID)
            .setOnClickListener(VolumePresetListener(3, view, fragment))
        view.findViewById<AppCompatToggleButton>(R.id.btn100ID)
            .setOnClickListener(VolumePresetListener(4, view, fragment))
        view.findViewById<AppCompatToggleButton>(R.id.btn125ID)
            .setOnClickListener(VolumePresetListener(5, view, fragment))
        view.findViewById<AppCompatToggleButton>(R.id.btn150ID)
            .setOnClickListener(VolumePresetListener(6, view, fragment))
        view.findViewById<AppCompatToggleButton>(R.id.btn175ID)
            .setOnClickListener(VolumePresetListener(7, view, fragment))
        view.findViewById<AppCompatToggleButton>(R.id.btn200ID)
            .setOnClickListener(VolumePresetListener(8, view, fragment))
    }

    /**
     * The seek bar spans the music stream's own index range, so its progress equals the system
     * volume index and no scaling is needed when the listener writes it back.
     */
    fun initVolumeSeekBar(view: View, fragment: VolumeFragment) {
        runCatching {
            view.findViewById<SeekBar>(R.id.seekbarID).max =
                AppUtils2.getAudioManager(fragment.requireActivity())
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC)

            view.findViewById<SeekBar>(R.id.seekbarID).progress =
                AppUtils2.getAudioManager(fragment.requireActivity())
                    .getStreamVolume(AudioManager.STREAM_MUSIC)

            val currentVolume =
                AppUtils2.getAudioManager(fragment.requireActivity())
                    .getStreamVolume(AudioManager.STREAM_MUSIC)
            // Integer truncation of the ratio. With max 15 and volume 9 this gives 60. With max
            // 16, volumes 5 and 10 give 31 and 62, which is why syncPresetWithPercent accepts
            // those values too.
            val currentPercentage =
                ((currentVolume.toFloat() / view.findViewById<SeekBar>(R.id.seekbarID).max) * 100).toInt()
            syncPresetWithPercent(currentPercentage, view, fragment)

            // The listener is attached only after progress and presets are set, so this initial
            // sync does not trigger it. Any exception, such as requireActivity on a detached
            // fragment, is only logged.
            fragment.seekBarListener = BandSeekBarListener(fragment, 1, view)
            view.findViewById<SeekBar>(R.id.seekbarID)
                .setOnSeekBarChangeListener(fragment.seekBarListener)
        }.onFailure {
            Timber.d("initVolumeSeekBar: $it")
        }
    }

    @JvmStatic
    fun applyBoostLevel(level: Float, view: View, fragment: VolumeFragment) {
        // Steps run in order, so a failure in one leaves the later ones (saved level, knob angle,
        // gain) unapplied. The error is only logged.
        runCatching {
            view.findViewById<CircleProgressView>(R.id.boosterProgressID).setValue(level)
            AppUtils2.getAppComponent(fragment.requireActivity()).setBoostLevel(level)
            // Maps the 0..100 boost level onto the knob's -140..140 degree sweep
            view.findViewById<ImageView>(R.id.knobImgID).rotation =
                2.8f * level - 140
            // The level is truncated to an integer and then scaled by 100 into the enhancer's
            // target gain. For example, 12.7 becomes 1200 and 50 becomes 5000.
            AudioEffects.loudnessEnhancer?.setTargetGain(level.toInt() * 100)
        }.onFailure { Timber.d(it, "applyBoostLevel failed") }
    }

    /**
     * Progress must reach 0 before updatePresetButtons runs, because its zero-volume guard lets
     * through only the mute button.
     */
    fun resetVolume(view: View, fragment: VolumeFragment) {
        fragment.isLoudnessWarned = true
        view.findViewById<SeekBar>(R.id.seekbarID).setProgress(0)
        updatePresetButtons(fragment, view.findViewById<AppCompatToggleButton>(R.id.muteBtnID), view)
        applyBoostLevel(0.0f, view, fragment)
    }

    /**
     * Highlights a preset from the volume percentage. A percentage that matches no preset clears
     * every toggle while leaving the seek bar untouched.
     */
    @JvmStatic
    fun syncPresetWithPercent(percentage: Int, view: View, fragment: VolumeFragment) {
        when (percentage) {
            0 -> updatePresetButtons(fragment, view.findViewById<AppCompatToggleButton>(R.id.muteBtnID), view)
            30, 31 -> updatePresetButtons(fragment, view.findViewById<AppCompatToggleButton>(R.id.btn30ID), view)
            60, 62 -> updatePresetButtons(fragment, view.findViewById<AppCompatToggleButton>(R.id.btn60ID), view)
            100 -> updatePresetButtons(fragment, view.findViewById<AppCompatToggleButton>(R.id.btn100ID), view)
            else -> updatePresetButtons(fragment, null, view)
        }
    }

    /**
     * Only the exact levels 25, 50, 75 and 100 select a boost preset. Any other level leaves the
     * buttons as they are, unlike syncPresetWithPercent, which clears them.
     */
    @JvmStatic
    fun highlightPresetForLevel(level: Int, view: View, fragment: VolumeFragment) {
        when (level) {
            25 -> updatePresetButtons(fragment, view.findViewById<AppCompatToggleButton>(R.id.btn125ID), view)
            50 -> updatePresetButtons(fragment, view.findViewById<AppCompatToggleButton>(R.id.btn150ID), view)
            75 -> updatePresetButtons(fragment, view.findViewById<AppCompatToggleButton>(R.id.btn175ID), view)
            100 -> updatePresetButtons(fragment, view.findViewById<AppCompatToggleButton>(R.id.btn200ID), view)
        }
    }

    @JvmStatic
    fun updatePresetButtons(
        fragment: VolumeFragment,
        selectedButton: AppCompatToggleButton?,
        view: View,
    ) {
        // While the volume is 0, any selection other than mute is ignored, so the mute state stays
        // shown until the volume rises.
        if (view.findViewById<SeekBar>(R.id.seekbarID).progress == 0
            && selectedButton != view.findViewById<AppCompatToggleButton>(R.id.muteBtnID)
        ) return

        val context = fragment.requireContext()
        if (view.findViewById<AppCompatToggleButton>(R.id.muteBtnID) == selectedButton) {
            view.findViewById<ImageView>(R.id.speakerIconID)
                .setImageDrawable(context.resources.getDrawable(R.drawable.ic_sound_mute))
        } else {
            view.findViewById<ImageView>(R.id.speakerIconID)
                .setImageDrawable(context.resources.getDrawable(R.drawable.ic_sound_unmute))
        }

        // Every toggle is cleared before the chosen one is checked, so at most one stays checked.
        // A null selection leaves all of them off.
        view.findViewById<AppCompatToggleButton>(R.id.muteBtnID).setChecked(false)
        view.findViewById<AppCompatToggleButton>(R.id.btn30ID).setChecked(false)
        view.findViewById<AppCompatToggleButton>(R.id.btn60ID).setChecked(false)
        view.findViewById<AppCompatToggleButton>(R.id.btn100ID).setChecked(false)
        view.findViewById<AppCompatToggleButton>(R.id.btn125ID).setChecked(false)
        view.findViewById<AppCompatToggleButton>(R.id.btn150ID).setChecked(false)
        view.findViewById<AppCompatToggleButton>(R.id.btn175ID).setChecked(false)
        view.findViewById<AppCompatToggleButton>(R.id.btn200ID).setChecked(false)

        selectedButton?.setChecked(true)
    }

    @JvmStatic
    fun onBoostToggled(
        fragment: VolumeFragment,
        gain: Float,
        button: AppCompatToggleButton?,
        view: View,
    ) {
        // Only the 200 preset needs confirmation, and only until the "loudWarn" preference has
        // been set to true.
        val needsWarning = button != null
                && (button == view.findViewById<AppCompatToggleButton>(R.id.btn200ID))
                && !AppUtils2.getAppComponent(
            fragment.requireActivity()
        ).preferences.getBoolean("loudWarn", false)

        if (needsWarning) {
            // The toggle is unchecked so it looks unselected while the confirmation is pending.
            // isDialogShown stops a second sheet from stacking on one already open.
            fragment.isLoudnessWarned = false
            button?.setChecked(false)
            if (!HomeActivity.isDialogShown) {
                showVolumeWarning(fragment, gain, button, view)
            }
            return
        }

        // The seek-bar listener is detached so the programmatic volume and progress changes below
        // are not handled as user input. It is reattached after the block even if that block
        // throws.
        view.findViewById<SeekBar>(R.id.seekbarID)?.setOnSeekBarChangeListener(null)
        runCatching {
            // Flags 0 raise the music stream to its maximum without showing the system volume UI.
            // Exceptions in this block are swallowed without logging.
            AppUtils2.getAudioManager(fragment.requireContext())
                .setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    view.findViewById<SeekBar>(R.id.seekbarID).max,
                    0
                )
            view.findViewById<SeekBar>(R.id.seekbarID).progress =
                view.findViewById<SeekBar>(R.id.seekbarID).max
            applyBoostLevel(gain, view, fragment)
            updatePresetButtons(fragment, button, view)
        }
        view.findViewById<SeekBar>(R.id.seekbarID)?.setOnSeekBarChangeListener(
            fragment.seekBarListener
        )
    }

    /**
     * On API 33+ the service is started or stopped only once notification permission is held.
     * Without it, the permission is requested once, and isInForeground then blocks repeat
     * requests.
     */
    @JvmStatic
    fun updateForegroundService(activity: HomeActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (AppUtils2.hasNotificationPermission(activity)) {
                // A positive saved boost level asks the service to start its foreground mode, and
                // zero asks it to stop. Both actions reach the service through startService.
                if (AppUtils2.getAppComponent(activity).getBoostLevel() > 0.0f) {
                    activity.startService(
                        Intent(activity, ForegroundService::class.java).apply {
                            action = "extra.volumebooster.bassbooster.superloud.equalizer.action.startforeground"
                        }
                    )
                } else {
                    activity.startService(
                        Intent(activity, ForegroundService::class.java).apply {
                            action = "extra.volumebooster.bassbooster.superloud.equalizer.action.stopforeground"
                        }
                    )
                }
            } else if (!activity.isInForeground) {
                activity.resultLauncher
                    .launch(Manifest.permission.POST_NOTIFICATIONS)
                activity.isInForeground = true
            }
        } else {
            if (AppUtils2.getAppComponent(activity).getBoostLevel() > 0.0f) {
                activity.startService(
                    Intent(activity, ForegroundService::class.java).apply {
                        action = "extra.volumebooster.bassbooster.superloud.equalizer.action.startforeground"
                    }
                )
            } else {
                activity.startService(
                    Intent(activity, ForegroundService::class.java).apply {
                        action = "extra.volumebooster.bassbooster.superloud.equalizer.action.stopforeground"
                    }
                )
            }
        }
    }

    @JvmStatic
    fun showVolumeWarning(
        fragment: VolumeFragment,
        gain: Float?,
        button: AppCompatToggleButton?,
        view: View,
    ) {
        // Builds the high-volume confirmation sheet. The gain and the button are passed on to the
        // accept listener so it can continue the boost that onBoostToggled held back.
        val bottomSheetDialog = BottomSheetDialog(fragment.requireActivity())
        val bottomSheetView = LayoutInflater.from(fragment.requireActivity()).inflate(
            R.layout.bottom_sheet_volume_warning,
            fragment.requireActivity().findViewById<ViewGroup>(R.id.bottomSheetContainerWarningMaxBoost)
        )
        val allowBtn = bottomSheetView.findViewById<AppCompatButton>(R.id.allowBtnID)
        val cancelBtn = bottomSheetView.findViewById<AppCompatButton>(R.id.cancelBtnID)
        val warningText = bottomSheetView.findViewById<TextView>(R.id.warningDetailID)

        bottomSheetDialog.setContentView(bottomSheetView)

        // Three string resources are joined, with only the middle one colored through a font tag
        // that Html.fromHtml interprets.
        warningText.text = Html.fromHtml(
            fragment.getString(R.string.playing_at_high_volume_may) + " " +
                    "<font color='#FF8F0B'>" + fragment.getString(R.string.damage_your_hearing_or_device) + "</font> " +
                    fragment.getString(R.string.do_you_still_want_to_boost_your_volume)
        )
        bottomSheetDialog.show()

        // Set right after showing so onBoostToggled will not open a second sheet while this one is
        // up.
        HomeActivity.isDialogShown = true

        allowBtn.setOnClickListener(
            PermissionAcceptListener(fragment, bottomSheetDialog, view, gain, button)
        )
        cancelBtn.setOnClickListener(DialogDismissListener(bottomSheetDialog, 6))
        bottomSheetDialog.setOnDismissListener(PermissionDismissListener(view, fragment))
    }

    @JvmStatic
    fun startForegroundSafely(context: Context) {
        // Failures are logged instead of being thrown. A service already running is not started
        // again.
        runCatching {
            // Checks the running-service list first so an already running service does not get
            // another start request.
            if (!isServiceRunning(context)) {
                val intent = Intent(context, ForegroundService::class.java)
                intent.action = "extra.volumebooster.bassbooster.superloud.equalizer.action.startforeground"
                // On API 26+ this becomes startForegroundService, which requires the service to
                // call startForeground shortly after it starts.
                ContextCompat.startForegroundService(context, intent)
            }
        }.onFailure { Timber.e(it, "startForegroundSafely") }
    }

    @JvmStatic
    fun stopForeground(context: Context) {
        val intent = Intent(context, ForegroundService::class.java)
        intent.action = "extra.volumebooster.bassbooster.superloud.equalizer.action.stopforeground"
        // stopService stops the service named by the intent's class. The action is not delivered
        // to the service.
        context.stopService(intent)
    }

    /** Booster widget "on": applies the saved boost level to the enhancer and shows the notification. */
    @JvmStatic
    fun enableBoost(context: Context) {
        val level = AppUtils2.getAppComponent(context).getBoostLevel()
        // For example, a saved level of 80 gives the enhancer a target gain of 8000. If no
        // enhancer exists, only the service start happens.
        AudioEffects.loudnessEnhancer?.setTargetGain(level.toInt() * 100)
        startForegroundSafely(context)
    }

    /** Booster widget "off": clears the enhancer's gain and stops the notification service. */
    @JvmStatic
    fun disableBoost(context: Context) {
        // Both the enhancer's gain and AudioEffects.boostLevel are set to zero before the service
        // is stopped.
        AudioEffects.loudnessEnhancer?.setTargetGain(0)
        AudioEffects.boostLevel = 0f
        stopForeground(context)
    }

    @Suppress("DEPRECATION")
    private fun isServiceRunning(context: Context): Boolean {
        // getRunningServices is deprecated and from API 26 reports only the caller's own services,
        // which is enough here because only ForegroundService's class name is matched.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.getRunningServices(Int.MAX_VALUE)
            .any { it.service.className == ForegroundService::class.java.name }
    }
}
