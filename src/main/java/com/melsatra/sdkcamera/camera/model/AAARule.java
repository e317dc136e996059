package com.melsatra.sdkcamera.camera.model;

/**
 * The auto-exposure (3A) rule a camera's firmware follows.
 */
public final class AAARule {

    public enum Type {
        /** Settings are independent of each other. */
        OLD,
        /** The rule introduced with ONE RS: exposure program follows shutter and ISO. */
        NEW_FROM_RS,
        /** The rule introduced with X3. */
        NEW_FROM_X3,
        /** Auto and manual exposure kept apart. */
        AUTO_M_APART
    }

    /**
     * Only a holder for Type, so no instance is ever made.
     */
    private AAARule() {
    }
}
