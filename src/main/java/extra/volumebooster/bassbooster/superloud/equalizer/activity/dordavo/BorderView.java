/*
 * Draws a rotating multicolour sweep gradient that shows only inside a band along the view's
 * edges, optionally joined with a cut-out shape at a top notch, a waterdrop or a round-ended hole.
 * Whenever the initialized flag is false, onDraw first rebuilds a clip region from the rounded
 * outline and the chosen cut-out. It then clips to that region and paints a full-circle gradient
 * rotated by currentAngle. After each frame it moves currentAngle by angleSpeed in the direction
 * rotDirection gives, and it requests another frame while both animating and swStatus are true.
 * Setters that write to shared preferences also invalidate the view, and the shape setters among
 * them clear initialized; most other setters only assign fields.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.activity.dordavo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import insets.InsetsUtil;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.ResultKt;

import app.dordavo.ui.AppUtils;
import app.dordavo.ui.AppUtils2;

/**
 * All state lives in public fields: the shape fields feed the path builders, and the animation
 * fields are read and advanced by onDraw.
 */
public final class BorderView extends View {
    public float borderWidth;
    public final float strokeWidth;
    /**
     * Degrees added to or subtracted from currentAngle on each frame; at the default of 2, a full
     * turn takes 180 frames.
     */
    public int angleSpeed;
    public boolean swStatus;
    /**
     * Together with swStatus, this decides whether onDraw schedules the next frame; turning either
     * one off stops the loop after the current frame.
     */
    public boolean animating;
    public float startAngle;
    /**
     * Rotation in degrees applied to the gradient; onDraw changes it by angleSpeed after drawing
     * each frame.
     */
    public float currentAngle;
    /**
     * Pixel offset added into the gradient centre, the arc oval and the rotation pivot; within
     * this class, only its setter assigns it.
     */
    public int currentBorderWidth;
    /**
     * True makes currentAngle grow, which Canvas.rotate turns clockwise on screen; false makes it
     * shrink.
     */
    public boolean rotDirection;
    public Path pathWd;
    public Path pathNotch;
    public Path pathHole;
    public float myMaxWidth;
    public Paint redPaint;
    public Paint greenPaint;
    public Paint bluePaint;
    public Paint yellowPaint;
    public Paint redPaint2;
    public Paint greenPaint2;
    public Paint bluePaint2;
    public Paint yellowPaint2;
    public final Paint strokePaint;
    /**
     * Holds eight paints, but onDraw uses only the list size, splitting the circle into 360 / 8 =
     * 45 degree wedges that are all filled with redPaint.
     */
    public final ArrayList paintList;
    public Path borderPath;
    /**
     * The region every frame is clipped to; onDraw resets and rebuilds it whenever initialized is
     * false.
     */
    public Path clipPath;
    /**
     * WATERDROP, FULL, HOLE or NOTCH picks the cut-out that onDraw joins to the border band.
     */
    public String selectedScreen;
    public int selectedShape;
    public float mIconWidth;
    public float mIconHeight;
    /**
     * False makes the next onDraw rebuild clipPath; shape setters clear it, and onDraw sets it
     * only after a rebuild ends without an exception.
     */
    public boolean initialized;
    /**
     * Corner sizes in pixels handed to roundedRectPath; zero gives square corners.
     */
    public float topRadius;
    public float botRadius;
    /**
     * In the HOLE case, the diameter is the hole's height and corner size, holeWidth is the
     * straight length added between the two round ends, and the centre is in view pixels.
     */
    public float holeDiameter;
    public float holeCenterX;
    public float holeCenterY;
    public float holeWidth;
    public boolean initShape;
    /**
     * The HOLE case overwrites this with the bounds of the hole it builds.
     */
    public RectF rectF;
    /**
     * For the notch, nchTopWidth is the half-width at the top edge, nchHeight is the depth,
     * nchBotWidth is half the flat bottom, and nchTopR and nchBotR round the top and bottom
     * corners.
     */
    public float nchHeight;
    public float nchTopR;
    public float nchBotR;
    public float nchTopWidth;
    public float nchBotWidth;
    /**
     * These six values only feed the fillPoints and bottomPoints arrays computed in waterdropPath.
     */
    public float wdBaseLength;
    public float wdYLength;
    public float wdMidLength;
    public float wdMidLengthTop;
    public float wdMidLengthBottom;
    public float wdDiffForBotRadius;
    /**
     * Depth of the waterdrop tip below the top edge, and the drop's half-width; together with
     * wdTopR and wdBotR, these alone shape the waterdrop path.
     */
    public float wdHeight;
    public float wdWidth;
    /**
     * Four x,y pairs written by waterdropPath.
     */
    public final float[] fillPoints;
    /**
     * Six x,y pairs written by waterdropPath.
     */
    public final float[] bottomPoints;
    public float wdTopR;
    public float wdBotR;
    /**
     * Refreshed from the insets on every clip rebuild and added into the rotation pivot in onDraw.
     */
    public int statusBarHeight;
    public int navigationBarHeight;
    /**
     * Kept apart from statusBarHeight and navigationBarHeight; onDraw reads neither of these two.
     */
    public int statusBarHight;
    public int navBarHeight;
    /**
     * Notch end points and cubic control points written by notchPath; they remain readable
     * afterwards through their accessors.
     */
    public float d1x;
    public float d1y;
    public float d2x;
    public float d2y;
    public float d3x;
    public float d3y;
    public float d4x;
    public float d4y;
    public float ctrl1x;
    public float ctrl1y;
    public float ctrl2x;
    public float ctrl2y;
    public float ctrl3x;
    public float ctrl3y;
    public float ctrl4x;
    public float ctrl4y;
    public float ctrl5x;
    public float ctrl5y;
    public float ctrl6x;
    public float ctrl6y;
    /**
     * Gradient stops spaced evenly around the circle; starting and ending on red means there is no
     * colour jump where 360 degrees meets 0.
     */
    public final int[] sweepColors;

