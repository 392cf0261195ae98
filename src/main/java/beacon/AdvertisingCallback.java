/*
 * Tracks whether one BLE advertising set is running and logs its start and stop events, tagged
 * with the beacon's uuid, major and minor. BeaconAdvertiser reads started to decide whether the
 * base set must be started again, and reassigns beacon so the log tag follows the data currently
 * being advertised.
 */
package beacon;

import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;

import app.notification.LogFileWriter;

import com.elravia.sdk.lannenex.common.PnTDebug;

public class AdvertisingCallback extends AdvertisingSetCallback {

    /**
     * Used only to build log tags here; reassigning it does not change advertising data that was
     * already built and handed to the advertiser.
     */
    public BeaconData beacon;
    /**
     * Follows callbacks rather than calls, so it stays false between a startAdvertisingSet call
     * and its success callback.
     */
    public Boolean started = false;

    public AdvertisingCallback(BeaconData beacon) {
        this.beacon = beacon;
    }

    @Override
    public void onAdvertisingSetStarted(AdvertisingSet advertisingSet, int txPower, int status) {
        super.onAdvertisingSetStarted(advertisingSet, txPower, status);
        PnTDebug.log_i(PnTDebug.LOG_CORE, "[" + beacon.uuid + "_" + beacon.major + "_" + beacon.minor + "] onAdvertisingSetStarted (" + advertisingSet + ", " + txPower + ", " + status + ")");
        if (PnTDebug.FILE_LOG) LogFileWriter.getInstance().writeLog( "[" + beacon.uuid + "_" + beacon.major + "_" + beacon.minor + "] onAdvertisingSetStarted (" + advertisingSet + ", " + txPower + ", " + status + ")");
        // Only ADVERTISE_SUCCESS marks the set as running; a failed start leaves started
        // unchanged.
        if (status == ADVERTISE_SUCCESS) started = true;
    }

    @Override
    public void onAdvertisingSetStopped(AdvertisingSet advertisingSet) {
        super.onAdvertisingSetStopped(advertisingSet);
        // Cleared before logging on every stop callback, so the next active slot sees the set as
        // stopped and starts it again.
        started = false;
        PnTDebug.log_i(PnTDebug.LOG_CORE, "[" + beacon.uuid + "_" + beacon.major + "_" + beacon.minor + "] onAdvertisingSetStopped (" + advertisingSet + ")");
        if (PnTDebug.FILE_LOG) LogFileWriter.getInstance().writeLog( "[" + beacon.uuid + "_" + beacon.major + "_" + beacon.minor + "] onAdvertisingSetStopped (" + advertisingSet + ")");

    }
}
