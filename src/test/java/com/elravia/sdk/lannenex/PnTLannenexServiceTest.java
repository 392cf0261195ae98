/*
 * Runs the Lannenex beacon SDK end to end under Robolectric against stub servers. Each test starts
 * it through PnTLannenexManager, builds its bound and started services by hand and runs the main
 * looper until the expected result broadcasts come in. setUp turns Bluetooth LE on and collects
 * every LannenexResult broadcast into results, which reached searches. The tests cover the token,
 * spec, company info and monitoring chain, a refused secret, stopping, the time-slotted
 * advertiser, geofencing with GPS off and on, and the file log.
 */
package com.elravia.sdk.lannenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.Geofence;

import com.elravia.sdk.lannenex.classes.APIAuthentication;
import com.elravia.sdk.lannenex.classes.LannenexResult;
import com.elravia.sdk.lannenex.classes.UserIdentity;
import com.elravia.sdk.lannenex.classes.geofence.GeoFenceBroadcastReceiver;
import com.elravia.sdk.lannenex.classes.geofence.LannenexSettings;
import com.elravia.sdk.lannenex.common.PnTDebug;
import com.elravia.sdk.lannenex.service.PnTLannenexLifeService;
import com.elravia.sdk.lannenex.service.PnTLannenexService;
import com.velnenix.yi.curelink.android.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.notification.LogFileWriter;
import beacon.BeaconAdvertiser;
import beacon.BeaconData;
import stub.ShadowLocationServices;
import stub.StubServers;

