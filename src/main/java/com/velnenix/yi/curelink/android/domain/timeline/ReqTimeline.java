/*
 * Three-string request holder; Lombok @Data generates accessors, equals and toString.
 */
package com.velnenix.yi.curelink.android.domain.timeline;

import lombok.Data;

@Data
public class ReqTimeline {

    private String hospitalCd;
    private String patientId;
    private String visitDt;



}
