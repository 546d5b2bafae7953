/*
 * Runs the lighting screen's setup and its hole-centre nudges on one Runnable type. The setup
 * branch works in a fixed order: it sizes every seek bar from the BorderView's width, attaches a
 * BorderSeekListener with a distinct code to each bar, seeds default preferences once, then reads
 * preferences back into the switch, radio buttons, seek bars and hole centre, and last checks the
 * saved screen-type button. The BorderView's getWidth returns 0 until layout, so if run earlier
 * every width-based maximum and seeded default would be 0. Preferences are reached through
 * AppUtils2.getAppComponent(activity).preferences on every access.
 */
package app.dordavo.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.BorderView;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;

/**
 * One Runnable serves several jobs picked by variant. 0 sets up and restores every lighting
 * control, and 1 to 4 nudge the hole centre 5 px
 * through LightingActivity.moveHoleCenter. Any other value takes the last branch.
 */
public final class LightingInitTask implements Runnable {
    /**
     * Set once by the constructor; run switches on it each time, so one instance always repeats
     * the same job.
     */
    public final int variant;
    public final LightingActivity activity;

    @Override
    public final void run() {
        switch(this.variant) {
            // Maxima must be set before the progress restore below, because a SeekBar clamps
            // progress to its max. For a 1080 px wide BorderView: speed 10, border width 108, top
            // and bottom screen radius 216, waterdrop width and height 360, waterdrop radii 180.
            // Listener codes are 0 to 3 for the border bars, 4 to 6 for the hole, 7 to 11 for the
            // notch and 12 to 15 for the waterdrop, one code per bar.
            case 0:
                ((SeekBar)activity.findCachedView(R.id.speedSeekID)).setMax(10);
                ((SeekBar)activity.findCachedView(R.id.widthSeekID)).setMax(((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 10);
                ((SeekBar)activity.findCachedView(R.id.topRadScSeekID)).setMax(((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 5);
                ((SeekBar)activity.findCachedView(R.id.botRadScSeekID)).setMax(((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 5);
                ((SeekBar)activity.findCachedView(R.id.speedSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 0));
                ((SeekBar)activity.findCachedView(R.id.widthSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 1));
                ((SeekBar)activity.findCachedView(R.id.topRadScSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 2));
                ((SeekBar)activity.findCachedView(R.id.botRadScSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 3));
                ((SeekBar)activity.findCachedView(R.id.wdWidthSeekID)).setMax(((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 3);
                ((SeekBar)activity.findCachedView(R.id.wdHeightSeekID)).setMax(((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 3);
                ((SeekBar)activity.findCachedView(R.id.wdTopRadSeekID)).setMax(((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 6);
                ((SeekBar)activity.findCachedView(R.id.wdBotRadiusSeekID)).setMax(((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 6);
                ((SeekBar)activity.findCachedView(R.id.wdWidthSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 12));
                ((SeekBar)activity.findCachedView(R.id.wdHeightSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 13));
                ((SeekBar)activity.findCachedView(R.id.wdTopRadSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 14));
                ((SeekBar)activity.findCachedView(R.id.wdBotRadiusSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 15));
                // Hole limits for width 1080: quarterOfWidth 270, remaining 810, halfRemaining
                // 405, so the hole width max is 810 - 270 = 540 and the height and size max is
                // 405. The notch bars below get, for the same width, top width and height 360,
                // bottom width and both radii 180.
                int quarterOfWidth = ((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 4;
                int remaining = ((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() - quarterOfWidth;
                int halfRemaining = remaining / 2;
                ((SeekBar)activity.findCachedView(R.id.holeWidthSeekID)).setMax(remaining - quarterOfWidth);
                ((SeekBar)activity.findCachedView(R.id.holeHeightSeekID)).setMax(halfRemaining);
                ((SeekBar)activity.findCachedView(R.id.holeSizeSeekID)).setMax(halfRemaining);
                ((SeekBar)activity.findCachedView(R.id.holeWidthSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 4));
                ((SeekBar)activity.findCachedView(R.id.holeHeightSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 5));
                ((SeekBar)activity.findCachedView(R.id.holeSizeSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 6));
                ((SeekBar)activity.findCachedView(R.id.nchTopWidthSeekID)).setMax(((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 3);
                ((SeekBar)activity.findCachedView(R.id.nchBotWidthSeekID)).setMax(((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 6);
                ((SeekBar)activity.findCachedView(R.id.nchHeightSeekID)).setMax(((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 3);
                ((SeekBar)activity.findCachedView(R.id.nchTopRadiusSeekID)).setMax(((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 6);
                ((SeekBar)activity.findCachedView(R.id.nchBotRadiusSeekID)).setMax(((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 6);
                ((SeekBar)activity.findCachedView(R.id.nchTopWidthSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 7));
                ((SeekBar)activity.findCachedView(R.id.nchBotWidthSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 8));
                ((SeekBar)activity.findCachedView(R.id.nchHeightSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 9));
                ((SeekBar)activity.findCachedView(R.id.nchTopRadiusSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 10));
                ((SeekBar)activity.findCachedView(R.id.nchBotRadiusSeekID)).setOnSeekBarChangeListener(new BorderSeekListener(activity, 11));
                // Listeners are attached before the values are restored, so each setProgress below
                // that changes a bar's value reaches its BorderSeekListener. prefs is reassigned
                // before each write, and every value is applied in its own edit.
                SharedPreferences prefs;
                // First visit: seed defaults derived from the border view's size.
                if (!AppUtils2.getAppComponent(activity).preferences.getBoolean("visitedLight", false)) {
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    // isLighting starts true, so the switch restored below shows lighting on for a
                    // first visit.
                    prefs.edit().putBoolean("isLighting", true).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    // The seeded speed of 3 lies inside the 0 to 10 range set on the speed bar
                    // above.
                    prefs.edit().putInt("rotSpeed", 3).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    prefs.edit().putBoolean("isClockwise", true).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    // Width-based defaults for width 1080: bordWidht 54, topSc and botSc 154 (1080
                    // / 7 truncated), wdWidht 360, wdHeight 154, wdBotRad 90.
                    int value = ((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 20;
                    prefs.edit().putInt("bordWidht", value).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    value = ((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 7;
                    prefs.edit().putInt("topSc", value).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    value = ((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 7;
                    prefs.edit().putInt("botSc", value).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    value = ((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 3;
                    prefs.edit().putInt("wdWidht", value).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    value = ((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 7;
                    prefs.edit().putInt("wdHeight", value).apply();
                    // The waterdrop top radius, like the notch top radius further down, is seeded
                    // as 0 whatever the width.
                    AppUtils2.getAppComponent(activity).preferences.edit().putInt("wdTopRad", 0).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    value = ((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 12;
                    prefs.edit().putInt("wdBotRad", value).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    // Hole defaults read the maxima set above, so they depend on that order: with
                    // max 540 holeWidth becomes 270, and with max 405 holeHeight becomes 202.
                    value = ((SeekBar)activity.findCachedView(R.id.holeWidthSeekID)).getMax() / 2;
                    prefs.edit().putInt("holeWidth", value).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    value = ((SeekBar)activity.findCachedView(R.id.holeSizeSeekID)).getMax() / 2;
                    // holeHeight later feeds both the height and the size seek bar, matching
                    // LightingCheckListener, which copies one of those bars into the other when
                    // the hole shape changes.
                    prefs.edit().putInt("holeHeight", value).apply();
                    // A first visit starts with the circle shape, so the restore below checks the
                    // circle button and shows the circle panel.
                    AppUtils2.getAppComponent(activity).preferences.edit().putBoolean("holeCircleTypeSelected", true).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    // The hole centre starts at half the first screenSize value and a third of the
                    // second; a 1080 by 2340 screen gives (540, 780).
                    float center = activity.screenSize.getFirst() / 2;
                    prefs.edit().putFloat("holeCenterX", center).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    center = activity.screenSize.getSecond() / 3;
                    prefs.edit().putFloat("holeCenterY", center).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    value = ((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 5;
                    // Notch defaults for width 1080: nchTopWidth 216, nchBotWidth 77, nchHeight
                    // 154, nchBotRad 90.
                    prefs.edit().putInt("nchTopWidth", value).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    value = ((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 14;
                    prefs.edit().putInt("nchBotWidth", value).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    value = ((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 7;
                    prefs.edit().putInt("nchHeight", value).apply();
                    AppUtils2.getAppComponent(activity).preferences.edit().putInt("nchTopRad", 0).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    value = ((BorderView)activity.findCachedView(R.id.borderLayID)).getWidth() / 12;
                    prefs.edit().putInt("nchBotRad", value).apply();
                    prefs = AppUtils2.getAppComponent(activity).preferences;
                    // Written last, after every default, so the guard above skips this block from
                    // then on.
                    prefs.edit().putBoolean("visitedLight", true).apply();
                }

                ((SwitchCompat)activity.findCachedView(R.id.dordaVoSwID)).setChecked(AppUtils2.getAppComponent(activity).preferences.getBoolean("isLighting", false));
                // From here controls are filled from preferences. Once the block above has run,
                // every key read here is stored except selectedSc, so fallbacks such as rotSpeed's
                // 2 (against the seeded 3) do not take effect. A true isClockwise checks the
                // clockwise button, otherwise the anticlockwise one.
                if (AppUtils2.getAppComponent(activity).preferences.getBoolean("isClockwise", false)) {
                    ((AppCompatRadioButton)activity.findCachedView(R.id.clockWiseID)).setChecked(true);
                } else {
                    ((AppCompatRadioButton)activity.findCachedView(R.id.antiClockWiseID)).setChecked(true);
                }

                ((SeekBar)activity.findCachedView(R.id.speedSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("rotSpeed", 2));
                ((SeekBar)activity.findCachedView(R.id.widthSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("bordWidht", 20));
                ((SeekBar)activity.findCachedView(R.id.topRadScSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("topSc", 10));
                ((SeekBar)activity.findCachedView(R.id.botRadScSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("botSc", 10));
                ((SeekBar)activity.findCachedView(R.id.wdWidthSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("wdWidht", 100));
                ((SeekBar)activity.findCachedView(R.id.wdHeightSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("wdHeight", 100));
                ((SeekBar)activity.findCachedView(R.id.wdTopRadSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("wdTopRad", 0));
                ((SeekBar)activity.findCachedView(R.id.wdBotRadiusSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("wdBotRad", 0));
                ((SeekBar)activity.findCachedView(R.id.holeWidthSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("holeWidth", 100));
                ((SeekBar)activity.findCachedView(R.id.holeHeightSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("holeHeight", 100));
                ((SeekBar)activity.findCachedView(R.id.holeSizeSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("holeHeight", 100));
                // Exactly one of the circle and capsule panels is shown.
                if (AppUtils2.getAppComponent(activity).preferences.getBoolean("holeCircleTypeSelected", false)) {
                    ((AppCompatRadioButton)activity.findCachedView(R.id.circleTypeRdBtnID)).setChecked(true);
                    // The same pairing of panel visibility that LightingCheckListener sets when
                    // the user changes shape.
                    activity.findCachedView(R.id.circleControlLLID).setVisibility(View.VISIBLE);
                    activity.findCachedView(R.id.capsuleControlLLID).setVisibility(View.GONE);
                } else {
                    ((AppCompatRadioButton)activity.findCachedView(R.id.capsuleTypeRdBtnID)).setChecked(true);
                    activity.findCachedView(R.id.circleControlLLID).setVisibility(View.GONE);
                    activity.findCachedView(R.id.capsuleControlLLID).setVisibility(View.VISIBLE);
                }

                ((BorderView)activity.findCachedView(R.id.borderLayID)).setHoleCenterX(AppUtils2.getAppComponent(activity).preferences.getFloat("holeCenterX", 0.0F));
                ((BorderView)activity.findCachedView(R.id.borderLayID)).setHoleCenterY(AppUtils2.getAppComponent(activity).preferences.getFloat("holeCenterY", 0.0F));
                ((SeekBar)activity.findCachedView(R.id.nchTopWidthSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("nchTopWidth", 100));
                ((SeekBar)activity.findCachedView(R.id.nchBotWidthSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("nchBotWidth", 50));
                ((SeekBar)activity.findCachedView(R.id.nchHeightSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("nchHeight", 100));
                ((SeekBar)activity.findCachedView(R.id.nchTopRadiusSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("nchTopRad", 0));
                ((SeekBar)activity.findCachedView(R.id.nchBotRadiusSeekID)).setProgress(AppUtils2.getAppComponent(activity).preferences.getInt("nchBotRad", 0));
                // selectedSc is not among the seeded keys, so a first visit falls back to FULL and
                // checks the full-screen button.
                String selected = AppUtils2.getAppComponent(activity).preferences.getString("selectedSc", "FULL");
                // The switch on a string needs a non-null value; with the key absent getString
                // returns FULL.
                if (selected != null) {
                    switch(selected) {
                        case "WATERDROP":
                            ((AppCompatRadioButton)activity.findCachedView(R.id.wdScRdBtnID)).setChecked(true);
                            break;
                        case "FULL":
                            ((AppCompatRadioButton)activity.findCachedView(R.id.fullScRdBtnID)).setChecked(true);
                            break;
                        case "HOLE":
                            ((AppCompatRadioButton)activity.findCachedView(R.id.holeScRdBtnID)).setChecked(true);
                            break;
                        case "NOTCH":
                            ((AppCompatRadioButton)activity.findCachedView(R.id.notchScRdBtnID)).setChecked(true);
                            break;
                        // An unrecognised value checks no screen-type button.
                        default:
                            break;
                    }
                }

                return;
            // Nudges pass fixed 5 px offsets: case 1 gives (0, -5) and case 2 (0, 5), changing
            // only the second coordinate; case 3 gives (-5, 0).
            case 1:
                LightingActivity.moveHoleCenter(activity, 0.0F, -5.0F);
                return;
            case 2:
                LightingActivity.moveHoleCenter(activity, 0.0F, 5.0F);
                return;
            case 3:
                LightingActivity.moveHoleCenter(activity, -5.0F, 0.0F);
                return;
            // Here the offset is (5, 0), the mirror of case 3.
            default:
                LightingActivity.moveHoleCenter(activity, 5.0F, 0.0F);
        }

    }

    /**
     * Stores both arguments unchecked; a null activity would only fail later, when run reads its
     * views.
     */
    public LightingInitTask(LightingActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }
}
