package com.game.dc;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int common_1017 = 2130771968;
        public static final int common_1018 = 2130771969;
        public static final int common_1037 = 2130771970;
    }

    public static final class id {

        public static final int dialog_btn_nagtive = 2130837504;

        public static final int dialog_btn_positive = 2130837505;
        public static final int dialog_btns = 2130837506;

        public static final int dialog_content = 2130837507;

        public static final int line_content = 2130837508;

        private id() {
        }
    }


    public static final class layout {
        private layout() {
        }

        public static final int activity_exit = 2130903040;

        public static final int activity_init_fail = 2130903041;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131034112;
    }
}
