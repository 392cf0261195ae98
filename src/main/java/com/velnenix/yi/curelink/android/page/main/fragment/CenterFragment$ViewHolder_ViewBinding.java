/*
 * Fills the seven view fields of a CenterFragment.ViewHolder from one inflated schedule row by
 * resource id, and clears them again on unbind. The constructor stores the holder as target, then
 * looks up each view with ButterKnife's required lookups. These throw IllegalStateException when
 * an id is absent or has a different type than the field, so a layout mismatch fails at bind time
 * rather than at first use. unbind needs to follow the constructor exactly once.
 */
package com.velnenix.yi.curelink.android.page.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class CenterFragment$ViewHolder_ViewBinding implements Unbinder {
  private CenterFragment.ViewHolder target;

  public CenterFragment$ViewHolder_ViewBinding(CenterFragment.ViewHolder target, View source) {
    this.target = target;

    // The top line is looked up as a plain View with no type check, because the holder only
    // switches its visibility.
    target.line_item_schedule_top = Utils.findRequiredView(source, R.id.line_item_schedule_top, "field 'line_item_schedule_top'");
    target.ll_item_schedule_date_layout = Utils.findRequiredViewAsType(source, R.id.ll_item_schedule_date_layout, "field 'll_item_schedule_date_layout'", LinearLayout.class);
    target.tv_item_schedule_date = Utils.findRequiredViewAsType(source, R.id.tv_item_schedule_date, "field 'tv_item_schedule_date'", TextView.class);
    target.iv_item_schedule_profile_img = Utils.findRequiredViewAsType(source, R.id.iv_item_schedule_profile_img, "field 'iv_item_schedule_profile_img'", ImageView.class);
    target.tv_item_schedule_deptname = Utils.findRequiredViewAsType(source, R.id.tv_item_schedule_deptname, "field 'tv_item_schedule_deptname'", TextView.class);
    target.tv_item_schedule_doctorname = Utils.findRequiredViewAsType(source, R.id.tv_item_schedule_doctorname, "field 'tv_item_schedule_doctorname'", TextView.class);
    target.tv_item_schedule_reservation = Utils.findRequiredViewAsType(source, R.id.tv_item_schedule_reservation, "field 'tv_item_schedule_reservation'", TextView.class);
  }

  @Override
  public void unbind() {
    CenterFragment.ViewHolder target = this.target;
    // target doubles as the "still bound" flag. After the first unbind it is null, so a repeated
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views once bindings are
    // released.
    target.line_item_schedule_top = null;
    target.ll_item_schedule_date_layout = null;
    target.tv_item_schedule_date = null;
    target.iv_item_schedule_profile_img = null;
    target.tv_item_schedule_deptname = null;
    target.tv_item_schedule_doctorname = null;
    target.tv_item_schedule_reservation = null;
  }
}
