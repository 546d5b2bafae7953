/*
 * Counts the rows of the custom preset table for the fragment and returns that count as the
 * coroutine's result. create binds a fresh instance to the same fragment, and invoke runs it at
 * once with Unit. invokeSuspend finishes in one pass without suspending: it builds the count
 * query, runs it on the DAO's database handle, and releases both resources in a finally block.
 */
package app.equalizer;

import android.database.Cursor;

import ia.CoroutineScope;

import app.common.BitmapUtils;

import p9.Unit;

import q1.c0_2;
import q1.y_2;

import s9.Continuation;

import t9.CoroutineSingletons;

import u9.SuspendLambda;

import app.db.PresetDao;

import app.function.Function2;

public final class CountPresetCoroutine extends SuspendLambda implements Function2 {
    public final EqualizerFragment fragment;
    public CountPresetCoroutine(EqualizerFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }
    @Override public final Continuation create(Object value, Continuation completion) { return new CountPresetCoroutine(fragment, completion); }
    @Override public final Object invoke(Object coroutineScope, Object completion) { return ((CountPresetCoroutine)create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE); }
    @Override public final Object invokeSuspend(Object resultCatch) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        BitmapUtils.throwOnFailure(resultCatch);

        // requireContext throws if the fragment is no longer attached, before any query is built.
        PresetDao presetDao = BitmapUtils.getDatabase(fragment.requireContext()).presetDao();
        presetDao.getClass();
        c0_2 query = c0_2.f(0, "SELECT COUNT(*) FROM CUSTOMPRESET ");
        y_2 db = presetDao.db;
        db.b();
        Cursor cursor = db.l(query, null);
        int count = 0;
        try {
            // An empty cursor leaves the count at 0.
            if (cursor.moveToFirst()) {
                // Column 0 holds the single COUNT(*) value, so a table holding 7 presets yields 7.
                count = cursor.getInt(0);
            }
            // The coroutine's result is this boxed count, not Unit.
            return new Integer(count);
        } finally {
            // These run even when reading the count throws, and the cursor is closed before the
            // query is released.
            cursor.close();
            query.g();
        }
    }
}
