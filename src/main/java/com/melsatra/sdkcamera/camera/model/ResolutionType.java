/*
 * Maps a resolution type string to NORMAL or PLUS.
 */
package com.melsatra.sdkcamera.camera.model;

public enum ResolutionType {

    NORMAL(""),
    PLUS("plus");

    public final String type;

    ResolutionType(String type) {
        this.type = type;
    }

    /**
     * Only the exact string "plus" gives PLUS; anything else, including "PLUS" or null, gives
     * NORMAL.
     */
    public static ResolutionType typeValueOf(String type) {
        if (PLUS.type.equals(type)) {
            return PLUS;
        } else {
            return NORMAL;
        }
    }

}
