/*
 * Answers, for an expected camera name, whether authorization must be checked and whether it is
 * granted.
 */
package com.melsatra.insta360.basecamera.camera;

public interface CameraAuthorizationChecker {
    boolean isAuthorized(String expectName);
    boolean needCheckAuthorization(String expectName);
}
