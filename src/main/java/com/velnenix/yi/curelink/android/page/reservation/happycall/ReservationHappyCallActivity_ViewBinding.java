/*
 * Connects ReservationHappyCallActivity's view fields and click handlers to the views in its
 * layout, and undoes that on unbind. The constructor looks up each view by id under the source
 * view, failing if one is absent or of the wrong type. It attaches debouncing click listeners that
 * call the activity's onClickReqHappyCall and onClickBack. The two clicked views are kept in
 * fields so unbind can remove their listeners, and unbind may run only once.
 */
package com.velnenix.yi.curelink.android.page.reservation.happycall;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class ReservationHappyCallActivity_ViewBinding implements Unbinder {
  private ReservationHappyCallActivity target;

  private View view2131296533;

  private View view2131297001;

  /**
   * With only the activity given, the window's decor view is searched.
   */
  public ReservationHappyCallActivity_ViewBinding(ReservationHappyCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReservationHappyCallActivity_ViewBinding(final ReservationHappyCallActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_reservation_happy_call_phone = Utils.findRequiredViewAsType(source, R.id.et_reservation_happy_call_phone, "field 'et_reservation_happy_call_phone'", EditText.class);
    target.tv_reservation_happy_call_wd_time = Utils.findRequiredViewAsType(source, R.id.tv_reservation_happy_call_wd_time, "field 'tv_reservation_happy_call_wd_time'", TextView.class);
    target.tv_reservation_happy_call_hd_time = Utils.findRequiredViewAsType(source, R.id.tv_reservation_happy_call_hd_time, "field 'tv_reservation_happy_call_hd_time'", TextView.class);
    // The next button needs both a field and a listener, so it is looked up once as a View and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_reservation_happy_call_next, "field 'tv_reservation_happy_call_next' and method 'onClickReqHappyCall'");
    target.tv_reservation_happy_call_next = Utils.castView(view, R.id.tv_reservation_happy_call_next, "field 'tv_reservation_happy_call_next'", TextView.class);
    view2131297001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReqHappyCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reservation_happy_call_back, "method 'onClickBack'");
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ReservationHappyCallActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_reservation_happy_call_phone = null;
    target.tv_reservation_happy_call_wd_time = null;
    target.tv_reservation_happy_call_hd_time = null;
    target.tv_reservation_happy_call_next = null;

    view2131297001.setOnClickListener(null);
    view2131297001 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
  }
}
