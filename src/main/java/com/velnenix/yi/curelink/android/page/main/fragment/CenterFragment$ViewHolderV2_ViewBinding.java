/*
 * Fills the two view fields of a ViewHolderV2 from one schedule row by id, and clears them again
 * on unbind. ButterKnife's required lookups throw IllegalStateException when an id is missing from
 * the row or has a different view type, so a layout change breaks binding at once. The constructor
 * needs to run once per holder. unbind may then be called only once.
 */
package com.velnenix.yi.curelink.android.page.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class CenterFragment$ViewHolderV2_ViewBinding implements Unbinder {
  private CenterFragment.ViewHolderV2 target;

  public CenterFragment$ViewHolderV2_ViewBinding(CenterFragment.ViewHolderV2 target, View source) {
    this.target = target;

    target.tv_item_schedule_v2_date = Utils.findRequiredViewAsType(source, R.id.tv_item_schedule_v2_date, "field 'tv_item_schedule_v2_date'", TextView.class);
    target.ll_item_schedule_v2_list = Utils.findRequiredViewAsType(source, R.id.ll_item_schedule_v2_list, "field 'll_item_schedule_v2_list'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CenterFragment.ViewHolderV2 target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_schedule_v2_date = null;
    target.ll_item_schedule_v2_list = null;
  }
}
