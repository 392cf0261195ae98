/*
 * Binds the four views of one date cell in the calendar grid into a ViewHolder, and clears them
 * again on unbind.
 */
package com.velnenix.yi.curelink.android.page.reservation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class ReservationDateTimeActivity$ViewHolder_ViewBinding implements Unbinder {
  private ReservationDateTimeActivity.ViewHolder target;

  /**
   * Each lookup goes through ButterKnife's findRequiredView helpers, which throw if the item
   * layout has no view with that id. The quoted field name only appears in that error message.
   */
  public ReservationDateTimeActivity$ViewHolder_ViewBinding(ReservationDateTimeActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.view_item_date_bg = Utils.findRequiredView(source, R.id.view_item_date_bg, "field 'view_item_date_bg'");
    target.tv_item_date_date = Utils.findRequiredViewAsType(source, R.id.tv_item_date_date, "field 'tv_item_date_date'", TextView.class);
    target.iv_item_date_am = Utils.findRequiredViewAsType(source, R.id.iv_item_date_am, "field 'iv_item_date_am'", ImageView.class);
    target.iv_item_date_pm = Utils.findRequiredViewAsType(source, R.id.iv_item_date_pm, "field 'iv_item_date_pm'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReservationDateTimeActivity.ViewHolder target = this.target;
    // Unbinding works only once, because target is nulled before the fields. A second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_item_date_bg = null;
    target.tv_item_date_date = null;
    target.iv_item_date_am = null;
    target.iv_item_date_pm = null;
  }
}
