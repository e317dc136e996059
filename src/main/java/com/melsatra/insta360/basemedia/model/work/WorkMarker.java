/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package com.melsatra.insta360.basemedia.model.work;

public interface WorkMarker {
}
