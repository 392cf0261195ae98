/*
 * Holds eight string fields; Lombok @Data generates their getters, setters, equals, hashCode and
 * toString.
 */
package com.velnenix.yi.curelink.android.domain.survey;

import lombok.Data;

@Data
public class Survey {


    private String hosCd;
    private String unitNo;
    private String clnYmd;
    private String clnDeptCd;
    private String clnDrId;
    private String chosNo;
    private String frmCd;
    private String frmClnKey;


}
