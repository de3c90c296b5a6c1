/*
 * Draws a vertical ruler with an inch scale along the right edge and a centimetre scale along the
 * left, plus two horizontal pointer lines whose distance apart is shown in both units as text
 * rotated 90 degrees. Unit turns the display's vertical dpi into pixel offsets, and its iterator
 * yields one Graduation per tick until the next tick would pass the view height. drawScale turns
 * each Graduation into a tick, plus a number at whole units. A touch within 20 px of a pointer
 * drags it vertically, and mUnitType, set through setUnitType, can hide one scale and its label.
 */
package com.fenvetec.yaiqt.celia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;

/**
 * 直尺控件
 */
@SuppressLint("all")
public class RulerView extends View {
    private static final String MOVE_TYPE_NONE = "none";
    private static final String MOVE_TYPE_LINE1 = "line1";
    private static final String MOVE_TYPE_LINE2 = "line2";
    private Unit mUnit;
    private Paint mScalePaint;
    private Paint mScaleTextPaint;
    private Paint mLabelPaint;
    private Paint mPointerPaint;
    private String mMoveType = MOVE_TYPE_NONE;
    /**
     * -1 marks a pointer as not yet placed, and drawLine then resets both pointers. A pointer
     * dragged to exactly -1 is treated the same way.
     */
    private float mLine1Y = -1;
    private float mLine2Y = -1;
    /**
     * Size of the tick numbers, also used as a spacing step when placing text.
     */
    private final float guideScaleTextSize = 40;
    /**
     * The one scale to show, Unit.INCH or Unit.CM; the default -1 shows both. A hidden scale's
     * iterator is asked for -1 pixels, so it yields no tick.
     */
    private int mUnitType = -1;

    public RulerView(Context context) {
        super(context);
        init();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // ydpi is used because every tick and pointer distance is measured along the y axis.
        mUnit = new Unit(getResources().getDisplayMetrics().ydpi);
        mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScalePaint.setStrokeWidth(2);
        mScalePaint.setColor(Color.parseColor("#878180"));

        mScaleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScaleTextPaint.setTextSize(guideScaleTextSize);
        mScaleTextPaint.setColor(Color.parseColor("#0F0F0F"));

        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelPaint.setTextSize(80);
        mLabelPaint.setColor(Color.parseColor("#0F0F0F"));

        mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointerPaint.setStrokeWidth(10);
        mPointerPaint.setColor(Color.parseColor("#605CFF"));

    }