    /**
     * Sets the drawing defaults; initialized starts false, so the first onDraw builds the clip.
     */
    public BorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    
        this.strokeWidth = 50.0F;
        this.angleSpeed = 2;
        this.swStatus = true;
        this.animating = true;
        this.rotDirection = true;
        this.pathWd = new Path();
        this.pathNotch = new Path();
        this.pathHole = new Path();
        Paint pre = new Paint();
        pre.setColor(Color.RED);
        this.redPaint = pre;
        pre = new Paint();
        pre.setColor(Color.GREEN);
        this.greenPaint = pre;
        pre = new Paint();
        pre.setColor(Color.BLUE);
        this.bluePaint = pre;
        pre = new Paint();
        pre.setColor(Color.YELLOW);
        this.yellowPaint = pre;
        pre = new Paint();
        pre.setColor(Color.RED);
        this.redPaint2 = pre;
        pre = new Paint();
        pre.setColor(Color.GREEN);
        this.greenPaint2 = pre;
        pre = new Paint();
        pre.setColor(Color.BLUE);
        this.bluePaint2 = pre;
        pre = new Paint();
        pre.setColor(Color.YELLOW);
        this.yellowPaint2 = pre;
        // borderWidth is set before strokePaint so the paint starts with the same width; onDraw
        // copies borderWidth into the paint again on every rebuild.
        this.borderWidth = 50.0F;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(this.borderWidth);
        // Round joins and caps keep the stroked outline smooth where segments meet, including
        // where the unclosed outline starts and ends on the same point.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint = paint;
        this.paintList = new ArrayList<>(Arrays.asList(new Paint[]{this.redPaint, this.greenPaint, this.bluePaint, this.yellowPaint, this.redPaint2, this.greenPaint2, this.bluePaint2, this.yellowPaint2}));
        this.borderPath = new Path();
        this.clipPath = new Path();
        this.selectedScreen = "FULL";
        this.selectedShape = R.drawable.ic_sound_mute;
        this.mIconWidth = 90.0F;
        this.mIconHeight = 90.0F;
        this.holeDiameter = 100.0F;
        this.holeWidth = 350.0F;
        this.rectF = new RectF(0.0F, 0.0F, 600.0F, 300.0F);
        this.nchHeight = 100.0F;
        this.nchTopWidth = 100.0F;
        this.wdBaseLength = 100.0F;
        this.wdYLength = 100.0F;
        this.wdMidLength = 100.0F;
        this.wdMidLengthTop = 100.0F;
        this.wdMidLengthBottom = 100.0F;
        this.wdDiffForBotRadius = 100.0F;
        this.wdHeight = 400.0F;
        this.wdWidth = 300.0F;
        this.fillPoints = new float[8];
        this.bottomPoints = new float[12];
        this.sweepColors = new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA, Color.CYAN, Color.YELLOW, Color.RED};
    }

    // Outline of the view with rounded top and bottom corners.
    public final Path roundedRectPath(float topRad, float botRad) {
        // The bar heights stored here are the ones onDraw adds into its rotation pivot, so they
        // refresh only when the clip is rebuilt.
        this.statusBarHeight = InsetsUtil.getStatusBarHeight(this.getContext());
        this.navigationBarHeight = InsetsUtil.getNavigationBarHeight(this.getContext());
        float width = (float) this.getWidth();
        float height = (float) this.getHeight();
        Path path = new Path();
        // Each corner is a quadratic curve whose control point is the view's own corner and whose
        // ends sit topRad or botRad away along the two edges; with topRad 40 on a 1080-wide view,
        // the top-right corner runs from (1040, 0) to (1080, 40).
        float topInset = topRad + 0.0F;
        path.moveTo(topInset, 0.0F);
        path.lineTo(width - topRad, 0.0F);
        path.quadTo(width, 0.0F, width, topInset);
        float bottomInset = height - botRad;
        path.lineTo(width, bottomInset);
        path.quadTo(width, height, width - botRad, height);
        path.lineTo(botRad + 0.0F, height);
        path.quadTo(0.0F, height, 0.0F, bottomInset);
        path.lineTo(0.0F, topInset);
        // The last curve ends on the start point, and the path is left unclosed.
        path.quadTo(0.0F, 0.0F, topInset, 0.0F);
        return path;
    }

    // Notch cut-out centered at the top edge, built from three cubic segments.
    public final Path notchPath() {
        Path path = new Path();
        // Worked example with width 1080, nchTopWidth 100, nchHeight 100, nchBotWidth 30, nchTopR
        // 20 and nchBotR 25: the notch starts at (420, 0), has its flat bottom from (510, 100) to
        // (570, 100), and ends at (660, 0).
        this.d1x = this.getWidth() / 2.0F - this.nchTopWidth;
        this.d1y = 0.0F;
        this.d2x = this.getWidth() / 2.0F;
        this.d2y = this.d1y + this.nchHeight;
        this.d3x = this.getWidth() / 2.0F;
        this.d3y = this.d1y + this.nchHeight;
        float rightX = this.getWidth() / 2.0F + this.nchTopWidth;
        this.d4y = 0.0F;
        // d2x and d3x both start at the centre and are then pushed apart here, giving a flat
        // bottom 2 * nchBotWidth wide.
        this.d2x -= this.nchBotWidth;
        this.d3x += this.nchBotWidth;
        this.ctrl1y = this.d1y;
        this.ctrl2y = this.d2y;
        this.ctrl3y = this.d2y;
        this.ctrl4y = this.d3y;
        this.ctrl5y = this.d3y;
        this.ctrl6y = 0.0F;
        // The bottom control points sit nchBotR outside the bottom end points at the bottom
        // height, so each side curve meets the bottom edge horizontally.
        this.ctrl2x = this.d2x - this.nchBotR;
        this.ctrl3x = this.d2x - this.nchBotR;
        this.ctrl4x = this.d3x + this.nchBotR;
        this.ctrl5x = this.d3x + this.nchBotR;
        // ctrl1x and ctrl6x are taken from the unshifted ends before d1x and d4x move outward by
        // nchTopR, so each top corner widens by nchTopR and leaves the top edge horizontally;
        // doing the shift first would change the shape.
        this.ctrl1x = this.d1x + this.nchTopR;
        this.ctrl6x = rightX - this.nchTopR;
        this.d1x = this.d1x - this.nchTopR;
        this.d4x = rightX + this.nchTopR;
        // The path starts at y = ctrl1y, which equals d1y, that is 0; close() joins d4 back to the
        // start along the top edge.
        path.moveTo(this.d1x, this.ctrl1y);
        path.cubicTo(this.ctrl1x, this.ctrl1y, this.ctrl2x, this.ctrl2y, this.d2x, this.d2y);
        path.cubicTo(this.ctrl3x, this.ctrl3y, this.ctrl4x, this.ctrl4y, this.d3x, this.d3y);
        path.cubicTo(this.ctrl5x, this.ctrl5y, this.ctrl6x, this.ctrl6y, this.d4x, this.d4y);
        path.close();
        return path;
    }

    // Waterdrop cut-out centered at the top edge; also fills the helper point arrays.
    public final Path waterdropPath() {
        float centerX = this.getWidth() / 2.0F;
        float baseLength = this.wdBaseLength;
        float midLength = this.wdMidLength;
        float two = 2;
        // startX sits baseLength plus half of midLength left of centre; with width 1080 and the
        // defaults of 100, it is 390, giving fillPoints (390,0), (490,100), (590,100) and (690,0).
        float startX = centerX - baseLength - midLength / two;
        float[] points = this.fillPoints;
        points[0] = startX;
        points[1] = 0.0F;
        float baseEndX = startX + baseLength;
        points[2] = baseEndX;
        float yLength = points[3] = this.wdYLength + 0.0F;
        points[4] = this.wdMidLengthBottom + baseEndX;
        points[5] = yLength;
        float midTop = this.wdMidLengthTop;
        points[6] = baseLength * two + (startX + midTop);
        points[7] = 0.0F;
        // bottomPoints repeats the base end and the mid end on the top edge and drops the two
        // middle points by wdDiffForBotRadius; with the defaults it holds (490,0), (490,0),
        // (490,200), (590,200), (590,0) and (590,0).
        float[] bottom = this.bottomPoints;
        bottom[0] = baseEndX;
        bottom[1] = 0.0F;
        bottom[2] = baseEndX;
        bottom[3] = 0.0F;
        float bottomX = bottom[4] = points[2];
        float pointY = points[3];
        float diff = this.wdDiffForBotRadius;
        bottom[5] = pointY + diff;
        bottom[6] = points[4];
        bottom[7] = points[5] + diff;
        float bottomEndX = bottom[8] = bottomX + midTop;
        bottom[9] = 0.0F;
        bottom[10] = bottomEndX;
        bottom[11] = 0.0F;
        // The returned path uses none of the arrays above; only wdWidth, wdHeight, wdTopR and
        // wdBotR shape it.
        Path path = new Path();
        float middle = this.getWidth() / 2.0F;
        float halfWidth = this.wdWidth;
        // wdWidth is a half-width: left and right sit that far on either side of the centre, and
        // the tip is at the centre, so with width 1080 and the defaults the drop spans x 240 to
        // 840 with its tip at (540, 400).
        float left = middle - halfWidth;
        float tipX = left + halfWidth;
        float tipY = this.wdHeight + 0.0F;
        float right = halfWidth * two + left;
        float topR = this.wdTopR;
        float botR = this.wdBotR;
        path.moveTo(left, 0.0F);
        // Each side is one cubic that leaves the top edge horizontally, pulled by wdTopR, and
        // reaches the tip horizontally, pulled by wdBotR; with both radii at 0 the sides are
        // straight and the shape is a triangle.
        path.cubicTo(left + topR, 0.0F, tipX - botR, tipY, tipX, tipY);
        path.cubicTo(tipX + botR, tipY, right - topR, 0.0F, right, 0.0F);
        path.lineTo(left, 0.0F);
        path.close();
        return path;
    }

    /**
     * Stores X through the lighting preferences and Y through the app component's preferences,
     * then forces a clip rebuild so the hole moves on the next frame.
     */
    public final void setHoleCenter(float centerX, float centerY) {
        this.holeCenterX = centerX;
        this.holeCenterY = centerY;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putFloat("holeCenterX", centerX).apply();
        AppUtils2.getAppComponent(this.getContext()).preferences.edit().putFloat("holeCenterY", centerY).apply();
        this.initialized = false;
        this.invalidate();
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final boolean getSwStatus() {
        return this.swStatus;
    }

    /**
     * Persists the on/off flag and redraws; when switching on, this invalidate restarts the
     * self-scheduling frame loop that onDraw had ended, and when switching off, one more frame is
     * drawn and then none is requested.
     */
    public final void setSwStatus(boolean value) {
        this.swStatus = value;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putBoolean("isLighting", value).apply();
        this.invalidate();
    }

    public final Path getBorderPath() {
        return this.borderPath;
    }

    public final void setBorderPath(Path path) {
        this.borderPath = path;
    }

    public final String getSelectedScreen() {
        return this.selectedScreen;
    }

    public final void setSelectedScreen(String screen) {
        this.selectedScreen = screen;
    }

    /**
     * Unlike setSelectedScreen, this persists the value and clears initialized, so the new cut-out
     * is built on the next frame.
     */
    public final void setSelectedSc(String screen) {
        this.selectedScreen = screen;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putString("selectedSc", screen).apply();
        this.initialized = false;
        this.invalidate();
    }

    public final int getSelectedShape() {
        return this.selectedShape;
    }

    public final void setSelectedShape(int shape) {
        this.selectedShape = shape;
    }

    public final float getMIconWidth() {
        return this.mIconWidth;
    }

    public final void setMIconWidth(float width) {
        this.mIconWidth = width;
    }

    public final float getMIconHeight() {
        return this.mIconHeight;
    }

    public final void setMIconHeight(float height) {
        this.mIconHeight = height;
    }

    /**
     * Passing false is enough to make the next onDraw rebuild the clip, but this method does not
     * request a redraw itself.
     */
    public final void setInitialized(boolean value) {
        this.initialized = value;
    }

    public final float getTopRadius() {
        return this.topRadius;
    }

    public final void setTopRadius(float radius) {
        this.topRadius = radius;
    }

    /**
     * This int overload persists under topSc and triggers a rebuild; the float overload above only
     * assigns.
     */
    public final void setTopRadius(int radius) {
        this.topRadius = radius;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("topSc", radius).apply();
        this.initialized = false;
        this.invalidate();
    }

    public final float getBotRadius() {
        return this.botRadius;
    }

    public final void setBotRadius(float radius) {
        this.botRadius = radius;
    }

    /**
     * This int overload persists under botSc and triggers a rebuild; the float overload above only
     * assigns.
     */
    public final void setBotRadius(int radius) {
        this.botRadius = (float)radius;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("botSc", radius).apply();
        this.initialized = false;
        this.invalidate();
    }

    public final boolean getRotDirection() {
        return this.rotDirection;
    }

    public final void setRotDirection(boolean value) {
        this.rotDirection = value;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putBoolean("isClockwise", value).apply();
        this.invalidate();
    }

    public final float getHoleDiameter() {
        return this.holeDiameter;
    }

    /**
     * Sizes no larger than half the border width are ignored with no change, so with borderWidth
     * 50, 25 is rejected and 26 is accepted; an accepted size also sets holeWidth to 0, making the
     * hole a circle, but only holeHeight is written to preferences.
     */
    public final void setHoleSize(int holeSize) {
        float size = (float)holeSize;
        if (size > this.borderWidth / (float)2) {
            this.holeWidth = 0.0F;
            this.holeDiameter = size;
            AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("holeHeight", holeSize).apply();
            this.initialized = false;
            this.invalidate();
        }
    }

    /**
     * Unlike setHoleSize, this accepts any value and leaves holeWidth as it is.
     */
    public final void setHoleHeight(int value) {
        this.holeDiameter = (float)value;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("holeHeight", value).apply();
        this.initialized = false;
        this.invalidate();
    }

    public final void setHoleDiameter(float diameter) {
        this.holeDiameter = diameter;
    }

    public final float getHoleCenterX() {
        return this.holeCenterX;
    }

    public final void setHoleCenterX(float centerX) {
        this.holeCenterX = centerX;
    }

    public final float getHoleCenterY() {
        return this.holeCenterY;
    }

    public final void setHoleCenterY(float centerY) {
        this.holeCenterY = centerY;
    }

    public final float getHoleWidth() {
        return this.holeWidth;
    }

    /**
     * Persists under holeWidth and triggers a rebuild; the float overload below only assigns.
     */
    public final void setHoleWidth(int value) {
        this.holeWidth = (float)value;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("holeWidth", value).apply();
        this.initialized = false;
        this.invalidate();
    }

    public final void setHoleWidth(float width) {
        this.holeWidth = width;
    }

    public final boolean getInitShape() {
        return this.initShape;
    }

    public final void setInitShape(boolean value) {
        this.initShape = value;
    }

    public final RectF getRectF() {
        return this.rectF;
    }

    public final void setRectF(RectF rect) {
        this.rectF = rect;
    }

    public final float getNchHeight() {
        return this.nchHeight;
    }

    /**
     * Persists under nchHeight and triggers a rebuild; the float overload below only assigns.
     */
    public final void setNchHeight(int value) {
        this.nchHeight = (float)value;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("nchHeight", value).apply();
        this.initialized = false;
        this.invalidate();
    }

    public final void setNchHeight(float height) {
        this.nchHeight = height;
    }

    public final float getNchTopR() {
        return this.nchTopR;
    }

    public final void setNchTopR(float radius) {
        this.nchTopR = radius;
    }

    /**
     * Accepted only while the radius stays below nchTopWidth; with the default width of 100, 99 is
     * stored and 100 is ignored without any change.
     */
    public final void setNchTopRad(int value) {
        float radius = (float)value;
        if (radius < this.nchTopWidth) {
            this.nchTopR = radius;
            AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("nchTopRad", value).apply();
            this.initialized = false;
            this.invalidate();
        }
    }

    public final float getNchBotR() {
        return this.nchBotR;
    }

    public final void setNchBotR(float radius) {
        this.nchBotR = radius;
    }

    /**
     * Accepted only for values above 20 and below nchTopWidth, so with the default width of 100
     * the allowed range is 21 to 99.
     */
    public final void setNchBotRad(int value) {
        if (value > 20 && this.nchTopWidth > (float)value) {
            this.nchBotR = (float)value;
            AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("nchBotRad", value).apply();
            this.initialized = false;
            this.invalidate();
        }
    }

    public final float getNchTopWidth() {
        return this.nchTopWidth;
    }

    public final void setNchTopWidth(float width) {
        this.nchTopWidth = width;
    }

    public final float getNchBotWidth() {
        return this.nchBotWidth;
    }

    /**
     * Accepted only while the bottom half-width stays below nchTopWidth minus nchBotR; with 100
     * and 30, values up to 69 are kept and 70 is ignored.
     */
    public final void setNchBotWidth(int value) {
        float width = (float)value;
        if (width < this.nchTopWidth - this.nchBotR) {
            this.nchBotWidth = width;
            AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("nchBotWidth", value).apply();
            this.initialized = false;
            this.invalidate();
        }
    }

    public final void setNchBotWidth(float width) {
        this.nchBotWidth = width;
    }

    public final float getWdYLength() {
        return this.wdYLength;
    }

    public final void setWdYLength(float length) {
        this.wdYLength = length;
    }

    public final float getWdMidLength() {
        return this.wdMidLength;
    }

    public final void setWdMidLength(float length) {
        this.wdMidLength = length;
    }

    public final float getWdMidLengthTop() {
        return this.wdMidLengthTop;
    }

    public final void setWdMidLengthTop(float length) {
        this.wdMidLengthTop = length;
    }

    public final float getWdMidLengthBottom() {
        return this.wdMidLengthBottom;
    }

    public final void setWdMidLengthBottom(float length) {
        this.wdMidLengthBottom = length;
    }

    public final float getWdDiffForBotRadius() {
        return this.wdDiffForBotRadius;
    }

    public final void setWdDiffForBotRadius(float diff) {
        this.wdDiffForBotRadius = diff;
    }

    public final float getWdHeight() {
        return this.wdHeight;
    }

    /**
     * Persists and triggers a rebuild; the float overload below only assigns.
     */
    public final void setWdHeight(int value) {
        this.wdHeight = (float)value;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("wdHeight", value).apply();
        this.initialized = false;
        this.invalidate();
    }

    public final void setWdHeight(float height) {
        this.wdHeight = height;
    }

    public final float getWdWidth() {
        return this.wdWidth;
    }

    /**
     * Persists and triggers a rebuild; the float overload below only assigns.
     */
    public final void setWdWidth(int value) {
        this.wdWidth = (float)value;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("wdWidht", value).apply();
        this.initialized = false;
        this.invalidate();
    }

    public final void setWdWidth(float width) {
        this.wdWidth = width;
    }

    public final float getWdTopR() {
        return this.wdTopR;
    }

    public final void setWdTopR(float radius) {
        this.wdTopR = radius;
    }

    /**
     * Persists and triggers a rebuild; the float setter above only assigns.
     */
    public final void setWdTopRad(int value) {
        this.wdTopR = (float)value;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("wdTopRad", value).apply();
        this.initialized = false;
        this.invalidate();
    }

    public final float getWdBotR() {
        return this.wdBotR;
    }

    public final void setWdBotR(float radius) {
        this.wdBotR = radius;
    }

    /**
     * Persists and triggers a rebuild; the float setter above only assigns.
     */
    public final void setWdBotRad(int value) {
        this.wdBotR = (float)value;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("wdBotRad", value).apply();
        this.initialized = false;
        this.invalidate();
    }

    public final int getStatusBarHeight() {
        return this.statusBarHeight;
    }

    public final void setStatusBarHeight(int height) {
        this.statusBarHeight = height;
    }

    public final int getNavigationBarHeight() {
        return this.navigationBarHeight;
    }

    public final void setNavigationBarHeight(int height) {
        this.navigationBarHeight = height;
    }

    public final int getStatusBarHight() {
        return this.statusBarHight;
    }

    public final void setStatusBarHight(int height) {
        this.statusBarHight = height;
    }

    public final int getNavBarHeight() {
        return this.navBarHeight;
    }

    public final void setNavBarHeight(int height) {
        this.navBarHeight = height;
    }

    public final float getBorderWidth() {
        return this.borderWidth;
    }

    public final void setBorderWidth(float width) {
        this.borderWidth = width;
    }

    /**
     * Changes both the border band and the smallest size setHoleSize accepts; onDraw copies the
     * new width into strokePaint when it rebuilds.
     */
    public final void setBorderWidth(int value) {
        this.borderWidth = (float)value;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("bordWidht", value).apply();
        this.initialized = false;
        this.invalidate();
    }

    /**
     * Only assigns the flag; unlike setBorderAnimation it does not redraw, so a stopped loop stays
     * stopped until something else invalidates the view.
     */
    public final void setAnimating(boolean value) {
        this.animating = value;
    }

    public final void setBorderAnimation(boolean value) {
        this.animating = value;
        this.invalidate();
    }

    public final int getAngleSpeed() {
        return this.angleSpeed;
    }

    public final void setAngleSpeed(int angle) {
        this.angleSpeed = angle;
    }

    /**
     * onDraw reads angleSpeed on every frame, so the new speed applies from the next frame; a
     * negative value turns the rotation the other way.
     */
    public final void setSpeed(int speed) {
        this.angleSpeed = speed;
        AppUtils.getLightingPrefs(this, "context").preferences.edit().putInt("rotSpeed", speed).apply();
        this.invalidate();
    }

    /**
     * Returns the live list; changing its size changes the wedge angle in onDraw, and an empty
     * list means no wedges are drawn.
     */
    public final ArrayList<Paint> getPaintlist() {
        return this.paintList;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Rebuild the clip path only after a shape setting has changed.
        if (!this.initialized) {
            // Any exception during the rebuild leaves initialized false, so the rebuild is tried
            // again on the next frame.
            try {
                this.borderPath = this.roundedRectPath(this.topRadius, this.botRadius);
                this.strokePaint.setStrokeWidth(this.borderWidth);
                Path borderFill = new Path();
                // getFillPath turns the stroked outline into a filled band borderWidth wide,
                // centred on the view's edge; only the inner half lies inside the view, so a
                // border of 50 shows 25 pixels.
                this.strokePaint.getFillPath(this.borderPath, borderFill);
                // Reset before the switch so a rebuild never keeps area from an earlier cut-out.
                this.clipPath.reset();
                // A selectedScreen value that matches no case leaves clipPath empty, so the clip
                // hides the whole gradient; a null value throws inside the try and is caught like
                // any other failure.
                switch (this.selectedScreen) {
                    case "WATERDROP":
                        {
                            this.pathWd = this.waterdropPath();
                            this.clipPath.op(borderFill, this.pathWd, Path.Op.UNION);
                            break;
                        }
                    case "FULL":
                        {
                            // The union of the band with itself is just the band.
                            this.clipPath.op(borderFill, borderFill, Path.Op.UNION);
                            break;
                        }
                    case "HOLE":
                        {
                            Path holePath = new Path();
                            float centerX = this.holeCenterX;
                            float two = 2;
                            // The hole bounds extend holeWidth / 2 plus the radius on each side of
                            // the centre; with centre (540, 60), holeWidth 0 and diameter 100, the
                            // rect runs from (490, 10) to (590, 110), a circle.
                            float halfWidth = this.holeWidth / two;
                            float radius = this.holeDiameter / 2.0F;
                            float left = centerX - halfWidth - radius;
                            float centerY = this.holeCenterY;
                            float top = centerY - radius;
                            float right = halfWidth + centerX + radius;
                            float bottom = centerY + radius;
                            this.rectF = new RectF(left, top, right, bottom);
                            float diameter = this.holeDiameter;
                            // Corner radii equal to the full diameter exceed half the rect height,
                            // and Android scales them down, so both ends become semicircles.
                            holePath.addRoundRect(left, top, right, bottom, diameter, diameter, Path.Direction.CW);
                            holePath.close();
                            this.pathHole = holePath;
                            Path holeFill = new Path();
                            Paint holePaint = new Paint();
                            holePaint.setStyle(Paint.Style.STROKE);
                            // Only a ring around the hole is lit: the outline is stroked at half
                            // the border width, so with borderWidth 50 the ring is 25 pixels wide,
                            // centred on the hole's edge.
                            holePaint.setStrokeWidth(this.borderWidth / two);
                            holePaint.getFillPath(this.pathHole, holeFill);
                            this.clipPath.op(borderFill, holeFill, Path.Op.UNION);
                            break;
                        }
                    case "NOTCH":
                        {
                            this.pathNotch = this.notchPath();
                            // Unlike the HOLE case, which joins only a ring, the notch and
                            // waterdrop cases join their whole filled shape.
                            this.clipPath.op(borderFill, this.pathNotch, Path.Op.UNION);
                            break;
                        }
                    default:
                        break;
                }
                this.initialized = true;
            } catch (Throwable e) {
                // The object returned by createFailure is not kept.
                ResultKt.createFailure(e);
            }
        }

        // The clip is applied before save, so restore leaves it in place for the rest of this
        // draw.
        canvas.clipPath(this.clipPath);
        canvas.save();
        // Pivot y is offset by half of currentBorderWidth and the two bar heights that
        // roundedRectPath reads. On a 1080-wide view of height 2000, with bars of 100 and 60 and a
        // border of 0, the pivot is (540, 1080).
        canvas.rotate(this.currentAngle, this.getWidth() / 2.0F, ((float) this.getHeight() + this.currentBorderWidth + this.navigationBarHeight + this.statusBarHeight) / 2.0F);
        // A new gradient is built each frame and set on redPaint; the canvas rotation, not the
        // gradient, carries the motion, and with currentBorderWidth 0 the gradient centre is the
        // view centre.
        this.redPaint.setShader(new SweepGradient((this.getWidth() + this.currentBorderWidth) / 2.0F, (this.getHeight() + this.currentBorderWidth) / 2.0F, this.sweepColors, null));
        // The eight paints give 45 degree wedges; since all are filled with redPaint, together
        // they paint one full gradient disc starting at startAngle.
        float sweep = 360.0F / this.paintList.size();
        int size = this.paintList.size();
        for (int i = 0; i < size; i++) {
            float two = 2;
            // The oval spans from -width to 2 * width across and from currentBorderWidth - height
            // to 2 * (currentBorderWidth + height) down, so with a border of 0 it is three times
            // the view's size around its centre, well beyond the edges the clip leaves visible.
            canvas.drawArc(-(float) this.getWidth(), this.currentBorderWidth + -(float) this.getHeight(), (float) this.getWidth() * two, ((float) this.currentBorderWidth + this.getHeight()) * two, i * sweep + this.startAngle, sweep, true, this.redPaint);
        }

        canvas.restore();
        // The angle is advanced after drawing, so the frame shows the angle used during this call.
        if (this.rotDirection) {
            this.currentAngle += (float) this.angleSpeed;
        } else {
            this.currentAngle -= (float) this.angleSpeed;
        }

        // Requesting the next frame from inside onDraw drives the animation; when either flag is
        // false the loop ends after this frame, and a setter that calls invalidate starts it
        // again.
        if (this.animating && this.swStatus) {
            this.invalidate();
        }
    }

    public final int getCurrentBorderWidth() {
        return this.currentBorderWidth;
    }

    /**
     * Takes effect on the next frame without a rebuild, since onDraw reads it outside the rebuild
     * block, but this setter does not request a redraw.
     */
    public final void setCurrentBorderWidth(int width) {
        this.currentBorderWidth = width;
    }

    public final float getStartAngle() {
        return this.startAngle;
    }

    public final void setStartAngle(float angle) {
        this.startAngle = angle;
    }

    /**
     * Writes the same field as setRotDirection, but does not persist it or redraw.
     */
    public final void setClockWise(boolean clockwise) {
        this.rotDirection = clockwise;
    }

    public final float getMyMaxWidth() {
        return this.myMaxWidth;
    }

    public final void setMyMaxWidth(float width) {
        this.myMaxWidth = width;
    }

    /**
     * Writes the same field as setSwStatus, but does not persist it or request a redraw.
     */
    public final void setSwOn(boolean on) {
        this.swStatus = on;
    }

    public final Path getPathWd() {
        return this.pathWd;
    }

    public final void setPathWd(Path path) {
        this.pathWd = path;
    }

    public final Path getPathNotch() {
        return this.pathNotch;
    }

    public final void setPathNotch(Path path) {
        this.pathNotch = path;
    }

    public final Path getPathHole() {
        return this.pathHole;
    }

    public final void setPathHole(Path path) {
        this.pathHole = path;
    }

    public final float getCtrl1x() {
        return this.ctrl1x;
    }

    public final void setCtrl1x(float value) {
        this.ctrl1x = value;
    }

    public final float getCtrl1y() {
        return this.ctrl1y;
    }

    public final void setCtrl1y(float value) {
        this.ctrl1y = value;
    }

    public final float getCtrl2x() {
        return this.ctrl2x;
    }

    public final void setCtrl2x(float value) {
        this.ctrl2x = value;
    }

    public final float getCtrl2y() {
        return this.ctrl2y;
    }

    public final void setCtrl2y(float value) {
        this.ctrl2y = value;
    }

    public final float getCtrl3x() {
        return this.ctrl3x;
    }

    public final void setCtrl3x(float value) {
        this.ctrl3x = value;
    }

    public final float getCtrl3y() {
        return this.ctrl3y;
    }

    public final void setCtrl3y(float value) {
        this.ctrl3y = value;
    }

    public final float getCtrl4x() {
        return this.ctrl4x;
    }

    public final void setCtrl4x(float value) {
        this.ctrl4x = value;
    }

    public final float getCtrl4y() {
        return this.ctrl4y;
    }

    public final void setCtrl4y(float value) {
        this.ctrl4y = value;
    }

    public final float getCtrl5x() {
        return this.ctrl5x;
    }

    public final void setCtrl5x(float value) {
        this.ctrl5x = value;
    }

    public final float getCtrl5y() {
        return this.ctrl5y;
    }

    public final void setCtrl5y(float value) {
        this.ctrl5y = value;
    }

    public final float getCtrl6x() {
        return this.ctrl6x;
    }

    public final void setCtrl6x(float value) {
        this.ctrl6x = value;
    }

    public final float getCtrl6y() {
        return this.ctrl6y;
    }

    public final void setCtrl6y(float value) {
        this.ctrl6y = value;
    }

    public final float getD1x() {
        return this.d1x;
    }

    public final void setD1x(float value) {
        this.d1x = value;
    }

    public final float getD1y() {
        return this.d1y;
    }

    public final void setD1y(float value) {
        this.d1y = value;
    }

    public final float getD2x() {
        return this.d2x;
    }

    public final void setD2x(float value) {
        this.d2x = value;
    }

    public final float getD2y() {
        return this.d2y;
    }

    public final void setD2y(float value) {
        this.d2y = value;
    }

    public final float getD3x() {
        return this.d3x;
    }

    public final void setD3x(float value) {
        this.d3x = value;
    }

    public final float getD3y() {
        return this.d3y;
    }

    public final void setD3y(float value) {
        this.d3y = value;
    }

    public final float getD4x() {
        return this.d4x;
    }

    public final void setD4x(float value) {
        this.d4x = value;
    }

    public final float getD4y() {
        return this.d4y;
    }

    public final void setD4y(float value) {
        this.d4y = value;
    }

    /**
     * Returns the array itself; edits to it show up in the gradient built on the next frame.
     */
    public final int[] getSweepColors() {
        return this.sweepColors;
    }
}
