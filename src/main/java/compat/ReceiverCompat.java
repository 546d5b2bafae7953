package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers the widgets' runtime receivers on the application context: the context a widget
 * provider gets in its callbacks refuses registerReceiver. The broadcasts come from this app
 * only, so from API 33 the receiver is registered as not exported.
 */
public final class ReceiverCompat {

    private ReceiverCompat() {
    }

    public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Build.VERSION.SDK_INT >= 33) {
            return appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return appContext.registerReceiver(receiver, filter);
    }
}
