package com.sollenia.speedmaster.wifimaster.CustomViews;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.text.DecimalFormat;

/**
 * Draws a value as a filled wedge over a dimmed full circle, optionally hollowed by an inner
 * circle into a ring, and lets the user pick a value by touching that ring.
 */
@SuppressLint("NewApi")
public class CircleDisplay extends View implements GestureDetector.OnGestureListener {

    private static final String LOG_TAG = "CircleDisplay";

    public static final int PAINT_TEXT = 1;
    public static final int PAINT_ARC = 2;
    public static final int PAINT_INNER = 3;

    private Paint mTextPaint;
    private Paint mArcPaint;
    private Paint mInnerCirclePaint;

    private String mUnit = "%";

    /** angle from which the circle is drawn (degrees) */
    private float mStartAngle = 270f;

    private float mStepSize = 1f;

    private float mAngle = 0f;
    private float mPhase = 0f;
    private float mValue = 0f;
    private float mMaxValue = 0f;

    private float mValueWidthPercent = 50f;

    private boolean mDrawInner = true;
    private boolean mDrawText = true;

    private boolean mTouchEnabled = true;

    /** alpha of the dimmed background circle */
    private int mDimAlpha = 80;

    private SelectionListener mListener;

    private ObjectAnimator mDrawAnimator;

    private GestureDetector mGestureDetector;

    /** used to format the value string */
    private DecimalFormat mFormatValue = new DecimalFormat("###,###,###,##0.0");

    /**
     * custom strings displayed instead of the value, indexed by value / step
     * size
     */
    private String[] mCustomText = null;

    /** contains the boundaries for the arc span */
    private RectF mCircleBox = new RectF();

    private boolean mBoxSetup = false;

    public CircleDisplay(Context context) {
        super(context);
        init();
    }

    public CircleDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CircleDisplay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Calculates the angle of the arc fitting to the percent value.
     *
     * @param percentage
     * @return
     */
    private float calcAngle(float percentage) {
        // Example: 25 percent gives 90 degrees.
        return (percentage / 100f) * 360f;
    }

    private void drawCustomText(Canvas c) {
        // Scaled by mPhase, so the index counts up while the animation runs. Example: value 50,
        // step 25, phase 1 gives index 2. The array needs at least value / step + 1 entries; a
        // shorter one logs an error and no text is drawn.
        int index = (int) (mValue * mPhase / mStepSize);
        if (index < mCustomText.length)
            c.drawText(mCustomText[index], getWidth() / 2, getHeight() / 2 + mTextPaint.descent(), mTextPaint);
        else
            Log.e(LOG_TAG, "Custom text array not long enough.");
    }

    /**
     * draws the inner circle of the chart. used to create the whole hollow
     * inside
     *
     * @param c
     */
    private void drawInnerCircle(Canvas c) {

        float radius = getRadius();
        // Example: radius 200 with width percent 50 gives an inner radius of 100, so only the
        // outer 100 px of the wedge stay visible.
        float innerRadius = (1f - (mValueWidthPercent / 100f))
                * radius;

        c.drawCircle(getWidth() / 2, getHeight() / 2, innerRadius, mInnerCirclePaint);
    }

    private void drawText(Canvas c) {

        // The number is value * phase, so it counts up from 0 with the animation. The text is
        // centered horizontally and its baseline sits at the center plus the descent.
        c.drawText(mFormatValue.format(mValue * mPhase) + " " + mUnit,
                getWidth() / 2, getHeight() / 2
                        + mTextPaint.descent(), mTextPaint);
    }

    private void drawValue(Canvas c) {

        // Needed because drawWholeCircle lowers the alpha of this same paint just before. Without
        // the reset the value wedge would be drawn dimmed.
        mArcPaint.setAlpha(255); // set max alpha

        float mDrawAngle = mAngle * mPhase;
        // useCenter = true draws a filled wedge from the center. The inner circle painted
        // afterwards covers the middle to make a ring. Angles follow Canvas: 0 is 3 o'clock,
        // clockwise, so 270 is the top.
        c.drawArc(mCircleBox, mStartAngle, mDrawAngle, true, mArcPaint);
    }

