/*
 * Mutable holder of seven string fields; Lombok's @Data generates its accessors, equals, hashCode
 * and toString.
 */
package com.velnenix.yi.curelink.android.domain.patient;

import lombok.Data;

@Data
public class HappyCallInfo {
    private String mainCall;
    private String happyCall;
    private String wdOpen;
    private String wdClose;
    private String hdOpen;
    private String hdClose;
    private String covidSurveyUrl;
}
