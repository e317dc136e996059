/*
 * A marker interface with no methods; implementing it adds no behavior.
 */
package com.melsatra.insta360.basemedia.export.task.single;

public interface ExportCallbackMarker {
}
