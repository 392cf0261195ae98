/*
 * Binds the department grid of ReservationDepartmentActivity and connects its back button to
 * onClickBack. unbind clears both the field and the listener. unbind must be called at most once.
 */
package com.velnenix.yi.curelink.android.page.reservation;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class ReservationDepartmentActivity_ViewBinding implements Unbinder {
    private ReservationDepartmentActivity target;

    private View view7f090113;

    public ReservationDepartmentActivity_ViewBinding(ReservationDepartmentActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public ReservationDepartmentActivity_ViewBinding(final ReservationDepartmentActivity target, View source) {
        this.target = target;

        View view;
        target.gv_reservation_department_list = Utils.findRequiredViewAsType(source, R.id.gv_reservation_department_list, "field 'gv_reservation_department_list'", GridView.class);
        // The back view is a click target only; it is kept in view7f090113 just so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_reservation_department_back, "method 'onClickBack'");
        view7f090113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        ReservationDepartmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gv_reservation_department_list = null;

        // Removing the listener stops the view from keeping a reference to the activity after
        // unbinding.
        view7f090113.setOnClickListener(null);
        view7f090113 = null;
    }
}
