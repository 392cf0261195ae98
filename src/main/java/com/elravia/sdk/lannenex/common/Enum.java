package com.elravia.sdk.lannenex.common;

public class Enum {

    public enum STATE {
        NONE,
        CHECKING_TIME_SYNC,
        AUTHENTICATION,
        TAG_MAPPING,
        COMPANY_INFO,
        RUN,
        NORMAL,
    }

    /**
     * Carried by LannenexResult.resultType to tell start from stop.
     */
    public enum TYPE {
        START,
        STOP
    }
}
