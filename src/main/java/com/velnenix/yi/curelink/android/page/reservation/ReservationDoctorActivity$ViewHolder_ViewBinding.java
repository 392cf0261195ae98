/*
 * Binds the photo, department, name and major views of one doctor list row into its ViewHolder,
 * and sets them back to null on unbind. The constructor throws if any of the four ids is missing
 * from the row or has the wrong type.
 */
package com.velnenix.yi.curelink.android.page.reservation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class ReservationDoctorActivity$ViewHolder_ViewBinding implements Unbinder {
    private ReservationDoctorActivity.ViewHolder target;

    public ReservationDoctorActivity$ViewHolder_ViewBinding(ReservationDoctorActivity.ViewHolder target, View source) {
        this.target = target;

        // The photo must be an ImageView, because the adapter loads images into it with Glide.
        target.iv_item_doctor_img = Utils.findRequiredViewAsType(source, R.id.iv_item_doctor_img, "field 'iv_item_doctor_img'", ImageView.class);
        target.tv_item_doctor_department = Utils.findRequiredViewAsType(source, R.id.tv_item_doctor_department, "field 'tv_item_doctor_department'", TextView.class);
        target.tv_item_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_item_doctor_name, "field 'tv_item_doctor_name'", TextView.class);
        target.tv_item_doctor_major = Utils.findRequiredViewAsType(source, R.id.tv_item_doctor_major, "field 'tv_item_doctor_major'", TextView.class);
    }

    @Override
    public void unbind() {
        ReservationDoctorActivity.ViewHolder target = this.target;
        // target is cleared before the fields, so a repeated unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_item_doctor_img = null;
        target.tv_item_doctor_department = null;
        target.tv_item_doctor_name = null;
        target.tv_item_doctor_major = null;
    }
}
