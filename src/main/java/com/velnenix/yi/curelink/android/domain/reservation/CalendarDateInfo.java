/*
 * Holds one calendar day's state: the year, month and day numbers, six boolean flags and an amPm
 * string. Lombok's @Data adds getters, setters, equals, hashCode and toString for them.
 */
package com.velnenix.yi.curelink.android.domain.reservation;

import lombok.Data;

/**
 * 예약일 Model 클래스
 */
@Data
public class CalendarDateInfo {
    private int year;
    private int month;
    private int dayOfMonth;
    private boolean rsv;
    private boolean full;
    private boolean today;
    private boolean thisMonth;
    private boolean selected;
    private String amPm;

    /**
     * Sets every field in one call; the six booleans are positional, so callers must keep this
     * order.
     */
    public CalendarDateInfo(int year, int month, int dayOfMonth, boolean rsv, boolean full, boolean today,
                            boolean thisMonth, boolean selected, String amPm) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.rsv = rsv;
        this.full = full;
        this.today = today;
        this.thisMonth = thisMonth;
        this.selected = selected;
        this.amPm = amPm;
    }
}
