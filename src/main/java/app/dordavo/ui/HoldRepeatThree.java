package app.dordavo.ui;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;

/** While the button is held, posts the third adjustment to the UI thread every 10 ms. */
public final class HoldRepeatThree extends j8.f_2 implements n8.p_2 {

	public final o8.j_2 isDown;
	public final LightingActivity activity;

	/**
	 * Blocks its thread until isDown.l goes false. Each pass posts a KnobTouchListener with value
	 * 3, which is about 100 posts a second.
	 */
	@Override
	public final Object h(Object result) {
		try {
			AppUtils2.throwIfFailed(result);
			while (this.isDown.l) {
				LightingActivity activity = this.activity;
				activity.runOnUiThread(new KnobTouchListener(activity, 3));
				Thread.sleep(10L);
			}
			return f8.g_2.a;
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}

	public HoldRepeatThree(o8.j_2 isDown, LightingActivity activity, h8.e_2 completion) {
		super(completion);
		this.isDown = isDown;
		this.activity = activity;
	}

	/**
	 * Each launch gets a fresh instance sharing the same flag and activity.
	 */
	@Override
	public final h8.e_2 a(Object value, h8.e_2 completion) {
		return new HoldRepeatThree(this.isDown, this.activity, completion);
	}

	/**
	 * The hold loop runs to completion inside this call.
	 */
	@Override
	public final Object f(Object scope, Object completion) {
		HoldRepeatThree coroutine = (HoldRepeatThree) a((v8.l_2) scope, (h8.e_2) completion);
		f8.g_2 unit = f8.g_2.a;
		coroutine.h(unit);
		return unit;
	}

	// rethrows checked exceptions (e.g. from Thread.sleep) without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
