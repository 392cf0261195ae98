/*
 * Wires LeftFragment's single click handler to the iv_left_back view in its layout and removes it
 * on unbind; unbind may run only once, after the constructor, or it throws IllegalStateException.
 */
package com.velnenix.yi.curelink.android.page.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class LeftFragment_ViewBinding implements Unbinder {
  private LeftFragment target;

  private View view7f0900fd;

  public LeftFragment_ViewBinding(LeftFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if iv_left_back is absent from source; the view goes to no
    // fragment field, only to the private one that unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'onClickBack'");
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    LeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
  }
}
