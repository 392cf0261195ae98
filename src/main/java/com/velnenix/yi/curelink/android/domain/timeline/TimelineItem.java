/*
 * Carries one timeline entry; Lombok's @Data generates accessors, equals, hashCode, toString and a
 * no-argument constructor.
 */
package com.velnenix.yi.curelink.android.domain.timeline;

import lombok.Data;

@Data
public class TimelineItem {
    private String type;
    private String departmentCd;
    private String locationCd;
    private String locationNm;
    private String comment;
    private String buttonType;
    private String buttonNm;
    private String myNumber;
    /**
     * Stored as text like every other field here.
     */
    private String waitingCount;
    private String waitingTime;
}
