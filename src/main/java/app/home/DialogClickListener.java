/*
 * Handles one click in three ways chosen by kind, and host and payload are cast to whatever that
 * kind expects, so a mismatched pairing throws ClassCastException. Kind 0 shares the app's store
 * link from an activity and dismisses its dialog. Kind 1 opens notification listener settings and
 * then the permission hint. Every other kind saves the music app picked in a MusicAppsAdapter
 * sheet.
 */
package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.AppHelpersKt;

import applist.AppListStore;

import app.billing.AppComponent;

import app.dordavo.ui.AppUtils2;

import app.equalizer.ui.MusicAppsAdapter;

import intents.IntentUtils;

import kotlin.jvm.internal.Ref;

import timber.log.Timber;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.PermissionHintActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final Object host;
    public final Object payload;
    public final int kind;

    public DialogClickListener(Object host, int kind, Object payload) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            Activity activity = (Activity) this.host;
            Dialog shareDialog = (Dialog) this.payload;
            AppHelpersKt.logFirebaseEvent(activity, "app_shared");
            shareDialog.dismiss();
            int messageRes = R.string.share_app_message;
            // The shared text is the message string, a newline, then the store listing address
            // ending in this app's package name.
            String message = activity.getString(messageRes) + "\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            String title = activity.getString(R.string.app_name);
            IntentUtils.shareText(activity, message, title);
        } else if (kind == 1) {
            Activity activity = (Activity) host;
            Dialog bottomSheetDialog = (Dialog) payload;
            try {
                // Request code 999 identifies this launch in the activity's onActivityResult. A
                // device without a matching settings screen throws, which is only logged, so the
                // dialog still closes.
                activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 999);
            } catch (Throwable th) {
                Timber.d(th, "listener settings not opened");
            }
            bottomSheetDialog.dismiss();

            // The hint shows whenever "permissionHint" is unset or false; PermissionHintActivity
            // sets it when closed.
            boolean hintShown = AppUtils2.getAppComponent(activity).preferences.getBoolean("permissionHint", false);
            if (!hintShown) {
                activity.startActivity(new Intent(activity, PermissionHintActivity.class));
            }
        } else {
            MusicAppsAdapter adapter = (MusicAppsAdapter) this.host;
            // The payload is a Kotlin Ref whose element holds the chosen package name.
            Ref.ObjectRef packageNameHolder = (Ref.ObjectRef) this.payload;

            Dialog dialog = adapter.sheet;
            if (dialog != null) {
                dialog.dismiss();
            }

            // Without a context the package is not saved, but the choice listener is still told.
            AppComponent store = null;
            Context context = adapter.context;
            if (context != null) {
                store = AppUtils2.getAppComponent(context);
            }

            if (store != null) {
                String pkgName = (String) packageNameHolder.element;
                // apply writes to disk in the background, so the listener below may run before the
                // value is stored, though reads through the same preferences see it at once.
                store.preferences.edit().putString("PkgName", pkgName).apply();
            }

            AppListStore choiceListener = adapter.choiceListener;
            if (choiceListener != null) {
                choiceListener.onMusicAppChosen();
            }
        }
    }
}
