/*
 * A coroutine body that walks the shared static preset list and writes a labelled log line for
 * every band of every entry. It only reads the list and leaves it unchanged. The entries are
 * expected to be the ones that the fill coroutine appends.
 */
package app.equalizer;

import ia.CoroutineScope;

import app.dialog.AdShowFlags;

import app.model.PresetEntry;

import app.common.BitmapUtils;

import p9.Unit;

import s9.Continuation;

import t9.CoroutineSingletons;

import u9.SuspendLambda;

import app.function.Function2;

import java.util.ArrayList;

public final class ListDbCoroutine extends SuspendLambda implements Function2 {
    public ListDbCoroutine(int arity, Continuation completion) { super(arity, completion); }
    /**
     * The new instance always gets an arity of 2, whatever arity this instance was built with.
     */
    @Override public final Continuation create(Object value, Continuation completion) { return new ListDbCoroutine(2, completion); }
    @Override public final Object invoke(Object coroutineScope, Object completion) { return ((ListDbCoroutine)create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE); }
    @Override public final Object invokeSuspend(Object resultCatch) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        BitmapUtils.throwOnFailure(resultCatch);
        // Indices 0 to size-1 are visited; an empty list does not run the loop.
        int count = AdShowFlags.presets.size();
        for (int i = 0;  i < count; i++) {
            sa.a_2 logger = sa.b_2.a;
            logger.f("finaltest-listDb1");
            // The list is read again on each pass, but the bound was fixed before the loop
            // started. An entry removed meanwhile would make get throw.
            ArrayList presets = AdShowFlags.presets;
            String.valueOf(((PresetEntry) presets.get(i)).band1);
            sa.a_2.c();
            logger.f("finaltest-listDb2");
            String.valueOf(((PresetEntry) presets.get(i)).band2);
            sa.a_2.c();
            logger.f("finaltest-listDb3");
            String.valueOf(((PresetEntry) presets.get(i)).band3);
            sa.a_2.c();
            logger.f("finaltest-listDb4");
            String.valueOf(((PresetEntry) presets.get(i)).band4);
            sa.a_2.c();
            // Only the fifth band's label carries the index, so each group of five log lines can
            // be matched to its entry.
            logger.f("finaltest-listDb5 " + i);
            String.valueOf(((PresetEntry) presets.get(i)).band5);
            sa.a_2.c();
        }
        return Unit.INSTANCE;
    }
}
