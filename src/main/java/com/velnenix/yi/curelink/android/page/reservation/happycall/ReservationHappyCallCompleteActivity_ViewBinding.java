/*
 * Binds the confirm button of ReservationHappyCallCompleteActivity to its onClickComplete handler
 * and removes that binding on unbind. No view fields are set on the activity. Only the clicked
 * view is kept, so unbind can clear its listener.
 */
package com.velnenix.yi.curelink.android.page.reservation.happycall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class ReservationHappyCallCompleteActivity_ViewBinding implements Unbinder {
  private ReservationHappyCallCompleteActivity target;

  private View view2131296994;

  public ReservationHappyCallCompleteActivity_ViewBinding(
      ReservationHappyCallCompleteActivity target) {
    // Searches the activity's window decor view when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public ReservationHappyCallCompleteActivity_ViewBinding(
      final ReservationHappyCallCompleteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_reservation_happy_call_complete_confirm, "method 'onClickComplete'");
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComplete();
      }
    });
  }

  @Override
  public void unbind() {
    ReservationHappyCallCompleteActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296994.setOnClickListener(null);
    view2131296994 = null;
  }
}
