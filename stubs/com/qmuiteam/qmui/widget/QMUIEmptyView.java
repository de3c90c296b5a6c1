// Stand-in for QMUI's empty view (com.qmuiteam.qmui.widget.QMUIEmptyView), which is not served here: a centred column with a loading spinner, a title, a detail text and a button.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds its spinner, title, detail and button in code rather than from QMUI's styled layout;
 * show() hides any text view given null or empty text.
 */
public class QMUIEmptyView extends LinearLayout {
    private final ProgressBar loadingView;
    private final TextView titleView;
    private final TextView detailView;
    private final Button button;

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        loadingView = new ProgressBar(context);
        titleView = new TextView(context);
        detailView = new TextView(context);
        button = new Button(context);
        titleView.setGravity(Gravity.CENTER);
        detailView.setGravity(Gravity.CENTER);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(detailView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void show(boolean loading, String title, String detail, String buttonText, View.OnClickListener listener) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        showText(titleView, title);
        showText(detailView, detail);
        showText(button, buttonText);
        button.setOnClickListener(listener);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
