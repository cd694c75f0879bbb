package com.ixdevo.wlepay;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 0x7f050021;
        public static int purple_200 = 0x7f05024f;
        public static int purple_500 = 0x7f050250;
        public static int purple_700 = 0x7f050251;
        public static int teal_200 = 0x7f050261;
        public static int teal_700 = 0x7f050262;
        public static int white = 0x7f05026f;

        private color() {
        }
    }

    public static final class drawable {
        public static int app_welcome = 0x7f070055;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int guide1 = 0x7f0c003b;
        public static int guide2 = 0x7f0c003c;
        public static int guide3 = 0x7f0c003d;
        public static int guide_i1 = 0x7f0c003e;
        public static int guide_i2 = 0x7f0c003f;
        public static int main_tab1_n = 0x7f0c0055;
        public static int main_tab1_s = 0x7f0c0056;
        public static int main_tab2_n = 0x7f0c0057;
        public static int main_tab2_s = 0x7f0c0058;
        public static int main_tab3_n = 0x7f0c0059;
        public static int main_tab3_s = 0x7f0c005a;
        public static int star_icon = 0x7f0c0085;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0f001c;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_WeiLeFu = 0x7f100247;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 0x7f120000;
        public static int provider_paths = 0x7f120001;

        private xml() {
        }
    }
}
