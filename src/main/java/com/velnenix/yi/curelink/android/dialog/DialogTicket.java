/*
 * Shows a ticket message popup as a plain Dialog. The constructor only stores the text values and
 * a type flag, because the views do not exist yet. onCreate inflates the dialog_ticket layout on a
 * transparent window and then calls init. init binds the views through ButterKnife and copies the
 * stored values into them once. Tapping the confirm view dismisses the dialog.
 */
package com.velnenix.yi.curelink.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnenix.yi.curelink.android.R;

public class DialogTicket extends Dialog {
    public DialogTicket(Context context, int dialogType, String titleData, String title, String comment, String selectConfirm, Handler handler, int handlerWhat) {
        super(context);
        this.dialogType = dialogType;
        this.titleData = titleData;
        this.title = title;
        this.comment = comment;
        this.selectConfirm = selectConfirm;
        this.handler = handler;
        this.handlerWhat = handlerWhat;
    }

    private int dialogType;
    private String titleData;
    private String title;
    private String comment;
    private String selectConfirm;

    private Handler handler;
    private int handlerWhat;

    @BindView(R.id.tv_dialog_ticket_title_summary) TextView tv_dialog_ticket_title_summary;
    @BindView(R.id.tv_dialog_ticket_title_data) TextView tv_dialog_ticket_title_data;
    @BindView(R.id.tv_dialog_ticket_title) TextView tv_dialog_ticket_title;
    @BindView(R.id.tv_dialog_ticket_comment) TextView tv_dialog_ticket_comment;
    @BindView(R.id.tv_dialog_ticket_refresh) TextView tv_dialog_ticket_refresh;
    @BindView(R.id.tv_dialog_ticket_select_confirm) TextView tv_dialog_ticket_select_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ticket);
        // Replaces the window's default dialog background with a transparent one, so only the area
        // the layout draws itself is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // init must follow setContentView: ButterKnife looks the views up in the window content,
        // and before inflation the required lookups fail and throw.
        init();
    }

    private void init() {
        ButterKnife.bind(this);

        // Only type 0 shows the summary line; any other value, for example 1, hides it without
        // reserving its space.
        if(dialogType == 0) {
            tv_dialog_ticket_title_summary.setVisibility(View.VISIBLE);
        }else {
            tv_dialog_ticket_title_summary.setVisibility(View.GONE);
        }
        tv_dialog_ticket_title_data.setText(titleData);
        tv_dialog_ticket_title.setText(title);
        tv_dialog_ticket_comment.setText(comment);
        tv_dialog_ticket_select_confirm.setText(selectConfirm);
    }

    /**
     * The confirm tap only closes the dialog; nothing else is signalled from here.
     */
    @OnClick(R.id.tv_dialog_ticket_select_confirm) void onClickDialogDismiss() {
        dismiss();
    }
}
