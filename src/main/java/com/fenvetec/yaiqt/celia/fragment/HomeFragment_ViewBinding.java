/*
 * Connects HomeFragment to its inflated layout. It fills the menu3, menu1, menu2 and list fields,
 * and sends taps on menu3, menu2 and qib_use to fragment.onClick through
 * DebouncingOnClickListener, which drops repeated taps that arrive in quick succession. Each
 * findRequired call fails with an exception naming the field or method if the id is missing from
 * the layout. unbind does nothing, so the fields and listeners stay in place after unbinding.
 */
package com.fenvetec.yaiqt.celia.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobile.rangefinder.expert.R;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment_ViewBinding(final HomeFragment fragment, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.menu3, "field 'menu3' and method 'onClick'");
    // castView casts the view that findRequiredView already found, so menu3 is looked up only
    // once for both the field and the listener.
    fragment.menu3 = Utils.castView(view, R.id.menu3, "field 'menu3'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    // menu1 gets a field but no listener, which matches onClick having no case for it.
    fragment.menu1 = Utils.findRequiredViewAsType(source, R.id.menu1, "field 'menu1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.menu2, "field 'menu2' and method 'onClick'");
    fragment.menu2 = Utils.castView(view, R.id.menu2, "field 'menu2'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // qib_use has no field; it is looked up only so its click can be sent to onClick.
    view = Utils.findRequiredView(source, R.id.qib_use, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  /**
   * Clears no fields and removes no listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