    /**
     * draws the whole background circle (the arc span which is not the value
     * arc)
     *
     * @param c
     */
    private void drawWholeCircle(Canvas c) {

        // draw the semi transparent whole circle background
        mArcPaint.setAlpha(mDimAlpha);
        float radius = getRadius();
        // Uses the arc paint at mDimAlpha, so the background has the arc color, only fainter.
        c.drawCircle(getWidth() / 2, getHeight() / 2, radius, mArcPaint);
    }

    private void init() {

        // The arc box is computed once, on the first draw. Later size changes do not move it.
        mBoxSetup = false;

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.FILL);
        mArcPaint.setColor(Color.WHITE);

        mInnerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerCirclePaint.setStyle(Paint.Style.FILL);
        mInnerCirclePaint.setColor(Color.parseColor("#29B6F6"));


        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Utils.convertDpToPixel(getResources(), 24f));

        // "phase" resolves to setPhase/getPhase, so renaming them stops the animation. The
        // animation runs from 0 (mPhase at this point) to 1 over 3000 ms unless changed.
        mDrawAnimator = ObjectAnimator.ofFloat(this, "phase", mPhase, 1).setDuration(
                3000);
        mDrawAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        mGestureDetector = new GestureDetector(getContext(), this);
    }

    private void setupBox() {

        int width = getWidth();
        int height = getHeight();

        float diameter = getDiameter();
        // A square of side min(width, height), centered. Example: 400x300 gives (50, 0, 350, 300).
        mCircleBox = new RectF(width / 2 - diameter / 2f, height
                / 2 - diameter / 2f, width / 2 + diameter / 2f, height / 2 + diameter / 2f);
    }

    /**
     * updates the view according to the new touch position
     *
     * @param x
     * @param y
     */
    private void updateValue(float x, float y) {

        float angle = getAngleForPoint(x, y);
        // The touch angle is measured clockwise from the top, so it lines up with the drawn arc
        // only while mStartAngle is 270.
        float newVal = getValueForAngle(angle);

        // A step size of 0 turns snapping off and keeps the raw value and angle.
        if (mStepSize == 0f) {
            mValue = newVal;
            mAngle = angle;
        } else {
            // Rounds to the nearest step, with an exact half rounding down. Example, step 25: 37.5
            // becomes 25 and 40 becomes 50.
            float remainder = (newVal % mStepSize);
            if (remainder <= (mStepSize / 2f))
                newVal = newVal - remainder;
            else
                newVal = (newVal - remainder) + mStepSize;

            // The angle is recomputed from the snapped value so the wedge ends on the step.
            mAngle = getAngleForValue(newVal);
            mValue = newVal;
        }
    }

    /**
     * returns the distance of a certain point on the view to the center of the
     * view
     */
    public float distanceToCenter(float x, float y) {

        // Pythagoras on the absolute x and y offsets from the view center.
        float dist = 0;

        PointF c = getCenter();

        if (x > c.x)
            x = x - c.x;
        else
            x = c.x - x;

        if (y > c.y)
            y = y - c.y;
        else
            y = c.y - y;

        // pythagoras
        dist = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));

        return dist;
    }

    /**
     * Returns the angle in degrees (0 to 360) of the given point relative to
     * the center, measured clockwise from the top.
     *
     * @param x
     * @param y
     * @return
     */
    public float getAngleForPoint(float x, float y) {

        PointF c = getCenter();

        // acos(ty / length) measures from straight down, because screen y grows downward. The
        // right half is mirrored and then 180 is added, giving clockwise degrees from the top.
        // Right is 90, bottom 180, left 270, and straight up gives 360, not 0. At the exact center
        // length is 0 and the result is NaN.
        double tx = x - c.x, ty = y - c.y;
        double length = Math.sqrt(tx * tx + ty * ty);
        float angle = (float) Math.toDegrees(Math.acos(ty / length));

        if (x > c.x)
            angle = 360f - angle;

        angle += 180;

        if (angle > 360)
            angle = angle - 360;

        return angle;
    }

    /**
     * converts a value to the angle on the circle
     *
     * @param value
     * @return
     */
    public float getAngleForValue(float value) {
        // Needs a non-zero mMaxValue, which showValue sets. It is 0 until then. Example: 30 of 120
        // gives 90 degrees.
        return (value / mMaxValue) * 360f;
    }

    /** returns the center point of the circle */
    public PointF getCenter() {
        return new PointF(getWidth() / 2, getHeight() / 2);
    }

    /** returns the circle diameter depending on the view dimensions */
    public float getDiameter() {
        // The smaller side, so the circle always fits inside the view.
        return Math.min(getWidth(), getHeight());
    }

    /** returns the current phase value */
    public float getPhase() {
        return mPhase;
    }

    /** returns the circle radius depending on the view dimensions */
    public float getRadius() {
        return getDiameter() / 2f;
    }

    /** returns the step size */
    public float getStepSize() {
        return mStepSize;
    }

    /** returns the currently set value */
    public float getValue() {
        return mValue;
    }

    /**
     * converts a rotation angle to the relative circle value. NOTE this method
     * assumes, the angle does not have subtracted the starting angle
     *
     * @param angle
     * @return
     */
    public float getValueForAngle(float angle) {
        return ((angle / 360f) * mMaxValue);
    }

    /**
     * checks if the inner circle is enabled/disabled
     *
     * @return
     */
    public boolean isDrawInnerCircleEnabled() {
        return mDrawInner;
    }

    /**
     * checks if the text drawing is enabled/disabled
     *
     * @return
     */
    public boolean isDrawTextEnabled() {
        return mDrawText;
    }

    /**
     * returns true if touch is enabled or false if not
     *
     * @return
     */
    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false leaves ACTION_DOWN to the ring logic in onTouchEvent.
        return false;
    }

    /**
     * Order matters: background, then value wedge, then inner circle covering the middle, then
     * text on top.
     */
    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);

        if (!mBoxSetup) {
            mBoxSetup = true;
            setupBox();
        }

        drawWholeCircle(c);
        drawValue(c);

        if (mDrawInner)
            drawInnerCircle(c);

        if (mDrawText) {

            if (mCustomText != null)
                drawCustomText(c);
            else
                drawText(c);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        float dist = distanceToCenter(e.getX(), e.getY());
        float radius = getRadius();

        // Hit test for the ring only, inner radius <= dist < radius. Example: radius 200 at 50
        // percent accepts 100 to just under 200. Taps elsewhere are still consumed.
        if (dist >= radius - (radius * mValueWidthPercent / 100f) && dist < radius) {

            updateValue(e.getX(), e.getY());
            invalidate();
            if (mListener != null)
                mListener.onValueSelected(mValue, mMaxValue);

        } else {

            return true;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (mTouchEnabled) {

            if (this.mListener == null)
                Log.w(LOG_TAG,
                        "No SelectionListener specified. Use setSelectionListener(...) to set a listener for callbacks when selecting values.");

            // A plain tap is handled by onSingleTapUp and returns here, so onValueSelected is not
            // sent a second time below. A drag does not count as a tap and falls through.
            if (mGestureDetector.onTouchEvent(event))
                return true;

            float x = event.getX();
            float y = event.getY();
            float dist = distanceToCenter(x, y);
            float radius = getRadius();

            if (dist >= radius - (radius * mValueWidthPercent / 100f)
                    && dist < radius) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        updateValue(x, y);
                        invalidate();
                        if (this.mListener != null) {
                            this.mListener.onSelectionUpdate(mValue, mMaxValue);
                        }
                        break;
                    // Nothing to do, but the true returned below keeps MOVE and UP events coming
                    // to this view.
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Reports the final value when a drag ends inside the ring.
                        if (mListener != null)
                            mListener.onValueSelected(mValue, mMaxValue);
                        break;
                }

            } else
                return true;

            return true;
        } else
            return super.onTouchEvent(event);
    }

    /** sets the animation duration in milliseconds */
    public void setAnimDuration(int miliseconds) {
        // Takes effect on the next startAnim.
        mDrawAnimator.setDuration(miliseconds);
    }

    /**
     * sets the color of the arc drawn
     *
     * @param color
     */
    public void setColor(int color) {
        mArcPaint.setColor(color);
    }

    public void setCustomText(String[] customText) {
        mCustomText = customText;
    }

    public void setDimAlpha(int mDimAlpha) {
        this.mDimAlpha = mDimAlpha;
    }

    /**
     * set to true or false to enable or disable the inner circle that creates
     * the hole inside
     *
     * @param enabled
     */
    public void setDrawInnerCircle(boolean enabled) {
        mDrawInner = enabled;
    }

    /**
     * sets whether to draw the text value or not
     * NOTE: if setting a custom text, this methods does not need to be called
     *
     * @param enabled
     */
    public void setDrawText(boolean enabled) {
        mDrawText = enabled;
    }

    /**
     * set the number of digits behind the comma that should be drawn
     *
     * @param digits
     */
    public void setFormatDigits(int digits) {
        // Example: 2 gives "###,###,###,##0.00". 0 or less adds no decimal point.
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < digits; i++) {
            if (i == 0)
                b.append(".");
            b.append("0");
        }

        mFormatValue = new DecimalFormat("###,###,###,##0" + b.toString());
    }

    /**
     * set the paint object for one of the components of the chart, use
     * PAINT_TEXT or PAINT_ARC or PAINT_INNER
     *
     * @param type
     */
    public void setPaint(int type, Paint p) {
        // The given Paint replaces the one from init entirely. Unknown types are ignored.
        switch (type) {
            case PAINT_TEXT:
                mTextPaint = p;
                break;
            case PAINT_ARC:
                mArcPaint = p;
                break;
            case PAINT_INNER:
                mInnerCirclePaint = p;
                break;
            default:
                break;
        }
    }

    /**
     * This updates the phase of the animations that are invoked. Use with care
     * or better dont touch ;-)
     *
     * @param phase
     */
    public void setPhase(float phase) {
        // Called by the animator on each frame. The invalidate redraws with the new fraction of
        // the value.
        this.mPhase = phase;
        invalidate();
    }

    /**
     * set a listener that will be called when a value on the chart canvas is
     * selected or the selection is updated
     *
     * @param listener
     */
    public void setSelectionListener(SelectionListener listener) {
        mListener = listener;
    }

    /**
     * sets the start angle from which the arc is to be drawn (in degrees) use
     * 270 to start from the top
     *
     * @param angle
     */
    public void setStartAngle(float angle) {
        mStartAngle = angle;
    }

    /**
     * set the size of the steps the touching is "snapping" to, parameter
     * specifies the value between the steps (e.g. 25 will generate 0/25/50/75.
     * pass 0 for disable snapping
     *
     * @param val
     */
    public void setStepSize(float val) {
        mStepSize = val;
    }

    /**
     * sets the text size of the text value in dp
     */
    public void setTextSize(float size) {
        mTextPaint.setTextSize(Utils.convertDpToPixel(
                getResources(), size));
    }

    public void setTouchEnabled(boolean enabled) {

        mTouchEnabled = enabled;
    }

    /**
     * set the unit to be displayed after the values
     *
     * @param unit
     */
    public void setUnit(String unit) {
        mUnit = unit;
    }

    /**
     * sets the width of the circle arc. supply values from 1 to 100 in percent
     * e.g. 25 => outer 25% is for arc and inner 75% for other elements.
     *
     * @param perc
     */
    public void setValueWidthPercent(float perc) {
        mValueWidthPercent = perc;
    }

    /**
     * sets the maximum value on the circle + the value to begin at and
     * optionally draws the chart dynamically
     *
     * @param value      the current value to be displayed
     * @param maxValue   the maximum value the circle can display
     * @param animate    should the animation be invoked or not? (make sure to call the
     *                   setAnimDuration(...) method before if not using the default
     *                   duration)
     */
    public void showValue(float value, float maxValue, boolean animate) {

        // Example: value 30, max 120 gives 90 degrees. maxValue must not be 0.
        mAngle = calcAngle((value / maxValue) * 100f);
        mValue = value;

        mMaxValue = maxValue;

        if (animate)
            startAnim();
        else {
            // Without animation the full value is shown at once.
            mPhase = 1f;
            invalidate();
        }
    }

    public void startAnim() {
        // Resetting to 0 keeps the first frame from showing the old phase. The animator always
        // ends at 1.
        mPhase = 0f;
        mDrawAnimator.start();
    }

    /**
     * onSelectionUpdate fires on every drag move inside the ring. onValueSelected fires on a tap
     * or on release inside the ring.
     */
    public interface SelectionListener {

        public void onValueSelected(float val, float maxVal);

        public void onSelectionUpdate(float val, float maxVal);
    }

    public static abstract class Utils {
        /**
         * converts a value in dp to pixels for the given resources
         */
        public static float convertDpToPixel(Resources r, float dp) {
            DisplayMetrics metrics = r.getDisplayMetrics();
            // 160 dpi is the dp baseline. Example: 24 dp at 480 dpi gives 72 px.
            float px = dp * (metrics.densityDpi / 160f);
            return px;
        }
    }
}
