package com.velnenix.yi.curelink.android.domain.reservation;

import lombok.Data;

/**
 * 예약일 Model 클래스
 */
@Data
public class RsvDate {
    private String hospitalCd;      //병원 코드
    private String departmentCd;    //진료과 코드
    private String departmentNm;    //진료과 명
    private String doctorId;        //의사 ID
    private String doctorNm;        //의사 명
    private String availReserveDt;  //조회가능 예약일
    private String weekCd;          //요일코드
    private String weekNm;          //요일명
    /**
     * Plain string with nothing here limiting it to AM or PM, so callers see the raw value.
     */
    private String amPm;            //오전/오후 (AM/PM)
}
