/*
 * Wires a MedicalHistoryActivity to its layout. The constructor looks up the list view and the web
 * view by resource id and stores them in the activity's fields. It also attaches a debounced click
 * listener to the back icon that calls onClickBack. unbind reverses all of this and can succeed
 * only once per binding.
 */
package com.velnenix.yi.curelink.android.page.history;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class MedicalHistoryActivity_ViewBinding implements Unbinder {
    private MedicalHistoryActivity target;

    private View view2131296515;

    /**
     * Searches the window's decor view, so the activity's content view must already be set when
     * this runs.
     */
    public MedicalHistoryActivity_ViewBinding(MedicalHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MedicalHistoryActivity_ViewBinding(final MedicalHistoryActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredViewAsType throws if the id is missing under source or the
        // view is not a ListView.
        target.lv_medical_history_list = Utils.findRequiredViewAsType(source, R.id.lv_medical_history_list, "field 'lv_medical_history_list'", ListView.class);
        target.wv_medical_history = Utils.findRequiredViewAsType(source, R.id.wv_medical_history, "field 'wv_medical_history'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_medical_history_back, "method 'onClickBack'");
        // The view is kept so that unbind can detach its listener later.
        view2131296515 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        MedicalHistoryActivity target = this.target;
        // A second call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_medical_history_list = null;
        target.wv_medical_history = null;

        view2131296515.setOnClickListener(null);
        view2131296515 = null;
    }
}
