/*
 * Drags a handle inside a round pad and turns its offset from the pad center into movement of a
 * hole center on a BorderView. ACTION_DOWN locks scrolling and stores the finger offset, the
 * largest allowed position and the start position in shared FloatRefs. ACTION_MOVE reads them to
 * place the handle and shift the activity's hole center. ACTION_UP or ACTION_CANCEL puts the
 * handle back at the start.
 */
package dordavo.hole;

import kotlin.jvm.internal.Ref.FloatRef;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.BorderView;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.LockableScrollView;

public final class HoleDragListener implements View.OnTouchListener {
    public final LockableScrollView scrollView;
    /**
     * Finger-to-view offset, set on ACTION_DOWN and added to each raw touch on ACTION_MOVE, so the
     * handle keeps the spot where it was grabbed.
     */
    public final FloatRef deltaX;
    public final FloatRef deltaY;
    /**
     * Largest X for the handle's left edge, taken on ACTION_DOWN as the pad's right edge minus the
     * handle width; maxY does the same for Y.
     */
    public final FloatRef maxX;

    public final ConstraintLayout holeMainHandle;
    public final FloatRef maxY;
    /**
     * Handle position when the press began: moves measure their distance from it, and release puts
     * the handle back there.
     */
    public final FloatRef initialX;
    public final FloatRef initialY;
    public final ImageButton holeCircle;
    public final LightingActivity activity;

    public HoleDragListener(LockableScrollView scrollView, FloatRef deltaX, FloatRef deltaY, FloatRef maxX, ConstraintLayout holeMainHandle, FloatRef maxY, FloatRef initialX, FloatRef initialY, ImageButton holeCircle, LightingActivity activity) {
        this.scrollView = scrollView;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.maxX = maxX;

        this.holeMainHandle = holeMainHandle;
        this.maxY = maxY;
        this.initialX = initialX;
        this.initialY = initialY;
        this.holeCircle = holeCircle;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        LockableScrollView scrollView = this.scrollView;
        FloatRef deltaX = this.deltaX;
        FloatRef deltaY = this.deltaY;
        FloatRef maxX = this.maxX;

        View holeMainHandle = this.holeMainHandle;
        FloatRef maxY = this.maxY;
        FloatRef initialX = this.initialX;
        FloatRef initialY = this.initialY;
        View holeCircle = this.holeCircle;
        LightingActivity activity = this.activity;
        int action = motionEvent.getAction();
        boolean handled = false;
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                handled = true;
                // On release (or a cancelled drag) the handle snaps back to where the press began. The hole center saved
                // during the drag is left as it is.
                view.setX(initialX.element);
                view.setY(initialY.element);
                scrollView.setScrollingEnabled(true);
                break;
            case MotionEvent.ACTION_DOWN:
                // Locks the scroll container so the drag moves the handle instead of scrolling.
                // ACTION_UP or ACTION_CANCEL turns scrolling back on.
                scrollView.setScrollingEnabled(false);

                // Example: a handle at x 100 pressed at raw x 130 gives deltaX -30, so moving the
                // finger to raw 160 later targets x 130.
                deltaX.element = view.getX() - motionEvent.getRawX();
                deltaY.element = view.getY() - motionEvent.getRawY();

                maxX.element = (holeMainHandle.getRight() - view.getWidth());
                maxY.element = (holeMainHandle.getBottom() - view.getHeight());

                initialX.element = view.getX();
                initialY.element = view.getY();
                handled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = motionEvent.getRawX() + deltaX.element;
                float rawY = motionEvent.getRawY() + deltaY.element;

                float newX = k4.a_2.k(rawX, holeMainHandle.getLeft(), maxX.element);
                float newY = k4.a_2.k(rawY, holeMainHandle.getTop(), maxY.element);
                float distanceFromCenter = (float) Math.sqrt(
                        (float) Math.pow(newX - initialX.element, 2) + (float) Math.pow(newY - initialY.element, 2)
                );
                // Keep the handle within 'radius' of its starting spot
                float radius = (holeMainHandle.getWidth() / 2f) - (holeCircle.getWidth() / 2f);
                // Example: a 200 px pad and a 60 px circle give radius 100 - 30 = 70, so the
                // center is 70 px right of and below the pad's X and Y; one radius serves both
                // axes.
                float holeMainHandleCenterX = holeMainHandle.getX() + radius;
                float holeMainHandleCenterY = holeMainHandle.getY() + radius;

                if (distanceFromCenter < radius) {
                    view.setX(newX);
                    view.setY(newY);
                } else {
                    // Otherwise place it on the circle's edge in the drag direction
                    double offsetX = rawX - (double) holeMainHandleCenterX;
                    double offsetY = rawY - (double) holeMainHandleCenterY;
                    // length is the distance from the pad center to the target; dividing the
                    // offset by it and scaling by radius puts the handle exactly radius away, e.g.
                    // offset (140, 0) with radius 70 lands at center X + 70.
                    double length = Math.sqrt(offsetY * offsetY + offsetX * offsetX);
                    double adjustedX = holeMainHandleCenterX + offsetX / length * radius;
                    double adjustedY = holeMainHandleCenterY + offsetY / length * radius;

                    view.setX((float) adjustedX);
                    view.setY((float) adjustedY);
                }
                // Drag handling
                BorderView borderView = activity.getBinding().borderLayID;

                // The center is read back from the view on every move, so the shift below
                // accumulates: holding the handle off center keeps moving the hole with each move
                // event.
                activity.holeCenterX = borderView.getHoleCenterX();
                activity.holeCenterY = borderView.getHoleCenterY();

                sa.a_2.c(new Object[0]);
                // calculate the drag offset
                activity.holeCenterX += ((rawX - holeMainHandleCenterX) / 5);
                activity.holeCenterY += ((rawY - holeMainHandleCenterY) / 5);

                // The hole center is held within 0..screenSize.m on X and 0..screenSize.n +
                // heightOffset + topInset on Y before it is saved.
                if (activity.holeCenterX <= 0) activity.holeCenterX = 0f;
                if (activity.holeCenterY <= 0) activity.holeCenterY = 0f;

                if (activity.holeCenterX >= activity.screenSize.m.intValue())
                    activity.holeCenterX = activity.screenSize.m.intValue();
                if (activity.holeCenterY >= activity.screenSize.n.intValue() + activity.heightOffset + activity.topInset)
                    activity.holeCenterY = (float) activity.screenSize.n.intValue() + activity.heightOffset + activity.topInset;

                borderView.saveHoleCenter(activity.holeCenterX, activity.holeCenterY);
                handled = true;
                break;
        }
        // Only DOWN, MOVE, UP and CANCEL report true; any other action returns false.
        return handled;
    }
}
