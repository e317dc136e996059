/*
 * Declares no members; implementers share only the type itself.
 */
package com.melsatra.insta360.basemedia.model.work;

public interface ExtraParams {
}
