/*
 * Binds the patient-change screen by storing the number input field in the activity and sending
 * confirm clicks to onClickPatChange through a debounced listener. The confirm view is kept only
 * so that unbind can detach its listener.
 */
package com.velnenix.yi.curelink.android.page.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class PatChangeActivity_ViewBinding implements Unbinder {
  private PatChangeActivity target;

  private View confirmView;

  public PatChangeActivity_ViewBinding(PatChangeActivity target) {
    // Looks up views under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PatChangeActivity_ViewBinding(final PatChangeActivity target, View source) {
    this.target = target;

    View view;
    target.et_pat_change_patno = Utils.findRequiredViewAsType(source, R.id.et_pat_change_patno, "field 'et_pat_change_patno'", EditText.class);
    // The confirm view is not stored in the activity, only here, because the activity uses it just
    // as a click target.
    view = Utils.findRequiredView(source, R.id.tv_pat_change_confirm, "method 'onClickPatChange'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPatChange();
      }
    });
  }

  @Override
  public void unbind() {
    PatChangeActivity target = this.target;
    // A repeated unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pat_change_patno = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
