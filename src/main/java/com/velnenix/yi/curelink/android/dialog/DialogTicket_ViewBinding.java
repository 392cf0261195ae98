/*
 * Connects DialogTicket's view fields to the dialog's layout for ButterKnife.bind. The constructor
 * finds each view by id under the source root and stores it in the dialog's fields. It sets a
 * debounced click listener on the confirm view that calls onClickDialogDismiss. unbind clears
 * those fields and the listener and refuses to run twice.
 */
package com.velnenix.yi.curelink.android.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class DialogTicket_ViewBinding implements Unbinder {
  private DialogTicket target;

  /**
   * Holds the confirm view only so its listener can be removed in unbind.
   */
  private View view7f090266;

  public DialogTicket_ViewBinding(DialogTicket target) {
    // Searches the dialog window's decor view, so it has to run after the dialog's setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DialogTicket_ViewBinding(final DialogTicket target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a TextView raises IllegalStateException whose message
    // includes the quoted field name.
    target.tv_dialog_ticket_title_summary = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_title_summary, "field 'tv_dialog_ticket_title_summary'", TextView.class);
    target.tv_dialog_ticket_title_data = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_title_data, "field 'tv_dialog_ticket_title_data'", TextView.class);
    target.tv_dialog_ticket_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_title, "field 'tv_dialog_ticket_title'", TextView.class);
    target.tv_dialog_ticket_comment = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_comment, "field 'tv_dialog_ticket_comment'", TextView.class);
    target.tv_dialog_ticket_refresh = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_refresh, "field 'tv_dialog_ticket_refresh'", TextView.class);
    // One lookup covers both the field and the click binding for the confirm view.
    view = Utils.findRequiredView(source, R.id.tv_dialog_ticket_select_confirm, "field 'tv_dialog_ticket_select_confirm' and method 'onClickDialogDismiss'");
    target.tv_dialog_ticket_select_confirm = Utils.castView(view, R.id.tv_dialog_ticket_select_confirm, "field 'tv_dialog_ticket_select_confirm'", TextView.class);
    view7f090266 = view;
    // Repeated taps arriving before clicks are re-enabled are ignored, so dismiss is called once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDialogDismiss();
      }
    });
  }

  @Override
  public void unbind() {
    DialogTicket target = this.target;
    // Calling unbind again after clearing throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dialog_ticket_title_summary = null;
    target.tv_dialog_ticket_title_data = null;
    target.tv_dialog_ticket_title = null;
    target.tv_dialog_ticket_comment = null;
    target.tv_dialog_ticket_refresh = null;
    target.tv_dialog_ticket_select_confirm = null;

    // Detaching the listener drops the view's reference back to the dialog.
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
  }
}
