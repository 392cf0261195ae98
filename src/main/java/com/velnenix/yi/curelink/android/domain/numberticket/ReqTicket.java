package com.velnenix.yi.curelink.android.domain.numberticket;

import lombok.Data;

/**
 * Lombok generates accessors; every field is a String and may be null.
 */
@Data
public class ReqTicket {
    private String type;
    /** 환자번호 */
    private String patNo;
    /** 메시지 */
    private String msg;
    /** 플레이어 ID */
    private String playerId;
    /** 키오스크 IP */
    private String kioskIp;
    /** 메뉴 */
    private String menu;
}
