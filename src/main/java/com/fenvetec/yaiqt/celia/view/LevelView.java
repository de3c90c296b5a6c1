/*
 * Draws a circular bubble level with a top and a left track, and moves the bubble according to
 * tilt angles. onMeasure sets up the geometry through calculateCenter: the center, the outer limit
 * radius, the bubble radius and the two track rectangles. It also puts the bubble back at the
 * center. setAngle maps angles to a bubble point with convertCoordinate, and when outLimit reports
 * the point is past the allowed radius, onCirclePoint pulls it onto that circle; it then requests
 * a redraw. onDraw only reads these shared fields, so it shows the last measure and the last
 * setAngle.
 */
package com.fenvetec.yaiqt.celia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LevelView extends View {
    private final PointF mCenterPoint = new PointF();
    private final PointF mBubblePoint = new PointF();

    private final RectF mTopRect = new RectF();
    private final RectF mLeftRect = new RectF();

    /**
     * Half the track thickness; it serves both as the track corner radius and as the radius of the
     * dot drawn on each track.
     */
    private float mLeveRadius = 0;

    private float mBubbleRadius;
    private float mLimitRadius;

    private Paint mBubblePaint;
    private Paint mLimitPaint;
    private Paint mBubbleRulePaint;
    private Paint mLevelPaint;
    private Paint mLevelCenterPaint;


    /**
     * Works from the smaller of the two passed values, so the level stays square. For example, min
     * 400 gives center (200,200), limit radius 100, bubble radius 25, a top track from (100,25) to
     * (300,50), a left track from (25,100) to (50,300), and mLeveRadius 12.5.
     */
    private void calculateCenter(int widthSpec, int heightSpec) {
        int min = Math.min(
                MeasureSpec.makeMeasureSpec(widthSpec, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.UNSPECIFIED)
        );
        float centerX = min / 2f;
        float centerY = min / 2f;

        mCenterPoint.set(centerX, centerY);
        // Each measure pass recenters the bubble, so the position from an earlier setAngle is lost
        // until setAngle is called again.
        mBubblePoint.set(centerX, centerY);

        // The limit radius is a quarter of the side, and the bubble radius is a sixteenth.
        mLimitRadius = centerX / 2;
        mBubbleRadius = mLimitRadius / 4;

        mTopRect.left = mLimitRadius;
        mTopRect.top = mBubbleRadius;
        mTopRect.right = mLimitRadius + centerX;
        mTopRect.bottom = mBubbleRadius * 2;

        mLeftRect.left = mBubbleRadius;
        mLeftRect.top = mLimitRadius;
        mLeftRect.right = mBubbleRadius * 2;
        mLeftRect.bottom = mLimitRadius + centerX;

        mLeveRadius = (mTopRect.bottom - mTopRect.top) / 2;
    }

    // 角度坐标转换
    private void convertCoordinate(double angleX, double angleY, double limitRadius) {
        // Scales so that an angle of pi/2 radians moves the bubble the full limitRadius. With
        // limitRadius 100 and angleX pi/4, deltaX is -50, so pointX is 50 right of center;
        // negative angles move left or up.
        double gravityScale = limitRadius / Math.toRadians(90);
        double deltaX = gravityScale * -angleX;
        double deltaY = gravityScale * -angleY;

        double pointX = mCenterPoint.x - deltaX;
        double pointY = mCenterPoint.y - deltaY;

        mBubblePoint.set((float) pointX, (float) pointY);
    }

    private void init() {
        // 水泡画笔
        mBubblePaint = new Paint();
        mBubblePaint.setAntiAlias(true);
        mBubblePaint.setStyle(Paint.Style.FILL);
        mBubblePaint.setColor(Color.parseColor("#605CFF"));
        // 阈值画笔
        mLimitPaint = new Paint();
        mLimitPaint.setStrokeWidth(5);
        mLimitPaint.setAntiAlias(true);
        mLimitPaint.setStyle(Paint.Style.STROKE);
        mLimitPaint.setColor(Color.parseColor("#9C9C9C"));
        // 十字画笔
        mBubbleRulePaint = new Paint();
        mBubbleRulePaint.setStrokeWidth(5);
        mBubbleRulePaint.setAntiAlias(true);
        mBubbleRulePaint.setStyle(Paint.Style.STROKE);
        mBubbleRulePaint.setColor(Color.parseColor("#605CFF"));
        // 水平画笔
        mLevelPaint = new Paint();
        mLevelPaint.setAntiAlias(true);
        mLevelPaint.setStyle(Paint.Style.FILL);
        mLevelPaint.setColor(Color.WHITE);
        // 水平中间画笔
        mLevelCenterPaint = new Paint();
        mLevelCenterPaint.setAntiAlias(true);
        mLevelCenterPaint.setStyle(Paint.Style.FILL);
        mLevelCenterPaint.setColor(Color.parseColor("#DDDCFB"));
    }

    public LevelView(Context context) {
        super(context);
        init();
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    // 点转换为圆边上的点.
    private void onCirclePoint(PointF outer, double radius) {
        // Keeps the direction from the center and replaces only the distance. Normalising atan2
        // into 0..2pi does not change cos or sin.
        double deltaY = outer.y - mCenterPoint.y;
        double deltaX = outer.x - mCenterPoint.x;
        double angle = Math.atan2(deltaY, deltaX);

        if (angle < 0) {
            angle = 2 * Math.PI + angle;
        }

        double pointX = mCenterPoint.x + radius * Math.cos(angle);
        double pointY = mCenterPoint.y + radius * Math.sin(angle);

        outer.set((float) pointX, (float) pointY);
    }

    // 判断水泡坐标在阈值之外.
    private boolean outLimit(PointF point, float limit) {
        // Compares squared distances, so no square root is needed. The flipped sign of deltaY does
        // not matter once squared. With center (200,200), the point (260,250) and limit 75, the
        // result is 3600+2500-5625 = 475 > 0, so the point is outside.
        float deltaX = point.x - mCenterPoint.x;
        float deltaY = mCenterPoint.y - point.y;

        float deltaH = deltaX * deltaX + deltaY * deltaY - limit * limit;
        return deltaH > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画top
        canvas.drawRoundRect(mTopRect, mLeveRadius, mLeveRadius, mLevelPaint);
        // 画left
        canvas.drawRoundRect(mLeftRect, mLeveRadius, mLeveRadius, mLevelPaint);
        // 画4个圈
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mBubbleRadius, mLimitPaint);
        // Rings at 1, 2 and 3 bubble radii plus the outer limit circle; only the 2x ring uses the
        // colored rule paint.
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mBubbleRadius * 2, mBubbleRulePaint);
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mBubbleRadius * 3, mLimitPaint);
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mLimitRadius, mLimitPaint);
        // 画竖线.
        canvas.drawLine(mCenterPoint.x, mCenterPoint.y / 2, mCenterPoint.x, mCenterPoint.y + mCenterPoint.y / 2, mBubbleRulePaint);
        // 画横线.
        canvas.drawLine(mCenterPoint.x / 2, mCenterPoint.y, mCenterPoint.x + mCenterPoint.x / 2, mCenterPoint.y, mBubbleRulePaint);
        // 画水泡.
        canvas.drawCircle(mBubblePoint.x, mBubblePoint.y, mBubbleRadius, mBubblePaint);

        // 画top水平.
        canvas.drawRect(mBubblePoint.x - mLeveRadius * 2, mTopRect.top, mBubblePoint.x + mLeveRadius * 2, mTopRect.bottom, mLevelCenterPaint);
        canvas.drawCircle(mBubblePoint.x, mTopRect.bottom - mLeveRadius, mLeveRadius, mBubblePaint);

        // 画left水平.
        canvas.drawRect(mLeftRect.left, mBubblePoint.y - mLeveRadius * 2, mLeftRect.right, mBubblePoint.y + mLeveRadius * 2, mLevelCenterPaint);
        canvas.drawCircle(mLeftRect.right - mLeveRadius, mBubblePoint.y, mLeveRadius, mBubblePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The geometry is rebuilt on every measure pass, after super has set the measured size.
        calculateCenter(widthMeasureSpec, heightMeasureSpec);
    }


    public void setAngle(double angleX, double angleY) {
        // The shown radius is the limit minus the bubble radius, so a bubble moved onto that
        // circle still fits inside the outer ring. With limit 100 and bubble 25, the bubble center
        // is held to 75 from the center.
        float limitShowRadius = mLimitRadius - mBubbleRadius;
        convertCoordinate(angleX, angleY, mLimitRadius);
        if (outLimit(mBubblePoint, limitShowRadius)) {
            onCirclePoint(mBubblePoint, limitShowRadius);
        }
        invalidate();
    }
}
