/*
 * A coroutine body that, when run, refreshes the fragment's band levels and then writes a
 * "checking" message through the logger. Each continuation gets its own instance bound to the same
 * fragment, and the body finishes without suspending.
 */
package app.equalizer;

import ia.CoroutineScope;

import app.common.BitmapUtils;

import p9.Unit;

import s9.Continuation;

import t9.CoroutineSingletons;

import u9.SuspendLambda;

import app.function.Function2;

public final class CheckDbCoroutine extends SuspendLambda implements Function2 {
    public final EqualizerFragment fragment;
    public CheckDbCoroutine(EqualizerFragment fragment, Continuation completion) { super(2, completion); this.fragment = fragment; }
    @Override public final Continuation create(Object value, Continuation completion) { return new CheckDbCoroutine(fragment, completion); }
    /**
     * Builds a fresh instance for the given continuation and runs its body at once with Unit as
     * the resume value.
     */
    @Override public final Object invoke(Object coroutineScope, Object completion) { return ((CheckDbCoroutine)create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE); }

    @Override public final Object invokeSuspend(Object resultCatch) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is handled here, before any fragment work starts.
        BitmapUtils.throwOnFailure(resultCatch);
        int count = EqualizerFragment.INITIAL_VALUE;

            fragment.updateBandLevels();
            sa.b_2.a.f("checking");
            sa.a_2.c();

        return Unit.INSTANCE;
    }
}
