package app.equalizer.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set as the touch listener on each band's seek bar. The touch records the band index on the
 * adapter before any drag events arrive.
 */
public final class PresetClickListener implements View.OnTouchListener {
    public final EqualizerBandAdapter adapter;
    public final int bandIndex;

    public PresetClickListener(EqualizerBandAdapter adapter, int bandIndex) {
        this.adapter = adapter;
        this.bandIndex = bandIndex;
    }

    // Remembers which band is being touched so the seek bar listener knows what to update.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        adapter.bandIndex = Integer.valueOf(bandIndex);
        // Returning false leaves the touch unconsumed, so the seek bar still receives and handles
        // the drag.
        return false;
    }
}
