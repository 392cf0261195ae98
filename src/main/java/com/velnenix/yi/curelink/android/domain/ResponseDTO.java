/*
 * Carries a response as a result code, message and payload. Lombok generates its accessors and
 * constructors, and Jackson leaves null fields out when writing and ignores the ok property.
 * setResultData stores a payload and takes its code and message from the RESULT_OK mapping.
 * setError copies code and description from any mapping.
 */
package com.velnenix.yi.curelink.android.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.velnenix.yi.curelink.android.utils.ErrorMapperValue;
import com.velnenix.yi.curelink.android.utils.ErrorResult;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The ok property is ignored when both reading and writing JSON, so it never appears in the
 * payload.
 */
@JsonIgnoreProperties("ok")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ResponseDTO {
    /*
     * 결과 코드
     * */
    private String resultCode = null;
    /*
     * 결과 메시지
     * */
    private String resultMsg = null;
    /*
     * 결과 데이터
     * */
    private Object data = null;

    private boolean ok = true;

    /**
     * Sets data first, then overwrites code and message with the OK mapping's values.
     */
    public void setResultData(Object data) {
        this.setData(data);
        this.setError(new ErrorMapperValue(ErrorResult.RESULT_OK));
    }

    /**
     * Only code and message change; data keeps whatever it held before.
     */
    public void setError(ErrorMapperValue errorMapperValue) {
        this.setResultCode(errorMapperValue.getCode());
        this.setResultMsg(errorMapperValue.getDesc());
    }
}
