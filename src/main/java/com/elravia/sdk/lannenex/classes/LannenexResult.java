/*
 * A serializable record of one start or stop outcome: its TYPE, a success flag, a state string and
 * a message, all filled by the single constructor.
 */
package com.elravia.sdk.lannenex.classes;

import com.elravia.sdk.lannenex.common.Enum.TYPE;

import java.io.Serializable;

public class LannenexResult implements Serializable {
    public TYPE resultType;
    public boolean success;
    public String state;
    public String message;

    public LannenexResult(TYPE type, boolean success, String state, String message){

        this.resultType  = type;
        this.success = success;
        this.state = state;
        this.message = message;
    }
}
