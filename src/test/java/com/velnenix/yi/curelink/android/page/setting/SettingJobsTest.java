/*
 * Robolectric tests of the settings area against the stub hospital server: the push toggle and
 * version row, the patient info page, the app version check, logout, the hidden patient switch and
 * the welcome reset button. Before each test a patient is logged in with a birth date and phone
 * stored in preferences and the settings screen is launched. Tests open its rows through open(),
 * which clicks a row and hands back the intent it started. The test that changes the stub's
 * version entry puts the copy back in finally, since that data is shared with other tests.
 */
package com.velnenix.yi.curelink.android.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.sdk.lannenex.service.PnTLannenexLifeService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.velnenix.yi.curelink.android.AppTestBase;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.page.login.NewStartActivity;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.page.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServers;

public class SettingJobsTest extends AppTestBase {
    SettingActivity settings;

    @Before
    public void openSettings() {
        login("1234567", "홍길동");
        prefs().edit().putString("pat_birth", "19700101").putString("pat_phone", "01012345678").commit();
        settings = launch(SettingActivity.class);
    }

    /**
     * Reads a label from any launched screen, not only settings.
     */
    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the settings row and gives the intent of the screen it opens. */
    Intent open(int id) {
        settings.findViewById(id).performClick();
        return nextStarted(settings);
    }

    /**
     * Resource id the push toggle's current image was made from, which tells on from off.
     */
    int pushImage() {
        return shadowOf(((ImageView) settings.findViewById(R.id.iv_setting_push)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsFromTheRightMenuShowTheVersionAndFlipPush() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.ll_right_setting).performClick();
        // Settings is relaunched with the intent the menu sent, so the checks run on the screen
        // reached from the menu.
        settings = launch(SettingActivity.class, nextStarted(main));
        assertEquals("1.4.2", text(settings, R.id.tv_setting_version));
        // Push starts on, shown by toggle_btn_p; one tap stores false and swaps the image.
        assertEquals(R.drawable.toggle_btn_p, pushImage());
        settings.findViewById(R.id.iv_setting_push).performClick();
        assertFalse(prefs().getBoolean("push", true));
        assertEquals(R.drawable.toggle_btn, pushImage());
        // Runs the main-thread work the toggle left pending before back is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.iv_setting_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void myInfoShowsTheStoredPatient() {
        PatInfoActivity info = launch(PatInfoActivity.class, open(R.id.ll_setting_pat_info));
        assertEquals("홍길동", text(info, R.id.tv_pat_info_name));
        // The stored basic-form birth date is shown with dots, the phone with dashes.
        assertEquals("1970.01.01", text(info, R.id.tv_pat_info_birthday));
        assertEquals("010-1234-5678", text(info, R.id.tv_pat_info_phone));
        assertEquals("1234567", text(info, R.id.tv_pat_info_patno));

        prefs().edit().remove("pat_birth").putString("pat_phone", "010").commit(); // as a refresh with no values leaves them
        PatInfoActivity unknown = launch(PatInfoActivity.class);
        // With no birth date stored the field is empty, and a number too short to split is shown
        // as stored.
        assertEquals("", text(unknown, R.id.tv_pat_info_birthday));
        assertEquals("010", text(unknown, R.id.tv_pat_info_phone));
    }

    @Test
    public void appVersionTellsLatestOrOffersTheStore() {
        AppVersionActivity latest = launch(AppVersionActivity.class, open(R.id.ll_setting_app_version));
        idleUntil(() -> text(latest, R.id.tv_app_version_comment).equals("현재 최신 버전입니다."));
        // When the installed version is current, the update button can't be tapped.
        assertFalse(latest.findViewById(R.id.tv_app_version_update).isClickable());

        JsonNode served = StubServers.hospital.data.get("version").deepCopy();
        ((ObjectNode) StubServers.hospital.data.get("version")).put("ver", "1.5.0");
        try {
            AppVersionActivity old = launch(AppVersionActivity.class);
            idleUntil(() -> text(old, R.id.tv_app_version_comment).equals("최신 버전이 아닙니다."));
            old.findViewById(R.id.tv_app_version_update).performClick();
            assertEquals("market://details?id=com.velnenix.yi.curelink.android", nextStarted(old).getDataString());
        } finally {
            // Restored in finally so a failed assertion can't leave the raised version for later
            // tests.
            StubServers.hospital.data.set("version", served);
        }
        failing("/version/getAppVersion", () -> {
            AppVersionActivity down = launch(AppVersionActivity.class);
            // After the error reply is handled, no comment is shown.
            idleUntilReplyWithoutBody();
            assertEquals("", text(down, R.id.tv_app_version_comment));
        });
    }

    @Test
    public void logoutStopsTheBeaconSdkClearsPrefsAndOpensTheStartScreen() {
        settings.findViewById(R.id.tv_setting_logout).performClick();
        // Lets the confirmation dialog come up before its yes button is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_1).performClick();
        Intent start = nextStarted(settings);
        assertEquals(NewStartActivity.class.getName(), start.getComponent().getClassName());
        // The start screen replaces the whole task, so back can't return to settings.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
        // Logout also stops the beacon SDK service.
        assertEquals(PnTLannenexLifeService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void patientChangeStoresThePatnoAndTheSplashRefreshesIt() {
        // Visible here because the logged-in patient is 1234567.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_setting_hidden_pat_change).getVisibility());
        PatChangeActivity change = launch(PatChangeActivity.class, open(R.id.ll_setting_hidden_pat_change));
        ((EditText) change.findViewById(R.id.et_pat_change_patno)).setText("7654321");
        change.findViewById(R.id.tv_pat_change_confirm).performClick();
        Intent restart = nextStarted(change);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // The splash, started with the restart intent, refreshes the patient from the stub for the
        // new number and goes on to main.
        assertEquals(MainActivity.class.getName(), nextStarted(launch(SplashActivity.class, restart)).getComponent().getClassName());
        assertEquals("김영희", prefs().getString("patname", ""));
        // The row is only there for patient 1234567.
        assertEquals(View.GONE, launch(SettingActivity.class).findViewById(R.id.ll_setting_hidden_pat_change).getVisibility());
    }

    @Test
    public void welcomeResetPutsTheLastVisitDateBack() {
        prefs().edit().putString("lastVisitDateNoti", "20240105").commit();
        settings.findViewById(R.id.tmp_btn).performClick();
        // The button writes a fixed value and reports the old and new values in one toast.
        assertEquals("20181231", prefs().getString("lastVisitDateNoti", ""));
        assertEquals("웰컴 초기화 완료\n(20240105 -> 20181231)", ShadowToast.getTextOfLatestToast());
    }
}
