/*
 * Static view helpers for unit conversion, content-view lookup, ancestor elevation, layout
 * direction, tint modes and padding by system window insets. For insets, b takes one snapshot of a
 * view's relative padding and hands each dispatch a fresh copy, so inset amounts are always added
 * to the original values. a reads which sides to pad from styled attributes and builds such a
 * listener. j makes sure insets are requested once the view is attached.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class t {

    /**
     * Mutable relative padding: a is start, b top, c end and d bottom, as set by the four-argument
     * constructor.
     */
    public static class e_2 {
        public int d;
        public int a;
        public int c;
        public int b;

        public e_2(int start, int top, int end, int bottom) {
            this.a = start;
            this.b = top;
            this.c = end;
            this.d = bottom;
        }

        public e_2(e_2 other) {
            this.a = other.a;
            this.b = other.b;
            this.c = other.c;
            this.d = other.d;
        }

        public void a(View view) {
            ViewCompat.setPaddingRelative(view, this.a, this.b, this.c, this.d);
        }
    }

    public interface d_2 {
        WindowInsetsCompat a(View view, WindowInsetsCompat insets, e_2 padding);
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result scales by screen density: 8 dp at
     * density 2.0 gives 16.0 px.
     */
    public static float c(Context context, int dp) {
        return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Prefers the android.R.id.content view under the root. Without one it falls back to the root
     * itself if that is a ViewGroup other than the given view, else returns null.
     */
    public static ViewGroup d(View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        ViewGroup contentView = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (contentView != null) {
            return contentView;
        }
        if (rootView != view && (rootView instanceof ViewGroup)) {
            return (ViewGroup) rootView;
        }
        return null;
    }

    public static s e(View view) {
        return f(d(view));
    }

    public static s f(View view) {
        if (view == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 18) {
            return new r(view);
        }
        return q.c(view);
    }

    /**
     * Adds ViewCompat.getElevation for every View ancestor, not the view itself, and stops at the
     * first parent that is not a View; ancestors at 4 and 2 give 6.
     */
    public static float g(View view) {
        float elevation = 0.0f;
        for (ViewParent ancestor = view.getParent(); ancestor instanceof View; ancestor = ancestor.getParent()) {
            elevation += ViewCompat.getElevation((View) ancestor);
        }
        return elevation;
    }

    public static boolean h(View view) {
        // 1 is ViewCompat.LAYOUT_DIRECTION_RTL.
        return ViewCompat.getLayoutDirection(view) == 1;
    }

    public static void a(final View view, AttributeSet attrs, int defStyleAttr, int defStyleRes, final d_2 listener) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, f.d.a.a.l.A2, defStyleAttr, defStyleRes);
        final boolean applyBottom = a.getBoolean(f.d.a.a.l.B2, false);
        final boolean applyStart = a.getBoolean(f.d.a.a.l.C2, false);
        final boolean applyEnd = a.getBoolean(f.d.a.a.l.D2, false);
        a.recycle();
        b(view, new d_2() {
            @Override
            public WindowInsetsCompat a(View v, WindowInsetsCompat insets, e_2 initialState) {
                if (applyBottom) {
                    // Because each dispatch starts from a copy of the original padding, a bottom
                    // padding of 8 with a 48 bottom inset becomes 56 every time, not 104 on a
                    // second pass.
                    initialState.d += insets.getSystemWindowInsetBottom();
                }
                // The left inset always pads the physical left side and the right inset the
                // physical right. In RTL the left edge is the end, so applyStart grows c and
                // applyEnd grows a.
                boolean rtl = t.h(v);
                if (applyStart) {
                    if (rtl) {
                        initialState.c += insets.getSystemWindowInsetLeft();
                    } else {
                        initialState.a += insets.getSystemWindowInsetLeft();
                    }
                }
                if (applyEnd) {
                    if (rtl) {
                        initialState.a += insets.getSystemWindowInsetRight();
                    } else {
                        initialState.c += insets.getSystemWindowInsetRight();
                    }
                }
                // Padding is applied before the optional listener runs, so the listener receives
                // the adjusted values; without a listener the insets are returned as they came in.
                initialState.a(v);
                d_2 insetsListener = listener;
                return insetsListener != null ? insetsListener.a(v, insets, initialState) : insets;
            }
        });
    }

    public static PorterDuff.Mode i(int tintMode, PorterDuff.Mode defaultMode) {
        // Integer values of the tintMode attribute: 3 src_over, 5 src_in, 9 src_atop, 14 multiply,
        // 15 screen and 16 add. Any other value, such as 7, returns defaultMode.
        if (tintMode == 3) {
            return PorterDuff.Mode.SRC_OVER;
        }
        if (tintMode == 5) {
            return PorterDuff.Mode.SRC_IN;
        }
        if (tintMode == 9) {
            return PorterDuff.Mode.SRC_ATOP;
        }
        switch (tintMode) {
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    public static void b(View view, final d_2 paddingListener) {
        // Padding is captured only at this call, so later padding changes made outside the
        // listener are not part of the base.
        final e_2 initialPadding = new e_2(ViewCompat.getPaddingStart(view), view.getPaddingTop(), ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                return paddingListener.a(v, insets, new e_2(initialPadding));
            }
        });
        // Requests a first dispatch so the padding is applied even if insets were delivered before
        // the listener was set.
        j(view);
    }

    public static void j(View view) {
        if (ViewCompat.isAttachedToWindow(view)) {
            ViewCompat.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The listener removes itself first, so only the first attach requests insets;
                    // insets are dispatched only through an attached hierarchy.
                    v.removeOnAttachStateChangeListener(this);
                    ViewCompat.requestApplyInsets(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
