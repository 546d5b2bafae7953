package app.broadcast;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.internal.measurement.ea_2;
import com.google.firebase.messaging.FirebaseMessaging;

import constraints.BatteryTags;
import constraints.ChargeState;
import constraints.PowerTags;
import constraints.StateOwner;
import constraints.StorageTags;
import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.widgets.booster_service_widget;
import extra.volumebooster.bassbooster.superloud.equalizer.widgets.equalizer_with_booster;
import extra.volumebooster.bassbooster.superloud.equalizer.widgets.test;
import logging.AppLog;
import logging.AppLogger;
import messaging.MessagingRegistration;
import rating.AppRegistry;
import tasks.TriggerTask;
import text.StringUtils;
import util.Checks;
import v4.Flags;
import v4.MeasurementLog;
import v4.MeasurementService;
import v4.TaskScheduler;
import work.Logs;

/**
 * One receiver class serves several unrelated owners. The type passed in fixes which branch of
 * onReceive runs, and owner must then be of the matching class: 0 SyncTrigger, 1 a StateOwner that
 * is a ChargeState, 2 MeasurementService, 3 MessagingRegistration, 4 booster_service_widget, 5
 * equalizer_with_booster, and any other value test. A mismatched pair fails with
 * ClassCastException on the first broadcast.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {
    // Selects which kind of owner this receiver serves in onReceive
    public final int type;
    /**
     * Not final because the type 3 branch sets it to null after unregistering.
     */
    public Object owner;

    public AppBroadcastReceiver(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    public void registerConnectivityReceiverPlaceholder() {
    }

    public final void registerConnectivityReceiver() {
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        MessagingRegistration messagingRegistration = (MessagingRegistration) this.owner;
        // The only unregisterReceiver call is in the type 3 branch of onReceive, through the same
        // owner context, so a receiver registered here has to be built with type 3.
        messagingRegistration.getContext().registerReceiver(this, intentFilter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                ((SyncTrigger) this.owner).trigger();
                return;
            case 1: {
                Checks.parameterNotNull(context, "context");
                Checks.parameterNotNull(intent, "intent");
                ChargeState chargeState = (ChargeState) ((StateOwner) this.owner);
                // kind chooses which broadcast family is tracked: 0 is power connection and
                // charging, 1 is battery level, and anything else is storage level. TRUE reports
                // the good state, FALSE the constrained one.
                switch (chargeState.kind) {
                    case 0: {
                        String action = intent.getAction();
                        // A broadcast without an action is ignored and leaves the tracked state
                        // unchanged.
                        if (action == null) {
                            break;
                        }
                        Logs.get().debug(PowerTags.TAG, "Received ".concat(action));
                        // Connected and charging both map to TRUE, and disconnected and
                        // discharging both map to FALSE. Other actions are only logged.
                        switch (action) {
                            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                chargeState.update(Boolean.FALSE);
                                break;
                            case "android.os.action.DISCHARGING":
                                chargeState.update(Boolean.FALSE);
                                break;
                            case "android.os.action.CHARGING":
                                chargeState.update(Boolean.TRUE);
                                break;
                            case "android.intent.action.ACTION_POWER_CONNECTED":
                                chargeState.update(Boolean.TRUE);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 1: {
                        // As in the power branch, no action means no update. BATTERY_OKAY gives
                        // TRUE, BATTERY_LOW gives FALSE, and anything else is only logged.
                        if (intent.getAction() == null) {
                            break;
                        }
                        Logs.get().debug(BatteryTags.TAG, "Received " + intent.getAction());
                        String action = intent.getAction();
                        if (action != null) {
                            int hashCode = action.hashCode();
                            // The hash test only narrows the candidates. Each branch still
                            // compares the full action with equals, so an unrelated action that
                            // shares a hash never changes the state.
                            if (hashCode != -1980154005) {
                                if (hashCode != 490310653 || !action.equals("android.intent.action.BATTERY_LOW")) {
                                    break;
                                }
                                chargeState.update(Boolean.FALSE);
                                break;
                            }
                            if (!action.equals("android.intent.action.BATTERY_OKAY")) {
                                break;
                            }
                            chargeState.update(Boolean.TRUE);
                        }
                        break;
                    }
                    default: {
                        // DEVICE_STORAGE_OK gives TRUE and DEVICE_STORAGE_LOW gives FALSE. A
                        // missing or other action leaves the state alone.
                        if (intent.getAction() == null) {
                            break;
                        }
                        Logs.get().debug(StorageTags.TAG, "Received " + intent.getAction());
                        String action = intent.getAction();
                        if (action != null) {
                            int hashCode = action.hashCode();
                            // Same hash-then-equals check as the battery branch. Only an exact
                            // action match updates the state.
                            if (hashCode != -1181163412) {
                                if (hashCode != -730838620 || !action.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                                    break;
                                }
                                chargeState.update(Boolean.TRUE);
                                break;
                            }
                            if (!action.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                                break;
                            }
                            chargeState.update(Boolean.FALSE);
                        }
                        break;
                    }
                }
                return;
            }
            case 2:
                // Each rejected call is logged as an error and returns without scheduling
                // anything. requireInitialized is called on the log before every use.
                if (intent == null) {
                    MeasurementService measurementService = (MeasurementService) this.owner;
                    MeasurementLog measurementLog = measurementService.log;
                    MeasurementService.requireInitialized(measurementLog);
                    measurementLog.errors.log("App receiver called with null intent");
                    return;
                }
                String measurementAction = intent.getAction();
                if (measurementAction == null) {
                    MeasurementService measurementService = (MeasurementService) this.owner;
                    MeasurementLog measurementLog = measurementService.log;
                    MeasurementService.requireInitialized(measurementLog);
                    measurementLog.errors.log("App receiver called with null action");
                    return;
                } else if (!measurementAction.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    MeasurementService measurementService = (MeasurementService) this.owner;
                    MeasurementLog measurementLog = measurementService.log;
                    MeasurementService.requireInitialized(measurementLog);
                    measurementLog.errors.log("App receiver called with unknown action");
                    return;
                } else {
                    MeasurementService measurementService = (MeasurementService) this.owner;
                    ea_2.a();
                    // When the triggers flag is off, the broadcast is dropped silently, with
                    // neither an info nor an error entry.
                    if (!measurementService.config.isEnabled(null, Flags.TRIGGERS_ENABLED)) {
                        return;
                    }
                    MeasurementLog measurementLog = measurementService.log;
                    MeasurementService.requireInitialized(measurementLog);
                    measurementLog.info.log("App receiver notified triggers are available");
                    TaskScheduler taskScheduler = measurementService.scheduler;
                    MeasurementService.requireInitialized(taskScheduler);
                    // The task goes through the owner's scheduler, which must pass
                    // requireInitialized first, like the log.
                    taskScheduler.schedule(new TriggerTask(measurementService, 20));
                    return;
                }
            case 3: {
                MessagingRegistration messagingRegistration = (MessagingRegistration) this.owner;
                // A null owner means this receiver already fired and detached. A registration that
                // is not ready stays registered, so a later connectivity change can try again.
                if (messagingRegistration == null || !messagingRegistration.isReady()) {
                    return;
                }
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                }
                MessagingRegistration registration = (MessagingRegistration) this.owner;
                ((FirebaseMessaging) registration.messaging).getClass();
                FirebaseMessaging.b(registration, 0L);
                MessagingRegistration currentRegistration = (MessagingRegistration) this.owner;
                // Unregister must run before owner is cleared below, because it reaches the
                // context through owner. The receiver detaches itself after the first connectivity
                // change that finds the registration ready.
                currentRegistration.getContext().unregisterReceiver(this);
                // Clearing owner sends any later delivery into the null check above, so the
                // background sync starts at most once per registration.
                this.owner = null;
                return;
            }
            case 4: {
                AppLogger appLogger = AppLog.logger;
                appLogger.log("noti1-->onDestroy>--");
                AppLogger.flush();
                String packageName;
                if (context != null) {
                    packageName = context.getPackageName();
                } else {
                    packageName = null;
                }
                // A fresh RemoteViews is built on every broadcast, and updateAppWidget sends it as
                // the whole widget state. Only the visibilities set in the matching branch below
                // take effect; every other view keeps its layout default.
                RemoteViews remoteViews = new RemoteViews(packageName, R.layout.booster_service_widget);
                AppWidgetManager instance = AppWidgetManager.getInstance(context);
                // Without a widget manager, nothing is drawn and nothing is logged.
                if (instance != null) {
                    String action;
                    if (intent != null) {
                        action = intent.getAction();
                    } else {
                        action = null;
                    }
                    // A null intent or action, or any action not matched below, ends in the
                    // actions7 log with no widget update.
                    if (action != null) {
                        int hashCode = action.hashCode();
                        if (hashCode != 36924636) {
                            if (hashCode == 1382474488
                                    && action.equals("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_START_FG")) {
                                appLogger.log("noti1--actions8");
                                AppLogger.flush();
                                // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE. Here the
                                // close button is hidden and the start button shown.
                                remoteViews.setViewVisibility(R.id.btn_close_service, 4);
                                remoteViews.setViewVisibility(R.id.btn_start_service, 0);
                                ComponentName componentName;
                                if (context != null) {
                                    booster_service_widget widget = (booster_service_widget) this.owner;
                                    int noWidgetId = booster_service_widget.NO_WIDGET_ID;
                                    // getClass() throws NullPointerException when owner is null,
                                    // so this branch needs a booster_service_widget owner whenever
                                    // context is present.
                                    widget.getClass();
                                    componentName = new ComponentName(context, booster_service_widget.class);
                                } else {
                                    componentName = null;
                                }
                                // Every placed instance of the widget gets the same views. With
                                // none placed, the loop does nothing.
                                int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                                for (int appWidgetId : appWidgetIds) {
                                    instance.updateAppWidget(appWidgetId, remoteViews);
                                }
                                return;
                            }
                        } else if (action.equals("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLSOE_SERVICE")) {
                            appLogger.log("noti1-->closeservicewidget>--");
                            AppLogger.flush();
                            // This is the inverse of the ACTION_START_FG branch above: close is
                            // shown and start is hidden.
                            remoteViews.setViewVisibility(R.id.btn_close_service, 0);
                            remoteViews.setViewVisibility(R.id.btn_start_service, 4);
                            ComponentName componentName;
                            if (context != null) {
                                booster_service_widget widget = (booster_service_widget) this.owner;
                                int noWidgetId = booster_service_widget.NO_WIDGET_ID;
                                widget.getClass();
                                componentName = new ComponentName(context, booster_service_widget.class);
                            } else {
                                componentName = null;
                            }
                            int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                            Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                            for (int appWidgetId : appWidgetIds) {
                                instance.updateAppWidget(appWidgetId, remoteViews);
                            }
                            return;
                        }
                    }
                    appLogger.log("widgettest--actions7");
                    AppLogger.flush();
                }
                return;
            }
            case 5: {
                AppLogger appLogger = AppLog.logger;
                appLogger.log("widgettest--actions00");
                AppLogger.flush();
                String packageName;
                if (context != null) {
                    packageName = context.getPackageName();
                } else {
                    packageName = null;
                }
                // Same pattern as the booster widget: a fresh full RemoteViews per broadcast,
                // pushed to every placed equalizer_with_booster instance.
                RemoteViews remoteViews = new RemoteViews(packageName, R.layout.equalizer_with_booster);
                AppWidgetManager instance = AppWidgetManager.getInstance(context);
                if (instance != null) {
                    String action;
                    if (intent != null) {
                        action = intent.getAction();
                    } else {
                        action = null;
                    }
                    // A null intent or action, or any unlisted action, ends in the actions7 log
                    // without a redraw. The metadata action changes AppRegistry and returns
                    // without redrawing.
                    if (action != null) {
                        switch (action) {
                            case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_PLAYBACK_STATE_UPDATE_V2": {
                                appLogger.log("widgettest--actions3");
                                AppLogger.flush();
                                int playbackState = intent.getIntExtra("KEY_ONCLIENTPLAYBACKSTATEUPDATE_V2", 0);
                                // updated is raised for every playback-state broadcast, before the
                                // state value is inspected.
                                AppRegistry.updated = true;
                                // Only value 3 marks playing and switches the widget to show
                                // pause. Any other value shows play, including the default 0 when
                                // the extra is missing.
                                if (playbackState == 3) {
                                    AppRegistry.playing = true;
                                    appLogger.log("widgettest--4");
                                    AppLogger.flush();
                                    NotificationListenerService notificationListenerService = AppRegistry.activeListener;
                                    if (notificationListenerService != null) {
                                        notificationListenerService.getActiveNotifications();
                                    }
                                    remoteViews.setViewVisibility(R.id.btn_play, 4);
                                    remoteViews.setViewVisibility(R.id.btn_pause, 0);
                                    ComponentName componentName;
                                    if (context != null) {
                                        equalizer_with_booster widget = (equalizer_with_booster) this.owner;
                                        int requestCode = equalizer_with_booster.requestCode;
                                        widget.getClass();
                                        componentName = equalizer_with_booster.receiver(context);
                                    } else {
                                        componentName = null;
                                    }
                                    int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                    Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                                    for (int appWidgetId : appWidgetIds) {
                                        instance.updateAppWidget(appWidgetId, remoteViews);
                                    }
                                    return;
                                }
                                appLogger.log("widgettest--10");
                                AppLogger.flush();
                                remoteViews.setViewVisibility(R.id.btn_play, 0);
                                remoteViews.setViewVisibility(R.id.btn_pause, 4);
                                ComponentName componentName;
                                if (context != null) {
                                    equalizer_with_booster widget = (equalizer_with_booster) this.owner;
                                    int requestCode = equalizer_with_booster.requestCode;
                                    widget.getClass();
                                    componentName = equalizer_with_booster.receiver(context);
                                } else {
                                    componentName = null;
                                }
                                int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                                for (int appWidgetId : appWidgetIds) {
                                    instance.updateAppWidget(appWidgetId, remoteViews);
                                }
                                return;
                            }
                            case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTMETADATAUPDATE":
                                appLogger.log("widgettest--actions6");
                                AppLogger.flush();
                                AppRegistry.updated = true;
                                // metadataAvailable becomes false whenever the metadata text
                                // contains the substring null. Such text is taken as no metadata.
                                AppRegistry.metadataAvailable = !StringUtils.contains(intent.getStringExtra("KEY_ONCLIENTMETADATAUPDATE"), "null");
                                return;
                            case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLIENT_CHANGE": {
                                appLogger.log("widgettest--actions1");
                                AppLogger.flush();
                                boolean clientChanged = intent.getBooleanExtra("KEY_ONCLIENTCHANGE", false);
                                AppRegistry.updated = true;
                                // Play is restored only when the extra reports a client change
                                // while playing is set. Otherwise only updated is raised and the
                                // widget is left as it is.
                                if (clientChanged && AppRegistry.playing) {
                                    remoteViews.setViewVisibility(R.id.btn_play, 0);
                                    remoteViews.setViewVisibility(R.id.btn_pause, 4);
                                    ComponentName componentName;
                                    if (context != null) {
                                        equalizer_with_booster widget = (equalizer_with_booster) this.owner;
                                        int requestCode = equalizer_with_booster.requestCode;
                                        widget.getClass();
                                        componentName = equalizer_with_booster.receiver(context);
                                    } else {
                                        componentName = null;
                                    }
                                    int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                    Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                                    for (int appWidgetId : appWidgetIds) {
                                        instance.updateAppWidget(appWidgetId, remoteViews);
                                    }
                                }
                                return;
                            }
                            case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLSOE_SERVICE": {
                                appLogger.log("noti1--actions7");
                                AppLogger.flush();
                                // Close and eq-off are shown, start and eq-on hidden. The
                                // ACTION_START_FG branch below sets the exact inverse of these
                                // four views.
                                remoteViews.setViewVisibility(R.id.btn_close_srvc, 0);
                                remoteViews.setViewVisibility(R.id.btn_start_srvc, 4);
                                remoteViews.setViewVisibility(R.id.eq_on_bstr, 4);
                                remoteViews.setViewVisibility(R.id.eq_off_bstr, 0);
                                ComponentName componentName;
                                if (context != null) {
                                    equalizer_with_booster widget = (equalizer_with_booster) this.owner;
                                    int requestCode = equalizer_with_booster.requestCode;
                                    widget.getClass();
                                    componentName = equalizer_with_booster.receiver(context);
                                } else {
                                    componentName = null;
                                }
                                int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                                for (int appWidgetId : appWidgetIds) {
                                    instance.updateAppWidget(appWidgetId, remoteViews);
                                }
                                return;
                            }
                            case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_START_FG": {
                                appLogger.log("noti1--actions8");
                                AppLogger.flush();
                                // foregroundState is cleared before the redraw, so it changes even
                                // when no widget is placed.
                                AppRegistry.foregroundState.setValue(Boolean.FALSE);
                                remoteViews.setViewVisibility(R.id.btn_close_srvc, 4);
                                remoteViews.setViewVisibility(R.id.btn_start_srvc, 0);
                                remoteViews.setViewVisibility(R.id.eq_off_bstr, 4);
                                remoteViews.setViewVisibility(R.id.eq_on_bstr, 0);
                                ComponentName componentName;
                                if (context != null) {
                                    equalizer_with_booster widget = (equalizer_with_booster) this.owner;
                                    int requestCode = equalizer_with_booster.requestCode;
                                    widget.getClass();
                                    componentName = equalizer_with_booster.receiver(context);
                                } else {
                                    componentName = null;
                                }
                                int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                                for (int appWidgetId : appWidgetIds) {
                                    instance.updateAppWidget(appWidgetId, remoteViews);
                                }
                                return;
                            }
                            case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTPLAYBACKSTATEUPDATE": {
                                // Unlike the _V2 action, this one reads no extra and always shows
                                // play.
                                appLogger.log("widgettest--actions2");
                                AppLogger.flush();
                                remoteViews.setViewVisibility(R.id.btn_play, 0);
                                remoteViews.setViewVisibility(R.id.btn_pause, 4);
                                AppRegistry.updated = true;
                                ComponentName componentName;
                                if (context != null) {
                                    equalizer_with_booster widget = (equalizer_with_booster) this.owner;
                                    int requestCode = equalizer_with_booster.requestCode;
                                    widget.getClass();
                                    componentName = equalizer_with_booster.receiver(context);
                                } else {
                                    componentName = null;
                                }
                                int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                                for (int appWidgetId : appWidgetIds) {
                                    instance.updateAppWidget(appWidgetId, remoteViews);
                                }
                                return;
                            }
                            case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTTRANSPORTCONTROLUPDATE":
                                appLogger.log("widgettest--actions5");
                                AppLogger.flush();
                                AppRegistry.updated = true;
                                // A transport-control value of 256 resets updated to false after
                                // it was raised just above. Any other value leaves it true.
                                if (intent.getIntExtra("KEY_ONCLIENTTRANSPORTCONTROLUPDATE", 0) == 256) {
                                    remoteViews.setViewVisibility(R.id.btn_play, 0);
                                    remoteViews.setViewVisibility(R.id.btn_pause, 4);
                                    AppRegistry.updated = false;
                                }
                                return;
                            default:
                                break;
                        }
                    }
                    appLogger.log("widgettest--actions7");
                    AppLogger.flush();
                }
                return;
            }
            default: {
                // The test widget follows the same fresh-RemoteViews pattern. Each pushed id gets
                // its own log entry and flush inside the loop.
                RemoteViews remoteViews = new RemoteViews(context != null ? context.getPackageName() : null, R.layout.test);
                AppWidgetManager instance = AppWidgetManager.getInstance(context);
                String action;
                if (intent != null) {
                    action = intent.getAction();
                } else {
                    action = null;
                }
                if (action != null) {
                    switch (action) {
                        case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_PLAYBACK_STATE_UPDATE_V2": {
                            AppLogger appLogger = AppLog.logger;
                            appLogger.log("widgettest--actions4");
                            AppLogger.flush();
                            int playbackState = intent.getIntExtra("KEY_ONCLIENTPLAYBACKSTATEUPDATE_V2", 0);
                            AppRegistry.updated = true;
                            // Only value 3 marks playing and shows pause. Any other value shows
                            // play, including 0 when the extra is missing.
                            if (playbackState == 3) {
                                AppRegistry.playing = true;
                                appLogger.log("widgettest--actions5");
                                AppLogger.flush();
                                NotificationListenerService notificationListenerService = AppRegistry.activeListener;
                                if (notificationListenerService != null) {
                                    notificationListenerService.getActiveNotifications();
                                }
                                remoteViews.setViewVisibility(R.id.play_btn, 4);
                                remoteViews.setViewVisibility(R.id.pause_btn, 0);
                                ComponentName componentName;
                                if (context != null) {
                                    test widget = (test) this.owner;
                                    int requestCode = test.requestCode;
                                    widget.getClass();
                                    componentName = test.componentFor(context);
                                } else {
                                    componentName = null;
                                }
                                int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                                for (int appWidgetId : appWidgetIds) {
                                    instance.updateAppWidget(appWidgetId, remoteViews);
                                    AppLog.logger.log("widgettest--actions6--");
                                    String.valueOf(appWidgetId);
                                    AppLogger.flush();
                                }
                                return;
                            }
                            appLogger.log("widgettest--actions7");
                            AppLogger.flush();
                            remoteViews.setViewVisibility(R.id.play_btn, 0);
                            remoteViews.setViewVisibility(R.id.pause_btn, 4);
                            ComponentName componentName;
                            if (context != null) {
                                test widget = (test) this.owner;
                                int requestCode = test.requestCode;
                                widget.getClass();
                                componentName = test.componentFor(context);
                            } else {
                                componentName = null;
                            }
                            int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                            Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                            for (int appWidgetId : appWidgetIds) {
                                instance.updateAppWidget(appWidgetId, remoteViews);
                                AppLog.logger.log("widgettest--actions9--");
                                String.valueOf(appWidgetId);
                                AppLogger.flush();
                            }
                            return;
                        }
                        case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTMETADATAUPDATE":
                            AppLog.logger.log("widgettest--actions11");
                            AppLogger.flush();
                            AppRegistry.updated = true;
                            AppRegistry.metadataAvailable = !StringUtils.contains(intent.getStringExtra("KEY_ONCLIENTMETADATAUPDATE"), "null");
                            return;
                        case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLIENT_CHANGE": {
                            AppLog.logger.log("widgettest--actions1");
                            AppLogger.flush();
                            boolean clientChanged = intent.getBooleanExtra("KEY_ONCLIENTCHANGE", false);
                            AppRegistry.updated = true;
                            // Play is shown again only for a reported client change while playing
                            // is set. Otherwise only updated is raised.
                            if (clientChanged && AppRegistry.playing) {
                                remoteViews.setViewVisibility(R.id.play_btn, 0);
                                remoteViews.setViewVisibility(R.id.pause_btn, 4);
                                ComponentName componentName;
                                if (context != null) {
                                    test widget = (test) this.owner;
                                    int requestCode = test.requestCode;
                                    widget.getClass();
                                    componentName = test.componentFor(context);
                                } else {
                                    componentName = null;
                                }
                                int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                                for (int appWidgetId : appWidgetIds) {
                                    instance.updateAppWidget(appWidgetId, remoteViews);
                                    AppLog.logger.log("widgettest--actions22--");
                                    String.valueOf(appWidgetId);
                                    AppLogger.flush();
                                }
                            }
                            return;
                        }
                        case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLSOE_SERVICE": {
                            AppLog.logger.log("widgettest--actions12");
                            AppLogger.flush();
                            // Close is shown and start hidden. The ACTION_START_FG branch below
                            // sets the inverse.
                            remoteViews.setViewVisibility(R.id.service_close, 0);
                            remoteViews.setViewVisibility(R.id.service_start, 4);
                            ComponentName componentName;
                            if (context != null) {
                                test widget = (test) this.owner;
                                int requestCode = test.requestCode;
                                widget.getClass();
                                componentName = test.componentFor(context);
                            } else {
                                componentName = null;
                            }
                            int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                            Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                            for (int appWidgetId : appWidgetIds) {
                                instance.updateAppWidget(appWidgetId, remoteViews);
                                AppLog.logger.log("widgettest--actions13--");
                                String.valueOf(appWidgetId);
                                AppLogger.flush();
                            }
                            return;
                        }
                        case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_START_FG": {
                            AppLog.logger.log("widgettest--actions14");
                            AppLogger.flush();
                            // As in the equalizer branch, foregroundState is cleared before any
                            // widget is redrawn.
                            AppRegistry.foregroundState.setValue(Boolean.FALSE);
                            remoteViews.setViewVisibility(R.id.service_start, 0);
                            remoteViews.setViewVisibility(R.id.service_close, 4);
                            ComponentName componentName;
                            if (context != null) {
                                test widget = (test) this.owner;
                                int requestCode = test.requestCode;
                                widget.getClass();
                                componentName = test.componentFor(context);
                            } else {
                                componentName = null;
                            }
                            int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                            Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                            for (int appWidgetId : appWidgetIds) {
                                instance.updateAppWidget(appWidgetId, remoteViews);
                                AppLog.logger.log("widgettest--actions16--");
                                String.valueOf(appWidgetId);
                                AppLogger.flush();
                            }
                            return;
                        }
                        // Reads no extra and always shows play, unlike the _V2 action above.
                        case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTPLAYBACKSTATEUPDATE": {
                            AppLog.logger.log("widgettest--actions2");
                            AppLogger.flush();
                            remoteViews.setViewVisibility(R.id.play_btn, 0);
                            remoteViews.setViewVisibility(R.id.pause_btn, 4);
                            AppRegistry.updated = true;
                            ComponentName componentName;
                            if (context != null) {
                                test widget = (test) this.owner;
                                int requestCode = test.requestCode;
                                widget.getClass();
                                componentName = test.componentFor(context);
                            } else {
                                componentName = null;
                            }
                            int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                            Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                            for (int appWidgetId : appWidgetIds) {
                                instance.updateAppWidget(appWidgetId, remoteViews);
                                AppLog.logger.log("widgettest--actions3--");
                                String.valueOf(appWidgetId);
                                AppLogger.flush();
                            }
                            return;
                        }
                        case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTTRANSPORTCONTROLUPDATE": {
                            AppRegistry.updated = true;
                            // A value of 256 shows play, hides pause, resets updated to false and
                            // redraws. Any other value only leaves updated raised.
                            int transportControl = intent.getIntExtra("KEY_ONCLIENTTRANSPORTCONTROLUPDATE", 0);
                            AppLog.logger.log("widgettest--actions10");
                            AppLogger.flush();
                            if (transportControl == 256) {
                                remoteViews.setViewVisibility(R.id.play_btn, 0);
                                remoteViews.setViewVisibility(R.id.pause_btn, 4);
                                AppRegistry.updated = false;
                                ComponentName componentName;
                                if (context != null) {
                                    test widget = (test) this.owner;
                                    int requestCode = test.requestCode;
                                    widget.getClass();
                                    componentName = test.componentFor(context);
                                } else {
                                    componentName = null;
                                }
                                int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                                for (int appWidgetId : appWidgetIds) {
                                    instance.updateAppWidget(appWidgetId, remoteViews);
                                    AppLog.logger.log("widgettest--actions16--");
                                    String.valueOf(appWidgetId);
                                    AppLogger.flush();
                                }
                            }
                            return;
                        }
                        default:
                            break;
                    }
                }
                // Reached for a null intent, a null action or an unmatched action. Nothing is
                // redrawn.
                AppLog.logger.log("widgettest--actions17");
                AppLogger.flush();
                return;
            }
        }
    }

    public AppBroadcastReceiver(Object owner, int type, int unused) {
        this.type = type;
        this.owner = owner;
    }
}
