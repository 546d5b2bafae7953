/*
 * Sends a SeekBar's progress to one BorderView setter picked by the fixed mode, looking the view
 * up through the LightingActivity's cached views on every change. Modes 1, 7 and 12 ignore
 * progress at or below a floor, and the other modes pass progress through unchanged. Mode 7 also
 * saves "nchTopWidth" to preferences and pulls the notch bottom width and both notch radii to the
 * new top width where they exceed it. It then clears the view's initialized flag and invalidates
 * it. Only onProgressChanged does any work.
 */
package app.dordavo.ui;

import android.widget.SeekBar;

import extra.volumebooster.bassbooster.superloud.equalizer.R;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.BorderView;
import extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo.LightingActivity;

/**
 * Mode 0 - Border animation speed
 * Mode 1 - Border width
 * Mode 2 - Top radius
 * Mode 3 - Bottom radius
 * Mode 4 - Hole width
 * Mode 5 - Hole height
 * Mode 6 - Hole size
 * Mode 7 - Notch top width
 * Mode 8 - Notch bottom width
 * Mode 9 - Notch height
 * Mode 10 - Notch top radius
 * Mode 11 - Notch bottom radius
 * Mode 12 - Wd width
 * Mode 13 - Wd height
 * Mode 14 - Wd top radius
 * Other - Wd bottom radius
 */
