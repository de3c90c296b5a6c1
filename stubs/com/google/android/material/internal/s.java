// Stand-in for Material's obfuscated view overlay type (com.google.android.material.internal.s), which is not served here: compile-only, for the unreferenced t.java.
package com.google.android.material.internal;

public interface s {
}