public class PnTLannenexServiceTest extends AppTestBase {
    Application app;
    /**
     * Filled in arrival order by the receiver registered in setUp; the chain test compares this
     * order exactly.
     */
    List<LannenexResult> results = new ArrayList<>();
    /**
     * core is built from a bind intent and handed out as the binder; life is built from the intent
     * the manager actually passed to startService.
     */
    ServiceController<PnTLannenexService> core;
    ServiceController<PnTLannenexLifeService> life;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // With the default adapter enabled and the LE feature declared, the SDK finds Bluetooth LE
        // present and switched on.
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Registered on the application, so broadcasts from either service reach it; each carries
        // one LannenexResult under the "LannenexResult" extra.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add((LannenexResult) intent.getSerializableExtra("LannenexResult"));
            }
        }, new IntentFilter("ACTION_LANNENEX_SDK_RESULT"));
    }

    /** Starts the SDK as the app does; the host's part: Android creates the started and the bound service. */
    void start(String secret, LannenexSettings settings) {
        // Follows the app's order: settings and authentication first, then the start call;
        // credentials come from system properties, and the refusal test swaps in a wrong secret.
        PnTLannenexManager.getInstance().addSettings(settings);
        PnTLannenexManager.getInstance().setParameterInfo(new APIAuthentication(
                System.getProperty("lannenex.oauth_domain"), System.getProperty("lannenex.api_domain"),
                System.getProperty("lannenex.client_id"), secret, System.getProperty("lannenex.scope")),
                new UserIdentity("1234567", "홍길동"));
        PnTLannenexManager.getInstance().startPnTLannenexService(app);
        // Robolectric creates no service on startService or bindService, so hostServices does
        // Android's part.
        hostServices();
    }

    void hostServices() {
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        Intent bind = new Intent(app, PnTLannenexService.class);
        core = Robolectric.buildService(PnTLannenexService.class, bind).create();
        // core must be created before onBind is called; registering its binder for the bind intent
        // makes the manager's bindService connect to this very instance.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), core.get().onBind(bind));
        life = Robolectric.buildService(PnTLannenexLifeService.class, started).create();
    }

    /**
     * True once any broadcast with that state arrived, whatever its success flag, which lets the
     * refusal test wait for a failed token result.
     */
    boolean reached(String state) {
        for (LannenexResult r : results) {
            if (r.state.equals(state)) return true;
        }
        return false;
    }

    @Test
    public void chainGetsTokenSpecAndCompanyThenMonitors() throws Exception {
        // A host app turns on the SDK's core log.
        PnTDebug.LOG_CORE = true;
        try {
            start(System.getProperty("lannenex.client_secret"), new LannenexSettings(false, false, 300f));
            idleUntil(() -> reached("STATE_MONITORING"));
        } finally {
            PnTDebug.LOG_CORE = false;
        }
        // The token saved in the SDK's own preferences must exist, and no log line may contain it
        // or the client secret.
        String token = app.getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).getString("PREF_KEY_API_TOKEN", "");
        assertFalse(token.isEmpty());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(token) || item.msg.contains(System.getProperty("lannenex.client_secret")));
        }
        String[] states = new String[results.size()];
        for (int i = 0; i < states.length; i++) states[i] = results.get(i).state + results.get(i).success;
        // Exactly four broadcasts, in this order and all successful; a retry or an extra state
        // changes the array length and fails the check.
        assertArrayEquals(new String[]{"STATE_GOT_TOKENtrue", "STATE_GOT_SPECtrue", "STATE_GOT_COMPANY_INFOtrue", "STATE_MONITORINGtrue"}, states);
        // The base advertised beacon takes its major from the stub server's mapping for target
        // 1234567 and its UUID from the scope property.
        BeaconData base = core.get().oreoAdvertiser.baseBeacon;
        assertEquals(StubServers.lannenex.mappings.get("1234567").path("majorVer").asText(), base.major);
        assertEquals(System.getProperty("lannenex.scope"), base.uuid);
    }

    @Test
    public void refusedSecretBroadcastsFailureAndStopsTheService() throws Exception {
        start("wrong-secret", new LannenexSettings(false, false, 300f));
        idleUntil(() -> reached("STATE_GOT_TOKEN"));
        // The first broadcast is the failed token result, and the started service is the first one
        // stopped; monitoring is never reached.
        assertFalse(results.get(0).success);
        assertEquals(PnTLannenexLifeService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(reached("STATE_MONITORING"));
    }

    @Test
    public void stopUnmapsTheTagStopsAdvertisingAndBroadcastsStop() throws Exception {
        start(System.getProperty("lannenex.client_secret"), new LannenexSettings(false, false, 300f));
        idleUntil(() -> reached("STATE_MONITORING"));
        // Reaching monitoring registers the target id with the stub server, and stopping must
        // remove it again.
        assertTrue(StubServers.lannenex.mappings.containsKey("1234567"));
        PnTLannenexManager.getInstance().stopPnTLannenexService(app);
        // The stop call only asks Android to stop the service, so the test then destroys life and
        // core itself.
        assertNotNull(Shadows.shadowOf(app).getNextStoppedService());
        life.destroy();
        core.destroy();
        // The unmapping arrives after destroy, so the looper runs until the stub mapping is gone.
        idleUntil(() -> !StubServers.lannenex.mappings.containsKey("1234567"));
        assertTrue(results.stream().anyMatch(r -> r.resultType == com.elravia.sdk.lannenex.common.Enum.TYPE.STOP));
        // Stopping the advertiser clears its handler.
        assertNull(core.get().oreoAdvertiser.handler);
    }

    @Test
    public void advertiserKeepsBaseAndSendsTheSlotBeacon() throws Exception {
        // The slot follows the wall clock: wait for the first part of slot 1 or slot 2.
        while (Calendar.getInstance().get(Calendar.SECOND) % 30 > 12) Thread.sleep(200);
        // Built without create(); the advertiser only uses the service as its context.
        PnTLannenexService service = Robolectric.buildService(PnTLannenexService.class).get();
        BeaconAdvertiser advertiser = new BeaconAdvertiser(service);
        BeaconData[] b = new BeaconData[5];
        for (int i = 0; i < 5; i++) b[i] = new BeaconData(new beacon.BeaconSpec("11111111-2222-000" + i + "-0001-555555555555", "7", "9"));
        // b[0] is the base beacon and b[1] to b[4] are the slot beacons, each with a distinct
        // third UUID group so their bytes differ.
        advertiser.startAdvertising(b[0], b[1], b[2], b[3], b[4], -1);
        ShadowBluetoothLeAdvertiser shadow = Shadows.shadowOf(advertiser.advertiser);
        // Waits for the first advertisement, then works out from the wall clock which beacon the
        // current slot should carry.
        idleUntil(() -> shadow.getLastAdvertisingData() != null);
        Calendar now = Calendar.getInstance();
        boolean alt = now.get(Calendar.MINUTE) % 2 == 1;
        // Seconds under 19 select b[1] and later seconds b[2], and odd minutes swap in b[3] and
        // b[4]; e.g. minute 7, second 35 expects b[4], and minute 8, second 5 expects b[1].
        BeaconData expected = now.get(Calendar.SECOND) < 19 ? (alt ? b[3] : b[1]) : (alt ? b[4] : b[2]);
        byte[] sent = expected.buildAdvertiseData().getManufacturerSpecificData().get(0x004C);
        // The shadow keeps only the last payload, so the looper runs until the slot beacon's bytes
        // show up there.
        idleUntil(() -> Arrays.equals(sent, shadow.getLastAdvertisingData().getManufacturerSpecificData().get(0x004C)));
        advertiser.stopAdvertising();
    }

    @Test
    public void geofenceAddWithGpsOffBroadcastsFailureAndStopsTheService() throws Exception {
        // Location permission is granted but the GPS provider is off, so adding the geofence
        // fails.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Default settings, unlike the false, false, 300f used elsewhere, make the SDK add a
        // geofence.
        start(System.getProperty("lannenex.client_secret"), new LannenexSettings());
        idleUntil(() -> reached("STATE_ERROR"));
        // The first STATE_ERROR broadcast reports failure, and the started service is then
        // stopped.
        assertFalse(results.stream().filter(r -> r.state.equals("STATE_ERROR")).findFirst().get().success);
        assertEquals(PnTLannenexLifeService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void geofenceRegisteredWhenAutoOnAndEnterExitStartAndStop() throws Exception {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start(System.getProperty("lannenex.client_secret"), new LannenexSettings());
        // The stub location client keeps fences by request id and is reached through core's
        // geofence helper.
        Map<String, Geofence> fences = ((ShadowLocationServices.Client) core.get().geofenceHelper.geofencingClient).fences;
        // Waits for both the monitoring broadcast and a registered fence, whichever comes last.
        idleUntil(() -> reached("STATE_MONITORING") && !fences.isEmpty());
        Geofence fence = fences.get("예시의료센터");
        // The fence uses the stub server's coordinates and a 300 m radius, which is also stored in
        // the preferences as the text "300.0".
        assertEquals(StubServers.lannenex.lat, fence.getLatitude(), 1e-9);
        assertEquals(StubServers.lannenex.lng, fence.getLongitude(), 1e-9);
        assertEquals(300f, fence.getRadius(), 0f);
        assertEquals("300.0", app.getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).getString("PREF_KEY_BOUNDARY_RADIUS", ""));
        assertFalse(reached("STATE_ERROR"));
        // A successful geofence leads to no stop.
        assertNull(Shadows.shadowOf(app).getNextStoppedService());

        GeoFenceBroadcastReceiver receiver = new GeoFenceBroadcastReceiver();
        Intent enter = geofenceEvent(Geofence.GEOFENCE_TRANSITION_ENTER);
        // Clearing earlier starts ensures the next started service is the one the enter event
        // caused.
        Shadows.shadowOf(app).clearStartedServices();
        receiver.onReceive(app, enter);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(PnTLannenexLifeService.class.getName(), started.getComponent().getClassName());
        // The restart keeps the user identity set in start.
        assertEquals("1234567", PnTLannenexManager.getInstance().getUserIdentity().targetId);

        // The host lists the running service, as Android's ActivityManager does.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PnTLannenexLifeService.class);
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // With the life service listed as running, an exit event stops it.
        receiver.onReceive(app, geofenceEvent(Geofence.GEOFENCE_TRANSITION_EXIT));
        assertEquals(PnTLannenexLifeService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** What Google Play services hands the receiver on a transition. */
    static Intent geofenceEvent(int transition) {
        // The request id matches the registered fence, while the coordinates and 250 m radius are
        // only what the receiver is handed.
        Geofence geofence = new Geofence.Builder().setRequestId("예시의료센터").setCircularRegion(37.5665, 126.978, 250f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build();
        // The geofence is flattened to bytes through a Parcel, the form GeofencingEvent.fromIntent
        // reads from the list extra; the parcel is recycled once marshall has copied its bytes.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) geofence).writeToParcel(parcel, 0);
        ArrayList<byte[]> geofences = new ArrayList<>();
        geofences.add(parcel.marshall());
        parcel.recycle();
        return new Intent().putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", new Location("gps"));
    }

    @Test
    public void fileLogWritesTheDayFileDropsOldOnesAndOffersThemByMail() throws Exception {
        // FILE_LOG is a static switch, reset in finally so other tests write no log files.
        PnTDebug.FILE_LOG = true;
        try {
            File dir = new File(app.getFilesDir(), "pnt");
            dir.mkdirs();
            // A log file named for an earlier day is seeded; writing today's log must delete it
            // and leave a single file.
            File old = new File(dir, "2020.01.01_pntlog.txt");
            Files.write(old.toPath(), "old".getBytes());
            Activity activity = Robolectric.buildActivity(Activity.class).get();
            // The writer's instance is replaced with one built on this activity, whose started
            // activities are then read for the share chooser.
            LogFileWriter.instance = new LogFileWriter(activity);
            LogFileWriter.getInstance().writeLog("first line");
            assertFalse(old.exists());
            File[] files = dir.listFiles();
            assertEquals(1, files.length);
            assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains("first line"));

            // Sending the logs starts a chooser that wraps a send intent, and its stream URIs must
            // use the SDK's FileProvider authority under the app package.
            PnTDebug.tryingSendLogFiles();
            Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            assertEquals(app.getPackageName() + ".LannenexFileProvider", uris.get(0).getAuthority());
        } finally {
            PnTDebug.FILE_LOG = false;
        }
    }
}
