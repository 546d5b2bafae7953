/*
 * Handles a button press in a dialog for SettingsActivity, with caseIndex choosing the action.
 * Case 0 asks for the notification permission through the activity's permission launcher, and any
 * other value opens this app's page in the system settings.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.settings.SettingsActivity;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
   // Selects which dialog action this listener runs
   public final int caseIndex;
   public final SettingsActivity activity;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.caseIndex) {
      case 0: {
         // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older versions
         // pressing this button does nothing.
         if (Build.VERSION.SDK_INT >= 33) {
            activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
         }
         return;
      }
      default: {
         // Opens the system settings page of this app
         Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
         // The settings page is chosen by a package URI built from this app's own package name.
         intent.setData(Uri.parse(new StringBuilder("package:").append(activity.getPackageName()).toString()));
         // Request code 51 lets the activity recognize this return when its result arrives.
         activity.startActivityForResult(intent, 51);
         return;
      }
      }
   }

   public PermissionDialogListener(SettingsActivity activity, int caseIndex) {
      this.caseIndex = caseIndex;
      this.activity = activity;
   }
}
