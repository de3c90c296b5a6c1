// Stand-in for Material's obfuscated view overlay (com.google.android.material.internal.r), which is not served here: compile-only, for the unreferenced t.java.
package com.google.android.material.internal;

import android.view.View;

public class r implements s {

    public r(View view) {
    }
}
