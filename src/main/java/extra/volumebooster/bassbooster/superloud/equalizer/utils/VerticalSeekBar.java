/*
 * Vertical seek bar whose zero end is set by rotationAngle, either 90 or 270, read from the
 * seekBarRotation attribute or set through setRotationAngle. In edit mode, touches map the Y
 * position to progress through updateProgressFromTouch, and isTracking ties together the down,
 * move and up events of one drag. At runtime, touches go to the superclass and this class only
 * tells the parent when to stop intercepting. Key presses and edit-mode touch updates pass through
 * updateProgress, which sets progress and then re-runs onSizeChanged with the current size.
 */
package extra.volumebooster.bassbooster.superloud.equalizer.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;

import extra.volumebooster.bassbooster.superloud.equalizer.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Seek bar set at 90 or 270 degrees. In edit mode it rotates the canvas and swaps width and height
 * itself. At runtime drawing, measuring and sizing go to the superclass, and the library's
 * VerticalSeekBarWrapper parent rotates the bar (it only handles the library's VerticalSeekBar type,
 * hence the superclass).
 */
public final class VerticalSeekBar extends com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar {
    /**
     * True from an edit-mode ACTION_DOWN until the matching UP or CANCEL; ACTION_MOVE changes
     * progress only while it is set.
     */
    public boolean isTracking;
    /**
     * Cached reflected setter; while it is null, each updateProgress call looks it up again.
     */
    public Method progressSetter;
    public int rotationAngle = 90;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setLayoutDirection(this, ViewCompat.LAYOUT_DIRECTION_LTR);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar, 0, 0);
            // A missing attribute reads as 0, and any value other than 90 or 270, such as 180, is
            // ignored without error, leaving the default of 90.
            int angle = a.getInteger(R.styleable.VerticalSeekBar_seekBarRotation, 0);
            boolean valid = true;
            if (!(angle == 90 || angle == 270)) {
                valid = false;
            }
            if (valid) {
                this.rotationAngle = angle;
            }
            a.recycle();
        }
    }

    /**
     * Returns null when the parent is missing or is not a VerticalSeekBarWrapper.
     */
    private final VerticalSeekBarWrapper getWrapper() {
        VerticalSeekBarWrapper verticalSeekBarWrapper;
        ViewParent parent = getParent();
        boolean isWrapper = parent instanceof VerticalSeekBarWrapper;
        if (!isWrapper) {
            verticalSeekBarWrapper = null;
        } else {
            verticalSeekBarWrapper = (VerticalSeekBarWrapper) parent;
        }
        return verticalSeekBarWrapper;
    }

    // Uses ProgressBar's hidden two-argument setProgress through reflection when it is available.
    public final synchronized void updateProgress(int progress) {
        if (this.progressSetter == null) {
            try {
                Method declaredMethod = ProgressBar.class.getDeclaredMethod("setProgress", Integer.TYPE, Boolean.TYPE);
                declaredMethod.setAccessible(true);
                this.progressSetter = declaredMethod;
            } catch (NoSuchMethodException e) {
            }
        }
        Method method = this.progressSetter;
        if (method != null) {
            try {
                // An exception from the invoke is dropped and progress is left unchanged; the
                // plain setter is used only when no method was found.
                method.invoke(this, progress, Boolean.TRUE);
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e2) {
            }
        } else {
            super.setProgress(progress);
        }
        // Old sizes of 0 are passed, so the current width and height go through the same size
        // handling as a real resize.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    public final void requestParentDisallowIntercept(boolean disallowIntercept) {
        ViewParent parent = getParent();
        parent.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public final void updateProgressFromTouch(MotionEvent event) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        // Left and right padding are taken along the height, the axis the bar runs along. Example:
        // height 200 with paddings 10 and 10 gives value 190 and trackSize 180; at 90 degrees y =
        // 40 gives 30 / 180 ≈ 0.167, so max 100 yields 16; at 270 degrees the same y gives (190 −
        // 40) / 180 ≈ 0.833, so 83.
        int value = getHeight() - paddingLeft;
        int trackSize = value - paddingRight;
        int mouseOffset = Float.valueOf(event.getY()).intValue();
        float progress;
        int angle = this.rotationAngle;
        if (angle != 90) {
            if (angle != 270) {
                progress = 0.0f;
            } else {
                progress = (float) (value - mouseOffset);
            }
        } else {
            progress = (float) (mouseOffset - paddingLeft);
        }
        float fraction = 0.0f;
        // Positions before the start clamp to 0 and positions past the end clamp to 1; a
        // zero-length track gives 0 instead of dividing by zero.
        if (progress < 0.0f || trackSize == 0) {
            fraction = 0.0f;
        } else if (progress > ((float) trackSize)) {
            fraction = 1.0f;
        } else {
            fraction = progress / ((float) trackSize);
        }
        // The float product is truncated toward zero, so full progress is reached only when the
        // fraction is exactly 1.
        updateProgress((int) (((float) getMax()) * fraction));
    }

    @Override
    public synchronized void onDraw(Canvas c) {
        // Outside runtime mode the canvas itself is rotated.
        if (!isRuntimeMode()) {
            int angle = this.rotationAngle;
            if (angle != 90) {
                if (angle == 270) {
                    c.rotate(-90.0f);
                    c.translate((float) (-getHeight()), 0.0f);
                }
            } else {
                c.rotate(90.0f);
                c.translate(0.0f, (float) (-getWidth()));
            }
        }
        super.onDraw(c);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            // Offset starts at -1: at 90 degrees UP lowers and DOWN raises progress by the key
            // increment, and at 270 degrees it is the reverse. LEFT and RIGHT return false
            // unhandled, and other keys reach super.onKeyDown.
            int offset = -1;
            boolean handled = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (this.rotationAngle == 270) {
                        offset = 1;
                    }
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (this.rotationAngle == 90) {
                        offset = 1;
                    }
                    handled = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return false;
                default:
                    offset = 0;
                    break;
            }
            if (handled) {
                int newProgress = getProgress() + (getKeyProgressIncrement() * offset);
                // There is no clamping: with progress 98, increment 5 and max 100, DOWN at 90
                // degrees gives 103, so progress stays 98 but the key is still consumed.
                if (newProgress >= 0 && newProgress <= getMax()) {
                    updateProgress(newProgress);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isRuntimeMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Outside runtime mode the measure specs are swapped, then the measured width and
            // height are swapped back. In this branch isInEditMode is true, so a layout height of
            // zero or more (e.g. 300 px) becomes the measured height, and only MATCH_PARENT or
            // WRAP_CONTENT use the swapped value.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (!isInEditMode() || layoutParams.height < 0) {
                setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
            } else {
                setMeasuredDimension(getMeasuredHeight(), layoutParams.height);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isRuntimeMode()) {
            super.onSizeChanged(w, h, oldw, oldh);
        } else {
            // Edit mode swaps width and height to match the swapped measurement.
            super.onSizeChanged(h, w, oldh, oldw);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        if (isRuntimeMode()) {
            result = super.onTouchEvent(event);
            // Only when the superclass consumed the event: DOWN asks the parent not to intercept
            // so it cannot take over the drag, and UP or CANCEL hands interception back.
            if (result) {
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        requestParentDisallowIntercept(false);
                    }
                } else {
                    requestParentDisallowIntercept(true);
                }
            }
        } else if (!isEnabled()) {
            result = false;
        } else {
            int action2 = event.getAction();
            if (action2 == MotionEvent.ACTION_DOWN) {
                setPressed(true);
                this.isTracking = true;
                updateProgressFromTouch(event);
                requestParentDisallowIntercept(true);
                invalidate();
            } else if (action2 != MotionEvent.ACTION_UP) {
                if (action2 != MotionEvent.ACTION_MOVE) {
                    if (action2 == MotionEvent.ACTION_CANCEL) {
                        if (this.isTracking) {
                            this.isTracking = false;
                            setPressed(false);
                        }
                        invalidate();
                    }
                } else if (this.isTracking) {
                    updateProgressFromTouch(event);
                }
            } else {
                if (this.isTracking) {
                    updateProgressFromTouch(event);
                    this.isTracking = false;
                    setPressed(false);
                } else {
                    // An UP without a tracked DOWN still sets progress from its position; tracking
                    // is on only for that update, and the parent is released afterwards.
                    this.isTracking = true;
                    updateProgressFromTouch(event);
                    this.isTracking = false;
                    requestParentDisallowIntercept(false);
                }
                invalidate();
            }
        }
        return result;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // In edit mode the size handling is re-run after the change, as updateProgress does.
        if (!isRuntimeMode()) {
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
    }

    public final void setRotationAngle(int angle) {
        // Angles other than 90 or 270 throw, and setting the current angle again does nothing.
        if (!(angle == 90 || angle == 270)) {
            String message = "Invalid angle specified :" + angle;
            throw new IllegalArgumentException(message);
        }
        if (this.rotationAngle == angle) {
            return;
        }
        this.rotationAngle = angle;
        if (isRuntimeMode()) {
            VerticalSeekBarWrapper wrapper = getWrapper();
            if (wrapper != null) {
                // At runtime only a wrapper parent redoes the layout for the new angle (the
                // library's setRotationAngle asks it to). With any other parent nothing is laid
                // out again.
                super.setRotationAngle(angle);
            }
        } else {
            // In edit mode a new layout pass applies the angle through the swapped measure and
            // size code.
            requestLayout();
        }
    }

    public final boolean isRuntimeMode() {
        return !isInEditMode();
    }

    public final int getRotationAngle() {
        return this.rotationAngle;
    }

    @Override
    public void setThumb(Drawable drawable) {
        super.setThumb(drawable);
    }
}
