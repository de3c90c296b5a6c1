// Stand-in for QMUI's top bar (com.qmuiteam.qmui.widget.QMUITopBarLayout), which is not served here: a coloured bar with a centred title, a left back button and right text buttons.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import lib.ui.common.dimen.DimenUtils;

/**
 * Built in code with a fixed colour and 48dp minimum height, where QMUI's bar takes these from its
 * style.
 */
public class QMUITopBarLayout extends RelativeLayout {
    private final TextView titleView;

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF605CFF);
        setMinimumHeight(DimenUtils.dpToPx(context, 48));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(titleView, params);
    }

    public TextView setTitle(String title) {
        titleView.setText(title);
        return titleView;
    }

    public QMUIAlphaImageButton addLeftBackImageButton() {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext(), null);
        button.setImageResource(android.R.drawable.ic_menu_revert);
        button.setColorFilter(Color.WHITE);
        button.setBackground(null);
        int size = DimenUtils.dpToPx(getContext(), 48);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(CENTER_VERTICAL);
        addView(button, params);
        return button;
    }

    /**
     * Each button is pinned to the right edge, so several overlap; QMUI lines them up leftward.
     */
    public Button v(String text, int id) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setBackground(null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        addView(button, params);
        return button;
    }
}
