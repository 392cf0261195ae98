/*
 * Runs an SDK start-up sequence and then keeps Bluetooth beacon advertising going. onCreate copies
 * the manager's credentials, identity and meta info into the "PNT_LANNENEX_AD_PREF" preferences
 * and starts the chain at CHECKING_TIME_SYNC. The observers added in onBind pass each API response
 * to saveAccessInfo, handleTagMappingInfo or handleCompanyInfo. Each of these stores what it
 * received and calls processToNextState for the next step, in the order AUTHENTICATION,
 * TAG_MAPPING, COMPANY_INFO, RUN. A failed step goes through broadcastResult, which resets state
 * to NONE and asks the manager to stop the service.
 */
package com.elravia.sdk.lannenex.service;

import app.lannenex.adapter.LannenexApiAdapter;
import app.network.ApiClient;
import app.network.ObservableManager;
import app.notification.LogFileWriter;
import app.notification.NotificationHelper;
import beacon.BeaconAdvertiser;
import beacon.BeaconData;
import beacon.LannenexApiContract;
import app.geofence.GeofenceManager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.lifecycle.LifecycleService;

import com.google.android.gms.location.Geofence;
import com.elravia.sdk.lannenex.PnTLannenexManager;
import com.elravia.sdk.lannenex.classes.LannenexResult;
import com.elravia.sdk.lannenex.common.CommonConst;
import com.elravia.sdk.lannenex.common.Enum.STATE;
import com.elravia.sdk.lannenex.common.Enum.TYPE;
import com.elravia.sdk.lannenex.common.PnTDebug;
import com.elravia.sdk.lannenex.retrofit.data.Request;
import com.elravia.sdk.lannenex.retrofit.data.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Drives the SDK start-up as a chain of states: processToNextState issues one request per state,
 * and the observers added in onBind advance the chain when each response arrives. A partial wake
 * lock is held for the service's lifetime and renewed by a self-rescheduling exact alarm.
 */
public class PnTLannenexService extends LifecycleService {
    /**
     * Request code shared by every alarm PendingIntent, so scheduleAlarm always targets the same
     * pending alarm.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Replaced, not reused: acquireWakeLock releases the old lock and creates a new one on each
     * call, so this reference changes every alarm cycle.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Assigned only on API 26 and above; onDestroy and the RUN state use it only behind the same
     * version check.
     */
    public BeaconAdvertiser oreoAdvertiser;
    public ObservableManager apiClient;
    public GeofenceManager geofenceHelper;

    /**
     * Returned by every onBind call and hands the service instance to clients in the same process.
     */
    public final IBinder binder = new PnTLannenexService.LocalBinder();
    /**
     * Written by processToNextState before each step runs, set to NORMAL after advertising starts,
     * and reset to NONE by any failed result.
     */
    public STATE state = STATE.NONE;

