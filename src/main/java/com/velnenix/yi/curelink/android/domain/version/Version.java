/*
 * Latest app version record for one OS, with its forced-update flag.
 */
package com.velnenix.yi.curelink.android.domain.version;

import lombok.Data;

@Data
public class Version {

    private String ver; // 최신 버전명
    private String os;
    private String forceUpdate;
    private String memo;
}
