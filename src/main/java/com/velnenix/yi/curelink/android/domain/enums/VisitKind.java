/*
 * Maps each visit kind to a string code, "0" through "2", returned by getKind.
 */
package com.velnenix.yi.curelink.android.domain.enums;

public enum VisitKind {
    MED("0"), INS("1"), OP("2");

    private String kind;

    VisitKind(String kind) {
        this.kind = kind;
    }

    public String getKind() {
        return kind;
    }
}
