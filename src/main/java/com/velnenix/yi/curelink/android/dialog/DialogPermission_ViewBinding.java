/*
 * Connects DialogPermission's four annotated views and its confirm click to the layout, searching
 * the window's decor view. unbind clears the fields, detaches the confirm listener and may run
 * only once.
 */
package com.velnenix.yi.curelink.android.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class DialogPermission_ViewBinding implements Unbinder {
  private DialogPermission target;

  /**
   * Holds the confirm view so unbind can remove its listener after the dialog field is nulled.
   */
  private View confirmView;

  public DialogPermission_ViewBinding(DialogPermission permission) {
    // The decor view exists only after the content view is set, so bind after setContentView.
    this(permission, permission.getWindow().getDecorView());
  }

  public DialogPermission_ViewBinding(final DialogPermission target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has the wrong type.
    target.tv_dialog_permission_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_permission_title, "field 'tv_dialog_permission_title'", TextView.class);
    target.tv_dialog_permission_comment = Utils.findRequiredViewAsType(source, R.id.tv_dialog_permission_comment, "field 'tv_dialog_permission_comment'", TextView.class);
    target.iv_dialog_permission_gif = Utils.findRequiredViewAsType(source, R.id.iv_dialog_permission_gif, "field 'iv_dialog_permission_gif'", ImageView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_dialog_permission_confirm, "field 'tv_dialog_permission_confirm' and method 'onClickDialogConfirm'");
    target.tv_dialog_permission_confirm = Utils.castView(view, R.id.tv_dialog_permission_confirm, "field 'tv_dialog_permission_confirm'", TextView.class);
    confirmView = view;
    // The debouncing listener ignores repeat clicks until the main looper runs again, so one tap
    // sends a single handler message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDialogConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    DialogPermission target = this.target;
    // Guards against a second unbind, which would otherwise try to detach a listener from an
    // already cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dialog_permission_title = null;
    target.tv_dialog_permission_comment = null;
    target.iv_dialog_permission_gif = null;
    target.tv_dialog_permission_confirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
