/*
 * Binds DialogLoading's single image field to the view with id iv_dialog_loading in the window's
 * decor view. unbind clears that field and allows only one call.
 */
package com.velnenix.yi.curelink.android.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class DialogLoading_ViewBinding implements Unbinder {
  private DialogLoading target;

  public DialogLoading_ViewBinding(DialogLoading loading) {
    // Requires the dialog's content view to be set already, or the required-view lookup fails.
    this(loading, loading.getWindow().getDecorView());
  }

  public DialogLoading_ViewBinding(DialogLoading target, View source) {
    this.target = target;

    target.iv_dialog_loading = Utils.findRequiredViewAsType(source, R.id.iv_dialog_loading, "field 'iv_dialog_loading'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogLoading target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_dialog_loading = null;
  }
}
