/*
 * Runs one action picked by kind and casts target to the type that action needs, so a kind paired
 * with the wrong target fails with ClassCastException when run. The actions are unrelated: a
 * delayed re-post, locale syncing, activity recreation, an optional callback, calls on single
 * components, saving a string queue to SharedPreferences and a timeout warning. A kind with no
 * case, such as 1, 9 or anything above 15, does nothing.
 */
package app.billing;

import acom.scanner.pdf.billingf.subscription.Premium_1_Activity;
import acom.scanner.pdf.billingf.subscription.SubscriptionDialogActivity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.util.Log;

import androidx.lifecycle.a0_2;

import app.ads.AdCallback;

import com.android.billingclient.api.SkuDetails;

import debuglog.DebugLog;

import app.concurrent.h0_2;
import app.concurrent.p_2;
import app.concurrent.q0_2;
import app.concurrent.q_2;
import app.concurrent.r_2;

import extra.volumebooster.bassbooster.superloud.equalizer.utils.AppOpenManager;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.WelcomBackActivity;

import gate.AdGate;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

import k7.e0_2;

import app.ads.client.Presenter;

// Moved out of the build: kinds of the R8-merged app.billing.DispatchRunnable that are library
// internals (2-15: androidx.activity, appcompat locales, ActivityCompat.recreate, Function0,
// datatransport, Material, FirebaseInstallations, FCM) or belong to Premium_1_Activity (0), which
// is out of the build. Kinds 1, 16 and the default stay in src/main/java/app/billing/DispatchRunnable.java.
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        Object localeManager = null;
        int kind = this.kind;
        Object target = this.target;
        // Set to 1 only when case 6 has finished a recreation; 0 sends it to the plain recreate()
        // fallback.
        int recreated = 0;
        switch (kind) {
            case 0: {
                Premium_1_Activity activity = (Premium_1_Activity) target;
                DebugLog.log();
                // new Handler() binds to the calling thread's Looper, so this case must run on a
                // thread that has one; the new runnable is built from the same activity with 0 as
                // second argument and runs about 1000 ms later.
                new Handler().postDelayed(new DispatchRunnable(activity, 0), 1000L);
            }
            break;

            case 2: {
                ((androidx.activity.h_2) target).invalidateOptionsMenu();
            }
            break;

            case 3: {
                androidx.activity.i_2.b((androidx.activity.i_2) target);
            }
            break;

            case 4: {
                ((androidx.activity.n_2) target).b();
            }
            break;

            case 5: {
                Context context = (Context) target;
                // Below API 33 the whole locale block is skipped, but r_2.q is still set to true
                // at the end.
                if (Build.VERSION.SDK_INT >= 33) {
                    q0_2 executor = r_2.l;
                    ComponentName holderService = new ComponentName(context,
                            "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // Enabled state 1 is what the setComponentEnabledSetting call below sets, so
                    // once that call has run the locale sync is skipped on later runs.
                    if (context.getPackageManager().getComponentEnabledSetting(holderService) != 1) {
                        e0.h_2 locales;
                        if (v8.n_2.i()) {
                            // Takes the locale service from the first delegate that is still
                            // referenced and has a non-null context; cleared references and null
                            // contexts are skipped, and if none qualifies the default e0.h_2.b is
                            // used.
                            for (WeakReference reference : (Iterable<WeakReference>) r_2.r) {
                                r_2 delegate = (r_2) reference.get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = ((h0_2) delegate).v_2;
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService("locale");
                                    break;
                                }
                            }

                            if (localeManager != null) {
                                LocaleList localeList = q_2.a(localeManager);
                                locales = new e0.h_2(new e0.k_2(localeList));
                            } else {
                                locales = e0.h_2.b;
                            }
                        } else {
                            locales = r_2.n;
                            if (locales == null) {
                                locales = e0.h_2.b;
                            }
                        }

                        // Only an empty locale list triggers the write: the stored locale string
                        // read from the context is converted and handed to the locale service, if
                        // the context provides one.
                        if (locales.a.isEmpty()) {
                            String storedLocales = a9.k_2.u(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                q_2.b(systemService, p_2.a(storedLocales));
                            }
                        }

                        // Flag 1 is DONT_KILL_APP, so enabling the component does not stop the
                        // running app.
                        context.getPackageManager().setComponentEnabledSetting(holderService, 1, 1);
                    }
                }

                r_2.q = true;
            }
            break;

            case 6: {
                Activity activity = (Activity) target;
                Object lock = w.e_2.a;
                // A finishing activity is left alone, and neither path recreates it.
                if (!activity.isFinishing()) {
                    int sdk = Build.VERSION.SDK_INT;
                    // Falls back to a plain recreate() when the reflective path is not usable
                    recreation:
                    {
                        if (sdk >= 28) {
                            Class recreatorClass = w.g_2.a;
                            activity.recreate();
                        } else {
                            Class recreatorClass = w.g_2.a;
                            // The guard groups as (API 26 or 27 with f null) or (e and d both
                            // null), and either case goes straight to the plain recreate()
                            // fallback; for example API 26 with f null, or API 25 with e and d
                            // null, both skip the reflective path.
                            if ((sdk != 26 && sdk != 27 ? 0 : 1) != 0 && w.g_2.f == null
                                    || w.g_2.e == null && w.g_2.d == null) {
                                break recreation;
                            }
                            try {
                                // A null handle or receiver also falls back, and because these
                                // reads sit inside the outer try, any throwable from them ends in
                                // the fallback as well.
                                Object handle = w.g_2.c.get(activity);
                                if (handle == null) {
                                    break recreation;
                                }
                                Object receiver = w.g_2.b.get(activity);
                                if (receiver == null) {
                                    break recreation;
                                }
                                Application application = activity.getApplication();
                                w.f_2 callbacks = new w.f_2(activity);
                                // Callbacks are registered before the recreation starts, and the
                                // task built with application, callbacks and 2 is posted on both
                                // the success and the failure path.
                                application.registerActivityLifecycleCallbacks(callbacks);
                                Handler handler = w.g_2.g;
                                handler.post(new androidx.appcompat.widget.j_2(callbacks, handle, 1));
                                // Only API 26 and 27 use the nine-argument reflective call; other
                                // versions below 28 call recreate() directly inside the try.
                                int reflective = sdk != 26 && sdk != 27 ? 0 : 1;
                                try {
                                    if (reflective != 0) {
                                        Method method = w.g_2.f;
                                        Object[] args = new Object[9];
                                        args[0] = handle;
                                        args[1] = null;
                                        args[2] = null;
                                        args[3] = 0;
                                        Boolean no = Boolean.FALSE;
                                        args[4] = no;
                                        args[5] = null;
                                        args[6] = null;
                                        args[7] = no;
                                        args[8] = no;
                                        method.invoke(receiver, args);
                                    } else {
                                        activity.recreate();
                                    }
                                } catch (Throwable e) {
                                    w.g_2.g.post(new androidx.appcompat.widget.j_2(application, callbacks, 2));
                                    // Rethrowing reaches the outer catch, so recreated stays 0 and
                                    // recreate() runs once more below.
                                    throw e;
                                }
                                handler.post(new androidx.appcompat.widget.j_2(application, callbacks, 2));
                            } catch (Throwable e) {
                                break recreation;
                            }
                        }
                        // Reached after a plain recreate() on API 28 and above, or after the
                        // reflective branch completed without throwing.
                        recreated = 1;
                    }
                    if (recreated == 0) {
                        activity.recreate();
                    }
                }
            }
            break;

            case 7: {
                Function0 callback = (Function0) target;
                // A null callback is allowed and simply skipped.
                if (callback != null) {
                    callback.invoke();
                }
            }
            break;

            case 8: {
                g3.k_2 instance = (g3.k_2) target;
                i3.c_2 delegate = instance.d;
                KnobClickListener section = new KnobClickListener(instance, 6);
                ((h3.l_2) delegate).k(section);
            }
            break;

            case 10: {
                ((x5.e_2) target).t(true);
            }
            break;

            case 11: {
                x5.j_2 iconDelegate = (x5.j_2) target;
                // The popup state is read once and used both for t and for j, so the two see the
                // same value.
                boolean popupShowing = iconDelegate.e.isPopupShowing();
                iconDelegate.t(popupShowing);
                iconDelegate.j = popupShowing;
            }
            break;

            case 12: {
                ((com.google.android.material.timepicker.e_2) target).m();
            }
            break;

            case 13: {
                f7.c_2 instance = (f7.c_2) target;
                Object lock = f7.c_2.m;
                instance.a(false);
            }
            break;

            case 14: {
                e4.r_2 queue = (e4.r_2) target;
                // Holding the deque's lock across the join and the write means the saved string
                // matches a single snapshot of the deque for any code that locks the same deque.
                synchronized ((ArrayDeque) queue.p) {
                    SharedPreferences.Editor editor = ((SharedPreferences) queue.m).edit();
                    String key = (String) queue.n;
                    StringBuilder builder = new StringBuilder();
                    // Each item is followed by the separator in queue.o, including the last one:
                    // items a and b with separator , give "a,b,".
                    for (String item : (ArrayDeque<String>) queue.p) {
                        builder.append(item);
                        builder.append((String) queue.o);
                    }
                    // commit() writes synchronously, and it runs while the lock is still held.
                    editor.putString(key, builder.toString()).commit();
                }
            }
            break;

            case 15: {
                e0_2 request = (e0_2) target;
                request.getClass();
                StringBuilder message = new StringBuilder("Service took too long to process intent: ");
                // getAction() may return null, which StringBuilder appends as the text null.
                message.append(request.a.getAction());
                message.append(" Releasing WakeLock.");
                Log.w("FirebaseMessaging", message.toString());
                request.b.c(null);
            }
            break;

        }
    }
}
