/*
 * Posts a UI action again and again while a shared flag stays set: k checks isDown.element, queues
 * a DismissListener built with the activity and 1 on the UI thread, sleeps 10 ms and checks again.
 * HoleHoldListener creates this repeater for index 0 on a press, and clears the same BooleanRef on
 * lift or cancel. c makes a copy bound to a new continuation, and i runs k on that copy and
 * returns Unit.
 */
package dordavo.hole;

import kotlin.jvm.internal.Ref.BooleanRef;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;

import ia.CoroutineScope;

import p9.Unit;

import s9.Continuation;

import t9.CoroutineSingletons;

import u9.SuspendLambda;

import app.function.Function2;

public final class HoldRepeatOne extends SuspendLambda implements Function2 {

    public final BooleanRef isDown;
    public final LightingActivity activity;


    public HoldRepeatOne(BooleanRef isDown, LightingActivity lightingActivity, Continuation continuation) {
        super(2, continuation);
        this.isDown = isDown;
        this.activity = lightingActivity;
    }

    @Override
    public final Continuation c(Object obj, Continuation continuation) {
        HoldRepeatOne holdRepeatOne = new HoldRepeatOne(this.isDown, this.activity, continuation);
        return holdRepeatOne;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        HoldRepeatOne holdRepeatOne = (HoldRepeatOne) c((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.a;
        holdRepeatOne.k(unit);
        return unit;
    }

    @Override
    public final Object k(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            k4.a_2.V(obj);
            while (this.isDown.element) {
                LightingActivity activity = this.activity;
                activity.runOnUiThread(new DismissListener(activity, 1));
                // The 10 ms pause keeps the rate near 100 posts a second at most; the sleep blocks
                // the running thread until the flag clears.
                Thread.sleep(10);
            }
            return Unit.a;
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
