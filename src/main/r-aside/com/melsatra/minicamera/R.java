package com.melsatra.minicamera;

public final class R {
    private R() {

    }

    /**
     * String资源Id定义
     */
    public static final class string {
        public static int app_name = 2131886124;

        public static int cancel = 2131886171;

        public static int gpsNotifyMsg = 2131886300;

        public static int notifyTitle = 2131886448;

        public static int setting = 2131886617;

        private string() {

        }
    }
}
