package com.velnenix.yi.curelink.android.domain.reservation;

import lombok.Data;

/**
 * 예약 List Model 클래스
 */
@Data
public class RsvAllList {
    private String reservedDt;      //예약일자
    private String reservedTm;      //예약시간
    private String departmentCd;    //진료과코드
    private String departmentNm;    //진료과명
    private String doctorId;        //의사ID
    private String doctorNm;        //의사명
    private String receiptNo;       //접수번호
    private String photoUrl;        //사진 url
    /**
     * Defaults to false when never set, and Lombok names its getter isComplete().
     */
    private boolean complete;       //완료여부
}
