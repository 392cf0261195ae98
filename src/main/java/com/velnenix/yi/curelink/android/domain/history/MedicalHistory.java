/*
 * Holds one hospital visit record; Lombok @Data generates accessors, equals, hashCode and toString
 * for its string fields.
 */
package com.velnenix.yi.curelink.android.domain.history;

import lombok.Data;

/**
 * IO_FLAG:입원(I)/외래(O)/응급(E) 구분
 */
@Data
public class MedicalHistory {
    private String hospitalCd, patientId, ioFlag, visitDt, visitTm, dischargeDt, departmentCd, departmentNm,
                doctorId, doctorNm, receiptNo, amountAmt, receiptKindNm, wardNm, roomNm, nursePhone;
}
