package extra.volumebooster.bassbooster.superloud.equalizer.widgets;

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

import settings.PrefsHolder;

import prefs.Prefs;

import app.util.AppHelpersKt;

import java.util.Objects;

import rating.AppRegistry;

import compat.ReceiverCompat;

import receivers.DismissListener;

import logging.AppLog;

import logging.AppLogger;

import checks.Checks;

/**
 * Implementation of App Widget functionality.
 */
public final class equalizer_widget extends AppWidgetProvider {
    /**
     * Registered in onEnabled for the in-app equalizer on and off actions.
     */
    public final DismissListener receiver = new DismissListener();

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        // Unlike onEnabled, a null context is tolerated here. The stored flag is then left as it
        // was.
        PrefsHolder appPreferences = context != null ? AppHelpersKt.getAppPreferences(context) : null;
        if (appPreferences != null) {
            // The flag is cleared when the last instance is removed, so adding the widget again
            // shows the "Added" toast again.
            Prefs.putBoolean(appPreferences.preferences, "equlizerwidget", false);
        }
        AppLog.INSTANCE.log("widgettest---<<<<");
        AppLogger.flush();

    }

    @Override
    public final void onEnabled(Context context) {
        Checks.checkNotNullParameter(context, "context");
        super.onEnabled(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_ON_APP");
        filter.addAction("extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_OFF_APP");

        // The context passed to a broadcast receiver rejects registerReceiver. That is why the
        // pre-26 path uses the application context.
        if (Build.VERSION.SDK_INT >= 26) {
            ReceiverCompat.registerEqualizerReceiver(context, receiver,
                    filter);
        } else {
            context.getApplicationContext().registerReceiver(receiver,
                    filter);
        }
        AppLog.INSTANCE.log("widgettest---<<<<");
        AppLogger.flush();
        // The flag is true while at least one instance is placed. The toast (duration 0 is
        // LENGTH_SHORT) appears only when the flag changes from false to true.
        if (!AppHelpersKt.getAppPreferences(context).preferences.getBoolean("equlizerwidget", false)) {
            Prefs.putBoolean(AppHelpersKt.getAppPreferences(context).preferences, "equlizerwidget", true);
            Toast.makeText(context, "Added", 0).show();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // This is null when the context is null or the package has no launch intent. Each action
        // below passes it to checkNotNull before using it.
        PackageManager pm = context != null ? context.getPackageManager() : null;
        Intent intent1 = pm != null ? pm.getLaunchIntentForPackage(context.getPackageName()) : null;
        AppLog.INSTANCE.log("posstatus2--2");
        MutableLiveData<Integer> eqStatus = AppRegistry.eqStatus;
        Objects.toString(eqStatus.getValue());
        AppLogger.flush();

        String action = intent != null ? intent.getAction() : null;
        // Only the three widget actions are consumed here. A null action and all other actions,
        // including the standard widget broadcasts, reach super, which dispatches the update,
        // enable and disable callbacks.
        if (action != null) {

            // 270532608 = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            switch (action) {
                case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_ON":
                    // Observers of eqStatus read 0 as on and 1 as off. setValue is allowed here
                    // because onReceive runs on the main thread.
                    eqStatus.setValue(0);
                    AppLog.INSTANCE.log("posstatus2--2");
                    String.valueOf(eqStatus.getValue());
                    AppLogger.flush();
                    Checks.checkNotNull(intent1);
                    intent1.setPackage(null);
                    intent1.setFlags(270532608);
                    context.startActivity(intent1);
                    return;
                case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_OFF":
                    eqStatus.setValue(1);
                    AppLog.INSTANCE.log("posstatus2--23");
                    String.valueOf(eqStatus.getValue());
                    AppLogger.flush();
                    Checks.checkNotNull(intent1);
                    intent1.setPackage(null);
                    intent1.setFlags(270532608);
                    context.startActivity(intent1);
                    return;
                case "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_OPEN_APP":
                    AppLog.INSTANCE.log("eq_tag--8");
                    AppLogger.flush();
                    Checks.checkNotNull(intent1);
                    intent1.setPackage(null);
                    intent1.setFlags(270532608);
                    context.startActivity(intent1);
                    return;
            }
        }
        super.onReceive(context, intent);

    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Checks.checkNotNullParameter(context, "context");
        Checks.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        Checks.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        for (int i : appWidgetIds) {
            AppLog.INSTANCE.log("widgettest---<<>>--");
            AppLogger.flush();
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.equalizer_widget);
            // Each button gets its own action so that onReceive can tell the clicks apart.
            remoteViews.setOnClickPendingIntent(R.id.eq_powerOn, Checks.buildPendingIntent(i, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_ON"));
            remoteViews.setOnClickPendingIntent(R.id.eq_power_off, Checks.buildPendingIntent(i, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_OFF"));
            remoteViews.setOnClickPendingIntent(R.id.widget3, Checks.buildPendingIntent(i, context, "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_OPEN_APP"));

            // A partial update merges only these click handlers and keeps whatever else the widget
            // currently shows.
            appWidgetManager.partiallyUpdateAppWidget(i, remoteViews);
            AppLog.INSTANCE.log("--onupdate");
            String.valueOf(i);
            AppLogger.flush();
        }
    }
}
