/*
 * Wraps a list of BeaconInfo entries as one payload with Lombok-generated accessors.
 */
package com.velnenix.yi.curelink.android.domain.beacon;

import java.util.List;

import lombok.Data;

@Data
public class BeaconScanPayload {
    List<BeaconInfo> beaconProperties;

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public BeaconScanPayload(List<BeaconInfo> beaconProperties){
        this.beaconProperties = beaconProperties;
    }

    public BeaconScanPayload(){};

}
