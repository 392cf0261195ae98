/*
 * Binds the timeline screen's view fields and click handlers to the activity and later undoes
 * both. The one-argument constructor searches the window's decor view and hands it to the
 * two-argument one. That constructor fills the fields, then attaches debounced listeners that call
 * back into the activity for back, barcode zoom and refresh. The four views that carry listeners
 * are also kept here, so unbind() can detach them after nulling the activity's fields.
 */
package com.velnenix.yi.curelink.android.page.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class TimelineActivity_ViewBinding implements Unbinder {
  private TimelineActivity target;

  /**
   * Each of these four holds a view that received a listener, purely so unbind() can remove that
   * listener; the activity itself has no field for the refresh view.
   */
  private View viewBackClick;

  private View viewBarcodeClick;

  private View viewBarcodeZoomClick;

  private View viewRefreshClick;

  /**
   * Searching the decor view finds ids anywhere in the window, so the content layout must already
   * be set; otherwise the required lookups throw.
   */
  public TimelineActivity_ViewBinding(TimelineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimelineActivity_ViewBinding(final TimelineActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used twice: it is cast into the activity field and kept for
    // its listener. castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_timeline_back, "field 'iv_timeline_back' and method 'onClickBack'");
    target.iv_timeline_back = Utils.castView(view, R.id.iv_timeline_back, "field 'iv_timeline_back'", ImageView.class);
    viewBackClick = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap runs onClickBack() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.rl_timeline_info_single = Utils.findRequiredViewAsType(source, R.id.rl_timeline_info_single, "field 'rl_timeline_info_single'", RelativeLayout.class);
    target.iv_timeline_info_profile_img = Utils.findRequiredViewAsType(source, R.id.iv_timeline_info_profile_img, "field 'iv_timeline_info_profile_img'", ImageView.class);
    target.tv_timeline_info_deptname = Utils.findRequiredViewAsType(source, R.id.tv_timeline_info_deptname, "field 'tv_timeline_info_deptname'", TextView.class);
    target.tv_timeline_info_doctorname = Utils.findRequiredViewAsType(source, R.id.tv_timeline_info_doctorname, "field 'tv_timeline_info_doctorname'", TextView.class);
    target.tv_timeline_info_reservation = Utils.findRequiredViewAsType(source, R.id.tv_timeline_info_reservation, "field 'tv_timeline_info_reservation'", TextView.class);
    target.ll_timeline_info_multi = Utils.findRequiredViewAsType(source, R.id.ll_timeline_info_multi, "field 'll_timeline_info_multi'", LinearLayout.class);
    target.tv_timeline_info_multi_date = Utils.findRequiredViewAsType(source, R.id.tv_timeline_info_multi_date, "field 'tv_timeline_info_multi_date'", TextView.class);
    target.line_timeline_info_multi = Utils.findRequiredView(source, R.id.line_timeline_info_multi, "field 'line_timeline_info_multi'");
    target.lv_timeline_list = Utils.findRequiredViewAsType(source, R.id.lv_timeline_list, "field 'lv_timeline_list'", ListView.class);
    target.tv_timeline_barcode = Utils.findRequiredViewAsType(source, R.id.tv_timeline_barcode, "field 'tv_timeline_barcode'", TextView.class);
    // The barcode image and the zoom icon below both lead to onClickBarcodeZoom(), so tapping
    // either one opens the same action.
    view = Utils.findRequiredView(source, R.id.iv_timeline_barcode, "field 'iv_timeline_barcode' and method 'onClickBarcodeZoom'");
    target.iv_timeline_barcode = Utils.castView(view, R.id.iv_timeline_barcode, "field 'iv_timeline_barcode'", ImageView.class);
    viewBarcodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBarcodeZoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_timeline_barcode_zoom, "field 'iv_timeline_barcode_zoom' and method 'onClickBarcodeZoom'");
    target.iv_timeline_barcode_zoom = Utils.castView(view, R.id.iv_timeline_barcode_zoom, "field 'iv_timeline_barcode_zoom'", ImageView.class);
    viewBarcodeZoomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBarcodeZoom();
      }
    });
    // Refresh is bound only for its click, so its view is looked up without a type and never
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_timeline_refresh, "method 'onClickRefresh'");
    viewRefreshClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefresh();
      }
    });
  }

  @Override
  public void unbind() {
    TimelineActivity target = this.target;
    // A repeat call stops here, before the listener views below, which are already null by then,
    // could be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_timeline_back = null;
    target.rl_timeline_info_single = null;
    target.iv_timeline_info_profile_img = null;
    target.tv_timeline_info_deptname = null;
    target.tv_timeline_info_doctorname = null;
    target.tv_timeline_info_reservation = null;
    target.ll_timeline_info_multi = null;
    target.tv_timeline_info_multi_date = null;
    target.line_timeline_info_multi = null;
    target.lv_timeline_list = null;
    target.tv_timeline_barcode = null;
    target.iv_timeline_barcode = null;
    target.iv_timeline_barcode_zoom = null;

    // The listeners capture the final target, so removing them lets go of the activity even if
    // these views outlive it.
    viewBackClick.setOnClickListener(null);
    viewBackClick = null;
    viewBarcodeClick.setOnClickListener(null);
    viewBarcodeClick = null;
    viewBarcodeZoomClick.setOnClickListener(null);
    viewBarcodeZoomClick = null;
    viewRefreshClick.setOnClickListener(null);
    viewRefreshClick = null;
  }
}
