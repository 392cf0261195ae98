/*
 * Wires a LocateTermActivity to its layout. The constructor stores the terms text view in the
 * activity's field. It also attaches debounced listeners so the confirm view calls onClickConfirm
 * and the cancel view calls onClickCancel. unbind clears the field and both listeners, and throws
 * on a second call.
 */
package com.velnenix.yi.curelink.android.page.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class LocateTermActivity_ViewBinding implements Unbinder {
    private LocateTermActivity target;

    /**
     * Holds the confirm view, and the next field holds the cancel view, so that unbind can remove
     * each one's listener.
     */
    private View view2131296945;
    private View view2131296944;

    public LocateTermActivity_ViewBinding(LocateTermActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required, so a layout missing any of the three ids throws here.
     */
    public LocateTermActivity_ViewBinding(final LocateTermActivity target, View source) {
        this.target = target;

        View view;
        target.tv_locate_term_content = Utils.findRequiredViewAsType(source, R.id.tv_locate_term_content, "field 'tv_locate_term_content'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_locate_term_confirm, "method 'onClickConfirm'");
        view2131296945 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm();
            }
        });
        // The local view is reused for the second lookup. The confirm view stays reachable through
        // its field.
        view = Utils.findRequiredView(source, R.id.tv_locate_term_cancel, "method 'onClickCancel'");
        view2131296944 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        LocateTermActivity target = this.target;
        // Guards against a second unbind after the target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_locate_term_content = null;

        // Both listeners are removed so the views no longer call back into the activity.
        view2131296945.setOnClickListener(null);
        view2131296945 = null;
        view2131296944.setOnClickListener(null);
        view2131296944 = null;
    }
}
