/*
 * Fills every view field of a timeline card row holder from that row's view, and unbind() clears
 * them all again. The constructor looks the views up by id under source and assigns each one
 * straight onto the holder. The fields fall into groups, each headed by a container followed by
 * the texts, images and buttons inside it: card frame, patient barcode, arrival request, the c,
 * c_click and c_b blocks, arrival status and number ticket. No click listeners are set here, so
 * clicks on these views are wired elsewhere or not at all. The holder owns the views; this object
 * only fills and clears the fields.
 */
package com.velnenix.yi.curelink.android.page.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class TimelineActivity$ViewHolder_ViewBinding implements Unbinder {
  private TimelineActivity.ViewHolder target;

  /**
   * source is the row's root view, and every id below must exist somewhere under it. A layout
   * lacking any one of them throws during construction, before any field is used.
   */
  public TimelineActivity$ViewHolder_ViewBinding(TimelineActivity.ViewHolder target, View source) {
    this.target = target;

    // Outer card container plus the arrow and alarm icons drawn on it.
    target.rl_item_timeline_card_layout = Utils.findRequiredViewAsType(source, R.id.rl_item_timeline_card_layout, "field 'rl_item_timeline_card_layout'", RelativeLayout.class);
    target.iv_item_timeline_arrow = Utils.findRequiredViewAsType(source, R.id.iv_item_timeline_arrow, "field 'iv_item_timeline_arrow'", ImageView.class);
    target.iv_item_timeline_alarm = Utils.findRequiredViewAsType(source, R.id.iv_item_timeline_alarm, "field 'iv_item_timeline_alarm'", ImageView.class);
    // Kept as a plain View with no type check, so whatever widget the layout puts at this id is
    // accepted.
    target.line_item_timeline_down = Utils.findRequiredView(source, R.id.line_item_timeline_down, "field 'line_item_timeline_down'");
    // Barcode block: the container, a zoom icon, the barcode image and its text.
    target.rl_item_timeline_pat_barcode = Utils.findRequiredViewAsType(source, R.id.rl_item_timeline_pat_barcode, "field 'rl_item_timeline_pat_barcode'", RelativeLayout.class);
    target.iv_center_barcode_zoom = Utils.findRequiredViewAsType(source, R.id.iv_center_barcode_zoom, "field 'iv_center_barcode_zoom'", ImageView.class);
    target.iv_center_barcode = Utils.findRequiredViewAsType(source, R.id.iv_center_barcode, "field 'iv_center_barcode'", ImageView.class);
    target.tv_center_barcode = Utils.findRequiredViewAsType(source, R.id.tv_center_barcode, "field 'tv_center_barcode'", TextView.class);
    // Arrival request block: the container, its department, time, comment and location texts, and
    // one more text view of its own.
    target.ll_item_timeline_arrival_req = Utils.findRequiredViewAsType(source, R.id.ll_item_timeline_arrival_req, "field 'll_item_timeline_arrival_req'", LinearLayout.class);
    target.tv_item_timeline_arrival_req_deptnm = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_arrival_req_deptnm, "field 'tv_item_timeline_arrival_req_deptnm'", TextView.class);
    target.tv_item_timeline_arrival_req_time = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_arrival_req_time, "field 'tv_item_timeline_arrival_req_time'", TextView.class);
    target.tv_item_timeline_arrival_req_comment = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_arrival_req_comment, "field 'tv_item_timeline_arrival_req_comment'", TextView.class);
    target.tv_item_timeline_arrival_req_location = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_arrival_req_location, "field 'tv_item_timeline_arrival_req_location'", TextView.class);
    target.tv_item_timeline_arrival_req = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_arrival_req, "field 'tv_item_timeline_arrival_req'", TextView.class);
    // The c block holds just a container and its comment text.
    target.ll_item_timeline_c = Utils.findRequiredViewAsType(source, R.id.ll_item_timeline_c, "field 'll_item_timeline_c'", LinearLayout.class);
    target.tv_item_timeline_c_comment = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_c_comment, "field 'tv_item_timeline_c_comment'", TextView.class);
    // The c_click block has the same container-plus-comment shape as the c block.
    target.ll_item_timeline_c_click = Utils.findRequiredViewAsType(source, R.id.ll_item_timeline_c_click, "field 'll_item_timeline_c_click'", LinearLayout.class);
    target.tv_item_timeline_c_click_comment = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_c_click_comment, "field 'tv_item_timeline_c_click_comment'", TextView.class);
    // The c_b block adds a left button and a right button, both TextViews, to its comment.
    target.ll_item_timeline_c_b = Utils.findRequiredViewAsType(source, R.id.ll_item_timeline_c_b, "field 'll_item_timeline_c_b'", LinearLayout.class);
    target.tv_item_timeline_c_b_comment = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_c_b_comment, "field 'tv_item_timeline_c_b_comment'", TextView.class);
    target.tv_item_timeline_c_b_left_button = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_c_b_left_button, "field 'tv_item_timeline_c_b_left_button'", TextView.class);
    target.tv_item_timeline_c_b_button = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_c_b_button, "field 'tv_item_timeline_c_b_button'", TextView.class);
    // Arrival block: location, status, waiting count and waiting minutes, plus a refresh icon with
    // no listener attached in this file.
    target.ll_item_timeline_arrival = Utils.findRequiredViewAsType(source, R.id.ll_item_timeline_arrival, "field 'll_item_timeline_arrival'", LinearLayout.class);
    target.tv_item_timeline_arrival_location = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_arrival_location, "field 'tv_item_timeline_arrival_location'", TextView.class);
    target.tv_item_timeline_arrival_status = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_arrival_status, "field 'tv_item_timeline_arrival_status'", TextView.class);
    target.tv_item_timeline_arrival_waiting_count = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_arrival_waiting_count, "field 'tv_item_timeline_arrival_waiting_count'", TextView.class);
    target.tv_item_timeline_arrival_waiting_minute = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_arrival_waiting_minute, "field 'tv_item_timeline_arrival_waiting_minute'", TextView.class);
    target.iv_item_timeline_arrival_refresh = Utils.findRequiredViewAsType(source, R.id.iv_item_timeline_arrival_refresh, "field 'iv_item_timeline_arrival_refresh'", ImageView.class);
    // Number-ticket block: the holder's own number, its title and barcode image, a waiting caption
    // and count, and a refresh icon.
    target.ll_item_timeline_number_ticket = Utils.findRequiredViewAsType(source, R.id.ll_item_timeline_number_ticket, "field 'll_item_timeline_number_ticket'", LinearLayout.class);
    target.tv_item_timeline_number_ticket_comment = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_number_ticket_comment, "field 'tv_item_timeline_number_ticket_comment'", TextView.class);
    target.tv_item_timeline_number_ticket_my_number = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_number_ticket_my_number, "field 'tv_item_timeline_number_ticket_my_number'", TextView.class);
    target.iv_item_timeline_number_ticket_my_number_barcode = Utils.findRequiredViewAsType(source, R.id.iv_item_timeline_number_ticket_my_number_barcode, "field 'iv_item_timeline_number_ticket_my_number_barcode'", ImageView.class);
    target.tv_item_timeline_number_ticket_waiting_txt = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_number_ticket_waiting_txt, "field 'tv_item_timeline_number_ticket_waiting_txt'", TextView.class);
    target.tv_item_timeline_number_ticket_waiting_count = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_number_ticket_waiting_count, "field 'tv_item_timeline_number_ticket_waiting_count'", TextView.class);
    target.iv_item_timeline_number_ticket_refresh = Utils.findRequiredViewAsType(source, R.id.iv_item_timeline_number_ticket_refresh, "field 'iv_item_timeline_number_ticket_refresh'", ImageView.class);
    // This is the last lookup; the constructor keeps no view of its own, so unbind() has only the
    // holder's fields to clear.
    target.tv_item_timeline_number_ticket_my_number_title = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_number_ticket_my_number_title, "field 'tv_item_timeline_number_ticket_my_number_title'", TextView.class);
  }

  /**
   * Clears the same fields the constructor filled, in the same order; a field added to one list
   * must be added to the other or the holder keeps its view after unbinding.
   */
  @Override
  public void unbind() {
    TimelineActivity.ViewHolder target = this.target;
    // A second call finds target already null and throws, so clearing twice is reported rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so once this line runs, any later call takes the throw
    // above even though the holder object still exists.
    this.target = null;

    target.rl_item_timeline_card_layout = null;
    target.iv_item_timeline_arrow = null;
    target.iv_item_timeline_alarm = null;
    target.line_item_timeline_down = null;
    target.rl_item_timeline_pat_barcode = null;
    target.iv_center_barcode_zoom = null;
    target.iv_center_barcode = null;
    target.tv_center_barcode = null;
    target.ll_item_timeline_arrival_req = null;
    target.tv_item_timeline_arrival_req_deptnm = null;
    target.tv_item_timeline_arrival_req_time = null;
    target.tv_item_timeline_arrival_req_comment = null;
    target.tv_item_timeline_arrival_req_location = null;
    target.tv_item_timeline_arrival_req = null;
    target.ll_item_timeline_c = null;
    target.tv_item_timeline_c_comment = null;
    target.ll_item_timeline_c_click = null;
    target.tv_item_timeline_c_click_comment = null;
    target.ll_item_timeline_c_b = null;
    target.tv_item_timeline_c_b_comment = null;
    target.tv_item_timeline_c_b_left_button = null;
    target.tv_item_timeline_c_b_button = null;
    target.ll_item_timeline_arrival = null;
    target.tv_item_timeline_arrival_location = null;
    target.tv_item_timeline_arrival_status = null;
    target.tv_item_timeline_arrival_waiting_count = null;
    target.tv_item_timeline_arrival_waiting_minute = null;
    target.iv_item_timeline_arrival_refresh = null;
    target.ll_item_timeline_number_ticket = null;
    target.tv_item_timeline_number_ticket_comment = null;
    target.tv_item_timeline_number_ticket_my_number = null;
    target.iv_item_timeline_number_ticket_my_number_barcode = null;
    target.tv_item_timeline_number_ticket_waiting_txt = null;
    target.tv_item_timeline_number_ticket_waiting_count = null;
    target.iv_item_timeline_number_ticket_refresh = null;
    target.tv_item_timeline_number_ticket_my_number_title = null;
  }
}
