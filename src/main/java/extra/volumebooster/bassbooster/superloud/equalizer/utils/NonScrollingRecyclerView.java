/*
 * RecyclerView whose touch handling differs in one step only: before RecyclerView's usual logic
 * decides whether to intercept a touch, it asks its parent chain to stop intercepting for the
 * current gesture.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class NonScrollingRecyclerView extends RecyclerView {
    public NonScrollingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Keep the parent from taking over the touch stream
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
