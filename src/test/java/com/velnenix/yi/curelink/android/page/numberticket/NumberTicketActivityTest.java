/*
 * Tests the number-ticket screen against the stubbed hospital kiosks. It checks which desks the
 * grid lists for a ticket type, for nearby beacons or for today's timeline floor. It also covers
 * issuing a ticket through the confirm dialog, showing a number already held, and the messages for
 * refused and failed requests. open launches the screen with a ticket type and waits until every
 * adapter item has a child view; desks and desk then read those children by their location text.
 * Constant.beaconList is static and shared between tests, so forgetBeacons clears it after each
 * one.
 */
package com.velnenix.yi.curelink.android.page.numberticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.velnenix.yi.curelink.android.AppTestBase;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.utils.Constant;
import com.velnenix.yi.curelink.android.utils.Util;

import org.altbeacon.beacon.Beacon;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.StubServers;

public class NumberTicketActivityTest extends AppTestBase {
    @After
    public void forgetBeacons() {
        Constant.beaconList.clear();
    }

    NumberTicketActivity open(int type) {
        NumberTicketActivity a = launch(NumberTicketActivity.class, new Intent().putExtra("intent_ticket_type", type));
        GridView grid = a.findViewById(R.id.gv_number_ticket_list);
        // Waiting until the child count equals the item count means every desk is laid out before
        // desks reads the grid.
        idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
        return a;
    }

