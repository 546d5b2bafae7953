/*
 * ScrollView whose scrolling can be switched off with setScrollingEnabled; when off, it intercepts
 * no touch events from its children and refuses gestures that begin on itself.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {
    public boolean scrollingEnabled = true;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, only ACTION_DOWN is refused. Later events of a gesture that already
        // began still reach the ScrollView.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return scrollingEnabled && super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while disabled lets child views keep every touch, so a drag over a child
        // never turns into a scroll.
        return this.scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }
}
