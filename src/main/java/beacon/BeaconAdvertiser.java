/*
 * Runs a repeating 500 ms tick on a background HandlerThread that picks an advertising slot from
 * the wall-clock second and minute. It keeps a base beacon running in both active slots and swaps
 * a second set between four slot beacons. startAdvertising must run first, because it creates the
 * callbacks, the handler and the beacon copies that the tick uses. The tick also checks its own
 * timing; a late tick, or any exception, restarts the cycle through startAdvertising with a
 * growing delay.
 */
package beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertisingSetParameters;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import app.notification.LogFileWriter;

import com.elravia.sdk.lannenex.PnTLannenexManager;
import com.elravia.sdk.lannenex.common.PnTDebug;
import com.elravia.sdk.lannenex.service.PnTLannenexService;

import java.util.Calendar;

public class BeaconAdvertiser {
    public BluetoothLeAdvertiser advertiser;

    /**
     * Held by reference, unlike the four slot beacons, which startAdvertising copies.
     */
    public BeaconData baseBeacon;
    /**
     * The four slot beacons are copies made through the BeaconData(BeaconSpec) constructor, so
     * battery becomes 100 and txPower, deviceName and address take their defaults whatever the
     * caller passed.
     */
    public BeaconData slot1Beacon;
    public BeaconData slot2Beacon;
    public BeaconData slot1AltBeacon;
    public BeaconData slot2AltBeacon;

    public AdvertisingSetParameters params;
    /**
     * One callback shared by all four slot beacons; the tick reassigns its beacon field before
     * each start.
     */
    public AdvertisingCallback refSet;
    public AdvertisingCallback baseSet;

    /**
     * Wall-clock time of the previous tick, used to spot ticks that arrive more than 2000 ms
     * apart.
     */
    public long lastTick = 0;
    public int tickCount = 0;
    /**
     * Reset only by a start with delayTime -1 or on reaching 10, so it keeps growing across
     * delayed restarts.
     */
    public int repeatFailCount = 0;

    public final PnTLannenexService service;

    public BeaconAdvertiser(final PnTLannenexService service) {
        this.service = service;
        advertiser = BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser();
        PnTLannenexManager.getInstance().getAdSettings();

        // One parameter set is shared by the base set and the slot set: legacy, connectable and
        // scannable, low interval, high transmit power.
        params = (new AdvertisingSetParameters.Builder())
                .setScannable(true)
                .setLegacyMode(true)
                .setConnectable(true)
                .setInterval(AdvertisingSetParameters.INTERVAL_LOW)
                .setTxPowerLevel(AdvertisingSetParameters.TX_POWER_HIGH).build();
    }

    public Handler handler = null;
    public HandlerThread handlerThread = null;

    /**
     * Each step is guarded by a null check, so this can run before any startAdvertising and again after it.
     */
    public void stopAdvertising()
    {
        if(handlerThread != null) {
            handlerThread.quit();
        }

        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
            handler = null;
        }