public final class BorderSeekListener implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Chosen once at construction, this selects the setter. Any value outside 0 to 14, including
	 * negatives, lands in the default branch.
	 */
	public final int mode;
	/**
	 * Typed as Object but cast to LightingActivity at each use. The constructor only accepts a
	 * LightingActivity, so every cast matches.
	 */
	public final Object activity;

	public BorderSeekListener(LightingActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	/**
	 * Applies the progress to the BorderView for the listener's mode through its int setters, which
	 * save the value and redraw; mode 7 saves nchTopWidth itself.
	 */
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		int minWdWidth = 0;

		// fromUser is never checked, so a programmatic setProgress applies a value just as a drag
		// does.
		switch (mode) {
			case 0:
				((BorderView) (((LightingActivity) activity).findCachedView(R.id.borderLayID))).setSpeed(progress);
				break;

			case 1:
				// Zero is skipped, so the smallest border width this branch applies is 1.
				if (progress > 0) {
					((BorderView) (((LightingActivity) activity).findCachedView(R.id.borderLayID))).setBorderWidth(progress);
				}
				break;

			case 2:
				((BorderView) (((LightingActivity) activity).findCachedView(R.id.borderLayID))).setTopRadius(progress);
				break;
			case 3:
				((BorderView) (((LightingActivity) activity).findCachedView(R.id.borderLayID))).setBotRadius(progress);
				break;

			case 4:
				((BorderView) (((LightingActivity) activity).findCachedView(R.id.borderLayID))).setHoleWidth(progress);
				break;

			case 5:
				((BorderView) (((LightingActivity) activity).findCachedView(R.id.borderLayID))).setHoleHeight(progress);
				break;

			case 6:
				((BorderView) (((LightingActivity) activity).findCachedView(R.id.borderLayID))).setHoleSize(progress);
				break;

			case 7:
				// Progress of 50 or less changes nothing, so 51 is the smallest top width applied.
				// For example, 40 leaves the view, the preference and the dependent values
				// untouched.
				if (progress > 50) {
					((BorderView) (((LightingActivity) activity).findCachedView(R.id.borderLayID))).setNchTopWidth((float) progress);
					// The int progress is stored under "nchTopWidth" with apply(), which writes
					// asynchronously.
					AppUtils2.getAppComponent(((LightingActivity) activity)).preferences.edit()
							.putInt("nchTopWidth", progress).apply();

					// ENFORCE dependencies between seekbars
					if (((BorderView) ((LightingActivity)activity).findCachedView(R.id.borderLayID)).getNchTopWidth() <
							((BorderView) ((LightingActivity)activity).findCachedView(R.id.borderLayID)).getNchBotWidth()) {
						((BorderView) ((LightingActivity)activity).findCachedView(R.id.borderLayID)).setNchBotWidth((float) progress);
					} else {
						// The top width is not below the bottom width here. The bottom width is
						// reset to the new top width only if the bottom-width seekbar shows more
						// than the view's stored bottom width.
						if (((SeekBar)((LightingActivity)activity).findCachedView(R.id.nchBotWidthSeekID)).getProgress() >
								((BorderView) ((LightingActivity)activity).findCachedView(R.id.borderLayID)).getNchBotWidth()){
							((BorderView) ((LightingActivity)activity).findCachedView(R.id.borderLayID))
									.setNchBotWidth((float) progress);
						}
					}

					// Same rule for the notch bottom radius, except the else branch also requires
					// the top width to exceed the stored radius before resetting it.
					if (((BorderView) ((LightingActivity)activity).findCachedView(R.id.borderLayID)).getNchTopWidth() <
							((BorderView) ((LightingActivity)activity).findCachedView(R.id.borderLayID)).getNchBotR()) {
						((BorderView) ((LightingActivity) activity).findCachedView(R.id.borderLayID)).setNchBotR((float) progress);
					} else {
						if (((SeekBar) ((LightingActivity) activity).findCachedView(R.id.nchBotRadiusSeekID)).getProgress() >
								((BorderView) ((LightingActivity) activity).findCachedView(R.id.borderLayID)).getNchBotR() &&
								((BorderView) ((LightingActivity)activity).findCachedView(R.id.borderLayID)).getNchTopWidth() >
										((BorderView) ((LightingActivity)activity).findCachedView(R.id.borderLayID)).getNchBotR()) {
							((BorderView) ((LightingActivity) activity).findCachedView(R.id.borderLayID))
									.setNchBotR((float) progress);
						}
					}

					// Same rule again for the notch top radius, checked against the top-radius
					// seekbar. After all three checks the view is marked uninitialized and
					// invalidated so it redraws with the new values.
					if (((BorderView) ((LightingActivity)activity).findCachedView(R.id.borderLayID)).getNchTopWidth() <
							((BorderView) ((LightingActivity)activity).findCachedView(R.id.borderLayID)).getNchTopR()){
						((BorderView) ((LightingActivity)activity).findCachedView(R.id.borderLayID))
								.setNchTopR((float) progress);
					} else {
						if (((SeekBar) (
								(LightingActivity) activity).findCachedView(R.id.nchTopRadiusSeekID)).getProgress() >
								( (BorderView) (( LightingActivity) activity).findCachedView(R.id.borderLayID) ).getNchTopR()) {
							((BorderView) ((LightingActivity) activity).findCachedView(R.id.borderLayID))
									.setNchTopR((float) progress);
						}
					}

					((BorderView)((LightingActivity)activity).findCachedView(R.id.borderLayID)).setInitialized(false);
					(( BorderView) (
							( LightingActivity ) activity ).findCachedView(R.id.borderLayID))
							.invalidate();
				}

				break;

			case 8:
				((BorderView)((LightingActivity)activity).findCachedView(R.id.borderLayID)).setNchBotWidth(progress);
				break;

			case 9:
				((BorderView)((LightingActivity)activity).findCachedView(R.id.borderLayID)).setNchHeight(progress);
				break;

			case 10:
				((BorderView)((LightingActivity)activity).findCachedView(R.id.borderLayID)).setNchTopRad(progress);
				break;

			case 11:
				((BorderView)((LightingActivity)activity).findCachedView(R.id.borderLayID)).setNchBotRad(progress);
				break;

			case 12:
				// The floor is a quarter of the width seekbar's max, using integer division. With
				// a max of 400 the floor is 100, so only progress 101 and up reaches setWdWidth.
				minWdWidth = ((SeekBar) (((LightingActivity) activity).findCachedView(R.id.wdWidthSeekID))).getMax() / 4;
				if (progress > minWdWidth){
					((BorderView) ((LightingActivity) activity).findCachedView(R.id.borderLayID)).setWdWidth(progress);
				}
				break;

			case 13:
				((BorderView) (((LightingActivity) activity).findCachedView(R.id.borderLayID))).setWdHeight(progress);
				break;

			case 14:
				((BorderView) (((LightingActivity) activity).findCachedView(R.id.borderLayID))).setWdTopRad(progress);
				break;

			// Also reached for any mode value that is not listed above.
			default:
				((BorderView)((LightingActivity)activity).findCachedView(R.id.borderLayID)).setWdBotRad(progress);
		}
	}

	/**
	 * Touch start and stop need no handling, because every change is applied as it happens.
	 */
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
