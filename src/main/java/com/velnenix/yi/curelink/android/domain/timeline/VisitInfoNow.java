/*
 * Describes one visit as plain strings, with Lombok's @Data supplying accessors, equals, hashCode,
 * toString and a no-argument constructor.
 */
package com.velnenix.yi.curelink.android.domain.timeline;

import lombok.Data;

@Data
public class VisitInfoNow {
    private String hospitalCd;
    private String departmentCd;
    private String departmentNm;
    private String doctorId;
    private String doctorNm;
    private String photoUrl;
    /**
     * Date and time are held apart as unchecked text.
     */
    private String visitDt;
    private String visitTm;
    private String visitKind;
    private String visitMemo;
    private String payYn;
    private String statusCd;
    private String statusNm;
    private String nextLoc;
    private String poiNm;
}
