package com.velnenix.yi.curelink.android.utils;

import lombok.Getter;

/**
 * The code and message of an ErrorResult, as ResponseDTO stores them.
 */
@Getter
public class ErrorMapperValue {
    private final String code;
    private final String desc;

    public ErrorMapperValue(ErrorResult errorResult) {
        this.code = errorResult.getCode();
        this.desc = errorResult.getDesc();
    }
}
