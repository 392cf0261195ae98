/*
 * Shows a general-purpose dialog with an optional logo, title, comment and sub text. It has either
 * one confirm button or a pair of buttons. onCreate sets the layout and then init binds views
 * through ButterKnife. init shows or hides each part according to which strings are null. Button
 * clicks report back by sending an empty message with handlerWhat to the caller's Handler.
 */
package com.velnenix.yi.curelink.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnenix.yi.curelink.android.R;

public class DialogDefault extends Dialog {
    private static final String TAG = "DialogDefault";
    private boolean isLogo;
    private String title;
    private String comment;
    private String sub;
    private String select0;
    private String select1;
    private String selectConfirm;
    /**
     * Receives handlerWhat from the action button and, in some cases, from the confirm button. It
     * must be non-null whenever either of those can be clicked.
     */
    private Handler handler;
    @BindView(R.id.iv_dialog_hi)
    ImageView iv_dialog_hi;
    @BindView(R.id.tv_dialog_title)
    TextView tv_dialog_title;
    @BindView(R.id.tv_dialog_comment)
    TextView tv_dialog_comment;
    @BindView(R.id.tv_dialog_sub)
    TextView tv_dialog_sub;
    @BindView(R.id.ll_dialog_select_layout)
    LinearLayout ll_dialog_select_layout;
    @BindView(R.id.tv_dialog_select_0)
    TextView tv_dialog_select_0;
    @BindView(R.id.tv_dialog_select_1)
    TextView tv_dialog_select_1;
    @BindView(R.id.tv_dialog_select_confirm)
    TextView tv_dialog_select_confirm;

    private int handlerWhat;

    public DialogDefault(Context context, boolean isLogo, String title, String comment, String sub, String select0, String select1, String selectConfirm, Handler handler, int handlerWhat) {
        super(context);
        this.isLogo = isLogo;
        this.title = title;
        this.comment = comment;
        this.sub = sub;
        this.select0 = select0;
        this.select1 = select1;
        this.selectConfirm = selectConfirm;
        this.handler = handler;
        this.handlerWhat = handlerWhat;
    }

    /**
     * Same as the full constructor with isLogo fixed to false, so confirm takes the handlerWhat
     * check path.
     */
    public DialogDefault(Context context, String title,
                           String comment, String sub, String select0, String select1, String selectConfirm, Handler handler, int handlerWhat) {
        super(context);
        this.isLogo = false;
        this.title = title;
        this.comment = comment;
        this.sub = sub;
        this.select0 = select0;
        this.select1 = select1;
        this.selectConfirm = selectConfirm;
        this.handler = handler;
        this.handlerWhat = handlerWhat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_default);
        // Clears the window's default background so only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Must follow setContentView, because binding looks the views up in the decor view.
        init();
    }

    private void init() {
        ButterKnife.bind(this);
        if (isLogo) {
            iv_dialog_hi.setVisibility(View.VISIBLE);
        } else {
            iv_dialog_hi.setVisibility(View.GONE);
        }

        // A null title, comment or sub hides that view entirely. An empty string keeps the view
        // visible but shows no text.
        if (title != null) {
            tv_dialog_title.setText(title);
            tv_dialog_title.setVisibility(View.VISIBLE);
        } else {
            tv_dialog_title.setVisibility(View.GONE);
        }

        if (comment != null) {
            tv_dialog_comment.setText(comment);
            tv_dialog_comment.setVisibility(View.VISIBLE);
        } else {
            tv_dialog_comment.setVisibility(View.GONE);
        }

        if (sub != null) {
            tv_dialog_sub.setText(sub);
            tv_dialog_sub.setVisibility(View.VISIBLE);
        } else {
            tv_dialog_sub.setVisibility(View.GONE);
        }

        // A non-null selectConfirm selects one-button mode and hides the pair, so select0 and
        // select1 are ignored. Only a null selectConfirm shows the two-button layout.
        if (selectConfirm != null) {
            tv_dialog_select_confirm.setText(selectConfirm);
            tv_dialog_select_confirm.setVisibility(View.VISIBLE);
            ll_dialog_select_layout.setVisibility(View.GONE);
        } else {
            tv_dialog_select_0.setText(select0);
            tv_dialog_select_1.setText(select1);
            tv_dialog_select_confirm.setVisibility(View.GONE);
            ll_dialog_select_layout.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.tv_dialog_select_0)
    void onClickDialogDismiss() {
        dismiss();
    }

    @OnClick(R.id.tv_dialog_select_1)
    void onClickDialogAction() {
        handler.sendEmptyMessage(handlerWhat);
        dismiss();
    }

    @OnClick(R.id.tv_dialog_select_confirm)
    void onclickDialogConfirm() {
        if (isLogo) {
            handler.sendEmptyMessage(handlerWhat);
            dismiss();
        } else {
            if (handlerWhat == 13) {
                handler.sendEmptyMessage(handlerWhat);
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
