package app.dordavo.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.BorderView;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.LockableScrollView;

import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

/**
 * Drags the hole handle inside a circle and moves the border hole by a fraction of the drag. The
 * shared holders carry values from ACTION_DOWN to later move and up events.
 */
public final class HoleDragListener implements View.OnTouchListener {

	public final LightingActivity activity;
	public final Ref.FloatRef dX;
	public final Ref.FloatRef dY;
	public final Ref.FloatRef maxX;
	public final Ref.FloatRef maxY;
	public final Ref.FloatRef initialX;
	public final Ref.FloatRef initialY;

	public HoleDragListener(
			LightingActivity activity,
			Ref.FloatRef dX,
			Ref.FloatRef dY,
			Ref.FloatRef maxX,
			Ref.FloatRef maxY,
			Ref.FloatRef initialX,
			Ref.FloatRef initialY) {
		this.activity = activity;
		this.dX = dX;
		this.dY = dY;
		this.maxX = maxX;
		this.maxY = maxY;
		this.initialX = initialX;
		this.initialY = initialY;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		// Actions other than down, move, up and cancel return false and are not consumed.
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				((LockableScrollView) activity.findCachedView(R.id.lightingScrollID)).setScrollingEnabled(false);

				// This is the offset from the finger to the view's corner, so the view keeps its
				// grab point. For example, a view at x 100 with the finger at raw x 340 gives dX
				// -240, and a finger at 360 then puts the view at 120.
				dX.element = view.getX() - event.getRawX();
				dY.element = view.getY() - event.getRawY();

				// These are the largest x and y at which the whole view still fits inside
				// holeMainHandleID.
				maxX.element = (((ConstraintLayout) activity.findCachedView(R.id.holeMainHandleID)).getRight() - view.getWidth());
				maxY.element = (((ConstraintLayout) activity.findCachedView(R.id.holeMainHandleID)).getBottom() - view.getHeight());
				// The start position is needed for the snap back on release and is also the
				// reference point for the drag distance.
				initialX.element = view.getX();
				initialY.element = view.getY();
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:

				// snap the handle back to its start position
				view.setX(initialX.element);
				view.setY(initialY.element);

				((LockableScrollView) activity.findCachedView(R.id.lightingScrollID)).setScrollingEnabled(true);

				break;

			case MotionEvent.ACTION_MOVE:
				// now move the hole

				float x = event.getRawX() + dX.element;
				float y = event.getRawY() + dY.element;

				// x and y stay as the raw finger positions, and the rim placement and hole
				// movement below use them, not finalX/finalY.
				final float finalX = RangesKt.coerceIn(x, (((ConstraintLayout) activity.findCachedView(R.id.holeMainHandleID)).getLeft()), maxX.element);
				final float finalY = RangesKt.coerceIn(y, (((ConstraintLayout) activity.findCachedView(R.id.holeMainHandleID)).getTop()), maxY.element);

				// stop the handle drawable from moving outside the radius of the hole circle
				final float distFromCenter = (float) Math.sqrt((float) Math.pow(finalX - initialX.element, 2) + (float) Math.pow(finalY - initialY.element, 2));

				// radius
				final float maxDist = (((ConstraintLayout) activity.findCachedView(R.id.holeMainHandleID)).getWidth() / 2.0f) - (((((ImageButton) activity.findCachedView(R.id.holeCircleID)).getWidth() / 2.0f)));

				// position X and Y is the top left of view, to find the center we add the radius
				float middleX = ((ConstraintLayout) activity.findCachedView(R.id.holeMainHandleID)).getX() + maxDist;
				float middleY = ((ConstraintLayout) activity.findCachedView(R.id.holeMainHandleID)).getY() + maxDist;

				// maxDist example: a handle 300 px wide and a circle 60 px wide give 150 - 30 =
				// 120 px.
				if (distFromCenter < maxDist) {
					// inside the radius the handle follows the finger
					view.setX(finalX);
					view.setY(finalY);
				} else {
					// formula to find where the drawable should stick instead of dragging behind the touch:
					// the point on the radius in the direction of the finger
					double deltaX = x - (double) middleX;
					double deltaY = y - (double) middleY;
					double fingerDist = Math.sqrt(deltaY * deltaY + deltaX * deltaX);
					// This is the unit direction from the centre to the finger. A finger 200 px
					// right and level gives (1, 0), which places the view 120 px right of middleX
					// when maxDist is 120.
					double slopeX = deltaX / fingerDist;
					double slopeY = deltaY / fingerDist;

					view.setX((float) (middleX + slopeX * maxDist));
					view.setY((float) (middleY + slopeY * maxDist));
				}

				// SYNC HOLE to the draggable holeCircle
				// move hole on a moving set of coordinates
				activity.holeCenterX = ((BorderView) activity.findCachedView(R.id.borderLayID)).getHoleCenterX();
				activity.holeCenterY = ((BorderView) activity.findCachedView(R.id.borderLayID)).getHoleCenterY();

				// move the hole by a fifth of the distance from the center of the draggable to the finger position
				activity.holeCenterX += (x - middleX) / 5;
				activity.holeCenterY += (y - middleY) / 5;

				// end borders if moving past borders
				if (activity.holeCenterX <= 0) {
					activity.holeCenterX = 0;
				}
				if (activity.holeCenterY <= 0) {
					activity.holeCenterY = 0;
				}

				if (activity.holeCenterX >= activity.screenSize.getFirst()) {
					activity.holeCenterX = activity.screenSize.getFirst();
				}
				// The vertical limit adds the bar heights to the screen height. For example, 2000
				// + 100 + 50 allows up to 2150.
				if (activity.holeCenterY >= activity.screenSize.getSecond() + activity.navBarHeight + activity.statusBarHeight) {
					activity.holeCenterY = (float) activity.screenSize.getSecond() + activity.navBarHeight + activity.statusBarHeight;
				}

				((BorderView) activity.findCachedView(R.id.borderLayID)).setHoleCenter(activity.holeCenterX, activity.holeCenterY);

				break;

			default:
				return false;
		}

		return true;

	}
}
