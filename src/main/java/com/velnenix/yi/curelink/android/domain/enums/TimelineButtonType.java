/*
 * Pairs each timeline button kind with a string code, "0" through "2", returned by getType.
 */
package com.velnenix.yi.curelink.android.domain.enums;

public enum TimelineButtonType {
    PAYMENT("0"), ARRIVAL("1"), NUMBER_TICKET("2");

    private final String type;

    TimelineButtonType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
