/*
 * Robolectric tests of the visit timeline screen, run against the stub hospital server. Each test
 * logs in a patient, launches TimelineActivity (directly, or with the intent the main screen
 * starts), and polls with idleUntil until the asynchronous load has filled `timelines` or set the
 * list adapter. Cards are then checked through `card()`, which builds each one fresh from the
 * adapter. Several tests change `StubServers.hospital.data` in place to alter what the next
 * request returns. Card positions follow the order ARRIVAL, PAYMENT, MEDICINE, ARRIVAL,
 * NUMBER_TICKET that the first test asserts.
 */
package com.velnenix.yi.curelink.android.page.timeline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.velnenix.yi.curelink.android.AppTestBase;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.page.login.BigBarcodeActivity;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.page.numberticket.NumberTicketActivity;
import com.velnenix.yi.curelink.android.utils.Util;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stub.StubServers;

public class TimelineJobsTest extends AppTestBase {
    /**
     * Set by open() or by a test itself; card() reads it, so it must be assigned before any card
     * is fetched.
     */
    TimelineActivity timeline;

    TimelineActivity open() {
        login("1234567", "홍길동");
        timeline = launch(TimelineActivity.class);
        // A non-null adapter is the sign that the timeline has loaded; card() calls getAdapter()
        // and would fail before this point.
        idleUntil(() -> ((ListView) timeline.findViewById(R.id.lv_timeline_list)).getAdapter() != null);
        return timeline;
    }

    /** The card at a position as the list draws it. */
    View card(int position) {
        ListView list = timeline.findViewById(R.id.lv_timeline_list);
        // With a null convertView the adapter inflates a new view on every call, so each call
        // shows the data as it is now. A view fetched earlier keeps its old state and its old
        // click handlers.
        return list.getAdapter().getView(position, null, list);
    }


