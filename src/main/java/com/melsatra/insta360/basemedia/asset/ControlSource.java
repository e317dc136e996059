/*
 * Enumerates five control source values, beginning with Unknown.
 */
package com.melsatra.insta360.basemedia.asset;

public enum ControlSource {
    Unknown, CameraButton, RemoteControl, USB, BtRemote;
}
