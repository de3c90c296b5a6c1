// Stand-in for QMUI's tab builder (com.qmuiteam.qmui.widget.tab.QMUITabBuilder), which is not served here: collects a tab's icons, text and text sizes; g, b and j keep what they are given.
package com.qmuiteam.qmui.widget.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Passes drawables, text and text sizes to QMUITab; build() ignores its context, and g, b and j
 * never reach the tab.
 */
public class QMUITabBuilder {
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private String text;
    private int normalTextSize;
    private int selectedTextSize;
    private float g = 1f;
    private boolean b;
    private boolean j;

    QMUITabBuilder() {
    }

    public QMUITabBuilder setNormalDrawable(Drawable drawable) {
        normalDrawable = drawable;
        return this;
    }

    public QMUITabBuilder setSelectedDrawable(Drawable drawable) {
        selectedDrawable = drawable;
        return this;
    }

    public QMUITabBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public QMUITabBuilder g(float value) {
        g = value;
        return this;
    }

    public QMUITabBuilder i(int normalTextSize, int selectedTextSize) {
        this.normalTextSize = normalTextSize;
        this.selectedTextSize = selectedTextSize;
        return this;
    }

    public QMUITabBuilder b(boolean value) {
        b = value;
        return this;
    }

    public QMUITabBuilder j(boolean value) {
        j = value;
        return this;
    }

    public QMUITab build(Context context) {
        return new QMUITab(normalDrawable, selectedDrawable, text, normalTextSize, selectedTextSize);
    }
}
