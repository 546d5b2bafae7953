/*
 * Applies the top notch width slider to a BorderView, stores the value in app preferences under
 * "nchTopWidth", and keeps the notch's other sizes in step with it. After setting the top width it
 * checks bottom width, bottom radius and top radius in turn, then forces a rebuild and redraw.
 */
package dordavo.hole;

import android.widget.SeekBar;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.BorderView;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;

import app.util.AppHelpersKt;

public final class NchWidthSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final BorderView borderView;
    public final LightingActivity activity;
    public final SeekBar nchBotWidthSeek;
    public final SeekBar nchBotRSeek;
    public final SeekBar nchTopRSeek;


    public NchWidthSeekListener(BorderView borderView, LightingActivity lightingActivity, SeekBar seekBar, SeekBar seekBar2, SeekBar seekBar3) {
        this.borderView = borderView;
        this.activity = lightingActivity;
        this.nchBotWidthSeek = seekBar;
        this.nchBotRSeek = seekBar2;
        this.nchTopRSeek = seekBar3;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Progress of 50 or below is ignored: nothing is set, saved or redrawn. fromUser is not
        // checked, so calls to setProgress are saved too.
        if (i > 50) {
            float f = i;
            this.borderView.setNchTopWidth(f);
            AppHelpersKt.getAppPreferences(this.activity).preferences.edit().putInt("nchTopWidth", i).apply();

            BorderView borderView = this.borderView;
            // Each check sets the value to the new top width, either when the top width is now
            // smaller or when that value's own slider is ahead of it; e.g. top 80, bottom width 60
            // and bottom slider 70 sets the bottom width to 80.
            if (borderView.getNchTopWidth() < borderView.getNchBotWidth()) {
                borderView.setNchBotWidth(f);
            } else if (this.nchBotWidthSeek.getProgress() > borderView.getNchBotWidth()) {
                borderView.setNchBotWidth(f);
            }

            if (borderView.getNchTopWidth() < borderView.getNchBotR()) {
                borderView.setNchBotR(f);
            } else if (this.nchBotRSeek.getProgress() > borderView.getNchBotR() && borderView.getNchTopWidth() > borderView.getNchBotR()) {
                borderView.setNchBotR(f);
            }

            if (borderView.getNchTopWidth() < borderView.getNchTopR()) {
                borderView.setNchTopR(f);
            } else if (this.nchTopRSeek.getProgress() > borderView.getNchTopR()) {
                borderView.setNchTopR(f);
            }
            borderView.setInitialized(false);
            borderView.invalidate();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
