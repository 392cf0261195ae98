package com.velnenix.yi.curelink.android.domain.arrival;

import lombok.Data;

/**
 * Lombok generates accessors; all fields, including time and sequence, stay strings.
 */
@Data
public class ReqArrival {
    private String hospitalCd; //병원 id

    private String patientId; // 사용자 id

    private String departmentCd; // 진료과

    private String visitDt; // 진료 시간

    private String statusCD; // 체크인 상태

    private String visitKind; // 내원구분

    private String chosNo; // 진료번호

    private String ordSeq; //순번
}
