package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK's Tencent (com.tencent.tauth:qqopensdk, not served). QQ sign-in and sharing are
 * services that are not part of this build; the app only tells the SDK whether the user has agreed to its use.
 */
public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
