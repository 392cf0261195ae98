/*
 * Binds the patient-info screen by storing its four read-only text views in the activity and
 * attaching a debounced listener to the back icon that calls onClickBack. Only the back view is
 * kept here, so that unbind can remove its listener after it nulls the activity's fields.
 */
package com.velnenix.yi.curelink.android.page.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class PatInfoActivity_ViewBinding implements Unbinder {
  private PatInfoActivity target;

  private View backView;

  public PatInfoActivity_ViewBinding(PatInfoActivity target) {
    // The decor view is the lookup root, so the constructor needs the content view already in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public PatInfoActivity_ViewBinding(final PatInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing or is not a TextView.
    target.tv_pat_info_name = Utils.findRequiredViewAsType(source, R.id.tv_pat_info_name, "field 'tv_pat_info_name'", TextView.class);
    target.tv_pat_info_birthday = Utils.findRequiredViewAsType(source, R.id.tv_pat_info_birthday, "field 'tv_pat_info_birthday'", TextView.class);
    target.tv_pat_info_phone = Utils.findRequiredViewAsType(source, R.id.tv_pat_info_phone, "field 'tv_pat_info_phone'", TextView.class);
    target.tv_pat_info_patno = Utils.findRequiredViewAsType(source, R.id.tv_pat_info_patno, "field 'tv_pat_info_patno'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pat_info_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    PatInfoActivity target = this.target;
    // The null check makes unbind usable only once, because target is cleared before anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pat_info_name = null;
    target.tv_pat_info_birthday = null;
    target.tv_pat_info_phone = null;
    target.tv_pat_info_patno = null;

    // Removing the listener releases the anonymous class that holds the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
