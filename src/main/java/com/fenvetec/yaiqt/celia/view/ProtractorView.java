/*
 * Draws a two-armed protractor that pivots at the middle of the left edge, and shows the angle
 * between the arms as rotated text near the right edge. The first onDraw lays out both arms from
 * the view size. After that, touch events move the arms' free ends: ACTION_DOWN picks an arm into
 * mMoveType, ACTION_MOVE rewrites that arm's end and recomputes the angle, and ACTION_UP or
 * ACTION_CANCEL clears the choice. Each recomputation stores the text in mAngle and invalidates,
 * so onDraw only paints the current state.
 */
package com.fenvetec.yaiqt.celia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

public class ProtractorView extends View {

    private static final String TAG = ProtractorView.class.getSimpleName();

    private static final float TEXT_SIZE = 72;
    private static final float DOT_RADIUS = 50;
    /**
     * Half the arm stroke width. The paint strokes twice this, and dragged end points are shifted
     * vertically by it.
     */
    private static final float LINE_WIDTH_HALF = 5;

    private static final String MOVE_TYPE_NONE = "none";
    private static final String MOVE_TYPE_LINE1 = "line1";
    private static final String MOVE_TYPE_LINE2 = "line2";

    private Paint mDotPaint;
    private Paint mLinePaint;
    private Paint mTextPaint;

    /**
     * The first draw overwrites this before it paints any text, so this starting value is never
     * shown.
     */
    private String mAngle = "120.00°";

    /**
     * Each RectF holds one arm as a segment, not a box, drawn from (left, top) to (right, bottom).
     * Arm 1's free end is left/top and arm 2's is right/bottom, while the other ends sit at the
     * pivot. Values are not sorted, so left may exceed right.
     */
    private RectF mLine1Rect;
    private RectF mLine2Rect;

