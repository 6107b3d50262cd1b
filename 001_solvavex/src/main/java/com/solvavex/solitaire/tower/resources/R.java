package com.solvavex.solitaire.tower.resources;

public final class R {
    private R() {}
    public static final class integer {
        private integer() {}
        public static final int google_play_services_version=0x7f080004;
    }
    public static final class drawable {
        private drawable() {}
        public static final int notification_badge=0x7f060099;
    }
    public static final class xml {
        private xml() {}
        public static final int network_security_config=0x7f0e0000;
    }
    public static final class style {
        private style() {}
        public static final int SolvavexCustomStyle=0x7f0c00a5;
    }
    public static final class color {
        private color() {}
        public static final int solvavex_custom_theme_color=0x7f040065;
    }
}