    /**
     * Filled by handleCompanyInfo and then handed to geofenceHelper as the list it registers.
     */
    public ArrayList<Geofence> geofences = new ArrayList<>();
    /**
     * Fires on the package-scoped ".ALARM" broadcast. It books the next alarm before doing
     * anything else, so the 30-second cycle goes on even if a later step throws.
     */
    public final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            PnTLannenexService.this.scheduleAlarm(context);
            // wakeLock is set in onCreate before this receiver is registered, so it is not null
            // when this runs.
            PnTDebug.log_i(PnTDebug.LOG_CORE, "mAlarmAndWakeLockReceiver  -> mWakeLock.isHeld() : " + PnTLannenexService.this.wakeLock.isHeld());

            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // isDeviceIdleMode exists only from API 23, so the power-state logging is limited to
            // those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PnTDebug.log_i(PnTDebug.LOG_CORE, "@@@@@ powerManager.isDeviceIdleMode() :  : " + powerManager.isDeviceIdleMode());
                PnTDebug.log_i(PnTDebug.LOG_CORE, "@@@@@ powerManager.isPowerSaveMode() :  : " + powerManager.isPowerSaveMode());
                PnTDebug.log_i(PnTDebug.LOG_CORE, "@@@@@ powerManager.isWakeLockLevelSupported(PARTIAL_WAKE_LOCK) :  : " + powerManager.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK));
            }

            // Builds a fresh partial wake lock on every alarm. The lock has no timeout and is held
            // until the next alarm or onDestroy releases it.
            PnTLannenexService.this.acquireWakeLock();
        }
    };

    /**
     * Sets up the helpers, starts the state chain, takes the first wake lock and starts the alarm
     * cycle, then persists configuration from the manager singleton.
     */
    public void onCreate() {
        super.onCreate();
        PnTDebug.log_i(PnTDebug.LOG_CORE, "PnTLannenexService.onCreate");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.oreoAdvertiser = new BeaconAdvertiser(this);
        }

        // The service is passed twice, presumably as context and as lifecycle owner. The response
        // values observed in onBind live on this object.
        this.apiClient = new ObservableManager(this, this);
        this.geofenceHelper = new GeofenceManager(this, this);

        // Starts the chain before the preference writes below. Later steps that read preferences
        // depend on the network round trips finishing after onCreate returns.
        this.processToNextState(STATE.CHECKING_TIME_SYNC);
        this.acquireWakeLock();
        // The receiver is not exported, so only broadcasts from within this app can trigger the
        // wake-lock renewal.
        this.registerReceiver(this.alarmReceiver, new IntentFilter(getPackageName()+".ALARM"), Context.RECEIVER_NOT_EXPORTED);
        this.scheduleAlarm(this);

        // Every value below is read from the manager singleton and written under its own
        // CommonConst key, each with a separate editor and a synchronous commit.
        String oAuthDomain = PnTLannenexManager.getInstance().getApiAuthentication().oAuthDomain;
        // commit() writes synchronously. The scope stored here is later
        // replaced by the scope from the token response in saveAccessInfo.
        SharedPreferences.Editor oAuthDomainEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
        oAuthDomainEditor.putString(CommonConst.PREF_KEY_OAUTH_DOMAIN, oAuthDomain);
        oAuthDomainEditor.commit();
        String apiDomain = PnTLannenexManager.getInstance().getApiAuthentication().apiDomain;
        SharedPreferences.Editor apiDomainEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
        apiDomainEditor.putString(CommonConst.PREF_KEY_API_DOMAIN, apiDomain);
        apiDomainEditor.commit();
        String clientId = PnTLannenexManager.getInstance().getApiAuthentication().client_id;
        SharedPreferences.Editor clientIdEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
        clientIdEditor.putString(CommonConst.PREF_KEY_CLIENT_ID, clientId);
        clientIdEditor.commit();
        String clientSecret = PnTLannenexManager.getInstance().getApiAuthentication().client_secret;
        SharedPreferences.Editor clientSecretEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
        clientSecretEditor.putString(CommonConst.PREF_KEY_CLIENT_SECRET, clientSecret);
        clientSecretEditor.commit();
        String scope = PnTLannenexManager.getInstance().getApiAuthentication().scope;
        SharedPreferences.Editor scopeEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
        scopeEditor.putString(CommonConst.PREF_KEY_SCOPE_UUID, scope);
        scopeEditor.commit();

        String targetId = PnTLannenexManager.getInstance().getUserIdentity().targetId;
        SharedPreferences.Editor targetIdEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
        targetIdEditor.putString(CommonConst.PREF_KEY_TARGET_ID, targetId);
        targetIdEditor.commit();
        String targetName = PnTLannenexManager.getInstance().getUserIdentity().targetName;
        SharedPreferences.Editor targetNameEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
        targetNameEditor.putString(CommonConst.PREF_KEY_TARGET_NAME, targetName);
        targetNameEditor.commit();
        // The meta-info map is stored as one JSON string, so a reader must parse it back into
        // key/value pairs.
        HashMap<String, String> metaInfo = PnTLannenexManager.getInstance().getMetaInfo();
        SharedPreferences preferences = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE);
        if (preferences != null) {
            String metaInfoJson = new JSONObject(metaInfo).toString();
            SharedPreferences.Editor metaInfoEditor = preferences.edit();
            // The old entry is removed and applied first. The new JSON string is then written and
            // committed with the same editor.
            metaInfoEditor.remove(CommonConst.PREF_KEY_TARGET_META_INFO).apply();
            metaInfoEditor.putString(CommonConst.PREF_KEY_TARGET_META_INFO, metaInfoJson);
            metaInfoEditor.commit();
        }
    }

    /**
     * Undoes what onCreate and the RUN step set up. It then reports a successful STOP, so
     * broadcastResult does not call stopPnTLannenexService again.
     */
    public void onDestroy() {
        super.onDestroy();
        PnTDebug.log_i(PnTDebug.LOG_CORE, "PnTLannenexService.onDestroy");

        // The tag unmapping request is sent only when a user identity is present, since it needs
        // the identity's targetId.
        if (PnTLannenexManager.getInstance().getUserIdentity() != null) {
            Request.UnMappingRequest requestData = new Request.UnMappingRequest(PnTLannenexManager.getInstance().getUserIdentity().targetId);
            this.apiClient.requestTagUnMapping(requestData);
        }

        // Geofences are removed only when both auto-start and auto-stop are off. If either flag is
        // set, they stay registered after the service stops.
        if (this.geofenceHelper != null
                && !PnTLannenexManager.getInstance().getSettings().autoStartWhenEnter && !PnTLannenexManager.getInstance().getSettings().autoStopWhenExit) {
            this.geofenceHelper.removeGeofences();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.oreoAdvertiser.stopAdvertising();
        }
        // Releases the lock most recently created by acquireWakeLock. The receiver is unregistered
        // after this, but the alarm already booked with AlarmManager is not cancelled here.
        this.wakeLock.release();
        this.unregisterReceiver(this.alarmReceiver);

        LannenexResult result = new LannenexResult(TYPE.STOP, true, CommonConst.STATE_MONITORING, "[STOP] Lannenex service is stop.");
        this.broadcastResult(result);
    }

    /**
     * Called from onCreate and from every alarm. Releasing the previous lock first means only one
     * lock object from this service is held at a time.
     */
    public final void acquireWakeLock() {
        PnTDebug.log_i(PnTDebug.LOG_CORE, "acquireWakeLock()");

        if (this.wakeLock != null) {
            this.wakeLock.release();
        }

        PowerManager powerManager =(PowerManager) this.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PnTLannenexLifeService::WakelockTag");
        this.wakeLock.acquire();
    }

    /**
     * Books a one-shot exact alarm and does not repeat on its own. The receiver calls this again
     * on each firing to keep the cycle going.
     */
    public final void scheduleAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context.getPackageName()+".ALARM");
        // The same request code and Intent give the same PendingIntent each time, so a new
        // setExact replaces any alarm already pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, PnTLannenexService.DEFAULT_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE);
        // Example: elapsedRealtime 123456789 gives 123486789. Subtracting the remainder 789 gives
        // 123486000, about 29.2 s ahead. The trigger is always rounded down to a whole second,
        // between 29 and 30 seconds from now.
        long futureInMillis = SystemClock.elapsedRealtime() + 30000;
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device
        // when the alarm fires.
        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis - (futureInMillis % 1000), pendingIntent);
    }

    /**
     * Shows a notification and, if FILE_LOG is set, writes a log line for every result. It then
     * broadcasts the result to this package only. A failed result also ends the service.
     */
    public void broadcastResult(final LannenexResult result) {
        NotificationHelper.showNotification(this, "SDK Result (" + result.state + ")", result.message);
        if (PnTDebug.FILE_LOG) {
            LogFileWriter.getInstance().writeLog("-> [SDK Result (" + result.state + ")" + result.message + "]");
        }

        Intent intent = new Intent(CommonConst.ACTION_LANNENEX_SDK_RESULT);
        intent.setPackage(this.getPackageName());
        intent.putExtra("LannenexResult", result);
        this.sendBroadcast(intent);

        // Failures are also sent as a pipe-separated detail message at LEVEL_ERROR. state is
        // cleared before the stop request, so no later step sees a stale state.
        if (!result.success) {
            this.broadcastInternalMessage("[" +
                    result.resultType +
                    "|" + result.state +
                    "|" + result.success +
                    "|" + result.message +
                    "]", PnTDebug.LEVEL_ERROR);
            state = STATE.NONE;

            PnTLannenexManager.getInstance().stopPnTLannenexService(this);
        }
    }

    /**
     * Public entry point; it jumps straight to the given state with the same effects as an
     * internal transition.
     */
    public void setState(STATE newState) {
        this.processToNextState(newState);
    }

    /**
     * Each case starts one step and returns. Moving on depends on a response observer or, for RUN,
     * happens inline. States with no case, such as NONE and NORMAL, only update the state field.
     */
    public final void processToNextState(STATE newState){
        PnTDebug.log_i(PnTDebug.LOG_CORE, "processToNextState(" + newState + ")");
        state = newState;

        switch (newState) {
            case CHECKING_TIME_SYNC:
                PnTDebug.log_i(PnTDebug.LOG_CORE, "checkingTimeSync()");
                // The created objects are not kept; the call is made only for what their
                // constructors do.
                new LannenexApiContract(this, new LannenexApiAdapter(this));
                break;
            case AUTHENTICATION:
                // Bluetooth and advertising checks, then API authentication
                if (this.checkPrerequisites()) {
                    if (!PnTLannenexManager.getInstance().getApiAuthentication().isValid()) {
                        LannenexResult result = new LannenexResult(TYPE.START, false, CommonConst.STATE_ERROR, "[ERROR][INVALID] ApiAuthentication invalid");
                        this.broadcastResult(result);
                        return;
                    }

                    // The static base URLs are set before the token request, so ApiClient sends it
                    // to the configured domains.
                    ApiClient.baseUrl = PnTLannenexManager.getInstance().getApiAuthentication().apiDomain;
                    ApiClient.authBaseUrl = PnTLannenexManager.getInstance().getApiAuthentication().oAuthDomain;

                    Request.APIAuthentication requestData = new Request.APIAuthentication(
                            PnTLannenexManager.getInstance().getApiAuthentication().client_id,
                            PnTLannenexManager.getInstance().getApiAuthentication().client_secret,
                            PnTLannenexManager.getInstance().getApiAuthentication().scope);
                    this.apiClient.requestAccessToken(requestData);
                }

                break;
            case TAG_MAPPING:
                // Sends the user identity together with the stored scope
                String scope = NotificationHelper.getPreference(this, CommonConst.PREF_KEY_SCOPE_UUID);
                if (PnTLannenexManager.getInstance().getUserIdentity().isValid() && scope != null) {
                    // The map is copied so that removing categoryCode does not change the
                    // manager's own meta info. categoryCode travels as its own field, and the rest
                    // goes as the map.
                    HashMap<String, String> jsonMap = new HashMap<>(PnTLannenexManager.getInstance().getMetaInfo());
                    String categoryCode = jsonMap.get("categoryCode");
                    if (categoryCode != null){
                        jsonMap.remove("categoryCode");
                    }

                    Request.UserIdentity requestData = new Request.UserIdentity(
                            scope,
                            PnTLannenexManager.getInstance().getUserIdentity().targetId,
                            PnTLannenexManager.getInstance().getUserIdentity().targetName,
                            "A",
                            categoryCode,
                            jsonMap);
                    this.apiClient.requestTagMappingInfo(requestData);
                } else {
                    LannenexResult result = new LannenexResult(TYPE.START, false, CommonConst.STATE_ERROR, "[ERROR][INVALID] UserIdentity invalid");
                    this.broadcastResult(result);
                    return;
                }

                break;
            case COMPANY_INFO:
                this.apiClient.requestCompanyInfo();
                break;
            case RUN:
                PnTDebug.log_i(PnTDebug.LOG_CORE, "runSwitchingAdvertise()");
                // NORMAL is stored only after advertising starts. Below API 26 the failure result
                // resets state to NONE instead.
                STATE nextState = STATE.NORMAL;
                // One base spec and four fake specs are read from the manager and wrapped as
                // BeaconData for the advertiser.
                BeaconData baseSpec = new BeaconData(PnTLannenexManager.getInstance().getBaseAdvertisingBeaconSpec());
                BeaconData fakeSpec1 = new BeaconData(PnTLannenexManager.getInstance().getFakeAdvertisingBeaconSpec1());
                BeaconData fakeSpec2 = new BeaconData(PnTLannenexManager.getInstance().getFakeAdvertisingBeaconSpec2());
                BeaconData fakeSpec3 = new BeaconData(PnTLannenexManager.getInstance().getFakeAdvertisingBeaconSpec3());
                BeaconData fakeSpec4 = new BeaconData(PnTLannenexManager.getInstance().getFakeAdvertisingBeaconSpec4());
                LannenexResult result;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The base spec and four fake specs are passed together. -1L is handed to
                    // the advertiser unchanged.
                    this.oreoAdvertiser.startAdvertising(baseSpec, fakeSpec1, fakeSpec2, fakeSpec3, fakeSpec4, -1L);
                    result = new LannenexResult(TYPE.START, true, CommonConst.STATE_MONITORING, "[SUCCESS] Lannenex service is running.");
                    this.broadcastResult(result);
                    state = nextState;
                } else {
                    result = new LannenexResult(TYPE.START, false, CommonConst.STATE_ERROR, "The Lannenex Service works on Android Oreo(26) and above.");
                    this.broadcastResult(result);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the token response arrives. Scope and token are committed before TAG_MAPPING
     * starts, because that step reads the scope back from preferences.
     */
    private void saveAccessInfo(Response.AccessInfo accessInfo) {
        String scope = accessInfo.scope;
        SharedPreferences.Editor scopeEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
        scopeEditor.putString(CommonConst.PREF_KEY_SCOPE_UUID, scope);
        scopeEditor.commit();
        String token = accessInfo.access_token;
        SharedPreferences.Editor tokenEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
        tokenEditor.putString(CommonConst.PREF_KEY_API_TOKEN, token);
        tokenEditor.commit();
        this.processToNextState(STATE.TAG_MAPPING);
    }

    /**
     * The spec must be accepted by the manager before anything is saved. On rejection nothing is
     * stored, and the failure result stops the service instead of moving to COMPANY_INFO.
     */
    private void handleTagMappingInfo(Response.TagMappingInfo.Data data) {
        if (PnTLannenexManager.getInstance().setBaseAdvertisingBeaconSpec(data.uuid, data.majorVer.toString(), data.minorVer.toString())) {
            String uuid = data.uuid;
            SharedPreferences.Editor uuidEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
            uuidEditor.putString(CommonConst.PREF_KEY_B_UUID, uuid);
            uuidEditor.commit();
            // majorVer and minorVer are stored as strings, the same form passed to
            // setBaseAdvertisingBeaconSpec.
            String major = data.majorVer.toString();
            SharedPreferences.Editor majorEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
            majorEditor.putString(CommonConst.PREF_KEY_B_MAJOR, major);
            majorEditor.commit();
            String minor = data.minorVer.toString();
            SharedPreferences.Editor minorEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
            minorEditor.putString(CommonConst.PREF_KEY_B_MINOR, minor);
            minorEditor.commit();
            this.processToNextState(STATE.COMPANY_INFO);
        } else {
            LannenexResult result = new LannenexResult(TYPE.START, false, CommonConst.STATE_ERROR, "[ERROR][INVALID] Beacon spec invalid");
            this.broadcastResult(result);
        }

    }

    /**
     * Persists the geofence settings as strings, for example "true" or "50.0" for a 50 m radius.
     * It registers a geofence only when either auto flag is set, then always moves on to RUN.
     */
    private void handleCompanyInfo(Response.CompanyInfo.Data data) {
        String autoStartWhenEnterValue = String.valueOf(PnTLannenexManager.getInstance().getSettings().autoStartWhenEnter);
        SharedPreferences.Editor autoStartEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
        autoStartEditor.putString(CommonConst.PREF_KEY_AUTO_START_ON_ENTER, autoStartWhenEnterValue);
        autoStartEditor.commit();
        String autoStopWhenExitValue = String.valueOf(PnTLannenexManager.getInstance().getSettings().autoStopWhenExit);
        SharedPreferences.Editor autoStopEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
        autoStopEditor.putString(CommonConst.PREF_KEY_AUTO_STOP_ON_EXIT, autoStopWhenExitValue);
        autoStopEditor.commit();
        String boundaryRadiusValue = String.valueOf(PnTLannenexManager.getInstance().getSettings().boundaryRadius);
        SharedPreferences.Editor boundaryRadiusEditor = getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE).edit();
        boundaryRadiusEditor.putString(CommonConst.PREF_KEY_BOUNDARY_RADIUS, boundaryRadiusValue);
        boundaryRadiusEditor.commit();
        boolean autoStartWhenEnter = PnTLannenexManager.getInstance().getSettings().autoStartWhenEnter;
        boolean autoStopWhenExit = PnTLannenexManager.getInstance().getSettings().autoStopWhenExit;
        Float boundaryRadius = PnTLannenexManager.getInstance().getSettings().boundaryRadius;
        if (autoStartWhenEnter || autoStopWhenExit) {
            // Clears what geofenceHelper had registered before the company geofence is added.
            this.geofenceHelper.removeGeofences();
            String comName = data.comName;
            double lat = data.lat;
            double lng = data.lng;
            PnTDebug.log_i(PnTDebug.LOG_CORE, "getGeoFence (" + lat + ", " + lng + ") (" + boundaryRadius + ")");
            // Circular region around the company location, all transition types
            this.geofences.add(new Geofence.Builder().setRequestId(comName)
                    .setCircularRegion(lat, lng, boundaryRadius)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE).setNotificationResponsiveness(30000).setLoiteringDelay(30000)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT | Geofence.GEOFENCE_TRANSITION_DWELL).build());
            if (PnTDebug.FILE_LOG) {
                LogFileWriter.getInstance().writeLog("[GEOFENCE_REGISTER : (" + data.lat + ", " + data.lng + ")(" + boundaryRadius + ") [autoStartWhenEnter: " + autoStartWhenEnter + ", autoStopWhenExit: " + autoStopWhenExit + "]");
            }

            if (PnTDebug.LOCAL_NOTI) {
                NotificationHelper.showNotification(this, "geofence", "[GEOFENCE_REGISTER : (" + data.lat + ", " + data.lng + ")(" + boundaryRadius + ") [autoStartWhenEnter: " + autoStartWhenEnter + ", autoStopWhenExit: " + autoStopWhenExit + "]");
            }

            // LEVEL_WARN is used for this informational message; failures in broadcastResult use
            // LEVEL_ERROR.
            this.broadcastInternalMessage("[GEOFENCE_REGISTER : (" + data.lat + ", " + data.lng + ")(" + boundaryRadius + ") [" + autoStartWhenEnter + ", " + autoStopWhenExit + "]", PnTDebug.LEVEL_WARN);
            // The helper registers whatever list it is given, so it must be assigned before
            // addGeofences is called.
            this.geofenceHelper.geofences = this.geofences;
            this.geofenceHelper.addGeofences();
        }

        this.processToNextState(STATE.RUN);
    }

    /**
     * Detail messages use their own action and extras, separate from the LannenexResult broadcast.
     * They are also limited to this package.
     */
    public void broadcastInternalMessage(String message, int level) {
        Intent intent = new Intent("ACTION_LANNENEX_SDK_DETAIL");
        intent.setPackage(this.getPackageName());
        intent.putExtra("INTERNAL_MESSAGE", message);
        intent.putExtra("EXTRA_KEY_LOG_LEVEL", level);
        this.sendBroadcast(intent);
    }

    /**
     * Runs both checks even after the first fails, so the caller can receive two failure results.
     * Each failure also requests that the service stop.
     */
    public final boolean checkPrerequisites() {
        boolean allValid = true;
        if (!PnTLannenexManager.getInstance().checkBluetoothEnabled()) {
            allValid = false;
            LannenexResult result = new LannenexResult(TYPE.START, false, CommonConst.STATE_ERROR, "bluetooth is not enabled.");
            this.broadcastResult(result);
        }

        if (!PnTLannenexManager.getInstance().checkBeaconAdvertiseSupport(this)) {
            allValid = false;
            LannenexResult result = new LannenexResult(TYPE.START, false, CommonConst.STATE_ERROR, "The device does not support BLE advertising.");
            this.broadcastResult(result);
        }

        return allValid;
    }

    /**
     * The response observers are attached here, with this service as lifecycle owner. Responses
     * are handled only once a client binds, and each bind adds another set of observers.
     */
    public IBinder onBind(Intent intent) {
        super.onBind(intent);

        this.apiClient.accessInfo.observe(this, (info) -> PnTLannenexService.this.saveAccessInfo(info));
        this.apiClient.tagMappingInfo.observe(this, (data) -> PnTLannenexService.this.handleTagMappingInfo(data));
        this.apiClient.companyInfo.observe(this, (data) -> PnTLannenexService.this.handleCompanyInfo(data));

        return this.binder;
    }

    /**
     * Only logs and keeps LifecycleService's default start behaviour.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        PnTDebug.log_i(PnTDebug.LOG_CORE, "PnTLannenexService.onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Gives bound clients in the same process direct access to the running service, for example to
     * call setState.
     */
    public class LocalBinder extends Binder {
        public PnTLannenexService getService() {
            return PnTLannenexService.this;
        }
    }
}
