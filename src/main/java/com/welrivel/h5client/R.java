package com.welrivel.h5client;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 0x7f030000;
        public static final int colorPrimaryDark = 0x7f030002;
        public static final int color_base_line = 0x7f030003;
        public static final int color_black = 0x7f030004;
        public static final int color_blue = 0x7f030005;
        public static final int color_gary = 0x7f030006;
        public static final int color_gift_dialog = 0x7f030007;
        public static final int color_high_light_orange = 0x7f030008;
        public static final int color_light_orange = 0x7f030009;
        public static final int color_line = 0x7f03000a;
        public static final int color_orange = 0x7f03000b;
        public static final int color_progress = 0x7f03000c;
        public static final int color_red = 0x7f03000d;
        public static final int color_sign_background_canchoose = 0x7f03000e;
        public static final int color_sign_background_dischoose = 0x7f03000f;
        public static final int color_sign_background_ischoose = 0x7f030010;
        public static final int color_sign_clander = 0x7f030011;
        public static final int color_sign_text = 0x7f030012;
        public static final int color_status_bar = 0x7f030013;
        public static final int color_text_dischoose = 0x7f030014;
        public static final int color_transparent = 0x7f030015;
        public static final int color_white = 0x7f030016;
        public static final int dis_choose = 0x7f030017;

        private color() {
        }
    }

    public static final class drawable {
        public static final int gowan_alipay = 0x7f050005;
        public static final int gowan_back_black = 0x7f050006;
        public static final int gowan_commonsdk_dialog_close = 0x7f050007;
        public static final int gowan_pay_stroke = 0x7f050016;
        public static final int gowan_splash = 0x7f050017;
        public static final int gowan_wxpay = 0x7f050019;
        public static final int welrivel = 0x7f05006c;
        public static final int qxyx_h5_loadding_anima = 0x7f05006d;
        public static final int qxyx_h5_loading0 = 0x7f05006e;
        public static final int qxyx_h5_loading1 = 0x7f05006f;
        public static final int qxyx_h5_loading2 = 0x7f050070;
        public static final int qxyx_h5_loading3 = 0x7f050071;
        public static final int qxyx_h5_loading4 = 0x7f050072;
        public static final int qxyx_h5_loading5 = 0x7f050073;
        public static final int qxyx_h5_loading6 = 0x7f050074;
        public static final int qxyx_h5_loading7 = 0x7f050075;
        public static final int white_oval = 0x7f050076;

        private drawable() {
        }
    }

    public static final class id {
        public static final int amount = 0x7f060000;
        public static final int back = 0x7f060001;
        public static final int btnUpdateLater = 0x7f060002;
        public static final int btnUpdateNow = 0x7f060003;
        public static final int gowan_commonsdk_notice_ad_close = 0x7f060012;
        public static final int gowan_commonsdk_notice_ad_img = 0x7f060013;
        public static final int gowan_loading_img = 0x7f060014;
        public static final int gowan_loading_message = 0x7f060015;
        public static final int lodding = 0x7f0600b0;
        public static final int lodiing_text = 0x7f0600b1;
        public static final int p1 = 0x7f0600b3;
        public static final int qxyx_login_bg_iv = 0x7f0600b4;
        public static final int update_content_lb = 0x7f0600c5;
        public static final int update_title = 0x7f0600c6;
        public static final int wx = 0x7f0600c9;
        public static final int zfb = 0x7f0600ca;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 0x7f070000;
        public static final int gowan_commonsdk_notice_ad = 0x7f070001;
        public static final int gowan_commonsdk_notice_ad_land = 0x7f070002;
        public static final int gowan_pay_native = 0x7f070003;
        public static final int qxyx_h5_loading_layout = 0x7f070025;
        public static final int qxyx_login_bg = 0x7f070026;
        public static final int update_dialog = 0x7f070028;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f080000;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f090001;
        public static final int AppTheme = 0x7f090002;

        private style() {
        }
    }

    public static final class xml {
        public static final int filepaths = 0x7f0b0000;
        public static final int network_security_config = 0x7f0b0001;

        private xml() {
        }
    }
}
