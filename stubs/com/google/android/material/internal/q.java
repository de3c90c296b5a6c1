// Stand-in for Material's obfuscated view overlay factory (com.google.android.material.internal.q), which is not served here: compile-only, for the unreferenced t.java.
package com.google.android.material.internal;

import android.view.View;

public class q {

    public static s c(View view) {
        return new r(view);
    }
}
