/*
 * Gives each timeline entry kind a string code equal to its constant name, so getType matches
 * name().
 */
package com.velnenix.yi.curelink.android.domain.enums;

public enum TimelineType {

    ARRIVAL("ARRIVAL"), COMMENT("COMMENT"),
    PAYMENT("PAYMENT"), PAYMENT_MOBILE_X("PAYMENT_MOBILE_X"), NUMBER_TICKET("NUMBER_TICKET"), MEDICINE("MEDICINE");

    private final String type;

    TimelineType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
