/*
 * Attaches NumberTicketActivity's bound fields and click methods when built, and detaches them
 * once in unbind. The two clickable views are kept so their listeners can be removed, and a second
 * unbind throws.
 */
package com.velnenix.yi.curelink.android.page.numberticket;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

/**
 * Binds the kiosk grid, the "more" text and the header's back button, and detaches the click
 * listeners in unbind.
 */
public class NumberTicketActivity_ViewBinding implements Unbinder {
  private NumberTicketActivity target;

  private View viewMoreClick;

  private View viewBackClick;

  public NumberTicketActivity_ViewBinding(NumberTicketActivity target) {
    // Looks up views from the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public NumberTicketActivity_ViewBinding(final NumberTicketActivity target, View source) {
    this.target = target;

    View view;
    target.gv_number_ticket_list = Utils.findRequiredViewAsType(source, R.id.gv_number_ticket_list, "field 'gv_number_ticket_list'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_number_ticket_more, "field 'tv_number_ticket_more' and method 'onClickMore'");
    target.tv_number_ticket_more = Utils.castView(view, R.id.tv_number_ticket_more, "field 'tv_number_ticket_more'", TextView.class);
    viewMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    // The back target is the header's back container, which has no field on the activity, only
    // onClickBack.
    view = Utils.findRequiredView(source, R.id.ll_header_title_back, "method 'onClickBack'");
    viewBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    NumberTicketActivity target = this.target;
    // target is null only after a previous unbind, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_number_ticket_list = null;
    target.tv_number_ticket_more = null;

    // Removing each listener drops the view's reference to the activity before the views are
    // dropped.
    viewMoreClick.setOnClickListener(null);
    viewMoreClick = null;
    viewBackClick.setOnClickListener(null);
    viewBackClick = null;
  }
}
