/*
 * Handles clicks on SettingsActivity views, with caseIndex fixed at construction choosing the
 * action. Case 0 closes the screen, 1 passes the loaded music apps to showAppChooser, 2 flips and
 * stores the spectrum switch, 3 requests notification permission, 4 opens a vibration-level bottom
 * sheet, 5 shares a store link, 6 shows the rate sheet, 7 sends feedback, 8 opens the privacy
 * policy, and any other value starts SubsExtAct.
 */
package app.settings;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import app.billing.AppComponent;
import rating.RateUsDialog;

import timber.log.Timber;
import intents.IntentUtils;
import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.settings.SettingsActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.SubsExtAct;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import app.dordavo.ui.AppUtils2;
import applist.AppListStore;

public final class SettingsClickListener implements View.OnClickListener {
   // Selects which settings action this listener runs
   public final int caseIndex;
   public final SettingsActivity activity;

   @Override
   public final void onClick(View view) {
      switch(this.caseIndex) {
      case 0: {
         activity.finish();
         return;
      }
      case 1: {
         // The activity acts as its own callback. It is set before loadMusicApps and before
         // choiceListener is read for the dialog.
         activity.choiceListener = activity;
         activity.loadMusicApps();
         ArrayList<ResolveInfo> list = activity.getResolvedMusicApps();
         AppListStore callback = activity.choiceListener;
         activity.showAppChooser(list, callback);
         return;
      }
      case 2: {
         ((SwitchCompat)activity.findCachedView(R.id.spectrumSwSettingsID))
                 .setChecked(!((SwitchCompat)activity.findCachedView(R.id.spectrumSwSettingsID)).isChecked());
         Timber.d("spectrum switch toggled");
         AppComponent store = AppUtils2.getAppComponent(activity);
         // The state is read back from the switch after the flip, so the stored spectrumStatus
         // matches what the switch now shows; e.g. a switch unchecked before the click saves true.
         boolean checked = ((SwitchCompat)activity.findCachedView(R.id.spectrumSwSettingsID)).isChecked();
         store.preferences.edit().putBoolean("spectrumStatus", checked).apply();
         Timber.d("spectrum status saved");
         // Result code 456 is what the starting activity receives when this one finishes.
         activity.setResult(456);
         return;
      }
      case 3: {
         activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
         return;
      }
      case 4: {
         BottomSheetDialog dialog = new BottomSheetDialog(activity);
         // The sheet layout is inflated and its group and three radio buttons are looked up before
         // the dialog is shown, so they can be pre-checked below.
         View sheetView = LayoutInflater.from(activity.getApplicationContext())
                 .inflate(R.layout.bottom_sheet_vibration, (ViewGroup)activity.findViewById(R.id.bottomSheetLL));
         RadioGroup group = (RadioGroup)sheetView.findViewById(R.id.radioGpID);
         CompoundButton silentButton = (RadioButton)sheetView.findViewById(R.id.silentID);
         CompoundButton weakButton = (RadioButton)sheetView.findViewById(R.id.weakID);
         CompoundButton strongButton = (RadioButton)sheetView.findViewById(R.id.strongID);
         dialog.setContentView(sheetView);
         dialog.show();
         // Checks the button of the stored vibration level
         String level = AppUtils2.getAppComponent(activity).getVibrationLevel();
         if (level != null) {
            // Each hash-code test is confirmed with equals, so only the exact values "silent",
            // "strong" or "weak" check a button, while a null or any other level leaves all three
            // unchecked.
            int hashCode = level.hashCode();
            if (hashCode != -902327211) {
               if (hashCode != -891980137) {
                  if (hashCode == 3645304 && level.equals("weak")) {
                     weakButton.setChecked(true);
                  }
               } else if (level.equals("strong")) {
                  strongButton.setChecked(true);
               }
            } else if (level.equals("silent")) {
               silentButton.setChecked(true);
            }
         }
         // The listener is attached only after the stored level is checked, so restoring the
         // selection does not itself save a level or dismiss the sheet.
         group.setOnCheckedChangeListener(new VibrationLevelListener(activity, dialog));
         return;
      }
      case 5: {
         // The shared text is the localized message followed by a newline and a store link built
         // from this package name.
         String message = activity.getString(R.string.share_app_message)
                 + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName();
         String title = activity.getString(R.string.app_name);
         IntentUtils.shareText(activity, message, title);
         return;
      }
      case 6: {
         // Shows the rate sheet under the tag "RateUsBottomSheet"
         DialogFragment dialog = new RateUsDialog();
         dialog.show(activity.getSupportFragmentManager(), "RateUsBottomSheet");
         return;
      }
      case 7: {
         String subject = activity.getString(R.string.feedback_subject);
         // The localized feedback subject is passed along so the message opens with it already
         // set.
         IntentUtils.sendFeedback(activity, subject);
         return;
      }
      case 8: {
         IntentUtils.openUrl(activity, "https://apps.example/p/privacy-policy_14.html", false);
         return;
      }
      default: {
         // The flag FLAG_ACTIVITY_NEW_TASK is set on the intent before SubsExtAct is started from
         // this activity.
         Intent intent = new Intent(activity, SubsExtAct.class);
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         activity.startActivity(intent);
         return;
      }
      }
   }

   public SettingsClickListener(SettingsActivity activity, int caseIndex) {
      this.caseIndex = caseIndex;
      this.activity = activity;
   }
}
