package app.dordavo.ui;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/** While the button is held, posts the fourth adjustment to the UI thread every 10 ms. */
public final class HoldRepeatFour extends SuspendLambda implements Function2<Object, Object, Object> {

	public final Ref.BooleanRef isDown;
	public final LightingActivity activity;

	/**
	 * Blocks its thread until isDown.element goes false. Each pass posts a LightingInitTask with value
	 * 4, which is about 100 posts a second.
	 */
	@Override
	public final Object invokeSuspend(Object result) {
		try {
			ResultKt.throwOnFailure(result);
			while (this.isDown.element) {
				activity.runOnUiThread(new LightingInitTask(activity, 4));
				Thread.sleep(10L);
			}

			return Unit.INSTANCE;
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	public HoldRepeatFour(Ref.BooleanRef isDown, LightingActivity activity, Continuation completion) {
		super(2, completion);
		this.isDown = isDown;
		this.activity = activity;
	}

	/**
	 * Each launch gets a fresh instance sharing the same flag and activity.
	 */
	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new HoldRepeatFour(this.isDown, this.activity, completion);
	}

	/**
	 * The hold loop runs to completion inside this call.
	 */
	@Override
	public final Object invoke(Object scope, Object completion) {
		HoldRepeatFour coroutine = (HoldRepeatFour) create(scope, (Continuation) completion);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	// rethrows checked exceptions (e.g. from Thread.sleep) without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
