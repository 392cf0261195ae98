/*
 * Describes one number-ticket kiosk; myNumber and status default to -1, and nearLocation decides
 * its order under the descending comparator.
 */
package com.velnenix.yi.curelink.android.domain.numberticket;

import lombok.Data;

@Data
public class RsvNumberTicketKiosk {
    private String system;
    private String cmd;
    private String kioskIp;
    private String menu;
    private String kioskName;
    private String scannerName;
    private String count;
    private int myNumber = -1;
    private int status = -1;
    private boolean nearLocation = false;
}
