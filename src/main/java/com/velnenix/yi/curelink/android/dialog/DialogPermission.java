/*
 * Shows a permission explanation dialog with a title, comment, confirm label and an animation
 * picked by dialogType. After setContentView, init binds views through ButterKnife, fills the
 * texts and loads the animation with Glide. The confirm click sends the handler a message whose
 * what is dialogType and whose obj is titleData. The dialog does not dismiss itself, so the
 * caller's handler decides when it closes.
 */
package com.velnenix.yi.curelink.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velnenix.yi.curelink.android.R;

@SuppressWarnings("unused")
public class DialogPermission extends Dialog {
    @BindView(R.id.tv_dialog_permission_title)
    TextView tv_dialog_permission_title;
    @BindView(R.id.tv_dialog_permission_comment)
    TextView tv_dialog_permission_comment;
    @BindView(R.id.tv_dialog_permission_confirm)
    TextView tv_dialog_permission_confirm;
    @BindView(R.id.iv_dialog_permission_gif)
    ImageView iv_dialog_permission_gif;

    private Activity activity;
    private Context context;
    /**
     * Serves twice: it picks the animation in init, and it becomes the message code on confirm.
     */
    private int dialogType;
    private String titleData;
    private String title;
    private String comment;
    private String selectConfirm;

    private Handler handler;
    private int handlerWhat;

    public DialogPermission(Activity activity, Context context, int dialogType, String titleData,
                            String title, String comment, String selectConfirm, Handler handler, int handlerWhat) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.dialogType = dialogType;
        this.titleData = titleData;
        this.title = title;
        this.comment = comment;
        this.selectConfirm = selectConfirm;
        this.handler = handler;
        this.handlerWhat = handlerWhat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init();
    }

    private void init() {
        ButterKnife.bind(this);

        // These texts are set without null checks, unlike DialogDefault, so every view stays
        // visible.
        tv_dialog_permission_title.setText(title);
        tv_dialog_permission_comment.setText(comment);
        tv_dialog_permission_confirm.setText(selectConfirm);

        // Type 0 loads the permission_location resource and type 1 loads permission_battery. Any
        // other type leaves the image view as the layout defines it.
        switch (dialogType) {
            case 0:
                Glide.with(context).load(R.drawable.permission_location).into(iv_dialog_permission_gif);
                break;
            case 1:
                Glide.with(context).load(R.drawable.permission_battery).into(iv_dialog_permission_gif);
                break;
        }
    }

    @OnClick(R.id.tv_dialog_permission_confirm)
    void onClickDialogConfirm() {
        // The message carries dialogType rather than handlerWhat. The handler can therefore tell
        // the two permission kinds apart and read titleData from obj.
        Message msg = new Message();
        msg.what = dialogType;
        msg.obj = titleData;
        handler.sendMessage(msg);
    }

}
