// Stand-in for BaseRecyclerViewAdapterHelper's item animation (obfuscated com.chad.library.a.a.b.b), which is not served here: the animators to run on a view.
package com.chad.library.a.a.b;

import android.animation.Animator;
import android.view.View;

public interface b {
    Animator[] a(View view);
}
