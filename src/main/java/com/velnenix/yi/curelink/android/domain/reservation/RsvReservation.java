/*
 * Holds a reservation result as three strings; Lombok generates accessors, toString and equality
 * over all fields.
 */
package com.velnenix.yi.curelink.android.domain.reservation;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class RsvReservation {
    private String hospitalCd; //병원코드
    private String returnCd; //결과코드
    private String returnMsg; //결과메시지
}
