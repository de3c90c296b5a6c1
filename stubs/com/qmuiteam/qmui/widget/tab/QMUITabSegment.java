// Stand-in for QMUI's tab bar (com.qmuiteam.qmui.widget.tab.QMUITabSegment), which is not served here: a row of icon-and-text tabs bound to a ViewPager.
package com.qmuiteam.qmui.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one icon-over-text cell per tab in A(), keeps the selection in step with a bound
 * ViewPager through M(), and recolours cells on each select().
 */
public class QMUITabSegment extends LinearLayout {
    private static final int NORMAL_COLOR = 0xFF999999;
    private static final int SELECTED_COLOR = 0xFF605CFF;
    private final List<QMUITab> tabs = new ArrayList<>();
    private ViewPager pager;
    private boolean smoothScroll;
    private int selectedIndex;

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public QMUITabBuilder G() {
        return new QMUITabBuilder();
    }

    public void p(QMUITab tab) {
        tabs.add(tab);
    }

    public void A() {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.addView(new ImageView(getContext()));
            TextView textView = new TextView(getContext());
            textView.setText(tabs.get(i).text);
            textView.setGravity(Gravity.CENTER);
            item.addView(textView);
            item.setOnClickListener(v -> onTabClick(index));
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(selectedIndex);
    }

    public void M(ViewPager pager, boolean smoothScroll) {
        this.pager = pager;
        this.smoothScroll = smoothScroll;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void onTabClick(int index) {
        if (pager != null) {
            pager.setCurrentItem(index, smoothScroll);
            index = pager.getCurrentItem();
        }
        select(index);
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            QMUITab tab = tabs.get(i);
            boolean selected = i == index;
            LinearLayout item = (LinearLayout) getChildAt(i);
            item.setSelected(selected);
            ((ImageView) item.getChildAt(0)).setImageDrawable(selected ? tab.selectedDrawable : tab.normalDrawable);
            TextView textView = (TextView) item.getChildAt(1);
            textView.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            int size = selected ? tab.selectedTextSize : tab.normalTextSize;
            if (size > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }
}
