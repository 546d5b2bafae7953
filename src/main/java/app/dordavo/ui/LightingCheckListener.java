/*
 * Handles checked-change events for three radio groups on LightingActivity, the group chosen by
 * the variant passed at construction. Variant 0 sets the BorderView's screen type and swaps which
 * settings panel is visible, using activity.checkedScreenTypeId as state shared with the activity;
 * variant 1 sets the rotation direction; any other variant switches the hole between circle and
 * capsule, stores the choice in preferences and redraws. Every view is reached through
 * activity.findCachedView, and the BorderView always comes from R.id.borderLayID.
 */
package app.dordavo.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.BorderView;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;

public final class LightingCheckListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Fixed at construction; 0 and 1 pick their own branches and every other value falls into the
     * hole-shape branch.
     */
    public final int variant;
    public final LightingActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch(this.variant) {
            case 0:
                // Order matters: show the new type's panel, hide the panel recorded in
                // activity.checkedScreenTypeId, then record checkedId. FULL has no panel to show or hide.
                switch (checkedId) {
                    case R.id.fullScRdBtnID:
                        ((BorderView)activity.findCachedView(R.id.borderLayID)).setSelectedSc("FULL");
                        break;
                    case R.id.holeScRdBtnID:
                        activity.findCachedView(R.id.holeLayID).setVisibility(View.VISIBLE);
                        ((BorderView)activity.findCachedView(R.id.borderLayID)).setSelectedSc("HOLE");
                        break;
                    case R.id.notchScRdBtnID:
                        activity.findCachedView(R.id.notchLayID).setVisibility(View.VISIBLE);
                        ((BorderView)activity.findCachedView(R.id.borderLayID)).setSelectedSc("NOTCH");
                        break;
                    case R.id.wdScRdBtnID:
                        activity.findCachedView(R.id.wdLayID).setVisibility(View.VISIBLE);
                        ((BorderView)activity.findCachedView(R.id.borderLayID)).setSelectedSc("WATERDROP");
                }

                // Hide the settings panel of the previously selected screen type.
                switch (activity.checkedScreenTypeId) {
                    case R.id.holeScRdBtnID:
                        activity.findCachedView(R.id.holeLayID).setVisibility(View.GONE);
                        break;
                    case R.id.notchScRdBtnID:
                        activity.findCachedView(R.id.notchLayID).setVisibility(View.GONE);
                        break;
                    case R.id.wdScRdBtnID:
                        activity.findCachedView(R.id.wdLayID).setVisibility(View.GONE);
                }

                // checkedScreenTypeId keeps the last checked id; the next call reads it to hide that panel.
                activity.checkedScreenTypeId = checkedId;
                return;
            case 1:
                // Only clockWiseID gives true; any other checked id, including -1 when the group
                // is cleared, gives false.
                if (checkedId == R.id.clockWiseID) {
                    ((BorderView)activity.findCachedView(R.id.borderLayID)).setRotDirection(true);
                } else {
                    ((BorderView)activity.findCachedView(R.id.borderLayID)).setRotDirection(false);
                }

                return;
            default:
                // Switching shape copies one seek bar's progress into the other: choosing circle
                // sets size from height, choosing capsule sets height from size, so the shown
                // dimension carries over.
                if (checkedId == R.id.circleTypeRdBtnID) {
                    activity.findCachedView(R.id.circleControlLLID).setVisibility(View.VISIBLE);
                    activity.findCachedView(R.id.capsuleControlLLID).setVisibility(View.GONE);
                    SharedPreferences prefs = AppUtils2.getAppComponent(activity).preferences;
                    // Written before the holeWidth update below, which reads this flag back;
                    // apply() updates the in-memory preferences at once, so that read sees the new
                    // value.
                    prefs.edit().putBoolean("holeCircleTypeSelected", true).apply();
                    ((SeekBar)activity.findCachedView(R.id.holeSizeSeekID)).setProgress(((SeekBar)activity.findCachedView(R.id.holeHeightSeekID)).getProgress());
                } else {
                    activity.findCachedView(R.id.circleControlLLID).setVisibility(View.GONE);
                    activity.findCachedView(R.id.capsuleControlLLID).setVisibility(View.VISIBLE);
                    SharedPreferences prefs = AppUtils2.getAppComponent(activity).preferences;
                    prefs.edit().putBoolean("holeCircleTypeSelected", false).apply();
                    ((SeekBar)activity.findCachedView(R.id.holeHeightSeekID)).setProgress(((SeekBar)activity.findCachedView(R.id.holeSizeSeekID)).getProgress());
                }

                BorderView borderView = (BorderView)activity.findCachedView(R.id.borderLayID);
                // Circle holes get width 0.0F; capsules take the stored holeWidth, or 100 if none
                // is stored. For example, switching to capsule with holeWidth 240 saved sets
                // holeWidth to 240.0F.
                borderView.holeWidth = AppUtils.getLightingPrefs(borderView, "context").preferences.getBoolean("holeCircleTypeSelected", false) ? 0.0F
                        : AppUtils.getLightingPrefs(borderView, "context").preferences.getInt("holeWidth", 100);
                // Clearing initialized and then calling invalidate makes the view redraw with the
                // new width.
                borderView.initialized = false;
                borderView.invalidate();
        }

    }

    /**
     * The listener holds the activity for its whole life and reads its cached views on each event.
     */
    public LightingCheckListener(LightingActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }
}
