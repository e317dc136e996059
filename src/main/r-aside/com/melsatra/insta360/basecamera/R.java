package com.melsatra.insta360.basecamera;

public final class R {
    private R() {
    }
}
