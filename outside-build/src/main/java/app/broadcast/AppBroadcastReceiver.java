/*
 * Routes each broadcast by the type fixed at construction: type 0 fires a SyncTrigger, type 1
 * turns power, battery or storage broadcasts into a Boolean on a ChargeState, type 2 checks a
 * measurement trigger broadcast and schedules a TriggerTask, type 3 starts a messaging sync on a
 * connectivity change, and any other type redraws home-screen widgets. onReceive casts owner to
 * whatever its type expects, so owner and type must match or delivery throws ClassCastException.
 * registerConnectivityReceiver registers on the MessagingRegistration owner's context, and the
 * type 3 branch later unregisters and clears owner. Widget handling shares static AppRegistry
 * flags with other code.
 */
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

public final class AppBroadcastReceiver extends BroadcastReceiver {
    // Selects which kind of owner this receiver serves in onReceive
    public final int type;
    /**
     * Not final because the type 3 branch sets it to null after unregistering; a null owner then
     * makes later type 3 deliveries return at once.
     */
    public Object owner;

    /**
     * Nothing checks here that owner suits type; a mismatch shows up only as a ClassCastException
     * once a broadcast arrives.
     */
    public AppBroadcastReceiver(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    public void registerConnectivityReceiverPlaceholder() {
    }

    /**
     * owner must be a MessagingRegistration, and for the connectivity broadcast to reach the sync
     * code the receiver's type must be 3, since onReceive dispatches on type, not on the action.
     */
    public final void registerConnectivityReceiver() {
        // 3 is Log.DEBUG, so the message is written only when debug logging is enabled for the
        // FirebaseMessaging tag.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        MessagingRegistration messagingRegistration = (MessagingRegistration) this.owner;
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
                // owner must be a ChargeState, and its kind picks which broadcasts count: 0 reads
                // power and charging actions, 1 reads battery low or okay, and any other kind
                // reads storage low or ok.
                ChargeState chargeState = (ChargeState) ((StateOwner) this.owner);
                switch (chargeState.kind) {
                    case 0: {
                        String action = intent.getAction();
                        // A broadcast without an action leaves both the state and the log
                        // untouched.
                        if (action == null) {
                            break;
                        }
                        // The action is logged before matching, so unrecognised actions still show
                        // up in the debug log.
                        Logs.get().debug(PowerTags.TAG, "Received ".concat(action));
                        // Disconnected and discharging both give FALSE, connected and charging
                        // both give TRUE; any other action is logged but changes nothing.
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
                        if (intent.getAction() == null) {
                            break;
                        }
                        Logs.get().debug(BatteryTags.TAG, "Received " + intent.getAction());
                        String action = intent.getAction();
                        if (action != null) {
                            // The hash of the action is compared first and equals then confirms
                            // it, so a string that merely shares a hash falls through to break;
                            // BATTERY_OKAY gives TRUE and BATTERY_LOW gives FALSE.
                            int hashCode = action.hashCode();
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
                        if (intent.getAction() == null) {
                            break;
                        }
                        Logs.get().debug(StorageTags.TAG, "Received " + intent.getAction());
                        String action = intent.getAction();
                        if (action != null) {
                            int hashCode = action.hashCode();
                            // Same hash-then-equals pattern for storage: DEVICE_STORAGE_OK gives
                            // TRUE, DEVICE_STORAGE_LOW gives FALSE, and anything else leaves the
                            // state unchanged.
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
                // Every ChargeState kind ends here, whether or not its state was updated.
                return;
            }
            case 2:
                // A null intent, a null action and an unknown action are each logged as errors and
                // dropped; requireInitialized is called on the log before each write.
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
                    // When the TRIGGERS_ENABLED flag is off, the broadcast is dropped without any
                    // log entry.
                    if (!measurementService.config.isEnabled(null, Flags.TRIGGERS_ENABLED)) {
                        return;
                    }
                    MeasurementLog measurementLog = measurementService.log;
                    MeasurementService.requireInitialized(measurementLog);
                    measurementLog.info.log("App receiver notified triggers are available");
                    // The scheduler also passes through requireInitialized before the TriggerTask
                    // is queued.
                    TaskScheduler taskScheduler = measurementService.scheduler;
                    MeasurementService.requireInitialized(taskScheduler);
                    taskScheduler.schedule(new TriggerTask(measurementService, 20));
                    return;
                }
            case 3: {
                MessagingRegistration messagingRegistration = (MessagingRegistration) this.owner;
                // A cleared owner from an earlier delivery, or a registration that is not ready,
                // returns without unregistering; in the not-ready case the receiver stays
                // registered and handles the next connectivity change.
                if (messagingRegistration == null || !messagingRegistration.isReady()) {
                    return;
                }
                // Only the log line depends on the log level; the sync below runs regardless.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                }
                MessagingRegistration registration = (MessagingRegistration) this.owner;
                ((FirebaseMessaging) registration.messaging).getClass();
                FirebaseMessaging.b(registration, 0L);
                // owner is read again for its context before being cleared, so unregistering must
                // come before owner is set to null; afterwards this receiver gets no more
                // connectivity broadcasts.
                MessagingRegistration currentRegistration = (MessagingRegistration) this.owner;
                currentRegistration.getContext().unregisterReceiver(this);
                this.owner = null;
                return;
            }
            // (types 4 and 5, the app's widget sync, stay in src/main/java/app/broadcast/AppBroadcastReceiver.java)
            default: {
                // A fresh RemoteViews of the test layout is built per broadcast; each branch sets
                // only the visibilities it changes and sends it with updateAppWidget, which
                // replaces the widget's whole view set.
                RemoteViews remoteViews = new RemoteViews(context != null ? context.getPackageName() : null, R.layout.test);
                AppWidgetManager instance = AppWidgetManager.getInstance(context);
                String action;
                if (intent != null) {
                    action = intent.getAction();
                } else {
                    action = null;
                }
                // A null intent, a null action or an action not listed below falls through to the
                // final log line; every matched action returns earlier.
                if (action != null) {
                    switch (action) {
                        case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_PLAYBACK_STATE_UPDATE_V2": {
                            // Each step writes a tag to AppLog.logger and then calls
                            // AppLogger.flush.
                            AppLogger appLogger = AppLog.logger;
                            appLogger.log("widgettest--actions4");
                            AppLogger.flush();
                            // A missing extra reads as 0; only the value 3 sets
                            // AppRegistry.playing and shows the pause button, so 3 gives pause
                            // visible while 2 or an absent extra gives play visible.
                            int playbackState = intent.getIntExtra("KEY_ONCLIENTPLAYBACKSTATEUPDATE_V2", 0);
                            // updated is set before the value is checked, so it becomes true for
                            // every V2 playback broadcast.
                            AppRegistry.updated = true;
                            if (playbackState == 3) {
                                AppRegistry.playing = true;
                                appLogger.log("widgettest--actions5");
                                AppLogger.flush();
                                NotificationListenerService notificationListenerService = AppRegistry.activeListener;
                                if (notificationListenerService != null) {
                                    notificationListenerService.getActiveNotifications();
                                }
                                // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the hidden button
                                // keeps its space in the layout.
                                remoteViews.setViewVisibility(R.id.play_btn, 4);
                                remoteViews.setViewVisibility(R.id.pause_btn, 0);
                                ComponentName componentName;
                                if (context != null) {
                                    // The owner must be a test widget: getClass() throws
                                    // NullPointerException on a null owner even though
                                    // componentFor is static.
                                    test widget = (test) this.owner;
                                    int requestCode = test.requestCode;
                                    widget.getClass();
                                    componentName = test.componentFor(context);
                                } else {
                                    componentName = null;
                                }
                                // With no placed widgets the array is empty and the loop updates
                                // nothing.
                                int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                Checks.valueNotNull(appWidgetIds, "getAppWidgetIds(...)");
                                // The same RemoteViews goes to every widget id of this component.
                                for (int appWidgetId : appWidgetIds) {
                                    instance.updateAppWidget(appWidgetId, remoteViews);
                                    AppLog.logger.log("widgettest--actions6--");
                                    String.valueOf(appWidgetId);
                                    AppLogger.flush();
                                }
                                return;
                            }
                            // Reached for any playback value other than 3: play is shown, pause is
                            // hidden, and playing keeps its earlier value.
                            appLogger.log("widgettest--actions7");
                            AppLogger.flush();
                            remoteViews.setViewVisibility(R.id.play_btn, 0);
                            remoteViews.setViewVisibility(R.id.pause_btn, 4);
                            ComponentName componentName;
                            if (context != null) {
                                test widget = (test) this.owner;
                                // Same component lookup as above, and it again needs a non-null
                                // test owner.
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
                            // Only shared flags change for metadata, and no widget is redrawn;
                            // metadataAvailable is the negation of StringUtils.contains applied to
                            // the extra and "null".
                            AppRegistry.metadataAvailable = !StringUtils.contains(intent.getStringExtra("KEY_ONCLIENTMETADATAUPDATE"), "null");
                            return;
                        case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLIENT_CHANGE": {
                            AppLog.logger.log("widgettest--actions1");
                            AppLogger.flush();
                            boolean clientChanged = intent.getBooleanExtra("KEY_ONCLIENTCHANGE", false);
                            AppRegistry.updated = true;
                            // The widget is redrawn with play shown only when the extra is true
                            // and AppRegistry.playing was already set; a missing extra reads as
                            // false, so nothing is redrawn.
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
                        // Shows service_close and hides service_start; ACTION_START_FG below does
                        // the reverse.
                        case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLSOE_SERVICE": {
                            AppLog.logger.log("widgettest--actions12");
                            AppLogger.flush();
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
                            // Same redraw loop as the playback branches, over every widget id of
                            // the test component.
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
                            // Also sets the shared foregroundState to FALSE before the redraw.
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
                        // Unlike the V2 action, this one reads no extras and always shows play.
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
                            // Only the value 256 redraws with play shown and sets updated back to
                            // false; any other value leaves updated true and redraws nothing.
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
                // Logged for a missing or unmatched action.
                AppLog.logger.log("widgettest--actions17");
                AppLogger.flush();
                return;
            }
        }
    }

    /**
     * The third int is ignored, so this builds the same receiver as the two-argument constructor.
     */
    public AppBroadcastReceiver(Object owner, int type, int unused) {
        this.type = type;
        this.owner = owner;
    }
}
