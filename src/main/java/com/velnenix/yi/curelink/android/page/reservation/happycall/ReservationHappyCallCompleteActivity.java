package com.velnenix.yi.curelink.android.page.reservation.happycall;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

/**
 * Shown after the happy call request is stored. Its button returns to MainActivity.
 */
public class ReservationHappyCallCompleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_happy_call_complete);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_reservation_happy_call_complete_confirm)
    void onClickComplete() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes the happy call screens above an existing MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
