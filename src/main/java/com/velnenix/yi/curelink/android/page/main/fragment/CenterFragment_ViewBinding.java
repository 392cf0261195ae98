/*
 * Connects a CenterFragment's view fields and click handlers to the views inside its inflated
 * layout, and later disconnects them. The constructor looks up each view by id under the given
 * root and stores the typed view in the fragment's field. For clickable views it also attaches a
 * debouncing listener that forwards to a fragment method, and keeps the raw view in a private
 * field so unbind can detach it. unbind must run at most once, after construction: it nulls the
 * fragment's fields, removes every listener and drops the stored views.
 */
package com.velnenix.yi.curelink.android.page.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

/**
 * One instance serves one fragment and one layout; the target field doubles as the still-bound
 * flag that unbind checks.
 */
public class CenterFragment_ViewBinding implements Unbinder {
  private CenterFragment target;

  /**
   * Each of these holds a view that got a click listener so unbind can clear it; views bound only
   * to a fragment field are not kept here.
   */
  private View view7f0900e5;
  private View view7f090255;
  private View view7f0900e3;
  private View view7f0900e4;
  private View view7f090138;
  private View view7f090216;
  private View view7f090217;
  private View view7f0900e6;
  private View view7f090134;
  private View view7f090259;

  public CenterFragment_ViewBinding(CenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is absent
    // from source, so a layout missing any of these ids fails at bind time rather than on first
    // use.
    view = Utils.findRequiredView(source, R.id.iv_center_left_menu, "field 'iv_center_left_menu' and method 'onClickLeft'");
    // castView throws if the found view is not an ImageView; the same view object is then reused
    // for the listener below.
    target.iv_center_left_menu = Utils.castView(view, R.id.iv_center_left_menu, "field 'iv_center_left_menu'", ImageView.class);
    view7f0900e5 = view;
    // The listener captures the constructor parameter target, not the field, so nulling the field
    // in unbind does not release the fragment; only removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_center_comment_0, "field 'tv_center_comment_0' and method 'onClickTest'");
    target.tv_center_comment_0 = Utils.castView(view, R.id.tv_center_comment_0, "field 'tv_center_comment_0'", TextView.class);
    view7f090255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTest();
      }
    });
    // Display-only views: found and cast in one call, with no listener and no private view field
    // kept.
    target.tv_center_comment_1 = Utils.findRequiredViewAsType(source, R.id.tv_center_comment_1, "field 'tv_center_comment_1'", TextView.class);
    target.ll_center_login_res_o = Utils.findRequiredViewAsType(source, R.id.ll_center_login_res_o, "field 'll_center_login_res_o'", LinearLayout.class);
    target.ll_center_not_login = Utils.findRequiredViewAsType(source, R.id.ll_center_not_login, "field 'll_center_not_login'", LinearLayout.class);
    target.tv_center_barcode = Utils.findRequiredViewAsType(source, R.id.tv_center_barcode, "field 'tv_center_barcode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_center_barcode, "field 'iv_center_barcode' and method 'onClickBarcodeZoom'");
    target.iv_center_barcode = Utils.castView(view, R.id.iv_center_barcode, "field 'iv_center_barcode'", ImageView.class);
    view7f0900e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBarcodeZoom();
      }
    });
    // Both barcode images route to onClickBarcodeZoom, so tapping either the barcode or its zoom
    // icon runs the same handler.
    view = Utils.findRequiredView(source, R.id.iv_center_barcode_zoom, "field 'iv_center_barcode_zoom' and method 'onClickBarcodeZoom'");
    target.iv_center_barcode_zoom = Utils.castView(view, R.id.iv_center_barcode_zoom, "field 'iv_center_barcode_zoom'", ImageView.class);
    view7f0900e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBarcodeZoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_center_reservation, "field 'll_center_reservation' and method 'onClickReservation'");
    target.ll_center_reservation = Utils.castView(view, R.id.ll_center_reservation, "field 'll_center_reservation'", LinearLayout.class);
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReservation();
      }
    });
    target.tv_center_my_schedule_none = Utils.findRequiredViewAsType(source, R.id.tv_center_my_schedule_none, "field 'tv_center_my_schedule_none'", TextView.class);
    target.lv_center_my_schedule = Utils.findRequiredViewAsType(source, R.id.lv_center_my_schedule, "field 'lv_center_my_schedule'", ListView.class);
    target.tv_center_beacon_status = Utils.findRequiredViewAsType(source, R.id.tv_center_beacon_status, "field 'tv_center_beacon_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.survey, "field 'survey' and method 'onClickSurvey'");
    target.survey = Utils.castView(view, R.id.survey, "field 'survey'", LinearLayout.class);
    view7f090216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSurvey();
      }
    });
    // survey and survey_none share onClickSurvey, so whichever of the two is visible gives the
    // same action.
    view = Utils.findRequiredView(source, R.id.survey_none, "field 'survey_none' and method 'onClickSurvey'");
    target.survey_none = Utils.castView(view, R.id.survey_none, "field 'survey_none'", LinearLayout.class);
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSurvey();
      }
    });
    // These three views have a handler but no fragment field, so the description names only the
    // method and no cast is done.
    view = Utils.findRequiredView(source, R.id.iv_center_right_menu, "method 'onClickRight'");
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_center_first_user_reservation, "method 'onClickFirstUserReservation'");
    view7f090134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFirstUserReservation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_center_not_login_go_to_login, "method 'onClickGoToLogin'");
    view7f090259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoToLogin();
      }
    });
  }

  @Override
  public void unbind() {
    CenterFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views of a hierarchy that is being
    // torn down.
    target.iv_center_left_menu = null;
    target.tv_center_comment_0 = null;
    target.tv_center_comment_1 = null;
    target.ll_center_login_res_o = null;
    target.ll_center_not_login = null;
    target.tv_center_barcode = null;
    target.iv_center_barcode = null;
    target.iv_center_barcode_zoom = null;
    target.ll_center_reservation = null;
    target.tv_center_my_schedule_none = null;
    target.lv_center_my_schedule = null;
    target.tv_center_beacon_status = null;
    target.survey = null;
    target.survey_none = null;

    // The stored views are the only handle to the listeners here, so they are detached before
    // being dropped; otherwise each view would keep a listener that still references the fragment.
    view7f0900e5.setOnClickListener(null);
    view7f0900e5 = null;
    view7f090255.setOnClickListener(null);
    view7f090255 = null;
    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
    view7f090216.setOnClickListener(null);
    view7f090216 = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
    view7f090134.setOnClickListener(null);
    view7f090134 = null;
    view7f090259.setOnClickListener(null);
    view7f090259 = null;
  }
}
