/*
 * Declares no methods; it is the parameter and return type of MediaModule's switch listener
 * accessors.
 */
package com.melsatra.insta360.basemedia;

public interface SwitchListener {
}
