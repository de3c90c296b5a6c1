/*
 * Measures text width with its own TextPaint and caches the result behind the dirty flag d. A text
 * appearance set through h configures the paint, and the font callback b marks the width dirty and
 * asks the owner to redraw. The owner is held weakly through interface b. Callers read the width
 * with f and must call i(true) when the text changes, because a clean cache returns the old width
 * and ignores its argument.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public class k {
    private f.d.a.a.v.d_2 f;
    private WeakReference<b> e;
    private boolean d;
    private final f.d.a.a.v.f_2 b;
    private final TextPaint a;
    private float c;

    public interface b {
        void a();

        int[] getState();

        boolean onStateChange(int[] state);
    }

    public k(b redrawCallback) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.a = new TextPaint(1);
        // Each callback marks the cached width dirty and asks the owner to redraw if it is still
        // reachable; b does so only when fontResolvedSynchronously is false.
        this.b = new f.d.a.a.v.f_2() {
            public void a(int i) {
                k.this.d = true;
                b redrawCallback = k.this.e.get();
                if (redrawCallback != null) {
                    redrawCallback.a();
                }
            }

            public void b(Typeface tf, boolean fontResolvedSynchronously) {
                if (!fontResolvedSynchronously) {
                    k.this.d = true;
                    b redrawCallback = k.this.e.get();
                    if (redrawCallback != null) {
                        redrawCallback.a();
                    }
                }
            }
        };
        this.d = true;
        // Starts as an empty reference so e is never null, even before g runs.
        this.e = new WeakReference<>(null);
        g(redrawCallback);
    }

    public float f(String text) {
        if (!this.d) {
            return this.c;
        }
        this.c = c(text);
        this.d = false;
        return this.c;
    }

    private float c(CharSequence text) {
        return text == null ? 0.0f : this.a.measureText(text, 0, text.length());
    }

    public void g(b callback) {
        this.e = new WeakReference<>(callback);
    }

    public TextPaint e() {
        return this.a;
    }

    public void h(f.d.a.a.v.d_2 textAppearance, Context context) {
        // Compares by reference, so passing the same appearance again does nothing. Passing null
        // stores null and still notifies the owner, but leaves the dirty flag as it was.
        if (this.f != textAppearance) {
            this.f = textAppearance;
            if (textAppearance != null) {
                textAppearance.k(context, this.a, this.b);
                b redrawCallback = this.e.get();
                if (redrawCallback != null) {
                    // Set after k and before j, so j sees the owner's current drawable state.
                    this.a.drawableState = redrawCallback.getState();
                }
                textAppearance.j(context, this.a, this.b);
                this.d = true;
            }
            b redrawCallback2 = this.e.get();
            if (redrawCallback2 != null) {
                redrawCallback2.a();
                redrawCallback2.onStateChange(redrawCallback2.getState());
            }
        }
    }

    public f.d.a.a.v.d_2 d() {
        return this.f;
    }

    public void i(boolean dirty) {
        this.d = dirty;
    }

    /**
     * Needs a non-null appearance set through h first; otherwise this throws NullPointerException.
     */
    public void j(Context context) {
        this.f.j(context, this.a, this.b);
    }
}