    /**
     * Holds the arm the current gesture drags: set on ACTION_DOWN, cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    private String mMoveType = MOVE_TYPE_NONE;

    public ProtractorView(Context context) {
        super(context);
        init();
    }

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProtractorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRect(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                moveRect(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveType = MOVE_TYPE_NONE;
                printLine12Rect();
                Log.d(TAG, "-------------------------------------------------");
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    private void init() {
        int color = Color.parseColor("#605CFF");
        mDotPaint = new Paint();
        mDotPaint.setColor(color);
        mDotPaint.setAntiAlias(true);
        mDotPaint.setStyle(Paint.Style.FILL);

        mLinePaint = new Paint();
        mLinePaint.setColor(color);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(LINE_WIDTH_HALF * 2);
        mLinePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(TEXT_SIZE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        doDraw(canvas);
    }

    private void doDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        float centerY = h / 2f;
        float startX = 0f;
        float startY = centerY;
        canvas.drawCircle(startX, startY, DOT_RADIUS, mDotPaint);

        // Arms are built here, on the first draw and after reset, because the size is known at
        // draw time. Arm 1 runs from the top-right corner (w, 0) to just right of the pivot, and
        // arm 2 runs from the pivot to the bottom-right corner (w, h).
        if (mLine1Rect == null) {
            float endX = w;
            float endY = 0f;
            mLine1Rect = new RectF(endX, endY, startX + LINE_WIDTH_HALF, startY);
            mLine2Rect = new RectF(startX, startY, endX, h);
            calcAngle();
        }

        canvas.drawLine(mLine1Rect.left, mLine1Rect.top, mLine1Rect.right, mLine1Rect.bottom, mLinePaint);
        canvas.drawLine(mLine2Rect.left, mLine2Rect.top, mLine2Rect.right, mLine2Rect.bottom, mLinePaint);

        // save and restore confine the 90-degree rotation about (w - 144, centerY - 36) to the
        // label.
        canvas.save();
        float sx = w - 144;
        float sy = centerY - 36;
        canvas.rotate(90, sx, sy);

        canvas.drawText(mAngle, sx, sy, mTextPaint);
        canvas.restore();
    }

    private void printLine12Rect() {
        Log.d(TAG, "mLine1Rect=" + mLine1Rect.left + ", " + mLine1Rect.top + ", " + mLine1Rect.right + ", " + mLine1Rect.bottom);
        Log.d(TAG, "mLine2Rect=" + mLine2Rect.left + ", " + mLine2Rect.top + ", " + mLine2Rect.right + ", " + mLine2Rect.bottom);
    }

    private void downRect(float x, float y) {
        Log.d(TAG, "downRect: x=" + x + ", y=" + y);
        printLine12Rect();

        // Hit-testing uses each arm's bounding box, not its distance from the segment: arm 1's box
        // is widened 15 px in x, arm 2's in y. Arm 1 is tested first, so it wins where the boxes
        // overlap, for example at the pivot (0, centerY), which lies in both.
        float line1MaxX = Math.max(mLine1Rect.left, mLine1Rect.right) + 15;
        float line1MinX = Math.min(mLine1Rect.left, mLine1Rect.right) - 15;
        float line1MaxY = Math.max(mLine1Rect.top, mLine1Rect.bottom);
        float line1MinY = Math.min(mLine1Rect.top, mLine1Rect.bottom);
        float line2MaxY = Math.max(mLine2Rect.top - 15, mLine2Rect.bottom + 15);
        float line2MinY = Math.min(mLine2Rect.top - 15, mLine2Rect.bottom + 15);

        if (x >= line1MinX && x <= line1MaxX && y >= line1MinY && y <= line1MaxY) {
            mMoveType = MOVE_TYPE_LINE1;
        } else if (x >= mLine2Rect.left && x <= mLine2Rect.right && y >= line2MinY && y <= line2MaxY) {
            mMoveType = MOVE_TYPE_LINE2;
        } else {
            mMoveType = MOVE_TYPE_NONE;
        }
        Log.d(TAG, "downRect: " + mMoveType);
    }

    private void moveRect(float x, float y) {
        // The touch point becomes the free end, shifted by LINE_WIDTH_HALF (down for arm 1, up for
        // arm 2), and the pivot ends never move. With no arm chosen, nothing changes.
        if (MOVE_TYPE_LINE1.equals(mMoveType)) {
            mLine1Rect.left = x;
            mLine1Rect.top = y + LINE_WIDTH_HALF;
            calcAngle();
        } else if (MOVE_TYPE_LINE2.equals(mMoveType)) {
            mLine2Rect.right = x;
            mLine2Rect.bottom = y - LINE_WIDTH_HALF;
            calcAngle();
        }
    }

    private void calcAngle() {
        // The angle is taken between the two free ends as seen from the pivot. A float of 90.00
        // prints as "90.0°" because Float.toString drops the trailing zero.
        mAngle = calcAngle(mLine1Rect.left, mLine1Rect.top, mLine2Rect.right, mLine2Rect.bottom) + "°";
        invalidate();
    }

    /**
     * Angle at the pivot (0, centerY) between the vectors to (x1, y1) and (x2, y2), in degrees
     * rounded half-up to two places, so 0 to 180 and never a signed turn. Example with h = 1000:
     * (100, 400) and (100, 600) give vectors (100, -100) and (100, 100), cosine 0, result 90.00.
     * Rounding can take the cosine of nearly coinciding lines past one, so it is held to -1..1.
     * If either point sits on the pivot the divisor is zero and the result is NaN.
     */
    private float calcAngle(float x1, float y1, float x2, float y2) {
        int h = getHeight();

        float centerY = h / 2f;
        float revisedX1 = x1 - 0f;
        float revisedX2 = x2 - 0f;
        float revisedY1 = y1 - centerY;
        float revisedY2 = y2 - centerY;

        double cosA = (revisedX1 * revisedX2 + revisedY1 * revisedY2)
                / Math.sqrt((Math.abs(revisedX1 * revisedX1) + Math.abs(revisedY1 * revisedY1))
                        * (Math.abs(revisedX2 * revisedX2) + Math.abs(revisedY2 * revisedY2)));
        double angle = Math.acos(Math.max(-1, Math.min(1, cosA))) * 180 / Math.PI;
        // new BigDecimal throws on NaN, so that case returns before formatting.
        if (Double.isNaN(angle)) return Float.NaN;

        // new BigDecimal(double) keeps the exact binary value before rounding, so 89.99999 becomes
        // 90.00.
        BigDecimal bigDecimal = new BigDecimal(angle);
        BigDecimal decimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);

        return decimal.floatValue();
    }

    public void reset(){
        // Only mLine1Rect is cleared because doDraw tests that field alone and then rebuilds both
        // arms. postInvalidate may be called off the UI thread.
        mLine1Rect = null;
        postInvalidate();
    }

}
