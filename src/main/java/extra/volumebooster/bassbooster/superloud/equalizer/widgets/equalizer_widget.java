/*
 * Home-screen widget with equalizer-on, equalizer-off and open-app buttons, each of which sends a
 * broadcast back to this provider. onUpdate builds the layout for every widget id and attaches
 * those broadcasts. onReceive matches the action: on and off update AppRegistry.eqStatus and call
 * switchEqualizer, which saves "eqswitch", switches the shared equalizer and hands an app-side
 * action straight to the DismissListener in receiver, and then the app is launched. onEnabled
 * registers that same receiver for the app-side on/off actions and records in preferences that the
 * widget exists, and onDisabled clears the record. Unmatched actions go to AppWidgetProvider's own
 * dispatch, which is what calls onUpdate, onEnabled and onDisabled.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import app.billing.AppComponent;

import app.dordavo.ui.AppUtils2;

import rating.AppRegistry;

import app.io.source.AudioEffects;

import compat.ReceiverCompat;

import receivers.DismissListener;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implementation of App Widget functionality.
 */
public final class equalizer_widget extends AppWidgetProvider {
    /**
     * The one listener that onEnabled registers for broadcasts and that switchEqualizer also calls
     * directly, so both paths reach the same object.
     */
    public final DismissListener receiver = new DismissListener();

    /**
     * A broadcast back to this provider; the action tells the buttons apart, so one request code
     * serves every button and instance.
     */
    public static PendingIntent createPendingIntent(int widgetId, Context context, String action) {
        Intent intent = new Intent(context, equalizer_widget.class);
        intent.setAction(action);
        intent.putExtra("widgetId", widgetId);
        // Extras are not part of PendingIntent matching, so once a PendingIntent exists for an
        // action, later calls for another widgetId get the existing one back with its first
        // extras; onReceive never reads widgetId.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /** The buttons' broadcasts, as onUpdate sets them, for every full update of the widget. */
    public static RemoteViews setClickIntents(Context context, RemoteViews remoteViews) {
        // Passes widget id 0 for every button; by the matching rule above, the extra may not be
        // what a click actually delivers.
        remoteViews.setOnClickPendingIntent(R.id.eq_powerOn, createPendingIntent(0, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_ON"));
        remoteViews.setOnClickPendingIntent(R.id.eq_power_off, createPendingIntent(0, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_OFF"));
        remoteViews.setOnClickPendingIntent(R.id.widget3, createPendingIntent(0, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_OPEN_APP"));
        return remoteViews;
    }

    /**
     * Switches the equalizer as the Equalizer tab's on/off button does: the same saved "eqswitch"
     * and the shared equalizer; then the widget's buttons follow, as they do for the tab.
     */
    public void switchEqualizer(Context context, boolean on) {
        // The saved flag is written first; when no equalizer effect exists yet, only the
        // preference changes and the effect picks nothing up here.
        AppUtils2.getAppComponent(context).saveBoolean("eqswitch", on);
        if (AudioEffects.equalizer != null) {
            AudioEffects.equalizer.setEnabled(on);
        }
        // A new Intent passed to onReceive directly, not broadcast, so only this listener sees it
        // and nothing needs to be registered for it.
        receiver.onReceive(context, new Intent(on ? DismissListener.ACTION_EQ_ON_APP : DismissListener.ACTION_EQ_OFF_APP));
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        // The null guard means a null context skips the flag reset and only logs.
        AppComponent appPreferences = context != null ? AppUtils2.getAppComponent(context) : null;
        if (appPreferences != null) {
            appPreferences.saveBoolean("equlizerwidget", false);
        }
        Timber.d("widgettest---<<<<");

    }

    @Override
    public final void onEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onEnabled(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_ON_APP");
        filter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_OFF_APP");

        // API 26 and later go through ReceiverCompat; on older releases the application context is
        // used because the context handed to a manifest receiver refuses registerReceiver.
        if (Build.VERSION.SDK_INT >= 26) {
            ReceiverCompat.register(context, receiver,
                    filter);
        } else {
            context.getApplicationContext().registerReceiver(receiver,
                    filter);
        }
        Timber.d("widgettest---<<<<");
        // onUpdate calls onEnabled on every update, so this flag limits the "Added" toast to the
        // first enable after the flag was last cleared in onDisabled.
        if (!AppUtils2.getAppComponent(context).preferences.getBoolean("equlizerwidget", false)) {
            AppUtils2.getAppComponent(context).saveBoolean("equlizerwidget", true);
            Toast.makeText(context, "Added", 0).show();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Resolved before the action is known; it is null for a null context or when no launcher
        // activity exists, and the later checkNotNull then throws.
        PackageManager pm = context != null ? context.getPackageManager() : null;
        Intent launchIntent = pm != null ? pm.getLaunchIntentForPackage(context.getPackageName()) : null;
        Timber.d("posstatus2--2");
        MutableLiveData<Integer> eqStatus = AppRegistry.eqStatus;

        String action = intent != null ? intent.getAction() : null;
        if (action != null) {

            // 270532608 = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            switch (action) {
                case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_ON":
                    // eqStatus gets 0 for on and 1 for off; setValue needs the main thread, which
                    // is where onReceive runs.
                    eqStatus.setValue(0);
                    switchEqualizer(context, true);
                    Timber.d("posstatus2--2");
                    Intrinsics.checkNotNull(launchIntent);
                    // Clearing the package leaves the launcher component as the only target of the
                    // intent.
                    launchIntent.setPackage(null);
                    launchIntent.setFlags(270532608);
                    // Every handled action returns after starting the app, so super.onReceive is
                    // never called for them.
                    context.startActivity(launchIntent);
                    return;
                case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_OFF":
                    eqStatus.setValue(1);
                    switchEqualizer(context, false);
                    Timber.d("posstatus2--23");
                    Intrinsics.checkNotNull(launchIntent);
                    launchIntent.setPackage(null);
                    launchIntent.setFlags(270532608);
                    context.startActivity(launchIntent);
                    return;
                case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_OPEN_APP":
                    Timber.d("eq_tag--8");
                    Intrinsics.checkNotNull(launchIntent);
                    launchIntent.setPackage(null);
                    launchIntent.setFlags(270532608);
                    context.startActivity(launchIntent);
                    return;
            }
        }
        // Reached for a null action and for anything not matched above, such as the framework's
        // update broadcast.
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
        // Each id gets its own RemoteViews and PendingIntents built with that id.
        for (int i : appWidgetIds) {
            Timber.d("widgettest---<<>>--");
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.equalizer_widget);
            remoteViews.setOnClickPendingIntent(R.id.eq_powerOn, createPendingIntent(i, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_ON"));
            remoteViews.setOnClickPendingIntent(R.id.eq_power_off, createPendingIntent(i, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_OFF"));
            remoteViews.setOnClickPendingIntent(R.id.widget3, createPendingIntent(i, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_OPEN_APP"));

            // A full update: the host caches it, and shows it again when it restores the widget.
            appWidgetManager.updateAppWidget(i, remoteViews);
            Timber.d("--onupdate");
        }
    }
}
