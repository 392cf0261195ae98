package com.velnenix.yi.curelink.android.utils;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Result codes of the hospital API; "0000" is success.
 */
@Getter
@AllArgsConstructor
public enum ErrorResult {
    RESULT_OK("0000", "성공");

    private final String code;
    private final String desc;
}
