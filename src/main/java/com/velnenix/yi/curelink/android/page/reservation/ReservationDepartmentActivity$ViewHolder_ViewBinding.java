/*
 * Binds the department name TextView of one grid row into its ViewHolder, and clears that field
 * again on unbind.
 */
package com.velnenix.yi.curelink.android.page.reservation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class ReservationDepartmentActivity$ViewHolder_ViewBinding implements Unbinder {
    private ReservationDepartmentActivity.ViewHolder target;

    public ReservationDepartmentActivity$ViewHolder_ViewBinding(ReservationDepartmentActivity.ViewHolder target, View source) {
        this.target = target;

        // Throws if the row layout has no TextView with this id, so the holder is never left with
        // a null field.
        target.tv_item_department = Utils.findRequiredViewAsType(source, R.id.tv_item_department, "field 'tv_item_department'", TextView.class);
    }

    @Override
    public void unbind() {
        ReservationDepartmentActivity.ViewHolder target = this.target;
        // A second call throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_item_department = null;
    }
}
