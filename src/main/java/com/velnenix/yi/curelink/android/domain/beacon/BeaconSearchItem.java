/*
 * Scanner number and name with POI, lat, lng and floor fields; the boxed numeric fields can hold
 * null.
 */
package com.velnenix.yi.curelink.android.domain.beacon;

import lombok.Data;

@Data
public class BeaconSearchItem {
    Integer scannerNum;
    String scannerName;
    String poiCode;
    String poiName;
    Double lat;
    Double lng;
    String floor;
    String floorName;
}
