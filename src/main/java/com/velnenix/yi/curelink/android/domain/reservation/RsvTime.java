/*
 * Holds one bookable time slot and its count as strings, plus a selection flag.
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
public class RsvTime {
    private String hospitalCd;
    private String availReserveTm;//예약가능시간
    private String availReserveCnt;

    /**
     * Lombok's equals and hashCode include this flag, so toggling it changes both.
     */
    private boolean selected = false;
}
