/*
 * Shows the first-visit screen, which offers just two actions: the back icon finishes this
 * activity, and the call-back text opens the happy-call request screen.
 */
package com.velnenix.yi.curelink.android.page.firstuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.page.reservation.happycall.ReservationHappyCallActivity;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

/**
 * 첫방문: a first-time patient has no patient number, so the only booking path is the phone
 * call-back request.
 */
public class FirstUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_user);

        findViewById(R.id.iv_first_user_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_first_user_happy_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request screen is pushed on top, so finishing it returns the user here.
                startActivity(new Intent(FirstUserActivity.this, ReservationHappyCallActivity.class));
            }
        });
    }
}
