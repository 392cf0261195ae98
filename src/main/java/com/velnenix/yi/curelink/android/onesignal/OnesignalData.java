package com.velnenix.yi.curelink.android.onesignal;

import lombok.Data;

/**
 * Gson matches JSON keys to these field names exactly, case included, so renaming a field breaks
 * parsing. Absent keys stay null.
 */
@Data
public class OnesignalData {

    /*
     1. SYSTEM (1 : 호출)
     2. DEPT (진료과 명)
     3. PATIENT (고객 명)
     4. ROOM (호실)
     5. DOCID (담당의사)
     6. STATUS (본문에 대한 메시지 내용)
     7. WAITCNT (대기 순번)
     8. DESK (호출 데스크)
     9. K_IP (발송 키오스크 아이피)
     10. MENU (알림구분코드)
     11. kioskName (키오스크 이름)
     12. CALL_NO (호출 순번)
     */

    private String SYSTEM;
    private String DEPT;
    private String PATIENT;
    private String ROOM;
    private String DOCID;
    private String STATUS;
    private String WAITCNT;
    private String DESK;
    private String K_IP;
    private String MENU;
    private String kioskName;
    private String CALL_NO;

}
