// Stand-in for QMUI's tab (com.qmuiteam.qmui.widget.tab.QMUITab), which is not served here: the icons, text and text sizes of one tab.
package com.qmuiteam.qmui.widget.tab;

import android.graphics.drawable.Drawable;

public class QMUITab {
    final Drawable normalDrawable;
    final Drawable selectedDrawable;
    final String text;
    final int normalTextSize;
    final int selectedTextSize;

    QMUITab(Drawable normalDrawable, Drawable selectedDrawable, String text, int normalTextSize, int selectedTextSize) {
        this.normalDrawable = normalDrawable;
        this.selectedDrawable = selectedDrawable;
        this.text = text;
        this.normalTextSize = normalTextSize;
        this.selectedTextSize = selectedTextSize;
    }
}
