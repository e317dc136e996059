/*
 * Lists three combination roles for a record: none, main or sub.
 */
package com.melsatra.insta360.basemedia.ui.player.params;

public enum MultipleType {
    NO_MULTIPLE,
    MULTIPLE_MAIN,
    MULTIPLE_SUB
}
