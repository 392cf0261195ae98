/*
 * Drives a guest through the first-visit call-back request with Robolectric. The path runs from
 * the start screen's first-user row, to the call-back phone screen, to the confirmation screen. It
 * then checks that the complete screen was started and what the stubbed hospital server recorded.
 * Each screen is taken from the activity its predecessor started, so the steps only work in this
 * order.
 */
package com.velnenix.yi.curelink.android.page.firstuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.velnenix.yi.curelink.android.AppTestBase;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.page.login.NewStartActivity;
import com.velnenix.yi.curelink.android.page.reservation.happycall.ReservationHappyCallActivity;
import com.velnenix.yi.curelink.android.page.reservation.happycall.ReservationHappyCallCompleteActivity;
import com.velnenix.yi.curelink.android.page.reservation.happycall.ReservationHappyCallConfirmActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServers;

public class FirstUserJobsTest extends AppTestBase {
    @Test
    public void guestOnFirstVisitRequestsACallBack() throws Exception {
        NewStartActivity start = launch(NewStartActivity.class);
        click(start.findViewById(R.id.ll_new_start_first_user));
        FirstUserActivity first = next(start);
        click(first.findViewById(R.id.tv_first_user_happy_call));
        ReservationHappyCallActivity phone = next(first);
        ((TextView) phone.findViewById(R.id.et_reservation_happy_call_phone)).setText("01098765432");
        // The Next tap runs inside hours with a window of "00:00" to "24:00", which covers the
        // whole day. The test then waits until the phone screen has queued a started activity, so
        // next(phone) has something to read.
        hours("00:00", "24:00", () -> {
            click(phone.findViewById(R.id.tv_reservation_happy_call_next));
            idleUntil(() -> Shadows.shadowOf(phone).peekNextStartedActivity() != null);
        });
        ReservationHappyCallConfirmActivity confirm = next(phone);
        click(confirm.findViewById(R.id.rl_reservation_happy_call_confirm_agreement_layout));
        click(confirm.findViewById(R.id.tv_reservation_happy_call_confirm_next));
        // Taps the first choice of the dialog that the confirm button opened; the complete screen
        // is checked only after this tap.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_1));
        assertEquals(ReservationHappyCallCompleteActivity.class.getName(), started(confirm));
        // A guest has no patient number: the request is recorded with the phone number alone.
        JsonNode calls = StubServers.hospital.data.path("happyCalls");
        // Joining both fields lets one assertion check them together. The expected text begins
        // with a space, so patientId must read as empty and cellphoneNo as the typed 01098765432.
        // Only the last entry of happyCalls is read, so entries recorded earlier are ignored.
        assertEquals(" 01098765432", calls.get(calls.size() - 1).path("patientId").asText()
                + " " + calls.get(calls.size() - 1).path("cellphoneNo").asText());

        // The first-user screen is still alive under the later screens, and its back button must
        // finish it.
        first.findViewById(R.id.iv_first_user_back).performClick();
        assertTrue(first.isFinishing());
    }
}
