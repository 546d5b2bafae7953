/*
 * Handles taps on the booster screen's preset controls and picks the action from presetIndex. Each
 * branch reads or sets the seekbar and circular gauge found under view, flags the fragment's
 * isLoudnessWarned, and passes the rest to VolumeUiHelper. Percentage presets move the seekbar and
 * then call applyBoostLevel and updatePresetButtons, while boost presets call onBoostToggled.
 * Index 0 keeps savedProgress and savedValue on the fragment so that a second tap can undo a
 * reset.
 */
package app.boost.permission

import android.view.View
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatToggleButton

import at.grabner.circleprogress.CircleProgressView

import app.concurrent.VolumeUiHelper

import booster.ui.VolumeFragment

import extra.volumebooster.bassbooster.superloud.equalizer.R
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity

/**
 * view must contain seekbarID, boosterProgressID and the preset buttons, because every branch
 * looks them up by id from it.
 */
class VolumePresetListener(
    val presetIndex: Int,
    val view: View,
    val boosterScreen: VolumeFragment
) : View.OnClickListener {

    /**
     * Builds the index 0 listener, which is the reset and restore toggle.
     */
    constructor(view: View,boosterScreen: VolumeFragment) : this(0,view,boosterScreen)

    override fun onClick(v: View?) {
        when (presetIndex) {
            0 -> {
                // A zero seekbar counts as already reset, so this tap restores the saved values;
                // any other value is saved and then reset, so repeated taps alternate.
                if (view.findViewById<SeekBar>(R.id.seekbarID).progress == 0) {
                    // Restore the saved state
                    boosterScreen.isLoudnessWarned = true
                    // Null saved values, as before the first reset, leave the controls unchanged.
                    boosterScreen.savedProgress?.let {
                        view.findViewById<SeekBar>(R.id.seekbarID).progress = it
                    }
                    boosterScreen.savedValue?.let {
                        view.findViewById<CircleProgressView>(R.id.boosterProgressID).setValue(it)
                    }
                } else {
                    // Save the current state before resetting
                    boosterScreen.savedProgress = view.findViewById<SeekBar>(R.id.seekbarID).progress
                    boosterScreen.savedValue = view.findViewById<CircleProgressView>(R.id.boosterProgressID).currentValue
                    VolumeUiHelper.resetVolume(view, boosterScreen)
                }
            }

            1 -> {
                VolumeUiHelper.resetVolume(view, boosterScreen)
                // The cast requires the fragment's context to be a HomeActivity, and any other
                // context throws.
                VolumeUiHelper.showRateUsPrompt(boosterScreen.context as HomeActivity)
            }

            2 -> {
                boosterScreen.isLoudnessWarned = true
                with(view.findViewById<SeekBar>(R.id.seekbarID)) {
                    val temp = 0.3f * view.findViewById<SeekBar>(R.id.seekbarID).max
                    // The fraction of temp + 0.5 is zero only when temp ends in exactly .5, and
                    // that case rounds down; other values round to nearest, so 1.5 gives 1, 1.4
                    // gives 1 and 1.6 gives 2.
                    progress = if((temp + 0.5f - (temp + 0.5f).toInt()) % 2 == 0.0f) temp.toInt() else (temp + 0.5f).toInt()
                }
                VolumeUiHelper.applyBoostLevel(0f, view, boosterScreen)
                VolumeUiHelper.updatePresetButtons(boosterScreen, view.findViewById<AppCompatToggleButton>(R.id.btn30ID), view)
                VolumeUiHelper.showRateUsPrompt(boosterScreen.context as HomeActivity)
            }

            3 -> {
                boosterScreen.isLoudnessWarned = true
                with(view.findViewById<SeekBar>(R.id.seekbarID)) {
                    val temp = .6f * view.findViewById<SeekBar>(R.id.seekbarID).max
                    progress = if((temp + 0.5f - (temp + 0.5f).toInt()) % 2 == 0.0f) temp.toInt() else (temp + 0.5f).toInt()

                }
                VolumeUiHelper.applyBoostLevel(0f, view, boosterScreen)
                VolumeUiHelper.updatePresetButtons(boosterScreen, view.findViewById<AppCompatToggleButton>(R.id.btn60ID), view)
                VolumeUiHelper.showRateUsPrompt(boosterScreen.context as HomeActivity)
            }

            4 -> {
                boosterScreen.isLoudnessWarned = true
                // The top preset sets the seekbar straight to max, with no rounding.
                view.findViewById<SeekBar>(R.id.seekbarID).progress = view.findViewById<SeekBar>(R.id.seekbarID).max
                VolumeUiHelper.applyBoostLevel(0f, view, boosterScreen)
                VolumeUiHelper.updatePresetButtons(boosterScreen, view.findViewById<AppCompatToggleButton>(R.id.btn100ID), view)
                VolumeUiHelper.showRateUsPrompt(boosterScreen.context as HomeActivity)
            }

            5 -> {
                boosterScreen.isLoudnessWarned = true
                // Boost presets pass a fixed amount of 25, 50, 75 or 100 together with their own
                // button, and they do not move the seekbar here.
                VolumeUiHelper.onBoostToggled(boosterScreen, 25f, view.findViewById<AppCompatToggleButton>(R.id.btn125ID), view)
                VolumeUiHelper.showRateUsPrompt(boosterScreen.context as HomeActivity)
            }

            6 -> {
                boosterScreen.isLoudnessWarned = true
                VolumeUiHelper.onBoostToggled(boosterScreen, 50f, view.findViewById<AppCompatToggleButton>(R.id.btn150ID), view)
                VolumeUiHelper.showRateUsPrompt(boosterScreen.context as HomeActivity)
            }

            7 -> {
                boosterScreen.isLoudnessWarned = true
                VolumeUiHelper.onBoostToggled(boosterScreen, 75f, view.findViewById<AppCompatToggleButton>(R.id.btn175ID), view)
                VolumeUiHelper.showRateUsPrompt(boosterScreen.context as HomeActivity)
            }

            else -> {
                // Every index above 7 lands here and, unlike indexes 1 to 7, shows no rating
                // prompt.
                boosterScreen.isLoudnessWarned = true
                VolumeUiHelper.onBoostToggled(boosterScreen, 100f, view.findViewById<AppCompatToggleButton>(R.id.btn200ID), view)
            }
        }
    }
}