    /** The desk names the grid shows. */
    List<String> desks(NumberTicketActivity a) {
        GridView grid = a.findViewById(R.id.gv_number_ticket_list);
        List<String> names = new ArrayList<>();
        // Reads the laid-out children, not the adapter, so the names are the ones the grid
        // actually shows, in grid order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_item_number_ticket_location)).getText().toString());
        }
        return names;
    }

    View desk(NumberTicketActivity a, String name) {
        // An unknown name gives index -1, and getChildAt returns null for it, so a later call on
        // the view fails.
        return ((GridView) a.findViewById(R.id.gv_number_ticket_list)).getChildAt(desks(a).indexOf(name));
    }


    /** Taps "발급" in the confirm dialog of the tapped desk. */
    void confirmIssue(View desk) {
        desk.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation's comment is read from the dialog's decor view.
        assertEquals("번호표를 발급 하시겠습니까?", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_comment));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        confirm.findViewById(R.id.tv_dialog_select_1).performClick();
    }

    @Test
    public void rightMenuShowsDesksWithOwnNumbersAndIssuesTheNextNumber() {
        login("1234567", "홍길동");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.ll_right_number_ticket).performClick();
        Intent next = nextStarted(main);
        assertEquals(NumberTicketActivity.class.getName(), next.getComponent().getClassName());

        // The issue on the 1st-floor payment desk is checked against the first stub kiosk. Its
        // next number is lastNumber plus one, so a lastNumber of 41 would give 42번.
        ObjectNode kiosk = (ObjectNode) StubServers.hospital.data.withArray("kiosks").get(0);
        int number = kiosk.path("lastNumber").asInt() + 1;
        // Dropping this patient's entry makes the desk offer a new issue rather than show a number
        // already held.
        kiosk.with("numbers").remove("1234567");
        // The ticket type the main menu put in its intent is passed on, with 0 as the default.
        NumberTicketActivity a = open(next.getIntExtra("intent_ticket_type", 0));
        assertEquals(Arrays.asList("본관 1층 수납", "본관 2층 수납", "본관 2층 내과 접수"), desks(a));
        // In the stub, the 2nd-floor payment desk already holds 214 for this patient, and the row
        // shows it with the 번 suffix.
        assertEquals("214번", text(desk(a, "본관 2층 수납"), R.id.tv_item_number_ticket_request));
        assertEquals(kiosk.path("waiting").asInt() + "명 대기", text(desk(a, "본관 1층 수납"), R.id.tv_item_number_ticket_waiting_count));

        confirmIssue(desk(a, "본관 1층 수납"));
        // The row shows the new number once the issue reply has been applied.
        idleUntil(() -> (number + "번").equals(text(desk(a, "본관 1층 수납"), R.id.tv_item_number_ticket_request)));
        assertEquals(String.valueOf(number), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_ticket_title_data));
        // The stub's waiting count, read again after the issue, must still match the row.
        assertEquals(kiosk.path("waiting").asText() + "명 대기", text(desk(a, "본관 1층 수납"), R.id.tv_item_number_ticket_waiting_count));
        assertEquals(number, kiosk.path("numbers").path("1234567").asInt());

        // A desk that already gave a number shows it again.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Tapping a desk that already holds a number shows that number in the ticket dialog,
        // without the suffix.
        desk(a, "본관 2층 수납").performClick();
        assertEquals("214", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_ticket_title_data));
    }

    @Test
    public void refusedIssueShowsTheServersMessage() {
        login("1234567", "홍길동");
        NumberTicketActivity a = open(0);
        // The stub refuses issues at the 2nd-floor reception desk. The toast shows its message
        // with the code 3001 in brackets, and the row keeps its 발급하기 label.
        confirmIssue(desk(a, "본관 2층 내과 접수"));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("현재 번호표 발급이 마감되었습니다.[3001]", ShadowToast.getTextOfLatestToast());
        assertEquals("발급하기", text(desk(a, "본관 2층 내과 접수"), R.id.tv_item_number_ticket_request));
    }

    @Test
    public void paymentTypeNearbyBeaconsAndTodaysFloorPickTheDesks() {
        login("1234567", "홍길동");
        // From a timeline card's payment button: the payment desks only.
        assertEquals(Arrays.asList("본관 1층 수납", "본관 2층 수납"), desks(open(1)));

        // Beacons ranged near the 1st-floor payment desk and the 2nd-floor reception: those desks, then "more" shows all.
        String uuid = "53657665-7261-6e63-6550-6e5442616e64";
        // Beacons with id2 set to 1 and 2 (id3 1) stand next to the 1st-floor payment desk and the
        // 2nd-floor reception desk in the stub data.
        Constant.beaconList.add(new Beacon.Builder().setId1(uuid).setId2("1").setId3("1").build());
        Constant.beaconList.add(new Beacon.Builder().setId1(uuid).setId2("2").setId3("1").build());
        NumberTicketActivity a = open(0);
        assertEquals(Arrays.asList("본관 1층 수납", "본관 2층 내과 접수"), desks(a));
        // more loads all three desks and then hides itself.
        a.findViewById(R.id.tv_number_ticket_more).performClick();
        idleUntil(() -> desks(a).size() == 3);
        assertEquals(View.GONE, a.findViewById(R.id.tv_number_ticket_more).getVisibility());

        // No beacons: the floor of today's timeline picks the desks; a floor from another day does not.
        Constant.beaconList.clear();
        // With no beacons, a timeline date of today together with the floor 본관 2층 limits the grid
        // to that floor's two desks.
        prefs().edit().putString("last_timeline_dt", Util.todayDate("yyyyMMdd")).putString("last_timeline_floor", "본관 2층").commit();
        assertEquals(Arrays.asList("본관 2층 수납", "본관 2층 내과 접수"), desks(open(0)));
        // A stored date other than today makes the floor count for nothing, so all three desks
        // show.
        prefs().edit().putString("last_timeline_dt", "20200101").commit();
        assertEquals(3, desks(open(0)).size());
    }

    @Test
    public void serverErrorsShowAMessageAndEndLoading() {
        login("7654321", "김영희");
        // The list and the issue answered with HTTP 500, so with no body.
        failing("/ticket/getNumberTicketList", () -> {
            // The intent carries no ticket type.
            launch(NumberTicketActivity.class, new Intent());
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        });
        assertEquals("서버 연결에 실패하였습니다.", ShadowToast.getTextOfLatestToast());
        // Loading must have ended even though the request failed.
        assertFalse(loading());

        NumberTicketActivity a = open(0);
        // Clears the earlier toast, so the wait below sees only the toast from the failing issue.
        ShadowToast.reset();
        failing("/ticket/reqNumberTicket", () -> {
            confirmIssue(desk(a, "본관 1층 수납"));
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        });
        assertEquals("서버 연결에 실패하였습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
        // The desk keeps its 발급하기 label after the failed issue.
        assertEquals("발급하기", text(desk(a, "본관 1층 수납"), R.id.tv_item_number_ticket_request));
    }

    @Test
    public void moreShowsEveryDeskWhenTheNearbyCallFails() {
        login("1234567", "홍길동");
        Constant.beaconList.add(new Beacon.Builder().setId1("53657665-7261-6e63-6550-6e5442616e64").setId2("1").setId3("1").build());
        // With the nearby-desk lookup failing, the screen still shows more, and tapping it loads
        // all three desks.
        failing("/beacon/scan", () -> {
            NumberTicketActivity a = launch(NumberTicketActivity.class, new Intent());
            View more = a.findViewById(R.id.tv_number_ticket_more);
            idleUntil(() -> more.getVisibility() == View.VISIBLE);
            click(more);
            idleUntil(() -> desks(a).size() == 3);
        });
    }
}
