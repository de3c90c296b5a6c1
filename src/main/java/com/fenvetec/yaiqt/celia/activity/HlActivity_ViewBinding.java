/*
 * ButterKnife binding that assigns HlActivity's list, topbar and et_put fields by id and type. A
 * missing or mistyped view in activity_hl makes construction throw. No click handlers are bound
 * here because HlActivity wires its own in init.
 */
package com.fenvetec.yaiqt.celia.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import mobile.rangefinder.expert.R;

public class HlActivity_ViewBinding implements Unbinder {
    public HlActivity_ViewBinding(HlActivity target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_put = Utils.findRequiredViewAsType(source, R.id.et_put, "field 'et_put'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
