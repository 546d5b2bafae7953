// Stand-in for the app's fork of at.grabner.circleprogress.CircleProgressView (Circle-Progress-View),
// which is not served: a small knob View with the members the app calls.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows value/maxValue as an arc over a 280 degree sweep (from -140 to +140 degrees around
 * 12 o'clock, the same sweep the app rotates its knob image by). A touch sets the value from the
 * finger's angle while seek mode is enabled, and reports to the app's listeners.
 */
public class CircleProgressView extends View {

    private static final float START_ANGLE = 130f; // -140 degrees from 12 o'clock, in canvas degrees
    private static final float SWEEP = 280f;

    private float currentValue = 0f;
    private float maxValue = 100f;
    private boolean seekModeEnabled = true;
    private boolean isInEqualizer = false;
    private boolean loudnessWarningResult = false;

    private OnProgressChangedListener progressChangedListener;
    private OnKnobTouchListener knobTouchListener;
    private OnKnobClickedListener knobClickedListener;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8f * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(stroke);
        rimPaint.setColor(Color.parseColor("#33FFFFFF"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#FF8F0B"));
    }

    /** Sets the value (clamped to 0..maxValue), redraws and tells the progress listener. */
    public void setValue(float value) {
        currentValue = Math.max(0f, Math.min(maxValue, value));
        invalidate();
        if (progressChangedListener != null) {
            progressChangedListener.onKnobChanged(currentValue);
        }
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setSeekModeEnabled(boolean seekModeEnabled) {
        this.seekModeEnabled = seekModeEnabled;
    }

    public boolean isSeekModeEnabled() {
        return seekModeEnabled;
    }

    /** The equalizer's bass/virtualizer knobs draw their arc in another colour than the booster's. */
    public void setIsInEqualizer(boolean isInEqualizer) {
        this.isInEqualizer = isInEqualizer;
        barPaint.setColor(Color.parseColor(isInEqualizer ? "#2EC4B6" : "#FF8F0B"));
        invalidate();
    }

    /** Whether the user accepted the loud-boost warning; kept for the app, no drawing depends on it. */
    public void setLoudnessWarningResult(boolean accepted) {
        this.loudnessWarningResult = accepted;
    }

    public boolean getLoudnessWarningResult() {
        return loudnessWarningResult;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressChangedListener = listener;
    }

    public void setOnKnobTouchListener(OnKnobTouchListener listener) {
        this.knobTouchListener = listener;
    }

    public void setOnKnobClickedListener(OnKnobClickedListener listener) {
        this.knobClickedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = rimPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        bounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(bounds, START_ANGLE, SWEEP, false, rimPaint);
        float sweep = maxValue > 0 ? SWEEP * currentValue / maxValue : 0f;
        canvas.drawArc(bounds, START_ANGLE, sweep, false, barPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!seekModeEnabled || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (knobTouchListener != null) {
                    knobTouchListener.onTouchStarted();
                }
                if (knobClickedListener != null) {
                    knobClickedListener.onAction();
                }
                setValueFromTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                setValueFromTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (knobTouchListener != null) {
                    knobTouchListener.onTouchReleased();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setValueFromTouch(float x, float y) {
        // Angle from 12 o'clock, clockwise positive, in -180..180.
        double angle = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        float fromStart = (float) angle + SWEEP / 2f;
        if (fromStart < 0f || fromStart > SWEEP) {
            // In the gap at the bottom: snap to the nearer end.
            fromStart = angle < 0 ? 0f : SWEEP;
        }
        float value = Math.round(fromStart / SWEEP * maxValue);
        if (value != currentValue) {
            setValue(value);
        }
    }
}
