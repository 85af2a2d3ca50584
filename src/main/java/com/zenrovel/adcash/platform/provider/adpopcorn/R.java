package com.zenrovel.adcash.platform.provider.adpopcorn;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int acb_adcash_ssp_adpopcorn_dr_ic_cta = 2131230875;
        public static final int acb_adcash_ssp_adpopcorn_dr_ic_close = 2131230874;
        public static final int acb_adcash_archive_dr_ic_cta = 2131230872;
        private drawable() {
        }
    }

    public static final class id {
        public static final int adcash_archive_native_view_adpopcorn_image_320x100 = 2131296415;
        public static final int adcash_archive_native_view_adpopcorn_icon_300x250 = 2131296410;
        public static final int adcash_archive_native_view_adpopcorn_container_300x250 = 2131296403;
        public static final int adcash_archive_native_view_adpopcorn_body_320x50 = 2131296402;
        public static final int ad_plus_native_view_adpopcorn_container_320x50 = 2131296370;
        public static final int interstitial_box_content = 2131297694;
        public static final int adcash_archive_native_view_adpopcorn_image_320x480 = 2131296416;
        public static final int adcash_archive_native_view_adpopcorn_body_320x100 = 2131296400;
        public static final int adsvise_container = 2131296489;
        public static final int adcash_archive_native_view_adpopcorn_cta_300x250 = 2131296406;
        public static final int adcash_archive_native_view_adpopcorn_image_300x250 = 2131296414;
        public static final int ssp_native_adview = 2131298981;
        public static final int adcash_archive_native_view_adpopcorn_title_320x100 = 2131296418;
        public static final int adcash_archive_native_view_adpopcorn_title_320x50 = 2131296420;
        public static final int adcash_archive_native_view_adpopcorn_icon_320x50 = 2131296413;
        public static final int adcash_archive_native_view_adpopcorn_icon_320x480 = 2131296412;
        public static final int adcash_archive_native_view_adpopcorn_body_300x250 = 2131296399;
        public static final int adcash_archive_native_view_adpopcorn_cta_320x480 = 2131296408;
        public static final int adcash_archive_native_view_adpopcorn_container_320x480 = 2131296405;
        public static final int adsvise_container_close = 2131296490;
        public static final int adcash_archive_native_view_adpopcorn_body_320x480 = 2131296401;
        public static final int adcash_archive_native_view_adpopcorn_title_320x480 = 2131296419;
        public static final int adsvise_native_container = 2131296491;
        public static final int adcash_archive_native_view_adpopcorn_cta_320x100 = 2131296407;
        public static final int adcash_archive_native_view_adpopcorn_icon_320x100 = 2131296411;
        public static final int adcash_archive_native_view_adpopcorn_container_320x100 = 2131296404;
        public static final int adcash_archive_native_view_adpopcorn_title_300x250 = 2131296417;
        public static final int adcash_archive_native_view_adpopcorn_cta_320x50 = 2131296409;
        private id() {
        }

		public static final int adcash_archive_native_view_mobwith_ad_image_300x250 = 2131296421;
		public static final int adcash_archive_native_view_mobwith_body_300x250 = 2131296422;
		public static final int adcash_archive_native_view_mobwith_body_320x100 = 2131296423;
		public static final int adcash_archive_native_view_mobwith_body_320x480 = 2131296424;
		public static final int adcash_archive_native_view_mobwith_body_320x50 = 2131296425;
		public static final int adcash_archive_native_view_mobwith_container_300x250 = 2131296426;
		public static final int adcash_archive_native_view_mobwith_container_320x100 = 2131296427;
		public static final int adcash_archive_native_view_mobwith_container_320x480 = 2131296428;
		public static final int adcash_archive_native_view_mobwith_container_320x50 = 2131296429;
		public static final int adcash_archive_native_view_mobwith_cta_300x250 = 2131296430;
		public static final int adcash_archive_native_view_mobwith_cta_320x100 = 2131296431;
		public static final int adcash_archive_native_view_mobwith_cta_320x480 = 2131296432;
		public static final int adcash_archive_native_view_mobwith_cta_320x50 = 2131296433;
		public static final int adcash_archive_native_view_mobwith_icon_300x250 = 2131296434;
		public static final int adcash_archive_native_view_mobwith_icon_320x100 = 2131296435;
		public static final int adcash_archive_native_view_mobwith_icon_320x480 = 2131296436;
		public static final int adcash_archive_native_view_mobwith_icon_320x50 = 2131296437;
		public static final int adcash_archive_native_view_mobwith_image_300x250 = 2131296438;
		public static final int adcash_archive_native_view_mobwith_image_320x100 = 2131296439;
		public static final int adcash_archive_native_view_mobwith_image_320x480 = 2131296440;
		public static final int adcash_archive_native_view_mobwith_image_320x50 = 2131296441;
		public static final int adcash_archive_native_view_mobwith_logo_image_300x250 = 2131296442;
		public static final int adcash_archive_native_view_mobwith_logo_layout_300x250 = 2131296443;
		public static final int adcash_archive_native_view_mobwith_title_300x250 = 2131296444;
		public static final int adcash_archive_native_view_mobwith_title_320x100 = 2131296445;
		public static final int adcash_archive_native_view_mobwith_title_320x480 = 2131296446;
		public static final int adcash_archive_native_view_mobwith_title_320x50 = 2131296447;

		public static final int adcash_archive_native_view_pangle_body_300x250 = 2131296448;
		public static final int adcash_archive_native_view_pangle_body_320x100 = 2131296449;
		public static final int adcash_archive_native_view_pangle_body_320x480 = 2131296450;
		public static final int adcash_archive_native_view_pangle_body_320x50 = 2131296451;
		public static final int adcash_archive_native_view_pangle_container_300x250 = 2131296452;
		public static final int adcash_archive_native_view_pangle_container_320x100 = 2131296453;
		public static final int adcash_archive_native_view_pangle_container_320x480 = 2131296454;
		public static final int adcash_archive_native_view_pangle_container_320x50 = 2131296455;
		public static final int adcash_archive_native_view_pangle_cta_300x250 = 2131296456;
		public static final int adcash_archive_native_view_pangle_cta_320x100 = 2131296457;
		public static final int adcash_archive_native_view_pangle_cta_320x480 = 2131296458;
		public static final int adcash_archive_native_view_pangle_cta_320x50 = 2131296459;
		public static final int adcash_archive_native_view_pangle_icon_300x250 = 2131296460;
		public static final int adcash_archive_native_view_pangle_icon_320x100 = 2131296461;
		public static final int adcash_archive_native_view_pangle_icon_320x480 = 2131296462;
		public static final int adcash_archive_native_view_pangle_icon_320x50 = 2131296463;
		public static final int adcash_archive_native_view_pangle_image_300x250 = 2131296464;
		public static final int adcash_archive_native_view_pangle_image_320x100 = 2131296465;
		public static final int adcash_archive_native_view_pangle_image_320x480 = 2131296466;
		public static final int adcash_archive_native_view_pangle_image_320x50 = 2131296467;
		public static final int adcash_archive_native_view_pangle_title_300x250 = 2131296468;
		public static final int adcash_archive_native_view_pangle_title_320x100 = 2131296469;
		public static final int adcash_archive_native_view_pangle_title_320x480 = 2131296470;
		public static final int adcash_archive_native_view_pangle_title_320x50 = 2131296471;
    }

    public static final class layout {
        public static final int acb_adcash_ssp_adpopcorn_container_banner_native = 2131492915;
        public static final int acb_adcash_ssp_adpopcorn_container_interstitial_native_320x480 = 2131492917;
        public static final int acb_adcash_ssp_adpopcorn_container_interstitial_box_300x250 = 2131492916;
        public static final int acb_adcash_ssp_adpopcorn_viewer_interstitial = 2131492919;
        public static final int acb_adcash_ssp_adpopcorn_container_native = 2131492918;
        private layout() {
        }

        public static final int acb_adcash_archive_layout_native_adpopcorn_300x250 = 2131492892;
        public static final int acb_adcash_archive_layout_native_adpopcorn_320x100 = 2131492893;
        public static final int acb_adcash_archive_layout_native_adpopcorn_320x480 = 2131492894;
        public static final int acb_adcash_archive_layout_native_adpopcorn_320x50 = 2131492895;

        public static final int acb_adcash_archive_layout_native_mobwith_300x250 = 2131492896;
        public static final int acb_adcash_archive_layout_native_mobwith_320x100 = 2131492897;
        public static final int acb_adcash_archive_layout_native_mobwith_320x480 = 2131492898;
        public static final int acb_adcash_archive_layout_native_mobwith_320x50 = 2131492899;

		public static final int acb_adcash_archive_layout_native_pangle_300x250 = 2131492900;
		public static final int acb_adcash_archive_layout_native_pangle_320x100 = 2131492901;
		public static final int acb_adcash_archive_layout_native_pangle_320x480 = 2131492902;
		public static final int acb_adcash_archive_layout_native_pangle_320x50 = 2131492903;
    }

    public static final class color {
        public static final int acb_adcash_ssp_adpopcorn_color_interstitial_background = 2131099676;
        public static final int acb_adcash_ssp_adpopcorn_color_banner_background = 2131099675;
        private color() {
        }
    }

    public static final class style {
        public static final int ADCashSSPAdPopcornContainer = 2131951617;
        private style() {
        }
    }

    public static final class string {
		public static final int acb_adcash_ssp_adpopcorn_string_native_network_name_adpopcorn = 2131886156;
		public static final int acb_adcash_ssp_adpopcorn_string_affinity_adview = 2131886155;
		public static final int acb_adcash_ssp_adpopcorn_string_native_network_name_applovin = 2131886157;
		public static final int acb_adcash_ssp_adpopcorn_string_native_network_name_pangle = 2131886158;
        private string() {
        }
    }
}
