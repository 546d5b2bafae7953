/*
 * Turns press-and-hold on a button into a repeating action. On ACTION_DOWN it locks scrolling,
 * sets the shared isDown flag and hands a new repeater to d_2.q; on ACTION_UP or ACTION_CANCEL it
 * unlocks scrolling and clears the flag, which ends the repeater's loop. The index picks the
 * repeater: 0 gives HoldRepeatOne, 1 HoldRepeatTwo, 2 HoldRepeatThree and any other value
 * HoldRepeatFour.
 */
package dordavo.hole;

import kotlin.jvm.internal.Ref.BooleanRef;

import android.view.MotionEvent;
import android.view.View;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.LockableScrollView;

import c8.d_2;

import ia.h0_2;
import ia.r0_2;

public final class HoleHoldListener implements View.OnTouchListener {

    public final LockableScrollView scrollView;
    /**
     * Shared with the repeater started on each press, which reads it in its loop; this listener
     * sets it true on press and false on release.
     */
    public final BooleanRef isDown;
    public final LightingActivity activity;

    public final int index;

    public HoleHoldListener(LockableScrollView lockableScrollView, BooleanRef isDown, LightingActivity lightingActivity, int i) {
        this.index = i;
        this.scrollView = lockableScrollView;
        this.isDown = isDown;
        this.activity = lightingActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        LockableScrollView lockableScrollView = this.scrollView;
        LightingActivity activity = this.activity;
        BooleanRef isDown = this.isDown;

        switch (this.index) {
            case 0:
                // Raw action codes: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL, which
                // ends the hold like a lift. Every other action changes nothing here but still
                // returns true.
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        lockableScrollView.setScrollingEnabled(true);
                        isDown.element = false;
                    }
                } else {
                    sa.a_2.c(new Object[0]);
                    lockableScrollView.setScrollingEnabled(false);
                    isDown.element = true;
                    // The flag is set before the repeater starts, so its first loop check passes;
                    // a second press before release starts another repeater on the same flag, and
                    // one release stops both.
                    d_2.q(r0_2.m, h0_2.b, 0, new HoldRepeatOne(isDown, activity, null), 2);
                }
                // Returning true for every action keeps the rest of the gesture, including the
                // release, coming to this listener.
                return true;

            case 1:
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        lockableScrollView.setScrollingEnabled(true);
                        isDown.element = false;
                    }
                } else {
                    lockableScrollView.setScrollingEnabled(false);
                    isDown.element = true;
                    d_2.q(r0_2.m, h0_2.b, 0, new HoldRepeatTwo(isDown, activity, null), 2);
                }
                return true;

            case 2:
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        lockableScrollView.setScrollingEnabled(true);
                        isDown.element = false;
                    }
                } else {
                    lockableScrollView.setScrollingEnabled(false);
                    isDown.element = true;
                    d_2.q(r0_2.m, h0_2.b, 0, new HoldRepeatThree(isDown, activity, null), 2);
                }
                return true;

            // Any index other than 0, 1 or 2, negative ones included, lands here.
            default:
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        lockableScrollView.setScrollingEnabled(true);
                        isDown.element = false;
                    }
                } else {
                    lockableScrollView.setScrollingEnabled(false);
                    isDown.element = true;
                    d_2.q(r0_2.m, h0_2.b, 0, new HoldRepeatFour(isDown, activity, null), 2);
                }
                return true;
        }
    }
}
