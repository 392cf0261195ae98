/*
 * Wires a NewStartActivity to its layout. The constructor stores the call layout and call-center
 * text view in the activity's fields. It attaches debounced listeners for four click targets: call
 * center, patient-number login, first user and skip, each calling the matching activity method.
 * unbind clears both fields and all four listeners, and throws if the binding was already cleared.
 */
package com.velnenix.yi.curelink.android.page.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class NewStartActivity_ViewBinding implements Unbinder {
    private NewStartActivity target;

    /**
     * Holds the skip view. The next three hold the call-center, patient-number-login and
     * first-user views, so that unbind can detach each listener.
     */
    private View view2131296952;
    private View view2131296949;
    private View view2131296588;
    private View view2131296587;

    /**
     * Uses the window's decor view, so the content view must be set first.
     */
    public NewStartActivity_ViewBinding(NewStartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * All lookups are required, so a missing id throws partway through, leaving later fields and
     * listeners unset.
     */
    public NewStartActivity_ViewBinding(final NewStartActivity target, View source) {
        this.target = target;

        View view;
        target.ll_new_start_call = Utils.findRequiredViewAsType(source, R.id.ll_new_start_call, "field 'll_new_start_call'", LinearLayout.class);
        // The call-center text is both a field and a click target, so one lookup serves the cast
        // and the listener.
        view = Utils.findRequiredView(source, R.id.tv_new_start_call_center, "field 'tv_new_start_call_center' and method 'onClickCallCenter'");
        target.tv_new_start_call_center = Utils.castView(view, R.id.tv_new_start_call_center, "field 'tv_new_start_call_center'", TextView.class);
        view2131296949 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCallCenter();
            }
        });
        // The login, first-user and skip views are click-only and get no activity field; the local
        // view is reassigned for each.
        view = Utils.findRequiredView(source, R.id.ll_new_start_patno_login, "method 'onClickPatnoLogin'");
        view2131296588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPatnoLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_new_start_first_user, "method 'onClickFirstUser'");
        view2131296587 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFirstUser();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_start_skip, "method 'onClickSkip'");
        view2131296952 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSkip();
            }
        });
    }

    @Override
    public void unbind() {
        NewStartActivity target = this.target;
        // A second unbind fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_new_start_call = null;
        target.tv_new_start_call_center = null;

        // The listeners are removed in assignment order rather than field declaration order; each
        // field is nulled after its listener.
        view2131296949.setOnClickListener(null);
        view2131296949 = null;
        view2131296588.setOnClickListener(null);
        view2131296588 = null;
        view2131296587.setOnClickListener(null);
        view2131296587 = null;
        view2131296952.setOnClickListener(null);
        view2131296952 = null;
    }
}
