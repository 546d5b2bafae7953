package extra.volumebooster.bassbooster.superloud.equalizer.helplers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;

public final class MyTextView extends AppCompatTextView {

    public MyTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new LinkedHashMap<>();
    }

    // Moves the left and right compound drawables up so they line up with the first text line.
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Bounds are changed only after the superclass has drawn, so the new offset takes effect
        // on the following draw.
        super.dispatchDraw(canvas);
        int height = getHeight() / 2;
        Rect rect = new Rect();
        getLineBounds(0, rect);
        // Half the first line's height, rounded up. A 41-pixel line gives 21, and in a
        // 100-pixel-tall view the drawables start at 21 - 50 = -29.
        int i10 = ((rect.bottom - rect.top) + 1) / 2;
        Drawable[] compoundDrawables = getCompoundDrawables();
        Drawable drawable = compoundDrawables[0];
        if (drawable != null) {
            int i11 = i10 - height;
            drawable.setBounds(0, i11, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + i11);
        }
        // Index 2 is the right drawable. Empty slots are skipped.
        Drawable drawable2 = compoundDrawables[2];
        if (drawable2 != null) {
            int i12 = i10 - height;
            drawable2.setBounds(0, i12, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight() + i12);
        }
    }

}
