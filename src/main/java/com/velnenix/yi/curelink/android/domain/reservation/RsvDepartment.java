/*
 * Holds one department record as four strings; Lombok generates accessors, toString and equality
 * over every field.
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
public class RsvDepartment {
    private String hospitalCd;
    private String departmentCd;
    private String departmentNm;
    private String departmentSeq;
}
