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

    /** The receivers registered in this process (by class and actions), so each is registered once. */
    private static final java.util.Set<String> registered = new java.util.HashSet<>();
    private static Context registeredIn;

    /**
     * Registers the receiver unless one of its class with the same actions already is (widgets
     * register again from onUpdate after a process restart, when onEnabled's registration is gone).
     */
    public static synchronized Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (registeredIn != appContext) {
            registered.clear();
            registeredIn = appContext;
        }
        StringBuilder key = new StringBuilder(receiver.getClass().getName());
        for (int i = 0; i < filter.countActions(); i++) {
            key.append(' ').append(filter.getAction(i));
        }
        if (!registered.add(key.toString())) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return appContext.registerReceiver(receiver, filter);
    }
}
