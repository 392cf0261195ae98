/*
 * Carries one doctor's listing data as nine string fields. Lombok supplies getters, setters,
 * toString and an equals/hashCode that compares every field.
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
public class RsvDoctor {
    private String hospitalCd; //병원코드
    private String departmentCd; //진료과코드
    private String departmentNm; //진료과명
    private String doctorId; //의료진ID
    private String doctorNm; //의료진명
    private String majorPartNm; //세부전공
    private String specialYn; //특진여부
    private String photoUrl; //사진URL
    private String major; //전공
}
