/*
 * Binds the app-version screen: it stores the current, comment and update text views in the
 * activity and attaches debounced click listeners. The update text forwards to onClickUpdate and
 * the back icon forwards to onClickBack. The two clicked views are kept so that unbind can remove
 * their listeners, and after unbind the activity fields are null.
 */
package com.velnenix.yi.curelink.android.page.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class AppVersionActivity_ViewBinding implements Unbinder {
  private AppVersionActivity target;

  private View updateView;

  private View backView;

  public AppVersionActivity_ViewBinding(AppVersionActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AppVersionActivity_ViewBinding(final AppVersionActivity target, View source) {
    this.target = target;

    View view;
    target.tv_app_version_now = Utils.findRequiredViewAsType(source, R.id.tv_app_version_now, "field 'tv_app_version_now'", TextView.class);
    target.tv_app_version_comment = Utils.findRequiredViewAsType(source, R.id.tv_app_version_comment, "field 'tv_app_version_comment'", TextView.class);
    // This one view is both a bound field and a click target, hence the combined description used
    // in ButterKnife's missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_app_version_update, "field 'tv_app_version_update' and method 'onClickUpdate'");
    target.tv_app_version_update = Utils.castView(view, R.id.tv_app_version_update, "field 'tv_app_version_update'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_app_version_back, "method 'onClickBack'");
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
    // Clearing target first makes any second unbind call throw "Bindings already cleared."
    AppVersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_app_version_now = null;
    target.tv_app_version_comment = null;
    target.tv_app_version_update = null;

    // Detaching the listeners releases the anonymous classes that reference the activity.
    updateView.setOnClickListener(null);
    updateView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
