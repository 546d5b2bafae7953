/*
 * Home-screen widget provider with two toggle buttons and an app-opening area, all wired to
 * broadcasts that come back to this same provider. onUpdate and setClickIntents attach the click
 * intents, and onReceive handles each action. A toggle swaps which button is visible on every
 * instance, stores a boost level through the app component and enables or disables boost. If the
 * notification-permission check fails, or for one action the registry's active flag is off, the
 * launcher activity opens instead. onEnabled registers a runtime receiver and sets the stored
 * widget flag that onDisabled clears.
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

import app.broadcast.AppBroadcastReceiver;

import app.billing.AppComponent;

import java.io.Serializable;

import rating.AppRegistry;

import app.concurrent.VolumeUiHelper;

import compat.ReceiverCompat;

import timber.log.Timber;

import app.text.DiacriticFlags;

import app.dordavo.ui.AppUtils2;

public final class booster_service_widget extends AppWidgetProvider implements Serializable {
    public static final int NO_WIDGET_ID = 0;
    /**
     * Registered at runtime by onEnabled, which onUpdate also calls, for the three actions in its
     * filter.
     */
    public final AppBroadcastReceiver receiver = new AppBroadcastReceiver(this, 4);

    /**
     * Explicit broadcast to this provider carrying the action and the widget id under widgetId1.
     * Request code 0 is shared and extras don't count toward PendingIntent identity, so all calls
     * with one action yield the same PendingIntent, whose extras come from whichever call created
     * it first.
     */
    public static PendingIntent createPendingIntent(int widgetId, Context context, String action) {
        Intent intent = new Intent(context, booster_service_widget.class);
        intent.setAction(action);
        intent.putExtra("widgetId1", widgetId);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return broadcast;
    }

    /**
     * The buttons' broadcasts, as onUpdate sets them: every full update carries them, so the
     * widget's buttons keep working when the host restores it from its last update.
     */
    public static RemoteViews setClickIntents(Context context, RemoteViews remoteViews) {
        // These match the PendingIntents that onUpdate builds per widget, by the identity rule
        // above.
        remoteViews.setOnClickPendingIntent(R.id.btn_close_service, createPendingIntent(NO_WIDGET_ID, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_OPEN_FG2"));
        remoteViews.setOnClickPendingIntent(R.id.btn_start_service, createPendingIntent(NO_WIDGET_ID, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLOSE_FG2"));
        remoteViews.setOnClickPendingIntent(R.id.widget4, createPendingIntent(NO_WIDGET_ID, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_OPEN_APP_BSTR"));
        return remoteViews;
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        // A null context skips the reset; otherwise clearing the flag lets the next onEnabled show
        // its toast again.
        AppComponent prefs = context != null ? AppUtils2.getAppComponent(context) : null;
        if (prefs != null) {
            prefs.saveBoolean("boosterwidget", false);
        }
        Timber.d("noti---<<<<");
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLSOE_SERVICE");
        intentFilter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_START_FG");
        intentFilter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CHECKFORENABLE");
        // From API 26 registration goes through ReceiverCompat with the given context; older
        // versions register directly on the application context.
        if (Build.VERSION.SDK_INT >= 26) {
            if (context != null) {
                ReceiverCompat.register(context, receiver, intentFilter);
            }
        } else if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                applicationContext.registerReceiver(receiver, intentFilter);
            }
        }
        Timber.d("noti---<<<<");
        // The flag limits the toast to once per enable cycle: onUpdate calls onEnabled on every
        // update, and after the first call the stored true skips this block until onDisabled
        // clears it.
        if (context != null && !AppUtils2.getAppComponent(context).preferences.getBoolean("boosterwidget", false)) {
            AppUtils2.getAppComponent(context).saveBoolean("boosterwidget", true);
            Toast.makeText(context, "Added", 0).show();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Timber.d("widgettest--1");
        // Fresh views on each broadcast; the changes below are pushed as full updates that replace
        // what each widget showed.
        RemoteViews remoteViews = new RemoteViews(context != null ? context.getPackageName() : null,
                R.layout.booster_service_widget);
        // The pushed views are what a restored widget shows, so they carry the click intents too.
        if (context != null) {
            setClickIntents(context, remoteViews);
        }
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // Without a widget manager nothing can be updated, so the action is dropped and
        // super.onReceive is not reached.
        if (widgetManager == null) {
            return;
        }
        PackageManager packageManager;
        Intent launchIntentForPackage;
        // Resolved before the switch so each branch that falls back to opening the app can use it.
        if (context != null && (packageManager = context.getPackageManager()) != null) {
            launchIntentForPackage = packageManager.getLaunchIntentForPackage(context.getPackageName());
        } else {
            launchIntentForPackage = null;
        }
        String action = intent != null ? intent.getAction() : null;
        // A null intent or action goes straight to super.onReceive.
        if (action != null) {
            switch (action) {
                case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLOSE_FG2":
                    Timber.d("widgettest---FG2");
                    // Without notification permission the toggle is not applied, and the launcher
                    // activity opens instead.
                    if (context != null && AppUtils2.hasNotificationPermission(context)) {
                        // 0 is VISIBLE and 4 is INVISIBLE: btn_close_service shows, while
                        // btn_start_service is hidden but keeps its space, the reverse of
                        // ACTION_OPEN_FG2.
                        remoteViews.setViewVisibility(R.id.btn_close_service, 0);
                        remoteViews.setViewVisibility(R.id.btn_start_service, 4);
                        // Every instance of this provider gets the same views, so with widget ids
                        // 3 and 7 both toggles switch together.
                        int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context,
                                booster_service_widget.class));
                        for (int widgetId : appWidgetIds) {
                            widgetManager.updateAppWidget(widgetId, remoteViews);
                            Timber.d("update--1");
                        }
                        // The stored level drops to 0 before disableBoost runs.
                        AppUtils2.getAppComponent(context).setBoostLevel(0.0F);
                        VolumeUiHelper.disableBoost(context);
                    } else {
                        launchIntentForPackage.setPackage(null);
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        launchIntentForPackage.setFlags(270532608);
                        context.startActivity(launchIntentForPackage);
                    }
                    break;
                case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_OPEN_FG2":
                    Timber.d("widgetbtn");
                    Timber.d("BCR---");
                    // Besides permission, AppRegistry.isActive must be true; if either check
                    // fails, the app opens with openedFromWidget set.
                    if (context != null && AppUtils2.hasNotificationPermission(context) && AppRegistry.isActive) {
                        remoteViews.setViewVisibility(R.id.btn_close_service, 4);
                        remoteViews.setViewVisibility(R.id.btn_start_service, 0);
                        int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context,
                                booster_service_widget.class));
                        for (int widgetId : appWidgetIds) {
                            widgetManager.updateAppWidget(widgetId, remoteViews);
                            Timber.d("update--2");
                        }
                        // 10 is stored, then read back through getBoostLevel and published to
                        // AppRegistry.levelData, so observers see the stored value.
                        AppUtils2.getAppComponent(context).setBoostLevel(10.0F);
                        AppRegistry.levelData.setValue(AppUtils2.getAppComponent(context).getBoostLevel());
                        DiacriticFlags.active = false;
                        VolumeUiHelper.enableBoost(context);
                    } else {
                        launchIntentForPackage.setPackage(null);
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        launchIntentForPackage.setFlags(270532608);
                        // Set only on this fallback path, before the activity starts.
                        AppRegistry.openedFromWidget.setValue(Boolean.TRUE);
                        Timber.d("noti--_startbtn");
                        context.startActivity(launchIntentForPackage);
                    }
                    break;
                case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_OPEN_APP_BSTR":
                    // Opens the launcher activity with no permission check.
                    launchIntentForPackage.setPackage(null);
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    launchIntentForPackage.setFlags(270532608);
                    context.startActivity(launchIntentForPackage);
                    break;
                default:
                    break;
            }
        }
        // Runs after the custom handling so AppWidgetProvider still dispatches its standard widget
        // broadcasts to onUpdate, onEnabled, onDisabled and onDeleted; the custom actions match
        // none of them.
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // onUpdate also runs after the process restarted (boot, restore), when the runtime
        // receiver registered in onEnabled is gone: register it again (ReceiverCompat keeps one).
        onEnabled(context);
        // Each id gets its own views whose intents carry that id, so for ids [2, 5] two updates
        // are sent, one per widget.
        for (int i : appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.booster_service_widget);
            Timber.d("noti---<<<<");
            remoteViews.setOnClickPendingIntent(R.id.btn_close_service, createPendingIntent(i, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_OPEN_FG2"));
            remoteViews.setOnClickPendingIntent(R.id.btn_start_service, createPendingIntent(i, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLOSE_FG2"));
            remoteViews.setOnClickPendingIntent(R.id.widget4, createPendingIntent(i, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_OPEN_APP_BSTR"));
            appWidgetManager.updateAppWidget(i, remoteViews);
        }
    }
}