    private void drawScale(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // A pixel limit of -1 hides the inch scale when only centimetres are wanted. Otherwise
        // ticks run to the view height, drawn leftward from the right edge at 60, 45 or 30 px
        // long.
        Iterator<Unit.Graduation> calIterator = mUnit.getPixelIterator(mUnitType == Unit.CM ? -1 : h, Unit.INCH);
        while (calIterator.hasNext()) {
            Unit.Graduation graduation = calIterator.next();
            float scaleLength = 60f * graduation.relativeLength;
            float startX = w - scaleLength;
            float startY = graduation.pixelOffset;
            canvas.drawLine(startX, startY, w, startY, mScalePaint);
            int value = (int) graduation.value;
            // Only whole-unit ticks get a number. The canvas is moved beside the tick and rotated
            // so the number reads along the ruler, then restored for the next tick.
            if (graduation.value % 1f == 0) {
                String scaleText = value + "";
                canvas.save();
                canvas.translate(startX - guideScaleTextSize, startY - mScalePaint.measureText(scaleText));
                //画布旋转90，需要把文字放到正确的位置显示
                canvas.rotate(90);
                canvas.drawText(scaleText, 0f, 0f, mScaleTextPaint);
                canvas.restore();
            }
        }

        // Uses the same pattern for centimetres, mirrored: ticks grow rightward from the left edge
        // and the numbers sit to their right.
        Iterator<Unit.Graduation> calIterator2 = mUnit.getPixelIterator(mUnitType == Unit.INCH ? -1 : h, Unit.CM);
        while (calIterator2.hasNext()) {
            Unit.Graduation graduation = calIterator2.next();
            float scaleLength = 60f * graduation.relativeLength;
            float startX = 0f;
            float startY = graduation.pixelOffset;
            canvas.drawLine(startX, startY, scaleLength, startY, mScalePaint);
            int value = (int) graduation.value;
            if (graduation.value % 1f == 0) {
                String scaleText = value + "";
                canvas.save();
                canvas.translate(scaleLength + guideScaleTextSize / 2, startY - mScalePaint.measureText(scaleText));
                //画布旋转90，需要把文字放到正确的位置显示
                canvas.rotate(90);
                canvas.drawText(scaleText, 0f, 0f, mScaleTextPaint);
                canvas.restore();
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
        drawLine(canvas);
    }

    private void drawLine(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        // Pointers are placed here because the height is only known at draw time; h = 2000 gives
        // 500 and 1500.
        if (mLine1Y == -1 || mLine2Y == -1) {
            mLine1Y = h / 4f;
            mLine2Y = mLine1Y * 3;
        }
        canvas.drawLine(0, mLine1Y, w, mLine1Y, mPointerPaint);
        canvas.drawLine(0, mLine2Y, w, mLine2Y, mPointerPaint);

        // Converts the pixel gap to units. With h = 2000 and ydpi 400, the default gap of 1000 px
        // is 2.5 inches ("2.5inches") and 1000 / 157.48 = 6.35 cm ("6.35cm").
        float length = Math.abs(mLine1Y - mLine2Y);
        float inch = length / mUnit.getPixelsPerUnit(Unit.INCH);
        //英寸展示
        String labelInch = mUnit.getStringRepresentation(inch, Unit.INCH);
        canvas.save();
        canvas.translate(w - guideScaleTextSize * 6, h / 2f - mScalePaint.measureText(labelInch) * 2);
        canvas.rotate(90);
        //绘制文字
        if (mUnitType != Unit.CM) canvas.drawText(labelInch, 0f, 0f, mLabelPaint);
        canvas.restore();

        float cm = length / mUnit.getPixelsPerUnit(Unit.CM);
        //厘米展示
        String labelCm = mUnit.getStringRepresentation(cm, Unit.CM);
        canvas.save();
        canvas.translate(guideScaleTextSize * 4.5f, h / 2f - mScalePaint.measureText(labelCm) * 2);
        canvas.rotate(90);
        //绘制文字
        if (mUnitType != Unit.INCH) canvas.drawText(labelCm, 0f, 0f, mLabelPaint);
        canvas.restore();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float buffer = 20;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float y = event.getY();
                if (y >= (mLine1Y - buffer) && y <= (mLine1Y + buffer)) {
                    mMoveType = MOVE_TYPE_LINE1;
                } else if (y >= (mLine2Y - buffer) && y <= (mLine2Y + buffer)) {
                    mMoveType = MOVE_TYPE_LINE2;
                } else {
                    mMoveType = MOVE_TYPE_NONE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (MOVE_TYPE_LINE1.equals(mMoveType)) {
                    // The pointer follows the raw touch y, and invalidate redraws ticks, pointers
                    // and labels.
                    mLine1Y = event.getY();
                    invalidate();
                } else if (MOVE_TYPE_LINE2.equals(mMoveType)) {
                    mLine2Y = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveType = MOVE_TYPE_NONE;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Unit.INCH or Unit.CM hides the other scale and its label; any other value shows both.
     */
    public void setUnitType(int unitType) {
        mUnitType = unitType;
        invalidate();
    }

    /**
     * Puts back the -1 markers so the next draw places both pointers at their defaults.
     * postInvalidate may be called off the UI thread.
     */
    public void reset(){
        mLine1Y = -1;
        mLine2Y = -1;
        postInvalidate();
    }

    /**
     * Converts between physical units and pixels for one dpi. Only INCH and CM are handled, and
     * other codes give 0.
     */
    static class Unit {
        static final int INCH = 0;
        static final int CM = 1;

        static class Graduation {
            float relativeLength;
            float value;
            int pixelOffset;
        }

        private final float dpi;

        Unit(float dpi) {
            this.dpi = dpi;
        }

        /**
         * One inch is dpi pixels and one centimetre is dpi / 2.54, which is 157.48 px at 400 dpi.
         */
        public float getPixelsPerUnit(int unit) {
            if (unit == INCH) {
                return dpi;
            } else if (unit == CM) {
                return dpi / 2.54f;
            }
            return 0f;
        }

        /**
         * Step between neighbouring ticks: a quarter inch or a millimetre.
         */
        private float getPrecision(int unit) {
            if (unit == INCH) {
                return 0.25f;
            } else if (unit == CM) {
                return 0.1f;
            }
            return 0f;
        }

        /**
         * The tick index, not the value, decides the length, so whole and half units are found by
         * integer remainders without float error.
         */
        private float getGraduatedScaleRelativeLength(int i, int unit) {
            if (unit == INCH) {
                if (i % 4 == 0) { // 0.0, 1.0, 2.0, ...
                    return 1f;
                } else if (i % 2 == 0) { // 0.5, 1.5, 2.5, ...
                    return 0.75f;
                }
                return 0.5f; // 0.25, 0.75, 1.25, 1.75, ...
            } else if (unit == CM) {
                if (i % 10 == 0) { // 0.0, 1.0, 2.0, ...
                    return 1f;
                } else if (i % 5 == 0) { // 0.5, 1.5, 2.5, ...
                    return 0.75f;
                }
                return 0.5f;
            }
            return 0f;
        }

        /**
         * Yields ticks from index 0 while the tick's offset stays within desiredNumberOfPixels, so
         * a limit of -1 yields nothing since tick 0 sits at 0. Every next call reuses one
         * Graduation object, so read its fields before advancing. At 400 dpi in CM, index 5 gives
         * value 0.5 and offset 78.
         */
        public Iterator<Graduation> getPixelIterator(int desiredNumberOfPixels, int unit) {
            return new Iterator<Graduation>() {
                int graduationIndex = 0;
                final Graduation graduation = new Graduation();

                @Override
                public void remove() {
                }

                @Override
                public boolean hasNext() {
                    return getPixels() <= desiredNumberOfPixels;
                }

                private int getPixels() {
                    // Offsets are truncated to whole pixels, so tick spacing can differ by one
                    // pixel, as millimetres at 15.75 px land at 0, 15, 31, 47.
                    return (int) (getValue() * getPixelsPerUnit(unit));
                }

                private float getValue() {
                    return graduationIndex * getPrecision(unit);
                }

                @Override
                public Graduation next() {
                    graduation.value = getValue();
                    graduation.pixelOffset = getPixels();
                    graduation.relativeLength = getGraduatedScaleRelativeLength(graduationIndex, unit);
                    graduationIndex++;
                    return graduation;
                }
            };
        }

        public String getStringRepresentation(float length, int unit) {
            String unitRepr = "";
            if (unit == INCH) {
                // The test uses the unrounded length, so 1.004 prints as "1.0inches".
                unitRepr = length > 1 ? "inches" : "inch";
            } else if (unit == CM) {
                unitRepr = "cm";
            }

            // The length is rounded half-up to two places and printed through float, so trailing
            // zeros drop (2.50 shows as "2.5"). The number and unit are joined without a space.
            BigDecimal bigDecimal = new BigDecimal(length);
            BigDecimal decimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);

            return decimal.floatValue() + unitRepr;
        }
    }
}
