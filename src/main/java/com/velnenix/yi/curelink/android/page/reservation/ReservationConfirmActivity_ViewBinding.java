/*
 * Connects ReservationConfirmActivity to its layout. The constructor looks up each view field and
 * attaches click listeners that call the activity's three click methods, and unbind later releases
 * them. The three view2131… fields hold the clicked views only so that unbind can remove their
 * listeners. Unbind may run just once per binding.
 */
package com.velnenix.yi.curelink.android.page.reservation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class ReservationConfirmActivity_ViewBinding implements Unbinder {
  private ReservationConfirmActivity target;

  private View view2131296525;

  private View view2131296976;

  private View view2131296972;

  /**
   * Uses the window's decor view as the root, so the content view must already be set, as onCreate
   * does before init binds.
   */
  public ReservationConfirmActivity_ViewBinding(ReservationConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReservationConfirmActivity_ViewBinding(final ReservationConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so a layout mismatch fails at bind time instead of at first use.
    target.iv_reservation_confirm_doctor_img = Utils.findRequiredViewAsType(source, R.id.iv_reservation_confirm_doctor_img, "field 'iv_reservation_confirm_doctor_img'", ImageView.class);
    target.tv_reservation_confirm_department = Utils.findRequiredViewAsType(source, R.id.tv_reservation_confirm_department, "field 'tv_reservation_confirm_department'", TextView.class);
    target.tv_reservation_confirm_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_reservation_confirm_doctor_name, "field 'tv_reservation_confirm_doctor_name'", TextView.class);
    target.tv_reservation_confirm_date = Utils.findRequiredViewAsType(source, R.id.tv_reservation_confirm_date, "field 'tv_reservation_confirm_date'", TextView.class);
    target.tv_reservation_confirm_time = Utils.findRequiredViewAsType(source, R.id.tv_reservation_confirm_time, "field 'tv_reservation_confirm_time'", TextView.class);
    target.et_reservation_confirm_memo = Utils.findRequiredViewAsType(source, R.id.et_reservation_confirm_memo, "field 'et_reservation_confirm_memo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_reservation_confirm_back, "method 'onClickBack'");
    view2131296525 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a double tap cannot open two dialogs or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reservation_confirm_reset, "method 'onClickReservationReset'");
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReservationReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reservation_confirm_complete, "method 'onClickReservationComplete'");
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReservationComplete();
      }
    });
  }

  @Override
  public void unbind() {
    ReservationConfirmActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners means the views no longer reference the activity or its
    // methods.
    target.iv_reservation_confirm_doctor_img = null;
    target.tv_reservation_confirm_department = null;
    target.tv_reservation_confirm_doctor_name = null;
    target.tv_reservation_confirm_date = null;
    target.tv_reservation_confirm_time = null;
    target.et_reservation_confirm_memo = null;

    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
  }
}
