package com.velnenix.yi.curelink.android.domain.history;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for these fields.
 */
@Data
public class ReqHistory {
    // 병원코드
    private String hospitalCd;
    // 환자번호
    private String patientId;
    // 시작일자
    private String startDt;
    // 종료일자
    private String endDt;
    // 입원/외래 구분
    private String ioFlag;
}
