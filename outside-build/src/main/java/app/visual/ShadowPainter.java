/*
 * Holds the colors and paints for drawing a soft shadow from one base color. The constructor can
 * call updateColors because the field initializers have already created ambientPaint. shadowPaint
 * copies blurPaint's dither flag and fill style only at construction.
 */
package app.visual;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.colors.ColorTools;

public final class ShadowPainter {
    public static final int[] colors3 = new int[3];
    public static final float[] positions3 = {0.0f, 0.5f, 1.0f};
    public static final int[] colors4 = new int[4];
    public static final float[] positions4 = {0.0f, 0.0f, 0.5f, 1.0f};

    public int ambientColor;
    public int mainColor;
    public int spotColor;

    public final Path shadowPath = new Path();

    public final Paint clearPaint = new Paint();
    public final Paint ambientPaint = new Paint();
    public final Paint blurPaint;
    public final Paint shadowPaint;

    public ShadowPainter() {
        updateColors(Color.BLACK);
        clearPaint.setColor(Color.TRANSPARENT);
        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        shadowPaint = new Paint(blurPaint);
    }

    /**
     * Derives three alpha variants of the base color; of these, only ambientColor is pushed into a
     * paint here.
     */
    public final void updateColors(final int color) {
        ambientColor = ColorTools.applyAlpha(color, 68);
        mainColor = ColorTools.applyAlpha(color, 20);
        spotColor = ColorTools.applyAlpha(color, 0);
        ambientPaint.setColor(ambientColor);
    }
}
