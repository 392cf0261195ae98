/*
 * Binds the happy-call confirm screen's views and click handlers into its activity, and undoes
 * that binding on unbind. The constructor looks up the phone text, the agreement check image and
 * the next button under the source view and stores them in the activity's fields. It then attaches
 * debounced click listeners that forward to onClickNext, onClickBack and onClickAgreement. The
 * three clicked views are also kept here so that unbind can detach their listeners, and unbind may
 * run only once.
 */
package com.velnenix.yi.curelink.android.page.reservation.happycall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class ReservationHappyCallConfirmActivity_ViewBinding implements Unbinder {
  private ReservationHappyCallConfirmActivity target;

  private View tvNextView;

  private View ivBackView;

  private View rlAgreementView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups find nothing and throw.
   */
  public ReservationHappyCallConfirmActivity_ViewBinding(
      ReservationHappyCallConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReservationHappyCallConfirmActivity_ViewBinding(
      final ReservationHappyCallConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.tv_reservation_happy_call_confirm_phone = Utils.findRequiredViewAsType(source, R.id.tv_reservation_happy_call_confirm_phone, "field 'tv_reservation_happy_call_confirm_phone'", TextView.class);
    target.iv_reservation_happy_call_confirm_agreement_check = Utils.findRequiredViewAsType(source, R.id.iv_reservation_happy_call_confirm_agreement_check, "field 'iv_reservation_happy_call_confirm_agreement_check'", ImageView.class);
    // The description names both the field and the method because this one view is stored in the
    // activity and also receives clicks. ButterKnife uses this text in the exception it throws if
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_reservation_happy_call_confirm_next, "field 'tv_reservation_happy_call_confirm_next' and method 'onClickNext'");
    target.tv_reservation_happy_call_confirm_next = Utils.castView(view, R.id.tv_reservation_happy_call_confirm_next, "field 'tv_reservation_happy_call_confirm_next'", TextView.class);
    tvNextView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on next runs
    // onClickNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reservation_happy_call_confirm_back, "method 'onClickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reservation_happy_call_confirm_agreement_layout, "method 'onClickAgreement'");
    rlAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreement();
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is cleared before the views are released, so a second unbind call hits the null
    // check and throws instead of clearing the views twice.
    ReservationHappyCallConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reservation_happy_call_confirm_phone = null;
    target.iv_reservation_happy_call_confirm_agreement_check = null;
    target.tv_reservation_happy_call_confirm_next = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlAgreementView.setOnClickListener(null);
    rlAgreementView = null;
  }
}
