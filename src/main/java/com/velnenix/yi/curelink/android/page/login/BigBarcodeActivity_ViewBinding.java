/*
 * Wires a BigBarcodeActivity to its layout. The constructor fills the layout, cancel icon, barcode
 * image and patient-number text fields by resource id. It also makes the cancel icon call
 * onClickCancel through a debounced listener. unbind clears the four fields and that listener, and
 * throws if called a second time.
 */
package com.velnenix.yi.curelink.android.page.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnenix.yi.curelink.android.R;

public class BigBarcodeActivity_ViewBinding implements Unbinder {
    private BigBarcodeActivity target;

    private View view2131296482;

    /**
     * Uses the window's decor view as the search root, so setContentView must have run before
     * this.
     */
    public BigBarcodeActivity_ViewBinding(BigBarcodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BigBarcodeActivity_ViewBinding(final BigBarcodeActivity target, View source) {
        this.target = target;

        View view;
        target.rl_big_barcode_layout = Utils.findRequiredViewAsType(source, R.id.rl_big_barcode_layout, "field 'rl_big_barcode_layout'", RelativeLayout.class);
        // The cancel icon is both a field and a click target. It is found once untyped, then cast
        // for the field, and that same view receives the listener.
        view = Utils.findRequiredView(source, R.id.iv_big_barcode_cancel, "field 'iv_big_barcode_cancel' and method 'onClickCancel'");
        target.iv_big_barcode_cancel = Utils.castView(view, R.id.iv_big_barcode_cancel, "field 'iv_big_barcode_cancel'", ImageView.class);
        // Kept only so that unbind can remove the listener.
        view2131296482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
        // Any missing id throws at its lookup, leaving the later fields unset.
        target.iv_big_barcode = Utils.findRequiredViewAsType(source, R.id.iv_big_barcode, "field 'iv_big_barcode'", ImageView.class);
        target.tv_big_barcode_patno = Utils.findRequiredViewAsType(source, R.id.tv_big_barcode_patno, "field 'tv_big_barcode_patno'", TextView.class);
    }

    @Override
    public void unbind() {
        BigBarcodeActivity target = this.target;
        // Makes a repeated unbind fail loudly instead of acting on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_big_barcode_layout = null;
        target.iv_big_barcode_cancel = null;
        target.iv_big_barcode = null;
        target.tv_big_barcode_patno = null;

        view2131296482.setOnClickListener(null);
        view2131296482 = null;
    }
}
