/*
 * Sets up window insets for SplashActivity: c returns a fresh instance and ignores its argument,
 * and i casts the argument, builds that instance and runs k with Unit. k wraps the decor view,
 * picks a controller implementation based on Build.VERSION.SDK_INT and calls u then m on it. All
 * three implementations are used through the shared type t5.e_2.
 */
package app.splash;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.SplashActivity;

import m0.i2_2;
import m0.j2_2;
import m0.l2_2;

/* class WindowInsetsCoroutine extends u9.g_2 implements z9.p_2 */
public final class WindowInsetsCoroutine extends u9.g_2 implements z9.p_2 {
    public final SplashActivity activity;

    public WindowInsetsCoroutine(SplashActivity splashActivity, s9.e_2 continuation) {
        super(2, continuation);
        this.activity = splashActivity;
    }

    @Override
    public final s9.e_2 c(Object obj, s9.e_2 continuation) {
        return new WindowInsetsCoroutine(this.activity, continuation);
    }

    @Override
    public final Object i(Object obj, Object continuation) {
        WindowInsetsCoroutine coroutine = (WindowInsetsCoroutine) c((ia.y_2) obj, (s9.e_2) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        t9.a_2 coroutineSuspended = t9.a_2.COROUTINE_SUSPENDED;
        k4.a_2.V(obj);
        Activity activity = this.activity;
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        f3.c_2 decorWrapper = new f3.c_2(decorView, 9);
        // Picks the insets controller implementation for the running API level.
        int sdkInt = Build.VERSION.SDK_INT;
        t5.e_2 insetsController;
        // On API 30 or higher, the platform insets controller is wrapped and the window is also
        // kept in field s; on API 26 to 29, j2_2 is used; below 26, i2_2 is used. For example, API
        // 33 gets l2_2, API 28 gets j2_2 and API 24 gets i2_2.
        if (sdkInt >= 30) {
            l2_2 controller30 = new l2_2(window.getInsetsController(), decorWrapper);
            insetsController = controller30;
            controller30.s = window;
        } else if (sdkInt >= 26) {
            insetsController = new j2_2(window, decorWrapper);
        } else {
            insetsController = new i2_2(window, decorWrapper);
        }
        // Both calls go to whichever implementation was chosen above, in this order.
        insetsController.u();
        insetsController.m();
        return kotlin.Unit.INSTANCE;
    }
}
