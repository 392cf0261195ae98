/*
 * Connects DialogTicketActivity's view fields to its layout for ButterKnife.bind. The constructor
 * finds each view by id under the source root and writes it into the activity's package-private
 * fields. It also attaches a debounced click listener on the confirm view that calls
 * onClickDialogDismiss. unbind nulls those fields and removes the listener, and may run only once.
 */
package com.velnenix.yi.curelink.android.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class DialogTicketActivity_ViewBinding implements Unbinder {
  private DialogTicketActivity target;

  /**
   * Keeps the confirm view so unbind can detach its click listener later.
   */
  private View view7f090266;

  public DialogTicketActivity_ViewBinding(DialogTicketActivity target) {
    // With no root given, the window's decor view is searched, which holds views only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DialogTicketActivity_ViewBinding(final DialogTicketActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent or of another type.
    // The quoted text names the field in that error.
    target.tv_dialog_ticket_title_summary = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_title_summary, "field 'tv_dialog_ticket_title_summary'", TextView.class);
    target.tv_dialog_ticket_title_data = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_title_data, "field 'tv_dialog_ticket_title_data'", TextView.class);
    target.tv_dialog_ticket_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_title, "field 'tv_dialog_ticket_title'", TextView.class);
    target.tv_dialog_ticket_comment = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_comment, "field 'tv_dialog_ticket_comment'", TextView.class);
    target.tv_dialog_ticket_refresh = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_refresh, "field 'tv_dialog_ticket_refresh'", TextView.class);
    // The confirm view is fetched once as a plain View because it serves both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.tv_dialog_ticket_select_confirm, "field 'tv_dialog_ticket_select_confirm' and method 'onClickDialogDismiss'");
    target.tv_dialog_ticket_select_confirm = Utils.castView(view, R.id.tv_dialog_ticket_select_confirm, "field 'tv_dialog_ticket_select_confirm'", TextView.class);
    view7f090266 = view;
    // The debouncing listener drops a repeat click arriving before clicks are re-enabled on the
    // main thread, so a quick double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDialogDismiss();
      }
    });
  }

  @Override
  public void unbind() {
    DialogTicketActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dialog_ticket_title_summary = null;
    target.tv_dialog_ticket_title_data = null;
    target.tv_dialog_ticket_title = null;
    target.tv_dialog_ticket_comment = null;
    target.tv_dialog_ticket_refresh = null;
    target.tv_dialog_ticket_select_confirm = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
  }
}
