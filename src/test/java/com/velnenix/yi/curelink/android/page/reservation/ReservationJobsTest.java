/*
 * Robolectric tests that drive the reservation screens against the stub hospital server: listing
 * and cancelling bookings, booking through department, doctor, calendar, time dialog and confirm,
 * the happy-call request, and the server-error paths. Each test logs a patient in, launches or
 * follows screens, and waits with idleUntil for replies to be applied. It then checks both the
 * views and StubServers.hospital.data, which the stub changes as bookings are made or cancelled.
 * Slot counts are read through slot() before and after a change, and every date is taken relative
 * to today so the stub's day offsets line up whatever day the tests run.
 */
package com.velnenix.yi.curelink.android.page.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.velnenix.yi.curelink.android.AppTestBase;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.dialog.DialogDefault;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.page.reservation.happycall.ReservationHappyCallActivity;
import com.velnenix.yi.curelink.android.page.reservation.happycall.ReservationHappyCallCompleteActivity;
import com.velnenix.yi.curelink.android.page.reservation.happycall.ReservationHappyCallConfirmActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stub.StubServers;

/**
 * Inherits the login, launch, click, wait, hours and failing-server helpers from AppTestBase.
 */
public class ReservationJobsTest extends AppTestBase {

    @Test
    public void homeListsReservationsAndCancelsOne() throws Exception {
        login("1234567", "홍길동");
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.ll_center_reservation));
        ReservationHomeActivity home = next(main);
        AdapterView<?> list = home.findViewById(R.id.lv_reservation_home_list);
        // The wait ends only when this patient's two stub bookings have been bound as rows;
        // reading children earlier would see an empty list.
        idleUntil(() -> list.getChildCount() == 2);
        // The past, completed visit can't be cancelled; the coming one can.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_item_reservation_cancel).getVisibility());
        View row = list.getChildAt(1);
        // Digits and ':' are not pattern letters, so the time part is printed literally and only
        // the date comes from the day two days ahead.
        assertEquals(LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("yyyy.MM.dd 14:00")), text(row, R.id.tv_item_reservation_date));
        // Before cancelling, the stub holds one free place in that 14:00 slot; the cancel must
        // give it back, raising the count to 2.
        assertEquals("1", slot("DR01", 2, "14:00"));

        click(row.findViewById(R.id.tv_item_reservation_cancel));
        // tv_dialog_select_1 confirms the cancel question; the row disappears only after the
        // server reply.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_1));
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("2", slot("DR01", 2, "14:00"));
    }

    @Test
    public void bookingStoresTheReservationAndTakesTheSlot() throws Exception {
        login("7654321", "김영희");
        ReservationHomeActivity home = launch(ReservationHomeActivity.class);
        click(home.findViewById(R.id.tv_reservation_home_reservation));
        ReservationDepartmentActivity dept = next(home);
        AdapterView<?> depts = dept.findViewById(R.id.gv_reservation_department_list);
        // The stub serves two departments; the first leads to a list with one doctor, DR01, as the
        // stored booking later shows.
        idleUntil(() -> depts.getChildCount() == 2);
        click(depts.getChildAt(0).findViewById(R.id.tv_item_department));
        ReservationDoctorActivity doctors = next(dept);
        AdapterView<?> drs = doctors.findViewById(R.id.lv_reservation_doctor_list);
        idleUntil(() -> drs.getChildCount() == 1);
        click(drs.getChildAt(0));
        ReservationDateTimeActivity dateTime = next(doctors);

        LocalDate day = LocalDate.now().plusDays(1);
        // Tomorrow lies in the next month when it is the 1st, so the calendar has to be moved
        // forward before its cell can be found.
        if (day.getDayOfMonth() == 1) {
            click(dateTime.findViewById(R.id.iv_reservation_date_time_next_month));
        }
        AdapterView<?> grid = dateTime.findViewById(R.id.gv_reservation_date_time_date);
        // Cell index in a grid whose first column is Sunday: getValue() gives Monday 1 to Sunday
        // 7, so % 7 turns Sunday into 0 and counts the blank cells before the 1st. For a month
        // starting on a Wednesday and day 15 that is 3 + 15 - 1 = 17.
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // A bound click listener is taken as the sign that the stub's dates have reached this
        // cell, not just that the empty grid was drawn.
        idleUntil(() -> grid.getChildCount() > cell && grid.getChildAt(cell).hasOnClickListeners());
        // The stub offers tomorrow only in the morning, so the AM mark shows and the PM mark is
        // hidden.
        assertEquals(View.VISIBLE, grid.getChildAt(cell).findViewById(R.id.iv_item_date_am).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(cell).findViewById(R.id.iv_item_date_pm).getVisibility());
        click(grid.getChildAt(cell));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ReservationTimeDialog);
        // The tapped day takes the selected background once its time dialog is open.
        assertEquals(R.drawable.bg_8_3e5ec4, shadowOf(grid.getChildAt(cell).getBackground()).getCreatedFromResId());

        // The full 09:30 slot can't be chosen; 09:00 is handed back.
        Dialog times = ShadowDialog.getLatestDialog();
        AdapterView<?> slots = times.findViewById(R.id.gv_dialog_reservation_time_list);
        idleUntil(() -> slots.getChildCount() == 2);
        assertEquals("09:30 마감", text(slots.getChildAt(1), R.id.tv_item_reservation_time));
        // Tapping the full slot selects nothing, so confirming only raises the toast asking for a
        // time and the dialog stays open for the second choice.
        click(slots.getChildAt(1));
        click(times.findViewById(R.id.tv_dialog_reservation_time_confirm));
        assertEquals("예약 시간을 선택해 주세요.", ShadowToast.getTextOfLatestToast());
        click(slots.getChildAt(0));
        click(times.findViewById(R.id.tv_dialog_reservation_time_confirm));
        TextView request = dateTime.findViewById(R.id.tv_reservation_date_time_request);
        // Only the tail is checked, since the front of the label carries the chosen date.
        assertTrue(request.getText().toString().endsWith("/오전 9:00 예약하기"));
        click(request);
        ReservationConfirmActivity confirm = next(dateTime);
        assertEquals("오전 9:00", text(confirm.getWindow().getDecorView(), R.id.tv_reservation_confirm_time));

        click(confirm.findViewById(R.id.tv_reservation_confirm_complete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_1));
        // Completing returns to the main screen; by then the stub has recorded the booking.
        assertEquals(MainActivity.class.getName(), nextStarted(confirm).getComponent().getClassName());
        JsonNode booked = StubServers.hospital.data.path("reservations").path("7654321").get(0);
        // The stub stores the date in basic ISO form and the time without its colon; a booking
        // made from the app carries "mobile" in the sympton field.
        assertEquals(day.format(DateTimeFormatter.BASIC_ISO_DATE) + " 0900 DR01 mobile", booked.path("reservedDt").asText()
                + " " + booked.path("reservedTm").asText() + " " + booked.path("doctorId").asText() + " " + booked.path("sympton").asText());
        // The booked 09:00 slot for tomorrow is left with one place.
        assertEquals("1", slot("DR01", 1, "09:00"));

        // A fresh home screen must list the new booking, named by department and doctor.
        AdapterView<?> list = launch(ReservationHomeActivity.class).findViewById(R.id.lv_reservation_home_list);
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("내과 이의사", text(list.getChildAt(0), R.id.tv_item_reservation_doctor));
    }

    @Test
    public void bookingShowsNoneAndRefusals() throws Exception {
        login("1234567", "홍길동");
        // D02 has no doctors in the stub, so the empty-list notice must show.
        ReservationDoctorActivity doctors = launch(ReservationDoctorActivity.class, new Intent().putExtra("intent_department_cd", "D02"));
        idleUntil(() -> doctors.findViewById(R.id.tv_reservation_doctor_none).getVisibility() == View.VISIBLE);

        ReservationDateTimeActivity dateTime = launch(ReservationDateTimeActivity.class, new Intent()
                .putExtra("intent_department_cd", "D01").putExtra("intent_doctor_id", "DR01"));
        // A set adapter means the current month's dates have arrived, so the previous-month tap
        // meets a loaded calendar.
        idleUntil(() -> ((AdapterView<?>) dateTime.findViewById(R.id.gv_reservation_date_time_date)).getAdapter() != null);
        // Kept so shownAfter can tell the new message dialog from whatever dialog was already
        // latest.
        Dialog before = ShadowDialog.getLatestDialog();
        click(dateTime.findViewById(R.id.iv_reservation_date_time_prev_month));
        // Stepping back to the previous month finds no bookable days and says so in a message.
        assertEquals("당월 예약 가능한 날짜가 없습니다.", comment(shownAfter(before)));

        // A full slot is refused with the server's message; "처음으로" goes back to the home.
        ReservationConfirmActivity confirm = launch(ReservationConfirmActivity.class, new Intent()
                .putExtra("intent_department_cd", "D01").putExtra("intent_doctor_id", "DR01")
                .putExtra("intent_rsv_dt", LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE)).putExtra("intent_rsv_tm", "09:30"));
        // The confirm screen is opened directly with the full 09:30 slot, skipping the calendar.
        click(confirm.findViewById(R.id.tv_reservation_confirm_complete));
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.tv_dialog_select_1));
        Dialog refused = shownAfter(ask);
        assertEquals("해당 시간은 예약이 마감되었습니다.", comment(refused));
        // The refusal is closed first, so the reset question becomes the latest dialog.
        click(refused.findViewById(R.id.tv_dialog_select_confirm));
        click(confirm.findViewById(R.id.tv_reservation_confirm_reset));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_1));
        assertEquals(ReservationHomeActivity.class.getName(), nextStarted(confirm).getComponent().getClassName());
    }

    @Test
    public void happyCallRequestIsStored() throws Exception {
        login("1234567", "홍길동");
        // The stored phone prefills the number field, shown with dashes.
        prefs().edit().putString("pat_phone", "01012345678").commit();
        ReservationHomeActivity home = launch(ReservationHomeActivity.class);
        click(home.findViewById(R.id.tv_reservation_home_happy_call));
        ReservationHappyCallActivity phone = next(home);
        // The weekday hours come from the stub; waiting for them makes sure the screen's data is
        // loaded before next is tapped.
        idleUntil(() -> text(phone.getWindow().getDecorView(), R.id.tv_reservation_happy_call_wd_time).equals("평    일 08:30 ~ 17:30"));
        assertEquals("010-1234-5678", text(phone.getWindow().getDecorView(), R.id.et_reservation_happy_call_phone));
        // A window spanning the whole day lets the hours check pass at any clock time; the wait
        // stays inside the block so the click and its result both happen while that window is in
        // force.
        hours("00:00", "24:00", () -> {
            click(phone.findViewById(R.id.tv_reservation_happy_call_next));
            idleUntil(() -> shadowOf(phone).peekNextStartedActivity() != null);
        });
        ReservationHappyCallConfirmActivity confirm = next(phone);

        // Without the agreement ticked, next only shows the toast.
        click(confirm.findViewById(R.id.tv_reservation_happy_call_confirm_next));
        assertEquals("개인정보 이용에 동의를 하지 않으시면 이용하실 수 없습니다.", ShadowToast.getTextOfLatestToast());
        // Tapping the agreement row ticks it, after which next asks for confirmation.
        click(confirm.findViewById(R.id.rl_reservation_happy_call_confirm_agreement_layout));
        click(confirm.findViewById(R.id.tv_reservation_happy_call_confirm_next));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_1));
        ReservationHappyCallCompleteActivity complete = next(confirm);
        // The request is read from the last stored happy call, as other tests may have added
        // earlier ones; the number is stored as digits only.
        JsonNode calls = StubServers.hospital.data.path("happyCalls");
        assertEquals("1234567 01012345678", calls.get(calls.size() - 1).path("patientId").asText()
                + " " + calls.get(calls.size() - 1).path("cellphoneNo").asText());
        click(complete.findViewById(R.id.tv_reservation_happy_call_complete_confirm));
        assertEquals(MainActivity.class.getName(), nextStarted(complete).getComponent().getClassName());
    }

    @Test
    public void happyCallRefusesBadPhoneAndClosedHours() throws Exception {
        login("1234567", "홍길동");
        ReservationHappyCallActivity phone = launch(ReservationHappyCallActivity.class);
        TextView number = phone.findViewById(R.id.et_reservation_happy_call_phone);
        // Seven digits is too short to pass the number check.
        number.setText("0101234");
        click(phone.findViewById(R.id.tv_reservation_happy_call_next));
        assertEquals("전화번호를 확인하여 주십시오.", ShadowToast.getTextOfLatestToast());

        number.setText("01012345678");
        Dialog before = ShadowDialog.getLatestDialog();
        // An empty window, both ends at 00:00, makes every time closed; the number is now valid,
        // so the hours are the reason given.
        hours("00:00", "00:00", () -> {
            click(phone.findViewById(R.id.tv_reservation_happy_call_next));
            assertEquals("해피콜 상담 가능 시간이 아닙니다.", comment(shownAfter(before)));
        });
        // Neither refusal may open the next screen.
        assertEquals(null, shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void happyCallPhoneClearedOrCutShortIsRefused() {
        login("1234567", "홍길동");
        ReservationHappyCallActivity phone = launch(ReservationHappyCallActivity.class);
        TextView number = phone.findViewById(R.id.et_reservation_happy_call_phone);
        View next = phone.findViewById(R.id.tv_reservation_happy_call_next);
        // An empty field and a two-digit prefix must both be refused, each after a full number has
        // first made the button active.
        for (String cut : new String[] {"", "01"}) {
            number.setText("01012345678");
            // A full number gives the next button the blue background; cutting it gives the grey
            // one.
            assertEquals(R.drawable.bg_10_3e5ec4, shadowOf(next.getBackground()).getCreatedFromResId());
            number.setText(cut);
            assertEquals(R.drawable.bg_10_c9c9c9, shadowOf(next.getBackground()).getCreatedFromResId());
            // Clearing toasts makes the assertion below prove a new toast from this click, not the
            // one left by the previous round.
            ShadowToast.reset();
            click(next);
            assertEquals("전화번호를 확인하여 주십시오.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void calendarServerErrorsEndLoading() {
        login("1234567", "홍길동");
        Intent doctor = new Intent().putExtra("intent_department_cd", "D01").putExtra("intent_doctor_id", "DR01");
        // With the date list failing, the loading indicator must still go away.
        failing("/reservation/getDateList", () -> {
            launch(ReservationDateTimeActivity.class, doctor);
            idleUntil(() -> !loading());
        });

        // Same launch with the stub answering, so a failed time list can be tested on a loaded
        // calendar.
        ReservationDateTimeActivity dateTime = launch(ReservationDateTimeActivity.class, doctor);
        LocalDate day = LocalDate.now().plusDays(1);
        if (day.getDayOfMonth() == 1) {
            click(dateTime.findViewById(R.id.iv_reservation_date_time_next_month));
        }
        AdapterView<?> grid = dateTime.findViewById(R.id.gv_reservation_date_time_date);
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // Waiting for loading to end as well keeps the date load apart from the time-list load
        // checked next.
        idleUntil(() -> grid.getChildCount() > cell && grid.getChildAt(cell).hasOnClickListeners() && !loading());
        failing("/reservation/getTimeList", () -> {
            click(grid.getChildAt(cell));
            idleUntil(() -> !loading());
        });
        // A failed time list must not open the time dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ReservationTimeDialog);
    }

    @Test
    public void bookingAndHappyCallServerErrorsShowAMessage() {
        login("1234567", "홍길동");
        ReservationConfirmActivity confirm = launch(ReservationConfirmActivity.class, new Intent()
                .putExtra("intent_department_cd", "D01").putExtra("intent_doctor_id", "DR01")
                .putExtra("intent_rsv_dt", LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE)).putExtra("intent_rsv_tm", "09:00"));
        click(confirm.findViewById(R.id.tv_reservation_confirm_complete));
        yesGetsServerError(confirm, "/reservation/reqReservation");

        // The phone is passed already dashed, in the form the happy-call screen shows it.
        ReservationHappyCallConfirmActivity happy = launch(ReservationHappyCallConfirmActivity.class, new Intent().putExtra("intent_phone", "010-1234-5678"));
        click(happy.findViewById(R.id.rl_reservation_happy_call_confirm_agreement_layout));
        click(happy.findViewById(R.id.tv_reservation_happy_call_confirm_next));
        yesGetsServerError(happy, "/reservation/reqSimpleReservation");
    }

    /** "예" in the shown question while the path answers HTTP 500: a message, no loading, and the screen stays. */
    private void yesGetsServerError(Activity screen, String path) {
        // Captured before the failing request so shownAfter waits for the error message rather
        // than returning this question.
        Dialog ask = ShadowDialog.getLatestDialog();
        failing(path, () -> {
            click(ask.findViewById(R.id.tv_dialog_select_1));
            assertEquals("서버 연결에 실패하였습니다.", comment(shownAfter(ask)));
        });
        assertFalse(loading());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /** The message dialog shown after the given one, once the reply that opens it has come. */
    private Dialog shownAfter(Dialog before) {
        // The question dialog stays latest until the reply opens a new one, so the wait needs both
        // checks; with before null, any DialogDefault ends it.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogDefault && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private String comment(Dialog dialog) {
        // Reads the message text from the dialog's own view tree.
        return text(dialog.getWindow().getDecorView(), R.id.tv_dialog_comment);
    }

    /** The stub's remaining count of a doctor's slot. */
    private static String slot(String doctorId, int offset, String tm) {
        // Schedules hold a day offset from today, so both that offset and the wanted one are
        // turned into dates and compared.
        String day = LocalDate.now().plusDays(offset).format(DateTimeFormatter.BASIC_ISO_DATE);
        for (JsonNode s : StubServers.hospital.data.path("schedules").path(doctorId)) {
            if (LocalDate.now().plusDays(s.path("dayOffset").asInt()).format(DateTimeFormatter.BASIC_ISO_DATE).equals(day)) {
                for (JsonNode t : s.path("times")) {
                    if (t.path("availReserveTm").asText().equals(tm)) {
                        // The first matching day and time wins; the count comes back as text, and
                        // the method gives null when the doctor, day or time is absent from the
                        // stub.
                        return t.path("availReserveCnt").asText();
                    }
                }
            }
        }
        return null;
    }
}
