// Stand-in for QMUI's popup (com.qmuiteam.qmui.widget.popup.QMUIPopup), which is not served here: a PopupWindow listing an adapter under an anchor view; E, K and O keep what they are given.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Shows the adapter as a plain ListView in a focusable PopupWindow; the radius applies only with a
 * background.
 */
public class QMUIPopup {
    private final Context context;
    private final int width;
    private final int height;
    private final ListAdapter adapter;
    private final AdapterView.OnItemClickListener itemClickListener;
    private int e;
    private int k;
    private boolean o;
    private int radius;
    private GradientDrawable background;
    private PopupWindow.OnDismissListener dismissListener;
    private PopupWindow window;

    QMUIPopup(Context context, int width, int height, ListAdapter adapter, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.adapter = adapter;
        this.itemClickListener = itemClickListener;
    }

    public QMUIPopup E(int value) {
        e = value;
        return this;
    }

    public QMUIPopup K(int value) {
        k = value;
        return this;
    }

    public QMUIPopup O(boolean value) {
        o = value;
        return this;
    }

    public QMUIPopup J(int radius) {
        this.radius = radius;
        return this;
    }

    public QMUIPopup k(GradientDrawable background) {
        this.background = background;
        return this;
    }

    public QMUIPopup g(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public QMUIPopup S(View anchor) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        window = new PopupWindow(listView, width, height, true);
        if (background != null) {
            background.setCornerRadius(radius);
            window.setBackgroundDrawable(background);
        }
        window.setOutsideTouchable(true);
        window.setOnDismissListener(dismissListener);
        // Always drops below the anchor, with no arrow or choice of direction as QMUI's popup
        // offers.
        window.showAsDropDown(anchor);
        return this;
    }

    public void b() {
        if (window != null) {
            window.dismiss();
        }
    }
}
