package com.galrovex.sdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099688;
        public static final int bt_primary = 2131099730;
        public static final int bt_tv_point = 2131099731;
        public static final int grey = 2131100200;
        public static final int orange = 2131100909;
        public static final int purple_200 = 2131100958;
        public static final int purple_500 = 2131100959;
        public static final int purple_700 = 2131100960;
        public static final int red = 2131100961;
        public static final int teal_200 = 2131100975;
        public static final int teal_700 = 2131100976;
        public static final int white = 2131101042;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131231569;
        public static final int ic_launcher_foreground = 2131231570;
        public static final int overlay_background = 2131231929;
        public static final int overlay_white_background = 2131231930;
        public static final int timer = 2131232119;
        public static final int white_background = 2131232241;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_close = 2131296613;
        public static final int btn_close1 = 2131296614;
        public static final int btn_show = 2131296621;
        public static final int desc_countdown = 2131297286;
        public static final int desc_more = 2131297288;
        public static final int desc_product = 2131297289;
        public static final int desc_save = 2131297290;
        public static final int desc_scroll = 2131297291;
        public static final int desc_step0 = 2131297292;
        public static final int desc_step1 = 2131297293;
        public static final int desc_step2 = 2131297294;
        public static final int desc_step3 = 2131297295;
        public static final int desc_step4 = 2131297296;
        public static final int desc_step5 = 2131297297;
        public static final int desc_step6 = 2131297298;
        public static final int desc_tab = 2131297299;
        public static final int recycle_view = 2131298585;
        public static final int step_count = 2131298992;
        public static final int thumb = 2131299350;
        public static final int toolbar = 2131299390;
        public static final int tvCan = 2131299426;
        public static final int tvName = 2131299427;
        public static final int tvPoint = 2131299428;
        public static final int tvType = 2131299429;
        public static final int tv_count = 2131299441;
        public static final int tv_count_desc = 2131299442;
        public static final int tv_more = 2131299456;
        public static final int tv_point = 2131299464;
        public static final int tv_tab = 2131299474;
        public static final int tv_title = 2131299477;
        public static final int webview = 2131299658;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_list = 2131492947;
        public static final int activity_mission = 2131492953;
        public static final int activity_np_save = 2131492960;
        public static final int activity_np_save2 = 2131492961;
        public static final int activity_np_traffic = 2131492962;
        public static final int activity_ns_traffic = 2131492963;
        public static final int item_ad = 2131493418;
        public static final int layout_more = 2131493464;
        public static final int layout_search = 2131493465;
        public static final int layout_timer = 2131493466;

        private layout() {
        }
    }
}
