/*
 * Shows the ticket layout as a full activity that wakes the device. onCreate sets window flags so
 * the screen turns on and the activity appears over the lock screen, inflates the layout, vibrates
 * once and binds the views. onResume then reads the type and texts from the launching intent and
 * fills the views. It repeats this each time the activity comes back to the foreground, not just
 * on creation. Tapping confirm finishes the activity.
 */
package com.velnenix.yi.curelink.android.dialog;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnenix.yi.curelink.android.R;

public class DialogTicketActivity extends Activity {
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

    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags keep the screen on while the activity is visible, turn it on when the
        // activity is shown, and show the activity over the lock screen. They also dismiss a
        // non-secure keyguard.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
               WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
               WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
               WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD );
        setContentView(R.layout.dialog_ticket);

        vibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 500 ms on every onCreate, so an activity recreated after a rotation
        // vibrates again.
        vibrator.vibrate(500);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init();
    }

    private void init() {
        // Binding needs the content view set in onCreate to exist, so this runs after
        // setContentView.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The values come from the starting intent each time, so the texts are reapplied on every
        // resume rather than kept from the last time.
        Intent intent = getIntent();
        // A missing dialog_type becomes -1, which falls to the last branch and only hides the
        // summary.
        dialogType = intent.getIntExtra("dialog_type", -1);
        titleData = intent.getStringExtra("title_data");
        title = intent.getStringExtra("title");
        comment = intent.getStringExtra("comment");
        selectConfirm = intent.getStringExtra("select_confirm");

        if(dialogType == 0) {
            tv_dialog_ticket_title_summary.setVisibility(View.VISIBLE);
        }else if(dialogType == 2){
            tv_dialog_ticket_title_summary.setVisibility(View.GONE);
            tv_dialog_ticket_title.setVisibility(View.GONE);
            tv_dialog_ticket_title_data.setVisibility(View.GONE);
        }else {
            tv_dialog_ticket_title_summary.setVisibility(View.GONE);
        }

        tv_dialog_ticket_title_data.setText(titleData);

        // When no title extra was passed the title view is hidden instead of shown empty.
        if(title == null) {
            tv_dialog_ticket_title.setVisibility(View.GONE);
        }
        tv_dialog_ticket_title.setText(title);
        tv_dialog_ticket_comment.setText(comment);
        tv_dialog_ticket_select_confirm.setText(selectConfirm);
    }

    @OnClick(R.id.tv_dialog_ticket_select_confirm) void onClickDialogDismiss() {
        // finish closes the whole activity, since here the dialog is the activity itself.
        finish();
    }
}
