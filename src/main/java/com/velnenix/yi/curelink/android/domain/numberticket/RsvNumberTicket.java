/*
 * Lombok generates accessors for these upper-case string fields, so even ticket and wait count are
 * kept as text.
 */
package com.velnenix.yi.curelink.android.domain.numberticket;

import lombok.Data;

@Data
public class RsvNumberTicket {
    private String SYSTEM;
    private String CMD;
    private String K_IP;
    private String MENU;
    private String PATIENT;
    private String TICKET;
    private String WAITCNT;
}
