package com.velnenix.yi.curelink.android.utils;

import org.altbeacon.beacon.Beacon;

import java.util.ArrayList;

/**
 * The beacons RealService ranges now; NumberTicketActivity picks the desks near them.
 */
public class Constant {
    public static ArrayList<Beacon> beaconList = new ArrayList<>();
}
