/*
 * Maps numeric day codes 1 through 7, Sunday first, to short day names, found by a linear scan
 * over the constants.
 */
package com.velnenix.yi.curelink.android.domain.enums;

import java.util.Arrays;
import java.util.List;

public enum  CalendarDay {
    SUN(1, "일"), MON(2, "월"), TUE(3, "화"),
    WED(4, "수"), THU(5, "목"), FRI(6, "금"), SAT(7, "토");

    private int dayCode;
    private String dayName;

    CalendarDay(int dayCode, String dayName) {
        this.dayCode = dayCode;
        this.dayName = dayName;
    }

    /**
     * Returns null when no constant has the code, for example 0 or 8.
     */
    public static String findDayNameByCode(int dayCode) {
        List<CalendarDay> days = Arrays.asList(CalendarDay.values());

        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).dayCode == dayCode) {
                return days.get(i).dayName;
            }
        }

        return null;
    }
}
