package com.velnenix.yi.curelink.android.domain.history;

import lombok.Data;

/**
 * ORDER_CD2: 건진 주요검사항목, ORDER_NM2: 건진 주요검사항목 명, ORDER_DT: 건진 주요검사 오더 일자
 * ORDER_RESULT_VAL: 주요 검사결과값, ORDER_RESULT_DT: 주요 검사결과 일자
 */
@Data
public class InspectionHistory {
    private String hospitalCd, orderGrpCd, orderGrpNm, orderCd, orderNm, orderCd2, orderNm2,
                orderDt, orderResultVal, orderResultDt, referenceVal, unit, referenceMinVal,
                referenceMaxVal, referencMinMaxVal, beforeResultVal;
}
