/*
 * Shows a blocking loading dialog: the layout is drawn on a transparent window, the user can't
 * dismiss it, and ButterKnife fills the image field once the layout exists.
 */
package com.velnenix.yi.curelink.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnenix.yi.curelink.android.R;

/**
 * Loading indicator shown while a server call runs.
 */
public class DialogLoading extends Dialog {
    @BindView(R.id.iv_dialog_loading) ImageView iv_dialog_loading;

    public DialogLoading(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // The transparent background removes the default dialog frame so only the layout's own
        // shapes show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside touch can't close it, so whoever shows it must call dismiss when
        // the call ends.
        setCancelable(false);
        // Binding must come after setContentView, because the bound image view only exists once
        // the layout is inflated.
        ButterKnife.bind(this);
    }
}
