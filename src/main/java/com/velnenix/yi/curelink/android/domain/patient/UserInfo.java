/*
 * Mutable holder of fifteen string fields, none of them parsed or validated here.
 */
package com.velnenix.yi.curelink.android.domain.patient;

import lombok.Data;

@Data
public class UserInfo {
    private String hospitalCd;
    private String patientId;
    private String patientNm;
    private String cellphoneNo;
    private String birthDt;
    private String gender;
    private String inHospitalYn;
    private String vehicleNo;
    private String zipCd;
    private String zipCdTxt;
    private String address;
    private String privacyYn;
    private String authCode;
    private String playerId;
    private String patno;
}
