// Stand-in for BaseRecyclerViewAdapterHelper's data binding mapper (com.chad.library.DataBinderMapperImpl), which is not served here: compile-only, for the app's unreferenced DataBinderMapperImpl.
package com.chad.library;

import androidx.databinding.c;

public class DataBinderMapperImpl extends c {
}
