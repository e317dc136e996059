package com.melsatra.sdkcamera;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int device_filter = 2132082690;

        private xml() {
        }
    }
}
