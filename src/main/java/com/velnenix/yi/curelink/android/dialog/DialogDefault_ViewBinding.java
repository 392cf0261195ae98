/*
 * Wires DialogDefault's annotated fields and click methods to its layout views. It finds each
 * required view by id and assigns it into the dialog's package-visible fields. It attaches
 * debouncing listeners to the three buttons. unbind undoes all of this once, nulling the fields
 * and removing the listeners.
 */
package com.velnenix.yi.curelink.android.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class DialogDefault_ViewBinding implements Unbinder {
  private DialogDefault target;

  /**
   * Kept so unbind can detach the listeners after the dialog's own fields have been cleared.
   */
  private View selectZeroView;
  private View selectOneView;
  private View selectConfirmView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  public DialogDefault_ViewBinding(DialogDefault dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  public DialogDefault_ViewBinding(final DialogDefault target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.iv_dialog_hi = Utils.findRequiredViewAsType(source, R.id.iv_dialog_hi, "field 'iv_dialog_hi'", ImageView.class);
    target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
    target.tv_dialog_comment = Utils.findRequiredViewAsType(source, R.id.tv_dialog_comment, "field 'tv_dialog_comment'", TextView.class);
    target.tv_dialog_sub = Utils.findRequiredViewAsType(source, R.id.tv_dialog_sub, "field 'tv_dialog_sub'", TextView.class);
    target.ll_dialog_select_layout = Utils.findRequiredViewAsType(source, R.id.ll_dialog_select_layout, "field 'll_dialog_select_layout'", LinearLayout.class);

    View view;
    // Each button view is found once and then used three ways: it is cast into the field, kept for
    // unbind, and given its click listener.
    view = Utils.findRequiredView(source, R.id.tv_dialog_select_0, "field 'tv_dialog_select_0' and method 'onClickDialogDismiss'");
    target.tv_dialog_select_0 = Utils.castView(view, R.id.tv_dialog_select_0, "field 'tv_dialog_select_0'", TextView.class);
    selectZeroView = view;
    // ButterKnife's debouncing listener drops further clicks from any debounced view until the
    // main looper runs again, so a rapid double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDialogDismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_select_1, "field 'tv_dialog_select_1' and method 'onClickDialogAction'");
    target.tv_dialog_select_1 = Utils.castView(view, R.id.tv_dialog_select_1, "field 'tv_dialog_select_1'", TextView.class);
    selectOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDialogAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_select_confirm, "field 'tv_dialog_select_confirm' and method 'onclickDialogConfirm'");
    target.tv_dialog_select_confirm = Utils.castView(view, R.id.tv_dialog_select_confirm, "field 'tv_dialog_select_confirm'", TextView.class);
    selectConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickDialogConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    DialogDefault target = this.target;
    // Calling unbind a second time fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_dialog_hi = null;
    target.tv_dialog_title = null;
    target.tv_dialog_comment = null;
    target.tv_dialog_sub = null;
    target.ll_dialog_select_layout = null;
    target.tv_dialog_select_0 = null;
    target.tv_dialog_select_1 = null;
    target.tv_dialog_select_confirm = null;

    // Removing the listeners stops the views from keeping references to the dialog after
    // unbinding.
    selectZeroView.setOnClickListener(null);
    selectZeroView = null;
    selectOneView.setOnClickListener(null);
    selectOneView = null;
    selectConfirmView.setOnClickListener(null);
    selectConfirmView = null;
  }
}
