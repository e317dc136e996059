// Stand-in for the native libraries' network binding (com.melsatra.insbase.autils, absent): the
// id of the network the native code should use is only kept.
package com.melsatra.insbase.autils;

public final class Network {

    private static volatile long netId = -1;

    private Network() {
    }

    public static void setNetIdForNativeLibs(long id) {
        netId = id;
    }

    public static long getNetIdForNativeLibs() {
        return netId;
    }
}
