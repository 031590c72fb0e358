package com.android.volley;

public final class R {

    private R() {
        // Non-instantiable.
    }

    public static final class color {

        private color() {}

        public static final int solid_black = 2131034249;

        public static final int photo_crop_dim_color = 2131034233;

        public static final int photo_crop_highlight_color = 2131034234;
    }

    public static final class dimen {
        private dimen() {}

        public static final int photo_crop_stroke_width = 2131100515;
        public static final int photo_crop_width = 2131100516;
        public static final int photo_preview_size = 2131100517;
    }

    public static final class string {
        private string() {}

        public static final int auth_failed = 2131623977;
        public static final int generic_error = 2131624005;
        public static final int generic_server_down = 2131624006;
        public static final int generic_server_timeout = 2131624007;
        public static final int no_internet = 2131624014;
        public static final int no_network_connection = 2131624015;
        public static final int parsing_failed = 2131624016;
    }

}