    /**
     * Clicks the descendant of `view` that has the given id, through AppTestBase's click(View).
     */
    void click(View view, int id) {
        click(view.findViewById(id));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void todaysRowOpensTheTimelineWithHeaderBarcodeOrderedCardsAndFloor() {
        login("1234567", "홍길동");
        MainActivity main = launch(MainActivity.class);
        ListView schedule = main.findViewById(R.id.lv_center_my_schedule);
        // Waits until the main screen's schedule list has drawn at least one row, so there is a
        // row 0 to click.
        idleUntil(() -> schedule.getChildCount() > 0);
        schedule.getChildAt(0).performClick();
        // Uses the intent the main screen started, so the activity receives whatever extras the
        // row click passed.
        timeline = launch(TimelineActivity.class, nextStarted(main));
        idleUntil(() -> timeline.timelines != null);

        String[] types = new String[timeline.timelines.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = timeline.timelines.get(i).getType();
        }
        assertArrayEquals(new String[]{"ARRIVAL", "PAYMENT", "MEDICINE", "ARRIVAL", "NUMBER_TICKET"}, types);
        ViewGroup header = timeline.findViewById(R.id.ll_timeline_info_multi);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(View.GONE, timeline.findViewById(R.id.rl_timeline_info_single).getVisibility());
        // The multi-visit header holds four child views; the fourth is checked below for the 11:00
        // family-medicine entry.
        assertEquals(4, header.getChildCount());
        assertEquals("가정의학과", text(header.getChildAt(3), R.id.tv_item_timeline_today_info_department));
        assertEquals("11:00", text(header.getChildAt(3), R.id.tv_item_timeline_today_info_time));
        assertEquals("처방약은 본관 1층 약제과에서 받으세요.", text(card(2), R.id.tv_item_timeline_c_comment));
        // Loading the timeline stores today's date (yyyyMMdd) and a floor in the shared
        // preferences.
        assertEquals(Util.todayDate("yyyyMMdd"), prefs().getString("last_timeline_dt", null));
        assertEquals("본관 2층", prefs().getString("last_timeline_floor", null));

        // The barcode views belong to the activity layout, not to a card, so they are looked up
        // from the window's decor view.
        assertEquals("1234567", text(timeline.getWindow().getDecorView(), R.id.tv_timeline_barcode));
        click(timeline.getWindow().getDecorView(), R.id.iv_timeline_barcode_zoom);
        assertEquals(BigBarcodeActivity.class.getName(), nextStarted(timeline).getComponent().getClassName());
    }

    @Test
    public void aDayOfOneVisitShowsTheSingleHeader() {
        login("1234567", "홍길동");
        // A date a week ahead, in the same yyyyMMdd form the extras carry.
        String day = LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        // The extras pick the day and department directly, without going through the main screen.
        timeline = launch(TimelineActivity.class, new Intent().putExtra("intent_visit_dt", day).putExtra("intent_department_nm", "내과"));
        idleUntil(() -> timeline.timelines != null);
        View header = timeline.findViewById(R.id.rl_timeline_info_single);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(View.GONE, timeline.findViewById(R.id.ll_timeline_info_multi).getVisibility());
        assertEquals("이의사 교수님", text(header, R.id.tv_timeline_info_doctorname));
        // The expected text is cut from `day` by substring, so the month and day keep their
        // leading zeros.
        assertEquals(day.substring(0, 4) + "년 " + day.substring(4, 6) + "월 " + day.substring(6) + "일 14:30", text(header, R.id.tv_timeline_info_reservation));
    }

    @Test
    public void arrivalButtonRecordsTheArrivalAndTheRefreshedCardShowsTheQueue() {
        open();
        View card = card(0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_item_timeline_arrival_req).getVisibility());
        assertEquals("내과", text(card, R.id.tv_item_timeline_arrival_req_deptnm));
        click(card, R.id.tv_item_timeline_arrival_req);
        // The arrival request runs asynchronously; the test polls until the reloaded model shows
        // arrival confirmed.
        idleUntil(() -> "Y".equals(timeline.timelines.get(0).getArvConfimYn()));
        // Reads the stub server's in-memory visit to check that the server side recorded the
        // arrival, not only the app.
        ObjectNode visit = (ObjectNode) StubServers.hospital.data.withArray("visits").get(0);
        assertEquals("Y", visit.path("arvConfimYn").asText());
        // A new view is fetched because `card` still shows the pre-arrival layout.
        View arrived = card(0);
        assertEquals(View.VISIBLE, arrived.findViewById(R.id.ll_item_timeline_arrival).getVisibility());
        assertEquals("본관 2층 내과", text(arrived, R.id.tv_item_timeline_arrival_location));
        assertEquals("도착", text(arrived, R.id.tv_item_timeline_arrival_status));
        assertEquals("대기 1명", text(arrived, R.id.tv_item_timeline_arrival_waiting_count));
        assertEquals("약 10분", text(arrived, R.id.tv_item_timeline_arrival_waiting_minute));

        // The queue moves on: the card's and the header's refresh fetch it again.
        visit.put("rankingSeq", "0");
        click(arrived, R.id.iv_item_timeline_arrival_refresh);
        idleUntil(() -> "0".equals(timeline.timelines.get(0).getRankingSeq()));
        visit.put("delayTm", "3");
        click(timeline.getWindow().getDecorView(), R.id.iv_timeline_refresh);
        // The check waits on the drawn text, so it passes only after the header refresh has
        // reloaded the data and the card is rebuilt from it.
        idleUntil(() -> "약 3분".equals(text(card(0), R.id.tv_item_timeline_arrival_waiting_minute)));

        // The stale card's button again: refused by the hospital, told in a toast.
        click(card, R.id.tv_item_timeline_arrival_req);
        idleUntil(() -> "이미 도착 확인된 진료입니다.[3002]".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void paymentAndNumberTicketCardsOpenTheTicketScreen() {
        open();
        // Position 1 is the PAYMENT card.
        View payment = card(1);
        assertEquals("수납 번호표 발급", text(payment, R.id.tv_item_timeline_c_b_button));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.rl_item_timeline_pat_barcode).getVisibility());
        click(payment, R.id.tv_item_timeline_c_b_button);
        Intent ticket = nextStarted(timeline);
        assertEquals(NumberTicketActivity.class.getName(), ticket.getComponent().getClassName());
        // The payment card passes ticket type 1 to the ticket screen.
        assertEquals(1, ticket.getIntExtra("intent_ticket_type", 0));

        // Position 4 is the NUMBER_TICKET card, which starts the same screen but sends no
        // ticket-type extra.
        View numberTicket = card(4);
        assertEquals("번호표 발급", text(numberTicket, R.id.tv_item_timeline_c_b_button));
        click(numberTicket, R.id.tv_item_timeline_c_b_button);
        ticket = nextStarted(timeline);
        assertEquals(NumberTicketActivity.class.getName(), ticket.getComponent().getClassName());
        assertFalse(ticket.hasExtra("intent_ticket_type"));
    }
}
