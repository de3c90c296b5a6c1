/*
 * Connects SettingFragment to its inflated layout. It fills the topBar, qib_user_notice, flFeed
 * and tvProvider fields. It then sends taps on qib_user_notice, qib_advice, qib_private and
 * qib_user to fragment.viewClick, which tells them apart by view id. Each listener is a
 * DebouncingOnClickListener, which drops repeated taps in quick succession. Each findRequired call
 * throws if its id is missing from the layout, so these ids must all exist in fragment_setting_ui.
 */
package com.fenvetec.yaiqt.celia.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import mobile.rangefinder.expert.R;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment_ViewBinding(final SettingFragment fragment, View source) {
    View view;
    // The title bar is bound only as a field, with no click handler.
    fragment.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    // The notice icon is both a field and a click target, so the single view from
    // findRequiredView is reused for both.
    fragment.qib_user_notice = Utils.castView(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.viewClick(v);
      }
    });
    // flFeed and tvProvider are fields only; initViews fills them, and they take no clicks.
    fragment.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    fragment.tvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'tvProvider'", TextView.class);
    // qib_advice, qib_private and qib_user have no fields, only listeners, so each lookup exists
    // only to attach viewClick.
    view = Utils.findRequiredView(source, R.id.qib_advice, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_private, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_user, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.viewClick(v);
      }
    });
  }

  /**
   * Clears nothing, so the fragment's fields keep their views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
