/*
 * Value object for one beacon: an identifier string plus major and minor numbers.
 */
package com.velnenix.yi.curelink.android.domain.beacon;

import lombok.Data;

@Data
public class BeaconInfo {
    String UUID;
    long majorVer;
    long minorVer;

    public BeaconInfo(String UUID, long majorVer, long minorVer) {
        this.UUID = UUID;
        this.majorVer = majorVer;
        this.minorVer = minorVer;
    }

    /**
     * Leaves UUID null and both numbers zero.
     */
    public BeaconInfo(){}
}