        if(advertiser != null) {
            if(baseSet!=null) {
                advertiser.stopAdvertisingSet(baseSet);
            }
            if(refSet!=null) {
                advertiser.stopAdvertisingSet(refSet);
            }
        }
    }

    public void startAdvertising(final BeaconData baseBeacon, final BeaconData slot1, final BeaconData slot2, final BeaconData slot1Alt, final BeaconData slot2Alt, long delayTime)
    {
        // Stops any earlier cycle first, so calling this again does not leave two ticks running on
        // two threads.
        stopAdvertising();

        // With tickCount back at 0 the first tick skips the timing check, since a delayed start
        // would always exceed the 2000 ms gap. With currentSlot at 0 the first tick in slot 1 or 2
        // starts advertising at once.
        tickCount = 0;
        currentSlot = 0;

        this.baseBeacon = baseBeacon;
        this.slot1Beacon = new BeaconData(slot1);
        this.slot2Beacon = new BeaconData(slot2);
        this.slot1AltBeacon = new BeaconData(slot1Alt);
        this.slot2AltBeacon = new BeaconData(slot2Alt);

        this.baseSet = new AdvertisingCallback(baseBeacon);
        refSet = new AdvertisingCallback(this.slot1Beacon);

        handlerThread = new HandlerThread("LannenexServiceThread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());

        // Sets the baseline for the first gap measurement, so a tick posted immediately measures
        // close to 0 ms.
        lastTick = System.currentTimeMillis();

        // -1 means start now and clear the failure count; any other value is a delay in
        // milliseconds that keeps the count.
        if(delayTime == -1) {
            repeatFailCount = 0;
            handler.post(tickRunnable);
        }
        else {
            handler.postDelayed(tickRunnable, delayTime);
        }
    }

    /**
     * The slot acted on last; the tick only starts or stops sets when the computed slot differs
     * from this.
     */
    public int currentSlot = 0;

    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            try {        
                ++tickCount;
                long trigger = System.currentTimeMillis();
                long timeDiff = trigger - lastTick;
                lastTick = trigger;            
                // A gap over 2000 ms against the 500 ms schedule counts as a failure, so nothing
                // else is done on that tick.
                if ((timeDiff > 2000) && (tickCount > 1)) {
                    ++repeatFailCount;
                    PnTDebug.log_i(PnTDebug.LOG_CORE, "@@@@@ ERRORRR!!!!!: repeatFailCount " + repeatFailCount + ",timeDiff" + timeDiff);
                    // The restart delay grows by 3000 ms per failure, so the third consecutive
                    // failure waits 9000 ms and the ninth waits 27000 ms.
                    long delayTime = repeatFailCount * 3000L;
                    // On the tenth failure the count goes back to 0 and the next start waits
                    // 180000 ms.
                    if (repeatFailCount >= 10) {
                        PnTDebug.log_i(PnTDebug.LOG_CORE, "@@@@@ MAX ERRORRRR: repeatFailCount" +  repeatFailCount + ", Fatal Error");
                        repeatFailCount = 0;
                        delayTime = 180000L;
                        //Start try again after 3 minute.
                        startAdvertising(baseBeacon, slot1Beacon, slot2Beacon, slot1AltBeacon, slot2AltBeacon, delayTime);
                    } else {
                        // Restart
                        PnTDebug.log_i(PnTDebug.LOG_CORE, "@@@@@ RESTART: repeatFailCount" +  repeatFailCount + ",delayTime" + delayTime);
                        startAdvertising(baseBeacon, slot1Beacon, slot2Beacon, slot1AltBeacon, slot2AltBeacon, delayTime);
                    }
                } else {
                    // Scheduled before the slot work. If that work throws, the catch restarts
                    // through startAdvertising, which removes this callback.
                    handler.postDelayed(this, 500);

                    Calendar calendar = Calendar.getInstance();
                    int second = calendar.get(Calendar.SECOND);
                    // Odd minutes pick the Alt beacons; for example, 10:07:05 gives slot 1 with
                    // slot1AltBeacon, and 10:08:35 gives slot 2 with slot2Beacon.
                    int altVal = Calendar.getInstance().get(Calendar.MINUTE)%2;
                    boolean alt = (altVal == 1);
                    int slot = 0;

                    // Seconds 0 to 18 map to slot 1 and seconds 30 to 48 to slot 2; seconds 19 to
                    // 29 and 49 to 59 leave slot 0, which stops the slot set.
                    if (second < 19) {
                        slot = 1;
                    } else if(second >= 30 && second < 49) {
                        slot = 2;
                    }

                    // The Alt choice only takes effect on a slot change, so a minute boundary
                    // inside a slot does not switch beacons until the next slot starts.
                    if (currentSlot != slot) {

                        PnTDebug.log_i(PnTDebug.LOG_CORE, "@@@@@ trigger second : " + second);

                        switch (slot) {
                            case 1:
                                // The base set is started only when its callback has not reported
                                // success, so it runs on through slot changes instead of
                                // restarting each time.
                                if(!baseSet.started){
                                    advertiser.startAdvertisingSet(params, baseBeacon.buildAdvertiseData(), null, null, null, baseSet);
                                    service.broadcastInternalMessage("[ADVERTISING BASE] : " + baseBeacon.uuid + "_" + baseBeacon.major + "_" + baseBeacon.minor, PnTDebug.LEVEL_DEBUG);
                                    if (PnTDebug.FILE_LOG) LogFileWriter.getInstance().writeLog("[ADVERTISING BASE]");
                                }

                                BeaconData currentSlot1Beacon = alt ? slot1AltBeacon : slot1Beacon;

                                // Pointing refSet at the chosen beacon makes its start and stop
                                // logs name the beacon now in use.
                                refSet.beacon = currentSlot1Beacon;
                                advertiser.startAdvertisingSet(params, currentSlot1Beacon.buildAdvertiseData(), null, null, null, refSet);

                                service.broadcastInternalMessage("[ADVERTISING] : " + currentSlot1Beacon.uuid + "_" + currentSlot1Beacon.major + "_" + currentSlot1Beacon.minor, PnTDebug.LEVEL_DEBUG);
                                if (PnTDebug.FILE_LOG) LogFileWriter.getInstance().writeLog("[ADVERTISING] : " + currentSlot1Beacon.uuid + "_" + currentSlot1Beacon.major + "_" + currentSlot1Beacon.minor);

                                break;
                            case 2:
                                if(!baseSet.started) {
                                    advertiser.startAdvertisingSet(params, baseBeacon.buildAdvertiseData(), null, null, null, baseSet);
                                    service.broadcastInternalMessage("[ADVERTISING BASE] : " + baseBeacon.uuid + "_" + baseBeacon.major + "_" + baseBeacon.minor, PnTDebug.LEVEL_DEBUG);
                                    if (PnTDebug.FILE_LOG) LogFileWriter.getInstance().writeLog("[ADVERTISING BASE]");
                                }

                                BeaconData currentSlot2Beacon = alt ? slot2AltBeacon : slot2Beacon;

                                refSet.beacon = currentSlot2Beacon;
                                advertiser.startAdvertisingSet(params, currentSlot2Beacon.buildAdvertiseData(), null, null, null, refSet);

                                service.broadcastInternalMessage("[ADVERTISING] : " + currentSlot2Beacon.uuid + "_" + currentSlot2Beacon.major + "_" + currentSlot2Beacon.minor, PnTDebug.LEVEL_DEBUG);
                                if (PnTDebug.FILE_LOG) LogFileWriter.getInstance().writeLog("[ADVERTISING] : " + currentSlot2Beacon.uuid + "_" + currentSlot2Beacon.major + "_" + currentSlot2Beacon.minor);

                                break;
                            // Only the slot set is stopped; the base set keeps advertising through
                            // the gap.
                            case 0:
                            default:
                                advertiser.stopAdvertisingSet(refSet);
                                service.broadcastInternalMessage("[ADVERTISING REF STOP] : ", PnTDebug.LEVEL_DEBUG);
                                if (PnTDebug.FILE_LOG) LogFileWriter.getInstance().writeLog("[ADVERTISING REF STOP]");
                                break;
                        }
                        currentSlot = slot;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception schedules a restart 30000 ms later, and the failure count stays as
                // it is.
                long delayTime = 30000L;
                startAdvertising(baseBeacon, slot1Beacon, slot2Beacon, slot1AltBeacon, slot2AltBeacon, delayTime);
            }            
        }
    };

}
