package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ads.AdCallbackBase;

import app.applist.AppListStore;

import app.concurrent.BaseDialog;

import app.dordavo.ui.AppUtils2;

import app.equalizer.ui.MusicAppsAdapter;

import app.features.FeatureFlags;

import app.holders.PackageNameHolder;

import app.launcher.AppLauncherHelper;

import app.logging.DebugLog;

import app.preferences.PreferenceStore;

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
            AdCallbackBase.logEvent(this_shareDialog, "app_shared");
            $mDialoge.dismiss();
            int messageRes = R.string.share_app_message;
            String packageName = this_shareDialog.getString(messageRes) + "\n" + "https://play.google.com/store/apps/details?id=" + this_shareDialog.getPackageName();
            String string = this_shareDialog.getString(R.string.app_name);
            FeatureFlags.shareText(this_shareDialog, packageName, string);
        } else if (kind == 1) {
            Activity this_notifPermiBottSheet = (Activity) host;
            BaseDialog bottomSheetDialog = (AppLauncherHelper) payload;
            try {
                // Any failure to open settings is swallowed, and the dialog is still dismissed
                // below.
                this_notifPermiBottSheet.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 999);
            } catch (Throwable th) {
                th.toString();
                DebugLog.trace();
            }
            bottomSheetDialog.dismiss();

            // The hint shows whenever "permissionHint" is unset or false; nothing here sets it.
            boolean hintShown = AppUtils2.getAppComponent(this_notifPermiBottSheet).prefs.getBoolean("permissionHint", false);
            if (!hintShown) {
                PermissionHintActivity.DEFAULT_HINT_CONFIG.launch(this_notifPermiBottSheet);
            }
        } else {
            MusicAppsAdapter adapter = (MusicAppsAdapter) this.host;
            PackageNameHolder $tempPkgNam = (PackageNameHolder) this.payload;

            BaseDialog dialog = adapter.launcher;
            if (dialog != null) {
                dialog.dismiss();
            }

            // Without a context the package is not saved, but the app list is still refreshed.
            PreferenceStore store = null;
            Context context = adapter.context;
            if (context != null) {
                store = AppUtils2.getAppComponent(context);
            }

            if (store != null) {
                String pkgName = (String) $tempPkgNam.value;
                store.prefs.edit().putString("PkgName", pkgName).apply();
            }

            AppListStore appListStore = adapter.appListStore;
            if (appListStore != null) {
                appListStore.refresh();
            }
        }
    }
}
