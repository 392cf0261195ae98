/*
 * Robolectric tests of the splash screen's routing. With no network it shows the connection
 * dialog; otherwise it asks the stub server for the app version, then offers or forces a store
 * update, or moves on to the start screen or, for a logged-in patient, refreshes the patient and
 * goes to main. The stub's version entry is copied before each test and put back after it, since
 * serveNewer changes that shared data.
 */
package com.velnenix.yi.curelink.android.page.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.velnenix.yi.curelink.android.AppTestBase;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.page.login.NewStartActivity;
import com.velnenix.yi.curelink.android.page.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServers;

public class SplashJobsTest extends AppTestBase {
    /**
     * Copy of the stub's version entry, taken before each test.
     */
    JsonNode servedVersion;

    @Before
    public void keepVersion() {
        servedVersion = StubServers.hospital.data.get("version").deepCopy();
    }

    @After
    public void restoreVersion() {
        StubServers.hospital.data.set("version", servedVersion);
    }

    /** Serves a newer version than the installed 1.4.2, with the given forceUpdate flag. */
    void serveNewer(String forceUpdate) {
        ((ObjectNode) StubServers.hospital.data.get("version")).put("ver", "1.5.0").put("forceUpdate", forceUpdate);
    }

    /**
     * Class name of the next screen the splash started.
     */
    String routed(SplashActivity splash) {
        return nextStarted(splash).getComponent().getClassName();
    }

    Dialog updateDialog() {
        // Waits for the version reply to open a dialog; a caller resets ShadowDialog when an
        // earlier dialog could still be found.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void noNetworkShowsTheConnectionDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash shows the connection dialog without waiting for any
        // reply.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch(SplashActivity.class);
        assertEquals("인터넷 연결 실패", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
    }

    @Test
    public void upToDateLoggedOutGoesToTheStartScreenAndAsksForTheShortcutOnce() {
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals(NewStartActivity.class.getName(), routed(splash));
        assertTrue(splash.isFinishing());
        // A second launch must not ask again: across both launches only one shortcut broadcast is
        // sent.
        launch(SplashActivity.class);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count());
    }

    @Test
    public void loggedInRefreshesThePatientAndGoesToMain() {
        // The stored name is stale; the splash replaces it, and stores the birth date and phone,
        // from the stub's values.
        login("1234567", "옛이름");
        assertEquals(MainActivity.class.getName(), routed(launch(SplashActivity.class)));
        assertEquals("홍길동", prefs().getString("patname", ""));
        assertEquals("19700101", prefs().getString("pat_birth", ""));
        assertEquals("01012345678", prefs().getString("pat_phone", ""));
    }

    @Test
    public void refusedPatientClearsTheLogin() {
        // A patient number the stub doesn't know, and a server error on the daily check, both drop
        // the stored login.
        login("9999999", "없는환자");
        assertEquals(NewStartActivity.class.getName(), routed(launch(SplashActivity.class)));
        assertFalse(prefs().contains("login"));

        login("1234567", "홍길동");
        failing("/patient/checkPatientDaily-v2", () -> assertEquals(NewStartActivity.class.getName(), routed(launch(SplashActivity.class))));
        assertFalse(prefs().contains("login"));
    }

    @Test
    public void versionServerErrorStaysAndDroppedConnectionShowsTheConnectionDialog() {
        failing("/version/getAppVersion", () -> {
            SplashActivity splash = launch(SplashActivity.class);
            // A version error leaves the splash where it is; a dropped connection instead shows
            // the connection dialog.
            idleUntilReplyWithoutBody();
            assertNull(shadowOf(splash).getNextStartedActivity());
        });
        offline("/version/getAppVersion", () -> {
            launch(SplashActivity.class);
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals("인터넷 연결 실패", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        });
    }

    @Test
    public void optionalUpdateNoGoesOnYesOpensTheStore() {
        serveNewer("N");
        SplashActivity splash = launch(SplashActivity.class);
        // select_0 declines the optional update and the splash goes on as usual.
        updateDialog().findViewById(R.id.tv_dialog_select_0).performClick();
        assertEquals(NewStartActivity.class.getName(), routed(splash));

        // Clears the first run's dialog so updateDialog waits for the new one.
        ShadowDialog.reset();
        splash = launch(SplashActivity.class);
        updateDialog().findViewById(R.id.tv_dialog_select_1).performClick();
        Intent store = nextStarted(splash);
        assertEquals("market://details?id=com.velnenix.yi.curelink.android", store.getDataString());
        // The splash finishes after the store opens, once pending work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forcedUpdateOpensTheStoreAndAnyDismissalFinishes() {
        serveNewer("Y");
        SplashActivity splash = launch(SplashActivity.class);
        Dialog dialog = updateDialog();
        // The forced dialog has a single confirm button; opening the store leaves the splash
        // running until the dialog is dismissed another way, here by back.
        dialog.findViewById(R.id.tv_dialog_select_confirm).performClick();
        assertEquals("market://details?id=com.velnenix.yi.curelink.android", nextStarted(splash).getDataString());
        assertFalse(splash.isFinishing());
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
