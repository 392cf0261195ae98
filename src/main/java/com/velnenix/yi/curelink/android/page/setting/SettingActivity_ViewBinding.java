/*
 * Binds SettingActivity's views and click handlers by resource id using ButterKnife. The
 * constructor finds each required view in the source hierarchy, writes three of them into the
 * activity's fields, and attaches debouncing click listeners that forward to the activity's
 * handler methods. Each view that gets a listener is also kept in a private View field so that
 * unbind can detach its listener later. unbind must run at most once, after the constructor, and
 * it leaves the activity's bound fields null.
 */
package com.velnenix.yi.curelink.android.page.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f09011c;

  private View view7f090164;

  private View view7f090241;

  private View view7f09011b;

  private View view7f090166;

  private View view7f090163;

  private View view7f0902f2;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set; any id
    // that is absent makes findRequiredView fail.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and method this view serves and is used in the error
    // raised when the id is absent, so a layout without this id fails here rather than later with
    // a null field.
    view = Utils.findRequiredView(source, R.id.iv_setting_push, "field 'iv_setting_push' and method 'onClickPushToggle'");
    target.iv_setting_push = Utils.castView(view, R.id.iv_setting_push, "field 'iv_setting_push'", ImageView.class);
    view7f09011c = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // handled, so a fast double tap calls onClickPushToggle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPushToggle();
      }
    });
    target.tv_setting_version = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tv_setting_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting_hidden_pat_change, "field 'll_setting_hidden_pat_change' and method 'onClickPatChange'");
    target.ll_setting_hidden_pat_change = Utils.castView(view, R.id.ll_setting_hidden_pat_change, "field 'll_setting_hidden_pat_change'", LinearLayout.class);
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPatChange();
      }
    });
    // Views that are bound only for a click handler are not written into the activity, so the
    // reference kept here is the only handle unbind has to them.
    view = Utils.findRequiredView(source, R.id.tmp_btn, "method 'tmpDeleteCache'");
    view7f090241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tmpDeleteCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting_back, "method 'onClickBack'");
    view7f09011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_pat_info, "method 'onClickPatInfo'");
    view7f090166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPatInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_app_version, "method 'onClickAppVersion'");
    view7f090163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAppVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_logout, "method 'onClickLogout'");
    view7f0902f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target doubles as the bound flag and is cleared first, so a second unbind call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_setting_push = null;
    target.tv_setting_version = null;
    target.ll_setting_hidden_pat_change = null;

    // The anonymous listeners capture target, so they are removed explicitly; left attached, they
    // would keep the activity reachable from these views.
    view7f09011c.setOnClickListener(null);
    view7f09011c = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
    view7f090241.setOnClickListener(null);
    view7f090241 = null;
    view7f09011b.setOnClickListener(null);
    view7f09011b = null;
    view7f090166.setOnClickListener(null);
    view7f090166 = null;
    view7f090163.setOnClickListener(null);
    view7f090163 = null;
    view7f0902f2.setOnClickListener(null);
    view7f0902f2 = null;
  }
}
