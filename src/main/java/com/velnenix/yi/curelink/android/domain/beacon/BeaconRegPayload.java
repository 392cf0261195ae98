/*
 * Carries a patient number and name; Lombok @Data adds accessors, equality and toString.
 */
package com.velnenix.yi.curelink.android.domain.beacon;

import lombok.Data;

@Data
public class BeaconRegPayload {
    private String patNo;
    private String patName;

    public BeaconRegPayload(String patNo,String patName){
        this.patNo = patNo;
        this.patName = patName;
    }
}
