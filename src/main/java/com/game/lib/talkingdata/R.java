package com.game.lib.talkingdata;

public final class R {
    private R() {}

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131034112;
    }
}
