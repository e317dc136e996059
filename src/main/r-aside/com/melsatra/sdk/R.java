package com.melsatra.sdk;

public final class R {
    private R() {
    }
}
