/*
 * Draws a horizontal bar whose filled width is a percentage of the view's width. onSizeChanged
 * caches the size, setProgress stores the value and requests a redraw, and onDraw fills from the
 * left edge.
 */
package com.fenvetec.yaiqt.celia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private int mWidth, mHeight, progress;
    private Paint mPaint;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10f);
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is mWidth*progress/100, so width 500 at progress 40 fills 200. Progress is not
        // clamped: 150 gives 750, and 0 or a negative value draws nothing visible.
        canvas.drawRect(0f,0f,mWidth*progress/100f,mHeight,mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setColor(int color) {
        // Does not invalidate, so the new color shows on the next redraw.
        mPaint.setColor(color);
    }
    public void setProgress(int p) {
        progress = p;
        invalidate();
    }
}
