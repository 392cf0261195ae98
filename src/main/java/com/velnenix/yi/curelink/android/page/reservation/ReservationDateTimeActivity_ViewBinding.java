/*
 * Binds the date and time reservation screen's views into fields of ReservationDateTimeActivity
 * and connects five views to its click methods. The constructor finds each view under the given
 * root and fails at once if an id is missing or has the wrong type. Each click listener is
 * debounced and only forwards the tap to a method on the target. The five View fields keep the
 * clicked views only so that unbind can detach their listeners. unbind clears everything and must
 * be called at most once.
 */
package com.velnenix.yi.curelink.android.page.reservation;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class ReservationDateTimeActivity_ViewBinding implements Unbinder {
    private ReservationDateTimeActivity target;

    private View view7f09010f;
    private View view7f0902d7;
    private View view7f09014e;
    private View view7f090112;
    private View view7f090111;

    public ReservationDateTimeActivity_ViewBinding(ReservationDateTimeActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ReservationDateTimeActivity_ViewBinding(final ReservationDateTimeActivity target, View source) {
        this.target = target;

        View view;
        target.tv_reservation_date_time_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_reservation_date_time_doctor_name, "field 'tv_reservation_date_time_doctor_name'", TextView.class);
        target.tv_reservation_date_time_doctor_department = Utils.findRequiredViewAsType(source, R.id.tv_reservation_date_time_doctor_department, "field 'tv_reservation_date_time_doctor_department'", TextView.class);
        target.tv_reservation_date_time_month = Utils.findRequiredViewAsType(source, R.id.tv_reservation_date_time_month, "field 'tv_reservation_date_time_month'", TextView.class);
        target.gv_reservation_date_time_date = Utils.findRequiredViewAsType(source, R.id.gv_reservation_date_time_date, "field 'gv_reservation_date_time_date'", GridView.class);
        // This view is both a stored field and a click target, so it is first found as a plain
        // View and then cast; castView throws if it is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_reservation_date_time_request, "field 'tv_reservation_date_time_request' and method 'onClickReservationRequest'");
        target.tv_reservation_date_time_request = Utils.castView(view, R.id.tv_reservation_date_time_request, "field 'tv_reservation_date_time_request'", TextView.class);
        view7f0902d7 = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so onClickReservationRequest
        // does not run several times for one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReservationRequest();
            }
        });
        // The remaining four views are click targets only; they are kept in the view fields but
        // never assigned to the activity.
        view = Utils.findRequiredView(source, R.id.iv_reservation_date_time_back, "method 'onClickBack'");
        view7f09010f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_reservation_date_time_doctor_info, "method 'onClickDoctorInfo'");
        view7f09014e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDoctorInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_reservation_date_time_prev_month, "method 'onClickPrev'");
        view7f090112 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPrev();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_reservation_date_time_next_month, "method 'onClickNext'");
        view7f090111 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext();
            }
        });
    }

    @Override
    public void unbind() {
        ReservationDateTimeActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_reservation_date_time_doctor_name = null;
        target.tv_reservation_date_time_doctor_department = null;
        target.tv_reservation_date_time_month = null;
        target.gv_reservation_date_time_date = null;
        target.tv_reservation_date_time_request = null;

        // Removing each listener breaks its reference to the activity, so views that outlive the
        // binding no longer call into a finished screen.
        view7f0902d7.setOnClickListener(null);
        view7f0902d7 = null;
        view7f09010f.setOnClickListener(null);
        view7f09010f = null;
        view7f09014e.setOnClickListener(null);
        view7f09014e = null;
        view7f090112.setOnClickListener(null);
        view7f090112 = null;
        view7f090111.setOnClickListener(null);
        view7f090111 = null;
    }
}
