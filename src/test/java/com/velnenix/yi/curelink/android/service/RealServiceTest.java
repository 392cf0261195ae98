/*
 * Robolectric test of the beacon service across its whole life. The main screen starts
 * RealService. The test then plays AltBeacon's part by calling the service's registered monitor
 * and range notifiers directly. It checks the welcome notification, the shared beacon list in
 * Constant and the ranging state. Last, it destroys the service and follows the scheduled alarm
 * through AlarmRecever to a restart. `app`, `beaconManager` and `region` are set early in the
 * test, and enter() depends on them.
 */
package com.velnenix.yi.curelink.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.velnenix.yi.curelink.android.AppTestBase;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.utils.Constant;
import com.velnenix.yi.curelink.android.utils.Util;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;

public class RealServiceTest extends AppTestBase {
    Application app;
    BeaconManager beaconManager;
    Region region;

    /** The host's part: AltBeacon tells the service's own notifiers that the phone entered or left the region. */
    void enter(boolean in) {
        for (MonitorNotifier notifier : beaconManager.getMonitoringNotifiers()) {
            if (in) notifier.didEnterRegion(region); else notifier.didExitRegion(region);
        }
        // Runs the work the notifiers posted to the main looper, so the assertions that follow see
        // its effects.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainStartsRangingServiceWhichWelcomesFillsBeaconsAndComesBackByAlarm() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Declares Bluetooth LE support on the simulated phone before the main screen launches.
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        login("1234567", "홍길동");

        launch(MainActivity.class);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(RealService.class.getName(), started.getComponent().getClassName());
        // Builds the service from the intent main requested; create() then startCommand() run its
        // start-up as the system would.
        ServiceController<RealService> service = Robolectric.buildService(RealService.class, started).create().startCommand(0, 1);
        beaconManager = BeaconManager.getInstanceForApplication(app);
        // Takes the first region the service monitors; its id1 is the UUID checked on the next
        // line.
        region = beaconManager.getMonitoredRegions().iterator().next();
        assertEquals("53657665-7261-6e63-6550-6e5442616e64", region.getId1().toString());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = Shadows.shadowOf(nm);
        enter(true);
        // Entering the region stores a timestamp beginning with today's date.
        assertTrue(prefs().getString("beacon_last_time", "").startsWith(Util.todayDate("yyyyMMdd")));
        assertEquals("한빛 병원을 방문해주셔서 감사합니다.", notifications.getAllNotifications().get(0).extras.getString("android.title"));
        // Entering also starts ranging in the same region.
        assertTrue(beaconManager.getRangedRegions().contains(region));

        List<Beacon> ranged = Arrays.asList(
                new Beacon.Builder().setId1(region.getId1().toString()).setId2("1").setId3("1").setRssi(-60).build(),
                new Beacon.Builder().setId1(region.getId1().toString()).setId2("2").setId3("1").setRssi(-70).build());
        // Delivers a ranging result by hand; the service copies the beacons into the static
        // Constant.beaconList.
        for (RangeNotifier notifier : beaconManager.getRangingNotifiers()) {
            notifier.didRangeBeaconsInRegion(ranged, region);
        }
        assertEquals(ranged, Constant.beaconList);

        // Leaving the region clears the beacon list and stops ranging.
        enter(false);
        assertTrue(Constant.beaconList.isEmpty());
        assertTrue(beaconManager.getRangedRegions().isEmpty());

        // The welcome comes once a day, and only to a logged-in patient.
        nm.cancelAll();
        // A second entry on the same day gives no welcome.
        enter(true);
        // An earlier notification date, but with the patient logged out, still gives no welcome.
        prefs().edit().putString("lastVisitDateNoti", "20181231").putBoolean("login", false).commit();
        enter(true);
        assertEquals(0, notifications.size());

        service.destroy();
        // Clears the interrupt flag that onDestroy set on the test thread, so later blocking calls
        // are not cut short.
        Thread.interrupted(); // onDestroy interrupts the thread it runs on
        assertNull(RealService.serviceIntent);
        // Destroying the service clears its static intent and schedules an alarm aimed at
        // AlarmRecever.
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmRecever.class.getName(), Shadows.shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Firing the alarm's PendingIntent delivers the broadcast; idling lets the receiver start
        // the service again.
        alarm.operation.send();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent restarted = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(RealService.class.getName(), restarted.getComponent().getClassName());
        Robolectric.buildService(RealService.class, restarted).create().startCommand(0, 2);
        // After the restart there is exactly one notifier of each kind.
        assertEquals(1, beaconManager.getMonitoringNotifiers().size());
        assertEquals(1, beaconManager.getRangingNotifiers().size());
    }
}
