/*
 * Home-screen widget with media transport buttons, a pair of buttons that switch the volume boost
 * on and off, and an open-app area. setClickIntents wires seven buttons to broadcasts aimed back
 * at this class. onReceive rebuilds the layout with those intents and then, depending on the
 * action, does one of three things. It can send a media key through the
 * MusicNotificationListenerService held in AppRegistry. It can switch the boost through
 * VolumeUiHelper and push new button visibility to every instance. It can open the app when
 * permission, the service or the active state is missing. onEnabled registers an
 * AppBroadcastReceiver for the app's playback and service broadcasts and records the widget in
 * preferences, and onUpdate calls onEnabled again before pushing the full layout.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.Toast;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.service.MusicNotificationListenerService;

import app.broadcast.AppBroadcastReceiver;

import rating.AppRegistry;

import app.concurrent.VolumeUiHelper;

import compat.ReceiverCompat;

import app.text.DiacriticFlags;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import app.dordavo.ui.AppUtils2;

/**
 * Implementation of App Widget functionality.
 */
public final class equalizer_with_booster extends AppWidgetProvider {
    /**
     * Shared by every PendingIntent this class creates; the action string is all that tells them
     * apart.
     */
    public static final int REQUEST_CODE = 0;
    /**
     * Built with this provider and 5; this instance is what onEnabled registers for the listed
     * actions.
     */
    public final AppBroadcastReceiver receiver = new AppBroadcastReceiver(this, 5);

    public static ComponentName getComponentName(Context context) {
        // Used with getAppWidgetIds so that a visibility change reaches every placed instance of
        // this widget, not only the one that was tapped.
        return new ComponentName(context, equalizer_with_booster.class);
    }

