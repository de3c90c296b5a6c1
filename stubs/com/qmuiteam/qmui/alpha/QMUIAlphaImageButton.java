// Stand-in for QMUI's image button (com.qmuiteam.qmui.alpha.QMUIAlphaImageButton), which is not served here: a plain ImageButton that layouts inflate.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class QMUIAlphaImageButton extends ImageButton {

    public QMUIAlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
