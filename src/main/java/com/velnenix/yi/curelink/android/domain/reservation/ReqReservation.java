package com.velnenix.yi.curelink.android.domain.reservation;

import lombok.Data;

/**
 * 예약 Request Model 클래스
 */
@Data
public class ReqReservation {
    private String hospitalCd;      //	병원 코드
    private String patientId;       //	환자 ID
    private String patientNm;       //	환자 명
    private String departmentCd;   	//진료과 코드
    private String doctorId;   	    //의사 ID
    private String startDt;   	    //조회 시작일
    private String endDt;   	    //조회 종료일
    private String dataDt;          //가용 날짜
    private String reservedDt;   	//예약일자
    private String reservedTm;      //예약시간
    private String sympton;         //증상
    private String receiptNo;       //접수번호
    private String cellphoneNo;     //휴대전화번호
}
