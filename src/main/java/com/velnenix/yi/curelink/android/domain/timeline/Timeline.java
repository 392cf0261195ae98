package com.velnenix.yi.curelink.android.domain.timeline;

import lombok.Data;

/**
 * API를 통해 얻어온 일정 데이터를 담는다.
 *
 */
@Data
public class Timeline {
    private String  type;               // 종류
    private String  hospitalCd;         // 병원 코드
    private String  departmentCd;       // 진료 코드
    private String  departmentNm;       // 진료 과이름
    private String  doctorId;           // 의사 아이디
    private String  doctorNm;           // 의사 이름
    private String  visitDt;            // 방문 일자
    private String  visitTm;            // 방문 시간
    private String  visitKind;          // 방문 종류
    private String  visitMemo;          // 방문 메모
    private String  payYn;              // 결제 여부
    private String  statusCd;           // 상태 코드
    private String  statusNm;           // 상태 이름
    private String  rankingSeq;         // 순번
    private String  delayTm;            // 대기 시간
    private String  nextLoc;            // 이동 장소
    private String  poiNm;              // 장소 이름
    private String  chosNo;             // 차트 번호
    /**
     * As an int this defaults to 0 when never set, so an unset value reads the same as a stored 0.
     * numberTicketMyNumber behaves the same way.
     */
    private int     complete;           // 완료 여부
    /**
     * Starts as an empty string so the getter returns "" rather than null when no value is set. A
     * setter can still store null. The same applies to mapImgUrl.
     */
    private String  commentTxt = "";    // 주석 내용
    private String  mapImgUrl = "";     // 이미지 URL
    private String  ordSeq;
    private String  arvConfimYn;
    private String  acptTargtYn;
    private String  hipassYn;
    private String  mediNo;
    private String  mediStus;
    private String  mediStusNm;
    private String  mediTime;
    private String  clnAmtYn;
    private String  ticketYn;           // 대기표 여부
    private String  numberTicketLocation;
    private int     numberTicketMyNumber;
    private String  numberTicketWaitingCount;
    private String  lastMessage;        // 마지막 메시지
}
