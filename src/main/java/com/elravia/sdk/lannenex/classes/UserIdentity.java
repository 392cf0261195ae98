/*
 * Holds the target id and name that are sent with the credentials; isValid is false when either
 * one is null or empty.
 */
package com.elravia.sdk.lannenex.classes;

public class UserIdentity {
    public String targetId;
    public String targetName;

    public UserIdentity(String targetId, String targetName) {
        this.targetId = targetId;
        this.targetName = targetName;
    }

    public boolean isValid() {
        if (targetId == null || targetId.length() <= 0
            || targetName == null || targetName.length() <= 0
        ) {
            return false;
        }

        return true;
    }
}
