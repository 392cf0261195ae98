/*
 * Binds the doctor list and the empty message of ReservationDoctorActivity, and connects its back
 * button to onClickBack. unbind sets both fields to null, removes the listener and may be called
 * only once.
 */
package com.velnenix.yi.curelink.android.page.reservation;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class ReservationDoctorActivity_ViewBinding implements Unbinder {
    private ReservationDoctorActivity target;

    private View view7f090114;

    public ReservationDoctorActivity_ViewBinding(ReservationDoctorActivity target) {
        // Searches from the window's decor view, which holds the layout only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ReservationDoctorActivity_ViewBinding(final ReservationDoctorActivity target, View source) {
        this.target = target;

        View view;
        target.lv_reservation_doctor_list = Utils.findRequiredViewAsType(source, R.id.lv_reservation_doctor_list, "field 'lv_reservation_doctor_list'", ListView.class);
        target.tv_reservation_doctor_none = Utils.findRequiredViewAsType(source, R.id.tv_reservation_doctor_none, "field 'tv_reservation_doctor_none'", TextView.class);
        // The back button is not stored on the activity; view7f090114 keeps it only so that unbind
        // can remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_reservation_doctor_back, "method 'onClickBack'");
        view7f090114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        ReservationDoctorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind finds target already null and throws.
        this.target = null;

        target.lv_reservation_doctor_list = null;
        target.tv_reservation_doctor_none = null;

        // Detaching the listener stops the back view from holding the activity once the bindings
        // are cleared.
        view7f090114.setOnClickListener(null);
        view7f090114 = null;
    }
}
