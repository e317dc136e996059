/*
 * An empty final class with no members, state or behavior.
 */
package com.melsatra.insta360.basemedia.export.task.single;

public final class EmptyExportTaskHolder {
}
