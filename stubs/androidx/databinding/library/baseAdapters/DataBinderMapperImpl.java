// Stand-in for AndroidX data binding's base adapters mapper (androidx.databinding.library.baseAdapters.DataBinderMapperImpl), which is not served here: compile-only.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.c;

public class DataBinderMapperImpl extends c {
}
