/*
 * Empty abstract class: it declares no fields or methods of its own.
 */
package com.melsatra.insta360.basemedia.model.work;

public abstract class WorkStatusHolder {
}
