/*
 * Turns press-and-hold on four buttons into repeated adjustments. On ACTION_DOWN it locks the
 * scroll view, sets the shared isDown flag and launches one of HoldRepeatOne to Four in
 * GlobalScope on the IO dispatcher, chosen by branch. ACTION_UP or ACTION_CANCEL re-enables
 * scrolling and clears the flag, which is what ends the job's loop. Every event is consumed.
 */
package app.dordavo.ui;

import android.view.MotionEvent;
import android.view.View;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.LockableScrollView;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/** Hold-to-repeat buttons: a repeating job runs while the button is pressed. */
public final class HoleTouchListener implements View.OnTouchListener {

	/**
	 * Picks which repeat job ACTION_DOWN launches. 0, 1 and 2 map to One, Two and Three, and any
	 * other value maps to Four.
	 */
	public final int branch;

	public final LightingActivity activity;
	/**
	 * Shared with the launched job, which re-reads it after each 10 ms sleep. After it is cleared,
	 * the loop stops within about one sleep.
	 */
	public final Ref.BooleanRef isDown;

	public HoleTouchListener(LightingActivity activity, Ref.BooleanRef isDown, int branch) {
		this.branch = branch;
		this.activity = activity;
		this.isDown = isDown;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// The four branches differ only in the job class they launch.
		switch (branch) {
			case 0: {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						// Scrolling is off during the hold so the scroll view does not take over
						// the press, and ACTION_UP (or ACTION_CANCEL) turns it back on.
						((LockableScrollView) activity.findCachedView(R.id.lightingScrollID)).setScrollingEnabled(false);
						// The job loops only while this flag is true, so it is set before
						// launching. Clearing it on ACTION_UP or ACTION_CANCEL is what ends the job.
						isDown.element = true;
						// A new job is launched on every ACTION_DOWN. It runs on an IO thread
						// because its loop sleeps, which keeps the UI thread free. Its updates
						// come back through runOnUiThread.
						BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new HoldRepeatOne(isDown, activity, null));
						break;
					}
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP: {
						((LockableScrollView) activity.findCachedView(R.id.lightingScrollID)).setScrollingEnabled(true);
						isDown.element = false;
						break;
					}
				}
				// Returning true for every action, including moves, keeps this view as the
				// gesture's target, so the ACTION_UP that stops the job is delivered here.
				return true;
			}
			case 1: {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						((LockableScrollView) activity.findCachedView(R.id.lightingScrollID)).setScrollingEnabled(false);
						isDown.element = true;
						// Same as branch 0, but the job posts adjustment 2.
						BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new HoldRepeatTwo(isDown, activity, null));
						break;
					}
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP: {
						((LockableScrollView) activity.findCachedView(R.id.lightingScrollID)).setScrollingEnabled(true);
						isDown.element = false;
						break;
					}
				}
				return true;
			}
			case 2: {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						((LockableScrollView) activity.findCachedView(R.id.lightingScrollID)).setScrollingEnabled(false);
						isDown.element = true;
						// Same as branch 0, but the job posts adjustment 3.
						BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new HoldRepeatThree(isDown, activity, null));
						break;
					}
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP: {
						((LockableScrollView) activity.findCachedView(R.id.lightingScrollID)).setScrollingEnabled(true);
						isDown.element = false;
						break;
					}
				}
				return true;
			}
			// Falls into case 3, so an unexpected branch value still gets a working hold-to-repeat
			// with HoldRepeatFour.
			default:
			case 3: {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						((LockableScrollView) activity.findCachedView(R.id.lightingScrollID)).setScrollingEnabled(false);
						isDown.element = true;
						BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new HoldRepeatFour(isDown, activity, null));
						break;
					}
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP: {
						((LockableScrollView) activity.findCachedView(R.id.lightingScrollID)).setScrollingEnabled(true);
						isDown.element = false;
						break;
					}
				}
				return true;
			}
		}
	}

}
