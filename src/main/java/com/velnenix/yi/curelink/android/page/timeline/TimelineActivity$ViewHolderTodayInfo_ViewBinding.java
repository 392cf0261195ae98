/*
 * Fills the three view fields of a today-info row holder from that row's view in one pass, and
 * unbind() sets them back to null once. Nothing but these two calls touches the fields here.
 */
package com.velnenix.yi.curelink.android.page.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class TimelineActivity$ViewHolderTodayInfo_ViewBinding implements Unbinder {
  private TimelineActivity.ViewHolderTodayInfo target;

  public TimelineActivity$ViewHolderTodayInfo_ViewBinding(
      TimelineActivity.ViewHolderTodayInfo target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the found view is not the stated
    // type, so a mismatched row layout fails at bind time rather than on first use.
    target.iv_item_timeline_today_info_ico = Utils.findRequiredViewAsType(source, R.id.iv_item_timeline_today_info_ico, "field 'iv_item_timeline_today_info_ico'", ImageView.class);
    target.tv_item_timeline_today_info_time = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_today_info_time, "field 'tv_item_timeline_today_info_time'", TextView.class);
    target.tv_item_timeline_today_info_department = Utils.findRequiredViewAsType(source, R.id.tv_item_timeline_today_info_department, "field 'tv_item_timeline_today_info_department'", TextView.class);
  }

  @Override
  public void unbind() {
    TimelineActivity.ViewHolderTodayInfo target = this.target;
    // Since target is cleared just below, a second unbind() lands here and fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_timeline_today_info_ico = null;
    target.tv_item_timeline_today_info_time = null;
    target.tv_item_timeline_today_info_department = null;
  }
}
