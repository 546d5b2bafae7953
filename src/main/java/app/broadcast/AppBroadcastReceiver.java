/*
 * Redraws home-screen widgets in response to app broadcasts, picking the widget by the type fixed
 * at construction. Each onReceive builds a fresh RemoteViews for that widget's layout and
 * reattaches its click intents. It then reads the intent action, toggles paired buttons between
 * visible (0) and invisible (4), and pushes the result to every placed instance through
 * AppWidgetManager. For the equalizer widget, several actions also write shared flags in
 * AppRegistry (updated, playing, metadataAvailable, foregroundState), and the client-change action
 * reads playing back, so the order in which broadcasts arrive changes what is drawn.
 */
package app.broadcast;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.widget.RemoteViews;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.widgets.booster_service_widget;
import extra.volumebooster.bassbooster.superloud.equalizer.widgets.equalizer_with_booster;
import rating.AppRegistry;
import timber.log.Timber;

/**
 * Keeps the widgets' buttons in step with the app. The type passed in fixes which branch of
 * onReceive runs, and so which widget it redraws: 4 booster_service_widget, 5
 * equalizer_with_booster. owner is the widget that registered the receiver.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {
    // Selects which kind of owner this receiver serves in onReceive
    public final int type;
    /**
     * Assigned by both constructors; the drawing in onReceive depends only on type, not on this
     * reference.
     */
    public Object owner;

    /**
     * type should be 4 or 5; with any other value every broadcast this receiver gets is ignored.
     */
    public AppBroadcastReceiver(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each case ends in its own return; a type matching no case leaves the switch and nothing
        // is drawn or logged.
        switch (this.type) {
            case 4: {
                Timber.d("noti1-->onDestroy>--");
                String packageName;
                // A null context yields a null package name here and skips click-intent setup
                // below, so the views would be pushed without click handlers.
                if (context != null) {
                    packageName = context.getPackageName();
                } else {
                    packageName = null;
                }
                RemoteViews remoteViews = new RemoteViews(packageName, R.layout.booster_service_widget);
                // The whole state includes the click intents, so the buttons keep working.
                if (context != null) {
                    booster_service_widget.setClickIntents(context, remoteViews);
                }
                // All later work needs the manager; if it is null the branch returns without
                // logging the unmatched-action line.
                AppWidgetManager instance = AppWidgetManager.getInstance(context);
                if (instance != null) {
                    String action;
                    if (intent != null) {
                        action = intent.getAction();
                    } else {
                        action = null;
                    }
                    // A null action, or one matching neither branch, falls through to the log
                    // below with no redraw.
                    if (action != null) {
                        // The hash only picks which action constant equals() is tried against;
                        // equals() makes the decision, so another string with a colliding hash
                        // still falls through to the log.
                        int hashCode = action.hashCode();
                        if (hashCode != 36924636) {
                            if (hashCode == 1382474488
                                    && action.equals("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_START_FG")) {
                                Timber.d("noti1--actions8");
                                // Foreground start hides the close button and shows the start
                                // button.
                                remoteViews.setViewVisibility(R.id.btn_close_service, 4);
                                remoteViews.setViewVisibility(R.id.btn_start_service, 0);
                                ComponentName componentName;
                                if (context != null) {
                                    componentName = new ComponentName(context, booster_service_widget.class);
                                } else {
                                    componentName = null;
                                }
                                // Every placed booster_service_widget gets the same views; with
                                // none placed the array is empty and nothing is updated.
                                int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                for (int appWidgetId : appWidgetIds) {
                                    instance.updateAppWidget(appWidgetId, remoteViews);
                                }
                                return;
                            }
                        } else if (action.equals("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLSOE_SERVICE")) {
                            Timber.d("noti1-->closeservicewidget>--");
                            // Closing the service is the mirror image: close shown, start hidden,
                            // then the same redraw of all instances.
                            remoteViews.setViewVisibility(R.id.btn_close_service, 0);
                            remoteViews.setViewVisibility(R.id.btn_start_service, 4);
                            ComponentName componentName;
                            if (context != null) {
                                componentName = new ComponentName(context, booster_service_widget.class);
                            } else {
                                componentName = null;
                            }
                            int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                            for (int appWidgetId : appWidgetIds) {
                                instance.updateAppWidget(appWidgetId, remoteViews);
                            }
                            return;
                        }
                    }
                    Timber.d("widgettest--actions7");
                }
                return;
            }
            case 5: {
                Timber.d("widgettest--actions00");
                String packageName;
                if (context != null) {
                    packageName = context.getPackageName();
                } else {
                    packageName = null;
                }
                // updateAppWidget with a full RemoteViews replaces the widget's views, so any view
                // not set in a case below shows its layout default after the redraw, not its
                // earlier state.
                RemoteViews remoteViews = new RemoteViews(packageName, R.layout.equalizer_with_booster);
                if (context != null) {
                    equalizer_with_booster.setClickIntents(context, remoteViews);
                }
                AppWidgetManager instance = AppWidgetManager.getInstance(context);
                if (instance != null) {
                    String action;
                    if (intent != null) {
                        action = intent.getAction();
                    } else {
                        action = null;
                    }
                    if (action != null) {
                        // Each recognised action returns from its own case; only unrecognised
                        // strings reach default and the log after the switch.
                        switch (action) {
                            case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_PLAYBACK_STATE_UPDATE_V2": {
                                Timber.d("widgettest--actions3");
                                // A missing extra reads as 0 and takes the not-playing path.
                                // Example: 3 sets playing to true and shows pause; 0 or 2 shows
                                // play and leaves AppRegistry.playing as it was.
                                int playbackState = intent.getIntExtra("KEY_ONCLIENTPLAYBACKSTATEUPDATE_V2", 0);
                                // updated is raised for every playback update before the state
                                // value is checked.
                                AppRegistry.updated = true;
                                if (playbackState == 3) {
                                    AppRegistry.playing = true;
                                    Timber.d("widgettest--4");
                                    NotificationListenerService notificationListenerService = AppRegistry.activeListener;
                                    if (notificationListenerService != null) {
                                        notificationListenerService.getActiveNotifications();
                                    }
                                    remoteViews.setViewVisibility(R.id.btn_play, 4);
                                    remoteViews.setViewVisibility(R.id.btn_pause, 0);
                                    ComponentName componentName;
                                    if (context != null) {
                                        componentName = equalizer_with_booster.getComponentName(context);
                                    } else {
                                        componentName = null;
                                    }
                                    int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                    for (int appWidgetId : appWidgetIds) {
                                        instance.updateAppWidget(appWidgetId, remoteViews);
                                    }
                                    return;
                                }
                                // Any state other than 3 reaches here: play visible, pause hidden.
                                Timber.d("widgettest--10");
                                remoteViews.setViewVisibility(R.id.btn_play, 0);
                                remoteViews.setViewVisibility(R.id.btn_pause, 4);
                                ComponentName componentName;
                                if (context != null) {
                                    componentName = equalizer_with_booster.getComponentName(context);
                                } else {
                                    componentName = null;
                                }
                                int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                for (int appWidgetId : appWidgetIds) {
                                    instance.updateAppWidget(appWidgetId, remoteViews);
                                }
                                return;
                            }
                            case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTMETADATAUPDATE":
                                Timber.d("widgettest--actions6");
                                AppRegistry.updated = true;
                                // String.valueOf turns a missing extra into the text "null", so
                                // metadataAvailable becomes false both when the extra is absent
                                // and when the text contains "null" anywhere.
                                AppRegistry.metadataAvailable = !String.valueOf(intent.getStringExtra("KEY_ONCLIENTMETADATAUPDATE")).contains("null");
                                return;
                            case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLIENT_CHANGE": {
                                Timber.d("widgettest--actions1");
                                // A missing extra reads as false, which never redraws.
                                boolean clientChanged = intent.getBooleanExtra("KEY_ONCLIENTCHANGE", false);
                                AppRegistry.updated = true;
                                // The buttons switch back to play only when the client changed
                                // while the last recorded state was playing; playing is not
                                // cleared here, so a second client change with no playback update
                                // in between redraws again.
                                if (clientChanged && AppRegistry.playing) {
                                    remoteViews.setViewVisibility(R.id.btn_play, 0);
                                    remoteViews.setViewVisibility(R.id.btn_pause, 4);
                                    ComponentName componentName;
                                    if (context != null) {
                                        componentName = equalizer_with_booster.getComponentName(context);
                                    } else {
                                        componentName = null;
                                    }
                                    int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                    for (int appWidgetId : appWidgetIds) {
                                        instance.updateAppWidget(appWidgetId, remoteViews);
                                    }
                                }
                                return;
                            }
                            case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_CLSOE_SERVICE": {
                                Timber.d("noti1--actions7");
                                // Service closed: the close and equalizer-off views are shown, the
                                // start and equalizer-on views hidden; play and pause revert to
                                // their layout defaults because the views are replaced whole.
                                remoteViews.setViewVisibility(R.id.btn_close_srvc, 0);
                                remoteViews.setViewVisibility(R.id.btn_start_srvc, 4);
                                remoteViews.setViewVisibility(R.id.eq_on_bstr, 4);
                                remoteViews.setViewVisibility(R.id.eq_off_bstr, 0);
                                ComponentName componentName;
                                if (context != null) {
                                    componentName = equalizer_with_booster.getComponentName(context);
                                } else {
                                    componentName = null;
                                }
                                int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                for (int appWidgetId : appWidgetIds) {
                                    instance.updateAppWidget(appWidgetId, remoteViews);
                                }
                                return;
                            }
                            case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_START_FG": {
                                Timber.d("noti1--actions8");
                                // Records false in the shared foreground state before drawing the
                                // started layout, which is the inverse of the close-service case.
                                AppRegistry.foregroundState.setValue(Boolean.FALSE);
                                remoteViews.setViewVisibility(R.id.btn_close_srvc, 4);
                                remoteViews.setViewVisibility(R.id.btn_start_srvc, 0);
                                remoteViews.setViewVisibility(R.id.eq_off_bstr, 4);
                                remoteViews.setViewVisibility(R.id.eq_on_bstr, 0);
                                ComponentName componentName;
                                if (context != null) {
                                    componentName = equalizer_with_booster.getComponentName(context);
                                } else {
                                    componentName = null;
                                }
                                int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                for (int appWidgetId : appWidgetIds) {
                                    instance.updateAppWidget(appWidgetId, remoteViews);
                                }
                                return;
                            }
                            case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTPLAYBACKSTATEUPDATE": {
                                Timber.d("widgettest--actions2");
                                // This older playback action shows play and hides pause whatever
                                // extras it carries.
                                remoteViews.setViewVisibility(R.id.btn_play, 0);
                                remoteViews.setViewVisibility(R.id.btn_pause, 4);
                                AppRegistry.updated = true;
                                ComponentName componentName;
                                if (context != null) {
                                    componentName = equalizer_with_booster.getComponentName(context);
                                } else {
                                    componentName = null;
                                }
                                int[] appWidgetIds = instance.getAppWidgetIds(componentName);
                                for (int appWidgetId : appWidgetIds) {
                                    instance.updateAppWidget(appWidgetId, remoteViews);
                                }
                                return;
                            }
                            case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_ONCLIENTTRANSPORTCONTROLUPDATE":
                                Timber.d("widgettest--actions5");
                                // updated is set before the transport value is read, so it is true
                                // for every value but 256.
                                AppRegistry.updated = true;
                                // A transport-control value of 256 shows play, resets updated to
                                // false after it was raised just above and redraws. Any other
                                // value leaves it true.
                                if (intent.getIntExtra("KEY_ONCLIENTTRANSPORTCONTROLUPDATE", 0) == 256) {
                                    remoteViews.setViewVisibility(R.id.btn_play, 0);
                                    remoteViews.setViewVisibility(R.id.btn_pause, 4);
                                    AppRegistry.updated = false;
                                    if (context != null) {
                                        // Unlike the other cases, a null context here skips the
                                        // redraw entirely instead of asking for widget ids with a
                                        // null component name.
                                        int[] appWidgetIds = instance.getAppWidgetIds(equalizer_with_booster.getComponentName(context));
                                        for (int appWidgetId : appWidgetIds) {
                                            instance.updateAppWidget(appWidgetId, remoteViews);
                                        }
                                    }
                                }
                                return;
                            default:
                                break;
                        }
                    }
                    // Reached for a null or unrecognised action; nothing is redrawn and
                    // AppRegistry is untouched.
                    Timber.d("widgettest--actions7");
                }
                return;
            }
        }
    }

    /**
     * Builds the same receiver as the two-argument constructor; the third int does not reach
     * either field.
     */
    public AppBroadcastReceiver(Object owner, int type, int unused) {
        this.type = type;
        this.owner = owner;
    }
}
