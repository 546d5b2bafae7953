package app.dordavo.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.BorderView;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;
import extra.volumebooster.bassbooster.superloud.equalizer.utils.LockableScrollView;

/**
 * Drags the hole handle inside a circle and moves the border hole by a fraction of the drag. The
 * shared holders carry values from ACTION_DOWN to later move and up events.
 */
public final class HoleDragListener implements View.OnTouchListener {

	public final LightingActivity activity;
	public final o8.k_2 dX;
	public final o8.k_2 dY;
	public final o8.k_2 maxX;
	public final o8.k_2 maxY;
	public final o8.k_2 initialX;
	public final o8.k_2 initialY;

	public HoleDragListener(
			LightingActivity activity,
			o8.k_2 dX,
			o8.k_2 dY,
			o8.k_2 maxX,
			o8.k_2 maxY,
			o8.k_2 initialX,
			o8.k_2 initialY) {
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

		LightingActivity activity = this.activity;
		o8.k_2 dX = this.dX;
		o8.k_2 dY = this.dY;
		o8.k_2 maxX = this.maxX;
		o8.k_2 maxY = this.maxY;
		o8.k_2 initialX = this.initialX;
		o8.k_2 initialY = this.initialY;

		// Actions other than down, move and up return false and are not consumed.
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				((LockableScrollView) activity.findCachedView(R.id.lightingScrollID)).setScrollingEnabled(false);

				// This is the offset from the finger to the view's corner, so the view keeps its
				// grab point. For example, a view at x 100 with the finger at raw x 340 gives dX
				// -240, and a finger at 360 then puts the view at 120.
				dX.l = view.getX() - event.getRawX();
				dY.l = view.getY() - event.getRawY();

				// These are the largest x and y at which the whole view still fits inside
				// holeMainHandleID.
				maxX.l = (((ConstraintLayout) activity.findCachedView(R.id.holeMainHandleID)).getRight() - view.getWidth());
				maxY.l = (((ConstraintLayout) activity.findCachedView(R.id.holeMainHandleID)).getBottom() - view.getHeight());
				// The start position is needed for the snap back on release and is also the
				// reference point for the drag distance.
				initialX.l = view.getX();
				initialY.l = view.getY();
				break;

			case MotionEvent.ACTION_UP:

				// snap the handle back to its start position
				view.setX(initialX.l);
				view.setY(initialY.l);

				((LockableScrollView) activity.findCachedView(R.id.lightingScrollID)).setScrollingEnabled(true);

				break;

			case MotionEvent.ACTION_MOVE:
				// now move the hole

				float x = event.getRawX() + dX.l;
				float y = event.getRawY() + dY.l;

				// x and y stay as the raw finger positions, and the rim placement and hole
				// movement below use them, not finalX/finalY.
				final float finalX = n6.e_2.c(x, (((ConstraintLayout) activity.findCachedView(R.id.holeMainHandleID)).getLeft()), maxX.l);
				final float finalY = n6.e_2.c(y, (((ConstraintLayout) activity.findCachedView(R.id.holeMainHandleID)).getTop()), maxY.l);

				// stop the handle drawable from moving outside the radius of the hole circle
				final float distFromCenter = (float) Math.sqrt((float) Math.pow(finalX - initialX.l, 2) + (float) Math.pow(finalY - initialY.l, 2));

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
				activity.touchStartX = ((BorderView) activity.findCachedView(R.id.borderLayID)).getHoleCenterX();
				activity.touchStartY = ((BorderView) activity.findCachedView(R.id.borderLayID)).getHoleCenterY();

				b9.a_2.a();
				// move the hole by a fifth of the distance from the center of the draggable to the finger position
				activity.touchStartX += (x - middleX) / 5;
				activity.touchStartY += (y - middleY) / 5;

				// end borders if moving past borders
				if (activity.touchStartX <= 0) {
					activity.touchStartX = 0;
				}
				if (activity.touchStartY <= 0) {
					activity.touchStartY = 0;
				}

				if (activity.touchStartX >= ((Number) activity.screenSize.l).intValue()) {
					activity.touchStartX = ((Number) activity.screenSize.l).intValue();
				}
				// The vertical limit adds the bar heights to the screen height. For example, 2000
				// + 100 + 50 allows up to 2150.
				if (activity.touchStartY >= ((Number) activity.screenSize.m).intValue() + activity.navBarHeight + activity.statusBarHeight) {
					activity.touchStartY = (float) ((Number) activity.screenSize.m).intValue() + activity.navBarHeight + activity.statusBarHeight;
				}

				((BorderView) activity.findCachedView(R.id.borderLayID)).setHoleCenter(activity.touchStartX, activity.touchStartY);

				break;

			default:
				return false;
		}

		return true;

	}
}
