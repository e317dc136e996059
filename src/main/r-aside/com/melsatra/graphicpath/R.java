package com.melsatra.graphicpath;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int useTextureView = 2130970219;

        private attr() {
        }
    }

    public static final class id {
        public static int view_tree_lifecycle_owner = 2131364016;

        private id() {
        }
    }

    public static final class string {
        public static int app_name = 2131886124;

        private string() {
        }
    }

    public static final class styleable {
        public static int[] GraphicView = { 2130970219 };
        public static int GraphicView_useTextureView = 0;

        private styleable() {
        }
    }
}
