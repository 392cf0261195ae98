/*
 * Binds the four views of one number-ticket grid item to the matching ViewHolder fields by
 * resource id, and clears those fields on unbind. Binding happens once, in the constructor, when a
 * holder is created for a newly inflated item view.
 */
package com.velnenix.yi.curelink.android.page.numberticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class NumberTicketActivity$ViewHolder_ViewBinding implements Unbinder {
  private NumberTicketActivity.ViewHolder target;

  /**
   * Looks up each view under source; findRequiredViewAsType throws if an id is absent or the view
   * is not of the requested class, so a layout lacking any of these ids fails here rather than
   * later.
   */
  public NumberTicketActivity$ViewHolder_ViewBinding(NumberTicketActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.ll_item_number_ticket = Utils.findRequiredViewAsType(source, R.id.ll_item_number_ticket, "field 'll_item_number_ticket'", LinearLayout.class);
    target.tv_item_number_ticket_location = Utils.findRequiredViewAsType(source, R.id.tv_item_number_ticket_location, "field 'tv_item_number_ticket_location'", TextView.class);
    target.tv_item_number_ticket_waiting_count = Utils.findRequiredViewAsType(source, R.id.tv_item_number_ticket_waiting_count, "field 'tv_item_number_ticket_waiting_count'", TextView.class);
    target.tv_item_number_ticket_request = Utils.findRequiredViewAsType(source, R.id.tv_item_number_ticket_request, "field 'tv_item_number_ticket_request'", TextView.class);
  }

  @Override
  public void unbind() {
    NumberTicketActivity.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item_number_ticket = null;
    target.tv_item_number_ticket_location = null;
    target.tv_item_number_ticket_waiting_count = null;
    target.tv_item_number_ticket_request = null;
  }
}
