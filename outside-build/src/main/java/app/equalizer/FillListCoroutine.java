/*
 * A coroutine body that reads preset band values from the app database and appends them to the
 * shared static preset list. For each index it builds one entry from five band lookups. Instances
 * carry the highest index and the fragment, and create copies both into the new instance.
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

public final class FillListCoroutine extends SuspendLambda implements Function2 {
    public final int count;
    public final EqualizerFragment fragment;

    public FillListCoroutine(int i, EqualizerFragment fragment, Continuation completion) {
        super(2, completion);
        this.count = i;
        this.fragment = fragment;
    }
    @Override public final Continuation create(Object value, Continuation completion) { return new FillListCoroutine(count, fragment, completion); }
    @Override public final Object invoke(Object coroutineScope, Object completion) { return ((FillListCoroutine)create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE); }
    @Override public final Object invokeSuspend(Object resultCatch) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        BitmapUtils.throwOnFailure(resultCatch);
        // The bound is inclusive. For example, a count of 4 visits indices 0 through 4 and adds
        // five entries.
        for (int i = 0; i <= count; i++) {
            // Each band is read through its own database and DAO lookup, so this line makes five
            // queries for one index.
            PresetEntry presetEntry = new PresetEntry(BitmapUtils.getDatabase(fragment.requireContext()).presetDao().getBand1(i), BitmapUtils.getDatabase(fragment.requireContext()).presetDao().getBand2(i), BitmapUtils.getDatabase(fragment.requireContext()).presetDao().getBand3(i), BitmapUtils.getDatabase(fragment.requireContext()).presetDao().getBand4(i), BitmapUtils.getDatabase(fragment.requireContext()).presetDao().getBand5(i));
            // Entries are appended and the list is never cleared here, so a second run adds to
            // what the first one left.
            AdShowFlags.presets.add(presetEntry);
        }

        return Unit.INSTANCE;
    }
}
