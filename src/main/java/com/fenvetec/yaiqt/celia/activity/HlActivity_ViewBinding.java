package com.fenvetec.yaiqt.celia.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import mobile.rangefinder.expert.R;

public class HlActivity_ViewBinding implements Unbinder {
    public HlActivity_ViewBinding(HlActivity target, View source) {
        target.list = c.c(source, R.id.list, "field 'list'", RecyclerView.class);
        target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_put = c.c(source, R.id.et_put, "field 'et_put'", EditText.class);
    }
}
