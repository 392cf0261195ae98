/*
 * Connects each clickable view in RightFragment's layout to its @OnClick method and later
 * disconnects them. The constructor looks up every view by id in the inflated source, keeps it in
 * a field and installs a DebouncingOnClickListener that forwards the click to target. unbind
 * clears target, removes each listener and drops each view reference. unbind may run only once,
 * and no clicks reach the fragment through these views after it.
 */
package com.velnenix.yi.curelink.android.page.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class RightFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private RightFragment target;

  /**
   * Each of these view fields holds one view found in the constructor, so unbind can remove its
   * listener later.
   */
  private View view2131296538;

  private View view2131296599;

  private View view2131296602;

  private View view2131296604;

  private View view2131296609;

  private View view2131296601;

  private View view2131296607;

  private View view2131296600;

  private View view2131296603;

  private View view2131296605;

  private View view2131296610;

  private View view2131296606;

  private View view2131296608;

  public RightFragment_ViewBinding(final RightFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the method in its message,
    // so a layout missing any of these ids fails at bind time rather than on a click.
    view = Utils.findRequiredView(source, R.id.iv_right_back, "method 'onClickBack'");
    view2131296538 = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The same find, store and forward steps repeat for each remaining menu entry, each calling
    // its own handler on target.
    view = Utils.findRequiredView(source, R.id.ll_right_covid_survey, "method 'onClickCovidSurvey'");
    view2131296599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCovidSurvey();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_insurance, "method 'onClickInsurance'");
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInsurance();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_number_ticket, "method 'onClickNumberTicket'");
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNumberTicket();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_reservation, "method 'onClickReservation'");
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReservation();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_inspection_history, "method 'onClickInspectionHistory'");
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInspectionHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_payment_history, "method 'onClickPaymentHistory'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaymentHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_drug, "method 'onClickDrug'");
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDrug();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_medical_history, "method 'onClickMedicalHistory'");
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMedicalHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_parking, "method 'onClickParking'");
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParking();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_setting, "method 'onClickSetting'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_pat_in, "method 'onClickPatIn'");
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPatIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_phr, "method 'onClickPhr'");
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhr();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of acting twice on released views.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners releases the anonymous classes' hold on target, so the fragment can
    // be collected once its view is gone.
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
  }
}
