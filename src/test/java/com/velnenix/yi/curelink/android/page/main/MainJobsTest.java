/*
 * Exercises MainActivity: its three-page pager and the centre page for logged-in, visit-less and
 * logged-out patients. It also covers the right menu's rows and the start-up chain of terms,
 * location permission, battery optimisation and the beacon SDK service, plus the web and parking
 * pages. Tests set up state through login and shared preferences before launching. They then read
 * the intents and services MainActivity starts and the dialogs and toasts it shows. The start-up
 * test keeps one ActivityController and cycles pause and resume, so each step of the chain is
 * reached only after the previous grant.
 */
package com.velnenix.yi.curelink.android.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elravia.sdk.lannenex.classes.LannenexResult;
import com.elravia.sdk.lannenex.common.Enum;
import com.velnenix.yi.curelink.android.AppTestBase;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.dialog.DialogDefault;
import com.velnenix.yi.curelink.android.dialog.DialogPermission;
import com.velnenix.yi.curelink.android.page.firstuser.FirstUserActivity;
import com.velnenix.yi.curelink.android.page.history.InspectionHistoryActivity;
import com.velnenix.yi.curelink.android.page.history.MedicalHistoryActivity;
import com.velnenix.yi.curelink.android.page.login.BigBarcodeActivity;
import com.velnenix.yi.curelink.android.page.login.LocateTermActivity;
import com.velnenix.yi.curelink.android.page.login.NewStartActivity;
import com.velnenix.yi.curelink.android.page.login.PatnoLoginActivity;
import com.velnenix.yi.curelink.android.page.main.fragment.CenterFragment;
import com.velnenix.yi.curelink.android.page.numberticket.NumberTicketActivity;
import com.velnenix.yi.curelink.android.page.parking.ParkingActivity;
import com.velnenix.yi.curelink.android.page.reservation.ReservationHomeActivity;
import com.velnenix.yi.curelink.android.page.setting.SettingActivity;
import com.velnenix.yi.curelink.android.page.timeline.TimelineActivity;
import com.velnenix.yi.curelink.android.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class MainJobsTest extends AppTestBase {
    /**
     * Fine and coarse location are granted together wherever a test needs the foreground grant;
     * background location is always granted in its own call.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Clicks, then runs the looper so the next click is not dropped by ButterKnife's debounce. */
    void click(Activity activity, int id) {
        // Finds the view by id and passes it to the inherited click.
        click(activity.findViewById(id));
    }


    @Test
    public void pagerButtonsMoveToThePageEachNames() {
        login("1234567", "홍길동");
        MainActivity main = launch(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_main);
        // The pager opens on the centre page, index 1, with the left page at 0 and the right page
        // at 2.
        assertEquals(1, pager.getCurrentItem());
        // Each menu icon moves one page away from the centre, and each back icon returns to it.
        click(main, R.id.iv_center_right_menu);
        assertEquals(2, pager.getCurrentItem());
        click(main, R.id.iv_right_back);
        assertEquals(1, pager.getCurrentItem());
        click(main, R.id.iv_center_left_menu);
        assertEquals(0, pager.getCurrentItem());
        click(main, R.id.iv_left_back);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void centerLoggedInShowsGreetingBarcodeVisitsByDateAndSurvey() {
        login("1234567", "홍길동");
        MainActivity main = launch(MainActivity.class);
        ListView schedule = main.findViewById(R.id.lv_center_my_schedule);
        // Waits until the schedule has two rows and the survey button shows; only then are the
        // greeting, barcode and rows read.
        idleUntil(() -> schedule.getChildCount() == 2 && main.findViewById(R.id.survey).getVisibility() == View.VISIBLE);
        assertEquals("안녕하세요 홍길동님!", ((TextView) main.findViewById(R.id.tv_center_comment_0)).getText().toString());
        assertEquals("1234567", ((TextView) main.findViewById(R.id.tv_center_barcode)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.survey_none).getVisibility());

        View today = schedule.getChildAt(0);
        View coming = schedule.getChildAt(1);
        // Today's row shows the date followed by " (오늘)" and holds two visits.
        assertEquals(Util.todayDate("yyyy년 MM월 dd일") + " (오늘)", ((TextView) today.findViewById(R.id.tv_item_schedule_v2_date)).getText().toString());
        assertEquals(2, ((ViewGroup) today.findViewById(R.id.ll_item_schedule_v2_list)).getChildCount());
        // The second row is seven days ahead and uses the same date format without the suffix.
        assertEquals(LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("yyyy년 MM월 dd일")),
                ((TextView) coming.findViewById(R.id.tv_item_schedule_v2_date)).getText().toString());
        // The department and doctor are joined with the 교수님 title, giving "내과 이의사교수님".
        assertEquals("내과 이의사교수님", ((TextView) coming.findViewById(R.id.tv_item_schedule_info_multi_dept)).getText().toString());

        // Today's row opens the timeline with the visit date as yyyyMMdd and with the department
        // and doctor as extras.
        today.performClick();
        Intent timeline = nextStarted(main);
        assertEquals(TimelineActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals(Util.todayDate("yyyyMMdd"), timeline.getStringExtra("intent_visit_dt"));
        assertEquals("내과", timeline.getStringExtra("intent_department_nm"));
        assertEquals("이의사", timeline.getStringExtra("intent_doctor_nm"));
        // A future visit only shows a toast, and no activity may be started.
        coming.performClick();
        assertEquals("당일 진료만 확인 가능합니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main, R.id.iv_center_barcode_zoom);
        assertEquals(BigBarcodeActivity.class.getName(), started(main));
        click(main, R.id.survey);
        Intent survey = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, survey.getAction());
        // The URL doubles as the assertion message, so a failure prints it.
        assertTrue(survey.getDataString(), survey.getDataString().contains("UnitNo=1234567"));

        // The pager keeps the fragment while its view is destroyed and made again.
        Fragment center = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CenterFragment).findFirst().get();
        // commitNow applies the detach and the attach at once, so the rebuilt view exists when
        // findViewById runs below.
        main.getSupportFragmentManager().beginTransaction().detach(center).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(center).commitNow();
        ListView recreated = main.findViewById(R.id.lv_center_my_schedule);
        // The rebuilt list is a new view, so the wait is on it rather than on the old list.
        idleUntil(() -> recreated.getChildCount() == 2);
    }

    @Test
    public void centerWithNoVisitsOffersReservationAndNoSurvey() {
        // Patient 7654321 has no visits in the stub, so the centre page shows the reservation
        // prompt and the no-survey view.
        login("7654321", "김영희");
        MainActivity main = launch(MainActivity.class);
        idleUntil(() -> main.findViewById(R.id.ll_center_reservation).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.survey_none).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_center_my_schedule_none).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lv_center_my_schedule).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.survey).getVisibility());
        click(main, R.id.ll_center_reservation);
        assertEquals(ReservationHomeActivity.class.getName(), started(main));
    }

    @Test
    public void centerLoggedOutGoesToLoginAndFirstVisitReservation() {
        // There is no login, but the terms are marked viewed, so MainActivity stays up instead of
        // going to the terms screen.
        prefs().edit().putBoolean("locate_term_view", true).commit();
        MainActivity main = launch(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_center_not_login).getVisibility());
        assertEquals("어서오세요 고객님!", ((TextView) main.findViewById(R.id.tv_center_comment_0)).getText().toString());
        click(main, R.id.tv_center_not_login_go_to_login);
        assertEquals(NewStartActivity.class.getName(), started(main));
        click(main, R.id.ll_center_first_user_reservation);
        assertEquals(FirstUserActivity.class.getName(), started(main));
    }

    @Test
    public void resumeWalksTermsPermissionsAndBatteryThenStartsTheSdk() {
        login("1234567", "홍길동");
        prefs().edit().putBoolean("locate_term_view", false).commit();
        MainActivity first = launch(MainActivity.class);
        assertEquals(LocateTermActivity.class.getName(), started(first));
        // MainActivity finishes itself after sending the patient to the terms screen.
        assertTrue(first.isFinishing());

        // With the terms agreed and first_login set, a fresh activity moves on to the permission
        // checks.
        prefs().edit().putBoolean("locate_term_view", true).putBoolean("locate_term_check", true).putBoolean("first_login", true).commit();
        // The controller is kept so the same activity can be paused and resumed after each grant.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // No location permission has been granted yet, so the first dialog is a DialogPermission.
        // Its confirm opens this app's details page in settings.
        Dialog location = ShadowDialog.getLatestDialog();
        assertTrue(location instanceof DialogPermission);
        location.findViewById(R.id.tv_dialog_permission_confirm).performClick();
        Intent settings = nextStarted(main);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Pausing and resuming runs the checks again. With location granted, the next gap is
        // battery optimisation, so a new dialog must show.
        controller.pause().resume();
        Dialog battery = ShadowDialog.getLatestDialog();
        assertTrue(battery != location && battery.isShowing());
        battery.findViewById(R.id.tv_dialog_permission_confirm).performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, nextStarted(main).getAction());

        PowerManager power = (PowerManager) main.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations(main.getPackageName(), true);
        // Once the app is exempt from battery optimisation, the beacon SDK service is started and
        // first_login is cleared.
        controller.pause().resume();
        Intent service = nextSdkStart();
        assertEquals("com.elravia.sdk.lannenex.service.PnTLannenexLifeService", service.getComponent().getClassName());
        assertFalse(prefs().getBoolean("first_login", true));
        // A later resume, with first_login now false, still starts the same service.
        controller.pause().resume();
        assertEquals(service.getComponent(), nextSdkStart().getComponent());

        // The broadcast is limited to the app's package and carries a START result whose success
        // message CenterFragment is expected to log.
        main.sendBroadcast(new Intent("ACTION_LANNENEX_SDK_RESULT").setPackage(main.getPackageName())
                .putExtra("LannenexResult", new LannenexResult(Enum.TYPE.START, true, "STATE_MONITORING", "광고 시작")));
        // Delivers the broadcast before the log is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("CenterFragment").stream().anyMatch(log -> log.msg.equals("lannenexResult successMessage : 광고 시작")));
    }

    /** The next start of the beacon SDK's service (MainActivity also starts the ranging service). */
    static Intent nextSdkStart() {
        Intent service;
        // Skips queued starts of services whose class name ends in RealService. It returns the
        // first other start, or null once the queue is empty.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && service.getComponent().getClassName().endsWith("RealService"));
        return service;
    }

    @Test
    public void rightMenuLoggedOutAsksForTheMobileCardThenLogin() {
        // Logged out, with the terms already viewed, so the right menu is reachable.
        prefs().edit().putBoolean("locate_term_view", true).commit();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_right_medical_history);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogDefault);
        assertEquals("모바일 진찰권 발급 후\n이용 가능합니다.", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // The dialog's first choice leads to patient-number login.
        dialog.findViewById(R.id.tv_dialog_select_1).performClick();
        assertEquals(PatnoLoginActivity.class.getName(), started(main));
    }

    @Test
    public void rightMenuRowsOpenTheirScreens() {
        login("1234567", "홍길동");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_right_covid_survey);
        Intent covid = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, covid.getAction());
        // The COVID survey link ends with the patient number as its value parameter.
        assertTrue(covid.getDataString().endsWith("value=1234567"));
        // The array order is the expected page index: the row at position web must pass intent_web
        // equal to web. -1 as the default catches a missing extra.
        int[] webRows = {R.id.ll_right_pat_in, R.id.ll_right_phr, R.id.ll_right_payment_history, R.id.ll_right_drug, R.id.ll_right_insurance};
        for (int web = 0; web < webRows.length; web++) {
            click(main, webRows[web]);
            Intent intent = nextStarted(main);
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(web, intent.getIntExtra("intent_web", -1));
        }
        // Rows and screens are paired by index, so both arrays must keep the same order.
        int[] rows = {R.id.ll_right_reservation, R.id.ll_right_inspection_history, R.id.ll_right_medical_history, R.id.ll_right_parking, R.id.ll_right_setting};
        Class<?>[] screens = {ReservationHomeActivity.class, InspectionHistoryActivity.class, MedicalHistoryActivity.class, ParkingActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void numberTicketRowOpensOnlyWithTheLocationPermissions() {
        login("1234567", "홍길동");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_right_number_ticket);
        // Without location permissions, the tap asks for them through the platform's
        // permission-request intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(main).getAction());

        // With only foreground location granted, a dialog asks for more, and its confirm opens the
        // app details settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        click(main, R.id.ll_right_number_ticket);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_permission_confirm).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(main).getAction());

        // The ticket screen opens only once background location is granted as well.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        click(main, R.id.ll_right_number_ticket);
        assertEquals(NumberTicketActivity.class.getName(), started(main));
    }

    @Test
    public void webPagesAndParkingShowTheirSettingsPage() {
        login("1234567", "홍길동");
        // Each of the five pages loads the base URL from system property curelink.web.n followed
        // by the patient number, for example curelink.web.0 plus 1234567.
        for (int web = 0; web < 5; web++) {
            WebActivity page = launch(WebActivity.class, new Intent().putExtra("intent_web", web));
            assertEquals(System.getProperty("curelink.web." + web) + "1234567", shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl());
        }
        // The fifth page's base must begin with the loopback address.
        assertTrue(System.getProperty("curelink.web.4").startsWith("http://127.0.0.1:"));
        ParkingActivity parking = launch(ParkingActivity.class);
        // The parking page follows the same rule with the curelink.parking property.
        assertEquals(System.getProperty("curelink.parking") + "1234567", shadowOf((WebView) parking.findViewById(R.id.wv_parking)).getLastLoadedUrl());
        click(parking, R.id.iv_parking_back);
        assertTrue(parking.isFinishing());
    }
}
