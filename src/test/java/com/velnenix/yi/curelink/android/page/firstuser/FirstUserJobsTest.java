package com.velnenix.yi.curelink.android.page.firstuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnenix.yi.curelink.android.AppTestBase;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.page.reservation.happycall.ReservationHappyCallActivity;

import org.junit.Test;

public class FirstUserJobsTest extends AppTestBase {
    @Test
    public void firstVisitFromTheCenterPageLeadsToTheCallBackRequest() {
        prefs().edit().putBoolean("locate_term_view", true).commit();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.ll_center_first_user_reservation).performClick();
        FirstUserActivity first = launch(FirstUserActivity.class, nextStarted(main));
        first.findViewById(R.id.tv_first_user_happy_call).performClick();
        assertEquals(ReservationHappyCallActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        first.findViewById(R.id.iv_first_user_back).performClick();
        assertTrue(first.isFinishing());
    }
}
