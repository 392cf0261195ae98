/*
 * Connects PatnoLoginActivity's fields and click methods to the views of its layout, and undoes
 * that in unbind. The constructor looks up each view by id, assigns the activity's fields, and
 * attaches debouncing click listeners that call onClickPhoneAuth, onClickLogin and onClickBack. It
 * keeps the three clickable views so unbind can detach their listeners. unbind may run only once,
 * and afterwards every bound field on the activity is null.
 */
package com.velnenix.yi.curelink.android.page.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class PatnoLoginActivity_ViewBinding implements Unbinder {
    private PatnoLoginActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view.
     */
    private View phoneAuthView;
    private View loginView;
    private View backView;

    public PatnoLoginActivity_ViewBinding(PatnoLoginActivity target) {
        // With no view given, lookups start from the activity window's decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PatnoLoginActivity_ViewBinding(final PatnoLoginActivity target, View source) {
        this.target = target;

        View view;
        // If the layout lacks this id or the view has another type, ButterKnife throws at once and
        // names the field in the message.
        target.iv_patno_login_patno_status = Utils.findRequiredViewAsType(source, R.id.iv_patno_login_patno_status, "field 'iv_patno_login_patno_status'", ImageView.class);
        target.iv_patno_login_name_status = Utils.findRequiredViewAsType(source, R.id.iv_patno_login_name_status, "field 'iv_patno_login_name_status'", ImageView.class);
        target.iv_patno_login_birthday_status = Utils.findRequiredViewAsType(source, R.id.iv_patno_login_birthday_status, "field 'iv_patno_login_birthday_status'", ImageView.class);
        target.iv_patno_login_phone_status = Utils.findRequiredViewAsType(source, R.id.iv_patno_login_phone_status, "field 'iv_patno_login_phone_status'", ImageView.class);
        target.iv_patno_login_auth_status = Utils.findRequiredViewAsType(source, R.id.iv_patno_login_auth_status, "field 'iv_patno_login_auth_status'", ImageView.class);
        target.et_patno_login_patno = Utils.findRequiredViewAsType(source, R.id.et_patno_login_patno, "field 'et_patno_login_patno'", EditText.class);
        target.et_patno_login_name = Utils.findRequiredViewAsType(source, R.id.et_patno_login_name, "field 'et_patno_login_name'", EditText.class);
        target.et_patno_login_birthday = Utils.findRequiredViewAsType(source, R.id.et_patno_login_birthday, "field 'et_patno_login_birthday'", EditText.class);
        target.et_patno_login_phone = Utils.findRequiredViewAsType(source, R.id.et_patno_login_phone, "field 'et_patno_login_phone'", EditText.class);
        target.et_patno_login_auth = Utils.findRequiredViewAsType(source, R.id.et_patno_login_auth, "field 'et_patno_login_auth'", EditText.class);
        // One view fills both the tv_patno_login_phone_auth field and the phone-auth click target.
        view = Utils.findRequiredView(source, R.id.tv_patno_login_phone_auth, "field 'tv_patno_login_phone_auth' and method 'onClickPhoneAuth'");
        target.tv_patno_login_phone_auth = Utils.castView(view, R.id.tv_patno_login_phone_auth, "field 'tv_patno_login_phone_auth'", TextView.class);
        phoneAuthView = view;
        // DebouncingOnClickListener ignores a second click until the main thread has handled the
        // first, so one double tap doesn't start two auth requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPhoneAuth();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_patno_login_login, "field 'tv_patno_login_login' and method 'onClickLogin'");
        target.tv_patno_login_login = Utils.castView(view, R.id.tv_patno_login_login, "field 'tv_patno_login_login'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogin();
            }
        });
        // The back icon has no field on the activity, only a click method, so it is kept just in
        // phoneAuthView's sibling field backView.
        view = Utils.findRequiredView(source, R.id.iv_patno_login_back, "method 'onClickBack'");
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
        PatnoLoginActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind fails fast even if the steps below throw.
        this.target = null;

        // Nulling the fields lets the views be collected after the activity is gone; the activity
        // must not touch these fields after unbind.
        target.iv_patno_login_patno_status = null;
        target.iv_patno_login_name_status = null;
        target.iv_patno_login_birthday_status = null;
        target.iv_patno_login_phone_status = null;
        target.iv_patno_login_auth_status = null;
        target.et_patno_login_patno = null;
        target.et_patno_login_name = null;
        target.et_patno_login_birthday = null;
        target.et_patno_login_phone = null;
        target.et_patno_login_auth = null;
        target.tv_patno_login_phone_auth = null;
        target.tv_patno_login_login = null;

        // Removing the listeners drops their references to the activity held by the views.
        phoneAuthView.setOnClickListener(null);
        phoneAuthView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
