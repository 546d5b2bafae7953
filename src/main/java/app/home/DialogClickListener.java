package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.AppHelpersKt;

import applist.MusicAppChoiceListener;

import app.billing.AppComponent;

import app.dordavo.ui.AppUtils2;

import app.equalizer.ui.MusicAppsAdapter;

import intents.IntentUtils;

import kotlin.jvm.internal.Ref;

import timber.log.Timber;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.PermissionHintActivity;

/**
 * One listener for three dialogs, chosen by kind: 0 shares the app, 1 opens notification listener
 * settings, anything else stores a chosen music app. host and payload must match the kind, or the
 * casts throw ClassCastException.
 */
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
            Activity this_shareDialog = (Activity) this.host;
            Dialog $mDialoge = (Dialog) this.payload;
            AppHelpersKt.logFirebaseEvent(this_shareDialog, "app_shared");
            $mDialoge.dismiss();
            int messageRes = R.string.share_app_message;
            String packageName = this_shareDialog.getString(messageRes) + "\n" + "https://play.google.com/store/apps/details?id=" + this_shareDialog.getPackageName();
            String string = this_shareDialog.getString(R.string.app_name);
            IntentUtils.shareText(this_shareDialog, packageName, string);
        } else if (kind == 1) {
            Activity this_notifPermiBottSheet = (Activity) host;
            Dialog bottomSheetDialog = (Dialog) payload;
            try {
                // Any failure to open settings is swallowed, and the dialog is still dismissed
                // below.
                this_notifPermiBottSheet.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 999);
            } catch (Throwable th) {
                Timber.d(th, "listener settings not opened");
            }
            bottomSheetDialog.dismiss();

            // The hint shows whenever "permissionHint" is unset or false; PermissionHintActivity
            // sets it when closed.
            boolean hintShown = AppUtils2.getAppComponent(this_notifPermiBottSheet).preferences.getBoolean("permissionHint", false);
            if (!hintShown) {
                this_notifPermiBottSheet.startActivity(new Intent(this_notifPermiBottSheet, PermissionHintActivity.class));
            }
        } else {
            MusicAppsAdapter adapter = (MusicAppsAdapter) this.host;
            Ref.ObjectRef $tempPkgNam = (Ref.ObjectRef) this.payload;

            Dialog dialog = adapter.sheet;
            if (dialog != null) {
                dialog.dismiss();
            }

            // Without a context the package is not saved, but the app list is still refreshed.
            AppComponent store = null;
            Context context = adapter.context;
            if (context != null) {
                store = AppUtils2.getAppComponent(context);
            }

            if (store != null) {
                String pkgName = (String) $tempPkgNam.element;
                store.preferences.edit().putString("PkgName", pkgName).apply();
            }

            MusicAppChoiceListener choiceListener = adapter.choiceListener;
            if (choiceListener != null) {
                choiceListener.onMusicAppChosen();
            }
        }
    }
}