    public static PendingIntent createPendingIntent(Context context, String action) {
        Intent intent = new Intent(context, equalizer_with_booster.class);
        intent.setAction(action);
        // Same component, request code and action give back the same PendingIntent on each call,
        // and these intents carry no extras, so nothing per-instance is lost; FLAG_IMMUTABLE is
        // the form newer Android releases require.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * The buttons' broadcasts, as onUpdate sets them: every full update carries them, so the
     * widget's buttons keep working when the host restores it from its last update.
     */
    public static RemoteViews setClickIntents(Context context, RemoteViews remoteViews) {
        // Media buttons: "4" play, "2" pause, "10" next, "16" previous
        remoteViews.setOnClickPendingIntent(R.id.btn_play, createPendingIntent(context, "4"));
        remoteViews.setOnClickPendingIntent(R.id.btn_pause, createPendingIntent(context, "2"));
        remoteViews.setOnClickPendingIntent(R.id.btn_next, createPendingIntent(context, "10"));
        remoteViews.setOnClickPendingIntent(R.id.btn_previous, createPendingIntent(context, "16"));
        // The visible one of this pair sends the action whose handler hides it and shows the
        // other, so tapping alternates between them.
        remoteViews.setOnClickPendingIntent(R.id.btn_start_srvc, createPendingIntent(context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_SRVC_OFF"));
        remoteViews.setOnClickPendingIntent(R.id.btn_close_srvc, createPendingIntent(context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_SRVC_ON"));
        remoteViews.setOnClickPendingIntent(R.id.widget2, createPendingIntent(context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_APP_OPEN_EQ"));
        return remoteViews;
    }

    @Override
    public final void onDisabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onDisabled(context);
        // Clearing the flag lets the next onEnabled show the "Added" toast again.
        AppUtils2.getAppComponent(context).saveBoolean("eqboosterwidget", false);

    }

    @Override
    public final void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onEnabled(context);
        IntentFilter filter = new IntentFilter();
        // These actions come from the app side, not from the widget's buttons, which target this
        // class directly.
        filter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLIENT_CHANGE");
        filter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTPLAYBACKSTATEUPDATE");
        filter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_PLAYBACK_STATE_UPDATE_V2");
        filter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTTRANSPORTCONTROLUPDATE");
        filter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTMETADATAUPDATE");
        filter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLSOE_SERVICE");
        filter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_START_FG");
        filter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CHECKFORENABLE");
        // On older releases the application context is used, because the context given to a
        // manifest receiver refuses registerReceiver.
        if (Build.VERSION.SDK_INT >= 26) {
            ReceiverCompat.register(context, receiver, filter);
        } else {
            context.getApplicationContext().registerReceiver(receiver, filter);
        }
        // onUpdate calls onEnabled on every update, so this flag keeps the toast to the first
        // enable after onDisabled.
        if (!AppUtils2.getAppComponent(context).preferences.getBoolean("eqboosterwidget", false)) {
            AppUtils2.getAppComponent(context).saveBoolean("eqboosterwidget", true);
            Toast.makeText(context, "Added", 0).show();
        }
        Timber.d("widgettest---<<<<");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        Timber.d("widgettest--1");
        // Built on every broadcast, even ones that end in super.onReceive, so any later push
        // carries the full set of click intents.
        RemoteViews remoteViews = new RemoteViews(context != null ? context.getPackageName() : null, R.layout.equalizer_with_booster);
        // The pushed views are what a restored widget shows, so they carry the click intents too.
        if (context != null) {
            setClickIntents(context, remoteViews);
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // None of the actions below runs without a manager.
        if (appWidgetManager == null) return;

        PackageManager pm = context != null ? context.getPackageManager() : null;
        // Null when context is null or the package has no launcher activity; the checkNotNull
        // calls below then throw.
        Intent launchIntent = pm != null ? pm.getLaunchIntentForPackage(context.getPackageName()) : null;

        Intent servIntent = new Intent(context, MusicNotificationListenerService.class);
        String action = intent != null ? intent.getAction() : null;

        if (action != null) {
            // Without a usable media session the app is opened instead (flags: NEW_TASK | RESET_TASK_IF_NEEDED)
            switch (action) {
                case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_APP_OPEN_EQ":
                    // Opens the app unconditionally, with no permission or state check.
                    Intrinsics.checkNotNull(launchIntent);
                    launchIntent.setPackage(null);
                    launchIntent.setFlags(270532608);
                    context.startActivity(launchIntent);
                    return;
                case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_SRVC_ON":
                    Timber.d("BCR");
                    Timber.d("BCR---");
                    // The service is switched on from the widget only when notification permission
                    // is granted and the home screen is active, as on the booster widget. Otherwise serviceRequest is raised and
                    // the app is opened.
                    if (context != null && AppUtils2.hasNotificationPermission(context)) {
                        // If the app is not active, control falls through to serviceRequest and
                        // opening the app, exactly as when permission is missing.
                        if (AppRegistry.isActive) {
                            // btn_close_srvc gets visibility 4 and btn_start_srvc gets 0, the
                            // reverse of the off branch below.
                            remoteViews.setViewVisibility(R.id.btn_close_srvc, 4);
                            remoteViews.setViewVisibility(R.id.btn_start_srvc, 0);
                            ComponentName componentName = getComponentName(context);
                            // Every instance receives the same views; a full update replaces what
                            // each host has cached.
                            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
                            for (int appWidgetId : appWidgetIds) {
                                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                                Timber.d("service98--srvce on");
                                // Boost level 10 is stored first, then read back from prefs and
                                // published through volumeLevel.
                                AppUtils2.getAppComponent(context).setBoostLevel(10.0f);
                                AppRegistry.volumeLevel.setValue(AppUtils2.getAppComponent(context).getBoostLevel());
                                // Cleared before enableBoost runs, every time this branch switches
                                // the boost on.
                                DiacriticFlags.active = false;
                                VolumeUiHelper.enableBoost(context);
                            }
                            return;
                        }
                    }
                    // Set on the main thread, before the app is opened, whenever the permission or
                    // isActive check fails.
                    AppRegistry.serviceRequest.setValue(Boolean.TRUE);
                    Intrinsics.checkNotNull(launchIntent);
                    launchIntent.setPackage(null);
                    launchIntent.setFlags(270532608);
                    context.startActivity(launchIntent);
                    return;
                case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_SRVC_OFF":
                    // Unlike the on branch, turning off checks only the permission, not
                    // AppRegistry.isActive.
                    if (context != null && AppUtils2.hasNotificationPermission(context)) {
                        remoteViews.setViewVisibility(R.id.btn_close_srvc, 0);
                        remoteViews.setViewVisibility(R.id.btn_start_srvc, 4);
                        ComponentName componentName = getComponentName(context);
                        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
                        for (int appWidgetId : appWidgetIds) {
                            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                            Timber.d("service98--sercoff");
                        }
                        servIntent.setAction("extra.volumebooster.bassbooster.superloud.equalizer.service.ACTION_STOP");
                        MusicNotificationListenerService mediaService = AppRegistry.mediaService;
                        if (mediaService != null) {
                            // The key goes out only if a service instance has been stored in
                            // AppRegistry; the boost is lowered either way.
                            mediaService.sendMediaKey(86, Boolean.TRUE);
                        }
                        // The stored boost level drops to 0 before the foreground state is stopped.
                        AppUtils2.getAppComponent(context).setBoostLevel(0.0f);
                        VolumeUiHelper.disableBoost(context);
                        return;
                    }
                    // Without permission the app is opened, but serviceRequest is left alone,
                    // unlike the on branch.
                    Intrinsics.checkNotNull(launchIntent);
                    launchIntent.setPackage(null);
                    launchIntent.setFlags(270532608);
                    context.startActivity(launchIntent);
                    return;
                case "2":
                    Timber.d("widgettest--pause>");
                    // Pause and play check the saved "notifPerm" preference, not the live
                    // permission check used above; both send the same key 85 with
                    // AppRegistry.mediaFlag and clear playPending.
                    if (context != null && AppUtils2.getAppComponent(context).preferences.getBoolean("notifPerm", false)) {
                        servIntent.setAction("extra.volumebooster.bassbooster.superloud.equalizer.service.ACTION_PAUSE");
                        AppRegistry.playPending = false;
                        MusicNotificationListenerService mediaService = AppRegistry.mediaService;
                        if (mediaService != null) {
                            mediaService.sendMediaKey(85, AppRegistry.mediaFlag);
                        }
                    } else {
                        // openAppRequest is raised before the app is started.
                        Intrinsics.checkNotNull(launchIntent);
                        launchIntent.setPackage(null);
                        launchIntent.setFlags(270532608);
                        AppRegistry.openAppRequest.setValue(Boolean.TRUE);
                        if (context != null) {
                            context.startActivity(launchIntent);
                            return;
                        }
                        return;
                    }
                    return;
                case "4":
                    Timber.d("widgettest--play>");
                    if (context != null && AppUtils2.getAppComponent(context).preferences.getBoolean("notifPerm", false)) {
                        Timber.d("widgettest--play>");
                        servIntent.setAction("extra.volumebooster.bassbooster.superloud.equalizer.service.ACTION_PLAY");
                        AppRegistry.playPending = false;
                        MusicNotificationListenerService mediaService = AppRegistry.mediaService;
                        if (mediaService != null) {
                            mediaService.sendMediaKey(85, AppRegistry.mediaFlag);
                        }
                    } else {
                        Intrinsics.checkNotNull(launchIntent);
                        launchIntent.setPackage(null);
                        launchIntent.setFlags(270532608);
                        AppRegistry.openAppRequest.setValue(Boolean.TRUE);
                        context.startActivity(launchIntent);
                    }
                    return;
                case "10":
                    // Next and previous check only whether a service instance is stored; when one
                    // is, key 87 or 88 is sent with TRUE.
                    if (AppRegistry.mediaService != null) {
                        servIntent.setAction("extra.volumebooster.bassbooster.superloud.equalizer.service.ACTION_NEXT");
                        MusicNotificationListenerService mediaService = AppRegistry.mediaService;
                        if (mediaService != null) {
                            mediaService.sendMediaKey(87, Boolean.TRUE);
                        }
                    } else {
                        Intrinsics.checkNotNull(launchIntent);
                        launchIntent.setPackage(null);
                        launchIntent.setFlags(270532608);
                        AppRegistry.openAppRequest.setValue(Boolean.TRUE);
                        context.startActivity(launchIntent);
                    }
                    return;
                case "16":
                    Timber.d("widgettest--play");
                    if (AppRegistry.mediaService != null) {
                        servIntent.setAction("extra.volumebooster.bassbooster.superloud.equalizer.service.ACTION_PREVIOUS");
                        MusicNotificationListenerService mediaService = AppRegistry.mediaService;
                        if (mediaService != null) {
                            mediaService.sendMediaKey(88, Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                    // With no stored service, previous opens the app and raises openAppRequest, as
                    // next does.
                    Intrinsics.checkNotNull(launchIntent);
                    launchIntent.setPackage(null);
                    launchIntent.setFlags(270532608);
                    AppRegistry.openAppRequest.setValue(Boolean.TRUE);
                    context.startActivity(launchIntent);
                    return;
                default:
                    // Framework broadcasts such as update, enabled and disabled land here and
                    // reach the matching callbacks.
                    super.onReceive(context, intent);
                    return;
            }
        }
        // Reached only when the intent or its action is null.
        super.onReceive(context, intent);

    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Intrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        // onUpdate also runs after the process restarted (boot, restore), when the runtime
        // receiver registered in onEnabled is gone: register it again (ReceiverCompat keeps one).
        onEnabled(context);
        // The layout and intents are the same for every id, because the intents carry no widget
        // id.
        for (int i : appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.equalizer_with_booster);
            setClickIntents(context, remoteViews);

            appWidgetManager.updateAppWidget(i, remoteViews);
            Timber.d("service98--onupdate");

        }

    }


}
