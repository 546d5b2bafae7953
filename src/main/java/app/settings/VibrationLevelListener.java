/*
 * Saves the vibration level picked in the bottom sheet opened by SettingsClickListener, closes the
 * sheet and then refreshes the activity's vibration row.
 */
package app.settings;

import android.widget.RadioGroup;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.settings.SettingsActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.dordavo.ui.AppUtils2;

public final class VibrationLevelListener implements RadioGroup.OnCheckedChangeListener {
   public final SettingsActivity activity;
   public final BottomSheetDialog dialog;

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // Stores the chosen vibration level and closes the sheet
      if (checkedId != R.id.silentID) {
         if (checkedId != R.id.strongID) {
            // An id other than the three known buttons saves nothing and leaves the sheet open,
            // yet the row refresh below still runs.
            if (checkedId == R.id.weakID) {
               dialog.dismiss();
               // apply updates the in-memory preferences at once and writes to disk later, so a
               // read of the key afterward already sees the new level.
               AppUtils2.getAppComponent(activity).preferences.edit().putString("vibrationlevel", "weak").apply();
            }
         } else {
            dialog.dismiss();
            AppUtils2.getAppComponent(activity).preferences.edit().putString("vibrationlevel", "strong").apply();
         }
      } else {
         AppUtils2.getAppComponent(activity).preferences.edit().putString("vibrationlevel", "silent").apply();
         dialog.dismiss();
      }
      // Runs on every callback, after any write, so the row reflects the level just stored.
      SettingsActivity.refreshVibrationRow(activity);
   }

   public VibrationLevelListener(SettingsActivity activity, BottomSheetDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }
}
