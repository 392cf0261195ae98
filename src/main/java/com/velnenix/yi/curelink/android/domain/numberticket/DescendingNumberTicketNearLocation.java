/*
 * Orders kiosk entries so that those flagged as near the current location sort ahead of the rest.
 */
package com.velnenix.yi.curelink.android.domain.numberticket;

import java.util.Comparator;

public class DescendingNumberTicketNearLocation implements Comparator<RsvNumberTicketKiosk> {
    @Override
    public int compare(RsvNumberTicketKiosk o1, RsvNumberTicketKiosk o2) {
        // Swapping the arguments puts true before false.
        return Boolean.compare(o2.isNearLocation(), o1.isNearLocation());
    }
}
