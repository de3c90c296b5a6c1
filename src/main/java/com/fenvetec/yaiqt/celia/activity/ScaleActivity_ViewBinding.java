/*
 * Binds a ScaleActivity layout's views to the activity's fields and sends three click targets to
 * its one onClick handler. Each view is looked up once, from the given root, when the binding is
 * constructed. The findRequired lookups throw for any id the layout lacks, so every bound id must
 * be present.
 */
package com.fenvetec.yaiqt.celia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import mobile.rangefinder.expert.R;

public class ScaleActivity_ViewBinding implements Unbinder {
	public ScaleActivity_ViewBinding(ScaleActivity target, View source) {

		target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
		target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
		target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", EditText.class);
		target.ten = Utils.findRequiredViewAsType(source, R.id.ten, "field 'ten'", EditText.class);
		target.eight = Utils.findRequiredViewAsType(source, R.id.eight, "field 'eight'", EditText.class);
		target.sixteen = Utils.findRequiredViewAsType(source, R.id.sixteen, "field 'sixteen'", EditText.class);
		// Each of the three listeners is a debouncing listener, so rapid repeated taps do not all
		// reach target.onClick. Because all three share one handler, onClick must tell them apart
		// by the view it receives.
		Utils.findRequiredView(source, R.id.jt4, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		Utils.findRequiredView(source, R.id.ck, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		Utils.findRequiredView(source, R.id.js_jz, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {

	}
}
