/*
 * Text view that repositions its side compound drawables on every draw, using the view height and
 * the first line's height.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.helplers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class MyTextView extends AppCompatTextView {

    public MyTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Moves the left and right compound drawables up so they line up with the first text line.
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The new bounds are set after the superclass has drawn, so they take effect on the next
        // draw pass.
        super.dispatchDraw(canvas);
        int halfHeight = getHeight() / 2;
        Rect rect = new Rect();
        getLineBounds(0, rect);
        // The +1 rounds up: a 41-pixel first line gives 21, so in a 100-pixel view top becomes 21
        // - 50 = -29.
        int halfLineHeight = ((rect.bottom - rect.top) + 1) / 2;
        Drawable[] compoundDrawables = getCompoundDrawables();
        // Index 0 is the left drawable and index 2 the right one; null means none is set.
        Drawable drawable = compoundDrawables[0];
        if (drawable != null) {
            int top = halfLineHeight - halfHeight;
            drawable.setBounds(0, top, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + top);
        }
        Drawable drawable2 = compoundDrawables[2];
        if (drawable2 != null) {
            int top = halfLineHeight - halfHeight;
            drawable2.setBounds(0, top, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight() + top);
        }
    }

}
