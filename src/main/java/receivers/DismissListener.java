package receivers;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.widgets.equalizer_widget;
import timber.log.Timber;

/**
 * The equalizer widget's runtime receiver (registered in equalizer_widget.onEnabled): when the
 * equalizer tab switches the equalizer on or off (ACTION_EQ_ON_APP / ACTION_EQ_OFF_APP), the
 * widget shows the button that does the opposite, like the booster widgets' toggle pairs.
 */
public final class DismissListener extends BroadcastReceiver {
    public static final String ACTION_EQ_ON_APP = "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_ON_APP";
    public static final String ACTION_EQ_OFF_APP = "extra.volumebooster.bassbooster.superloud.equalizer.constants.ACTION_EQ_OFF_APP";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        boolean eqOn;
        if (ACTION_EQ_ON_APP.equals(action)) {
            eqOn = true;
        } else if (ACTION_EQ_OFF_APP.equals(action)) {
            eqOn = false;
        } else {
            return;
        }
        Timber.d("equalizer widget: eq %s", eqOn ? "on" : "off");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.equalizer_widget);
        // A full update, so it carries the click intents too (what a restored widget shows).
        equalizer_widget.setClickIntents(context, remoteViews);
        remoteViews.setViewVisibility(R.id.eq_powerOn, eqOn ? View.INVISIBLE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.eq_power_off, eqOn ? View.VISIBLE : View.INVISIBLE);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        int[] appWidgetIds = manager.getAppWidgetIds(new ComponentName(context, equalizer_widget.class));
        for (int appWidgetId : appWidgetIds) {
            manager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
