/*
 * Handles seek bar events for two kinds of slider, chosen by mode. In mode 0, dragging an
 * equalizer band moves and relabels a floating decibel label. Releasing it writes the band level
 * to AudioEffects.equalizer, saves the slider percent and selects the last preset. Otherwise, each
 * change sets the music stream volume, updates preset highlighting through VolumeUiHelper and sets
 * HomeActivity.isSetupDone. On release the band comes from EqualizerBandAdapter.bandIndex, which
 * PresetClickListener sets on touch.
 */
package app.equalizer.ui;

import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.view.View;
import android.widget.SeekBar;

import at.grabner.circleprogress.CircleProgressView;

import app.concurrent.VolumeUiHelper;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.home.HomeActivity;

import app.io.source.AudioEffects;

import app.dordavo.ui.AppUtils2;

import holders.BandViewHolder;

import booster.ui.EqualizerFragment;
import booster.ui.VolumeFragment;

import java.util.ArrayList;

import timber.log.Timber;

public final class BandSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    // 0: equalizer band seek bar, otherwise the volume seek bar
    public final int mode;
    /**
     * In mode 0 a BandViewHolder whose levelLabel is moved and labelled; otherwise the
     * VolumeFragment that supplies context, activity and preset UI.
     */
    public final Object holder;
    /**
     * In mode 0 the EqualizerBandAdapter holding the fragment's band range and the touched band
     * index; otherwise the root View searched for the slider and booster views.
     */
    public final Object owner;

    public BandSeekBarListener(Object holder, int mode, Object owner) {
        this.mode = mode;
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                if (seekBar != null) {
                    // With d = getY() - getX(), the label's Y is (d - 50) * (1 - progress / 100)
                    // from 50 up and (d - 100) * (1 - progress / 100) below 50, so it falls toward
                    // 0 as progress rises; d = 450 and progress 60 gives 400 - 240 = 160.
                    if (progress >= 50) {
                        ((BandViewHolder) this.holder).levelLabel.setY(((seekBar.getY() - ((float) seekBar.getX())) - 50.0f) - (((((seekBar.getY() - ((float) seekBar.getX())) - ((float) 50)) * ((float) progress)) / 100)));
                    } else if (progress < 50) {
                        ((BandViewHolder) this.holder).levelLabel.setY(((seekBar.getY() - ((float) seekBar.getX())) - 100.0f) - (((((seekBar.getY() - ((float) seekBar.getX())) - ((float) 100)) * ((float) progress)) / 100)));
                    }
                    EqualizerFragment equalizerFragment = ((EqualizerBandAdapter) this.owner).fragment;
                    int minLevel = equalizerFragment.minBandLevel;
                    // Maps the 0–100 progress onto the band range, then divides by 100 with
                    // integer truncation, turning the Equalizer's millibels into whole decibels.
                    // With min -1500 and max 1500, progress 75 gives (3000 * 75 / 100 - 1500) /
                    // 100 = 7, progress 25 gives -7 and 50 gives 0.
                    int displayLevel = ((((equalizerFragment.maxBandLevel - minLevel) * progress) / 100) + minLevel) / 100;
                    // Only positive levels get an explicit plus sign; String.valueOf already adds
                    // the minus for negatives.
                    if (displayLevel > 0) {
                        ((BandViewHolder) this.holder).levelLabel.setText("+" + displayLevel);
                        return;
                    }
                    ((BandViewHolder) this.holder).levelLabel.setText(String.valueOf(displayLevel));
                    return;
                }
                return;
            default:
                VolumeFragment volumeFragment = (VolumeFragment) this.holder;
                View rootView = (View) this.owner;
                try {
                    // Flags 0 means the system volume panel is not shown. Progress is used directly
                    // as the volume index, so the bar's range has to match the stream's volume steps.
                    AppUtils2.getAudioManager(volumeFragment.requireContext()).setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    // Truncated percent of the slider maximum; progress 10 with max 15 gives 66.
                    int percent = (int) ((((float) progress) / ((float) ((SeekBar) rootView.findViewById(R.id.seekbarID)).getMax())) * 100.0f);
                    // While the slider or the booster circle is below 100, highlighting follows
                    // the slider percent; once both reach 100 it follows the booster value.
                    if (percent < 100 || (int) ((CircleProgressView) rootView.findViewById(R.id.boosterProgressID)).getCurrentValue() < 100) {
                        VolumeUiHelper.INSTANCE.syncPresetWithPercent(percent, rootView, volumeFragment);
                    } else {
                        VolumeUiHelper.INSTANCE.highlightPresetForLevel((int) ((CircleProgressView) rootView.findViewById(R.id.boosterProgressID)).getCurrentValue(), rootView, volumeFragment);
                    }

                    boolean isSetupDone;
                    // isSetupDone ends up true only when the slider is at 0.
                    if (progress > 0) {
                        isSetupDone = false;
                    } else {
                        isSetupDone = true;
                    }
                    ((HomeActivity) volumeFragment.requireActivity()).isSetupDone = isSetupDone;
                    return;
                } catch (Throwable th) {
                    // Any failure, such as requireContext or requireActivity throwing on a
                    // detached fragment, is only logged and the change is dropped.
                    Timber.d(th, "Volume slider change failed");
                    return;
                }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                // Uses the bar's own Y, current progress and a fixed 50 offset, then shows the
                // label above its siblings until onStopTrackingTouch hides it.
                if (seekBar != null) {
                    ((BandViewHolder) this.holder).levelLabel.setY((seekBar.getY() - 50.0f) - ((((seekBar.getY() - ((float) 50)) * ((float) seekBar.getProgress())) / 100)));
                    ((BandViewHolder) this.holder).levelLabel.setVisibility(View.VISIBLE);
                    ((BandViewHolder) this.holder).levelLabel.bringToFront();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                ((BandViewHolder) this.holder).levelLabel.setVisibility(View.INVISIBLE);
                EqualizerBandAdapter equalizerBandAdapter = (EqualizerBandAdapter) this.owner;
                // Null until a bar has been touched, in which case no level is applied.
                Number num = equalizerBandAdapter.bandIndex;
                if (num != null) {
                    int band = num.intValue();
                    if (seekBar == null) {
                        return;
                    }
                    EqualizerFragment fragment = equalizerBandAdapter.fragment;
                    int progress = seekBar.getProgress();
                    // Holds kotlin.Unit on success or the caught Throwable, which is only logged.
                    Object result;
                    try {
                        if (AudioEffects.equalizer != null) {
                            int minLevel = fragment.minBandLevel;
                            // Same mapping as the label but kept in millibels for setBandLevel;
                            // min -1500, max 1500 and progress 60 give -1500 + 1800 = 300.
                            int level = minLevel + (((fragment.maxBandLevel - minLevel) * progress) / 100);
                            Equalizer equalizer = AudioEffects.equalizer;
                            if (equalizer != null) {
                                equalizer.setBandLevel((short) band, (short) level);
                            }
                            // Saved as the slider percent under "slider<band>", which
                            // EqualizerFragment.applyBandLevels reads back for the Custom preset.
                            AppUtils2.getAppComponent(fragment.requireContext()).preferences.edit().putInt("slider" + band, progress).apply();
                            Equalizer equalizer2 = AudioEffects.equalizer;
                            if (equalizer2 != null) {
                                equalizer2.getBandLevel((short) 0);
                            }
                            ArrayList eqPresets = fragment.presetItems;
                            // With a null or empty preset list the selection, presetPos and
                            // effects are left unchanged.
                            if (eqPresets != null && eqPresets.size() > 0) {
                                HomeActivity homeActivity = (HomeActivity) fragment.requireActivity();
                                fragment.highlightPreset(eqPresets.size() - 1);
                                AppUtils2.getAppComponent(fragment.requireContext()).preferences.edit().putInt("presetPos", eqPresets.size() - 1).apply();
                                AudioEffects.refresh(fragment);
                            }
                        }
                        result = kotlin.Unit.INSTANCE;
                    } catch (Throwable th) {
                        result = th;
                    }
                    if (result instanceof Throwable) {
                        Timber.d((Throwable) result, "Band level change failed");
                    }
                }
                return;
            default:
                return;
        }
    }
}
