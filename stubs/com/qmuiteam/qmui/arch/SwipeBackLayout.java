// Stand-in for QMUI's swipe-back container (com.qmuiteam.qmui.arch.SwipeBackLayout), which is not served here: a FrameLayout that keeps the swipe-back switch.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private boolean enableSwipeBack = true;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored; unlike QMUI's layout, no swipe gesture exists here.
     */
    public void setEnableSwipeBack(boolean enable) {
        enableSwipeBack = enable;
    }
}
