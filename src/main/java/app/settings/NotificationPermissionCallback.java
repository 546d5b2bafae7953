package app.settings;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.settings.SettingsActivity;

/**
 * Result of the settings screen's POST_NOTIFICATIONS request. A grant turns the switch on and syncs
 * the row, the preference and the booster service. A denial syncs the row and offers, in a dialog,
 * to ask again (while the system still allows asking) or to open the app's system settings page.
 */
public final class NotificationPermissionCallback implements ActivityResultCallback<Boolean> {
    public final SettingsActivity activity;

    public NotificationPermissionCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            ((SwitchCompat) activity.findCachedView(R.id.postNotifSwSettID)).setChecked(true);
            activity.updateNotificationPermission(true);
            return;
        }
        activity.updateNotificationPermission(false);
        // Once the user has denied for good the request answers at once, so only the settings page
        // is offered then.
        boolean canAskAgain = activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
        new AlertDialog.Builder(activity)
                .setTitle(R.string.settings_notification_permission)
                .setMessage(R.string.notification_permission_message)
                .setPositiveButton(canAskAgain ? R.string.allow_notifications : R.string.open_app_settings,
                        new PermissionDialogListener(activity, canAskAgain ? 0 : 1))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
