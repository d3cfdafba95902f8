package com.game.sdk;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int huo_sdk_slide_exit_dialog = 0x7f010001;
        public static final int huo_sdk_slide_from_left = 0x7f010002;
        public static final int huo_sdk_slide_from_right = 0x7f010003;
        public static final int huo_sdk_slide_to_left = 0x7f010004;
        public static final int huo_sdk_slide_to_right = 0x7f010005;
        public static final int huo_sdk_slide_up_dialog = 0x7f010006;
    }

    public static final class attr {
        private attr() {}

        public static final int buttonColor = 0x7f020000;
        public static final int civ_border_color = 0x7f020001;
        public static final int civ_border_overlay = 0x7f020002;
        public static final int civ_border_width = 0x7f020003;
        public static final int civ_fill_color = 0x7f020004;
    }

    public static final class color {
        private color() {}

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
        public static final int huo_sdk_bg_common = 0x7f030018;
        public static final int huo_sdk_black2a = 0x7f030019;
        public static final int huo_sdk_black51 = 0x7f03001a;
        public static final int huo_sdk_blues = 0x7f03001b;
        public static final int huo_sdk_gray7f = 0x7f03001c;
        public static final int huo_sdk_gray_d8 = 0x7f03001d;
        public static final int huo_sdk_grayc3 = 0x7f03001e;
        public static final int huo_sdk_line_text = 0x7f03001f;
        public static final int huo_sdk_login_bg_translucence_black = 0x7f030020;
        public static final int huo_sdk_orange = 0x7f030021;
        public static final int huo_sdk_red = 0x7f030022;
        public static final int huo_sdk_tab = 0x7f030023;
        public static final int huo_sdk_text_black = 0x7f030024;
        public static final int huo_sdk_text_blacks = 0x7f030025;
        public static final int huo_sdk_text_gray2 = 0x7f030026;
        public static final int huo_sdk_text_gray3 = 0x7f030027;
        public static final int huo_sdk_text_gray4 = 0x7f030028;
        public static final int huo_sdk_text_gray5 = 0x7f030029;
        public static final int huo_sdk_text_gray6 = 0x7f03002a;
        public static final int huo_sdk_text_gray7 = 0x7f03002b;
        public static final int huo_sdk_text_tip = 0x7f03002c;
        public static final int huo_sdk_title_black = 0x7f03002d;
        public static final int huo_sdk_white = 0x7f03002e;
        public static final int huosdk_float_bg = 0x7f03002f;
    }

    public static final class dimen {
        private dimen() {}

        public static final int huo_sdk_activity_horizontal_margin = 0x7f040000;
        public static final int huo_sdk_float_btn_height = 0x7f040001;
        public static final int huo_sdk_float_btn_up_padding = 0x7f040002;
        public static final int huo_sdk_float_list_line_height = 0x7f040003;
        public static final int huo_sdk_float_marin_padding = 0x7f040004;
        public static final int huo_sdk_float_max_font = 0x7f040005;
        public static final int huo_sdk_float_min_font = 0x7f040006;
        public static final int huo_sdk_float_normal_font = 0x7f040007;
        public static final int huo_sdk_float_normal_two_font = 0x7f040008;
        public static final int huo_sdk_float_version_padding_top_bottom = 0x7f040009;
        public static final int huo_sdk_float_view_height = 0x7f04000a;
        public static final int huo_sdk_text_list_control_font = 0x7f04000b;
        public static final int huo_sdk_text_list_font = 0x7f04000c;
    }

    public static final class drawable {
        private drawable() {}

        public static final int agreement_false = 0x7f050000;
        public static final int agreement_true = 0x7f050001;
        public static final int floater_hide_tips_02 = 0x7f050002;
        public static final int floater_hide_tips_03 = 0x7f050003;
        public static final int floating_view_icon_normal = 0x7f050004;
        public static final int gowan_commonsdk_dialog_close = 0x7f050007;
        public static final int gowan_icon_mjwu_57k = 0x7f05000a;
        public static final int gowan_icon_mrz_57k = 0x7f050012;
        public static final int gowan_icon_tmcs_57k = 0x7f050013;
        public static final int gowan_splash_57k = 0x7f050018;
        public static final int huo_sdk_bg_head = 0x7f05001b;
        public static final int huo_sdk_bg_user = 0x7f05001c;
        public static final int huo_sdk_btn_circle_white = 0x7f05001d;
        public static final int huo_sdk_btn_circle_white_gray = 0x7f05001e;
        public static final int huo_sdk_btn_left_normal_bg = 0x7f05001f;
        public static final int huo_sdk_btn_left_press_bg = 0x7f050020;
        public static final int huo_sdk_btn_left_selector = 0x7f050021;
        public static final int huo_sdk_btn_normal_bg = 0x7f050022;
        public static final int huo_sdk_btn_press_bg = 0x7f050023;
        public static final int huo_sdk_btn_right_normal_bg = 0x7f050024;
        public static final int huo_sdk_btn_right_press_bg = 0x7f050025;
        public static final int huo_sdk_btn_right_selector = 0x7f050026;
        public static final int huo_sdk_btn_selector = 0x7f050027;
        public static final int huo_sdk_checkbox_gouxuan = 0x7f050028;
        public static final int huo_sdk_code_log = 0x7f050029;
        public static final int huo_sdk_fload = 0x7f05002a;
        public static final int huo_sdk_float_bbs_bg = 0x7f05002b;
        public static final int huo_sdk_float_body_bg = 0x7f05002c;
        public static final int huo_sdk_float_foot_bg = 0x7f05002d;
        public static final int huo_sdk_float_gift_bg = 0x7f05002e;
        public static final int huo_sdk_float_hide_acitve = 0x7f05002f;
        public static final int huo_sdk_float_hide_anim = 0x7f050030;
        public static final int huo_sdk_float_hide_normal = 0x7f050031;
        public static final int huo_sdk_float_ic_action_cancel = 0x7f050032;
        public static final int huo_sdk_float_ic_back = 0x7f050033;
        public static final int huo_sdk_float_ic_back_black = 0x7f050034;
        public static final int huo_sdk_float_server_bg = 0x7f050035;
        public static final int huo_sdk_float_user_bg = 0x7f050036;
        public static final int huo_sdk_floating_view_back_left = 0x7f050037;
        public static final int huo_sdk_ic_arrow_gray = 0x7f050038;
        public static final int huo_sdk_ic_business_defult = 0x7f050039;
        public static final int huo_sdk_ic_business_select = 0x7f05003a;
        public static final int huo_sdk_ic_editname = 0x7f05003b;
        public static final int huo_sdk_ic_fuli = 0x7f05003c;
        public static final int huo_sdk_ic_gift_defult = 0x7f05003d;
        public static final int huo_sdk_ic_gift_select = 0x7f05003e;
        public static final int huo_sdk_ic_kcoin_defult = 0x7f05003f;
        public static final int huo_sdk_ic_kcoin_select = 0x7f050040;
        public static final int huo_sdk_ic_launcher = 0x7f050041;
        public static final int huo_sdk_ic_login_arrows_down = 0x7f050042;
        public static final int huo_sdk_ic_login_lock = 0x7f050043;
        public static final int huo_sdk_ic_login_mobile = 0x7f050044;
        public static final int huo_sdk_ic_logo = 0x7f050045;
        public static final int huo_sdk_ic_qq = 0x7f050046;
        public static final int huo_sdk_ic_refresh = 0x7f050047;
        public static final int huo_sdk_ic_renzheng = 0x7f050048;
        public static final int huo_sdk_ic_user_defult = 0x7f050049;
        public static final int huo_sdk_ic_user_select = 0x7f05004a;
        public static final int huo_sdk_ic_weibo = 0x7f05004b;
        public static final int huo_sdk_ic_weixin = 0x7f05004c;
        public static final int huo_sdk_layer_top_8_white = 0x7f05004d;
        public static final int huo_sdk_login_arrows_right = 0x7f05004e;
        public static final int huo_sdk_pull_left = 0x7f05004f;
        public static final int huo_sdk_pull_right = 0x7f050050;
        public static final int huo_sdk_pwd_log = 0x7f050051;
        public static final int huo_sdk_round_10_gray = 0x7f050052;
        public static final int huo_sdk_round_top_10_white = 0x7f050053;
        public static final int huo_sdk_sdk_bg_edit_two = 0x7f050054;
        public static final int huo_sdk_sdk_btn_stroke = 0x7f050055;
        public static final int huo_sdk_sdk_edit_three_bg = 0x7f050056;
        public static final int huo_sdk_sdk_login_in = 0x7f050057;
        public static final int huo_sdk_sdk_spalns_login = 0x7f050058;
        public static final int huo_sdk_sdk_yanjing = 0x7f050059;
        public static final int huo_sdk_shape_circle_rect_orange = 0x7f05005a;
        public static final int huo_sdk_shape_circle_rect_red = 0x7f05005b;
        public static final int huo_sdk_shape_circle_rect_white = 0x7f05005c;
        public static final int huo_sdk_shape_circle_rect_white_2 = 0x7f05005d;
        public static final int huo_sdk_shape_circle_rect_white_8 = 0x7f05005e;
        public static final int huo_sdk_shape_custom_dialog_bg = 0x7f05005f;
        public static final int huo_sdk_ttw_delete = 0x7f050060;
        public static final int huo_sdk_ttw_loading = 0x7f050061;
        public static final int huo_sdk_ttw_quilogin_bg = 0x7f050062;
        public static final int huo_sdk_user_register_demo = 0x7f050063;
        public static final int huo_sdk_user_touxian_two = 0x7f050064;
        public static final int huo_sdk_xs_loading = 0x7f050065;
        public static final int huosdk_gouxuan = 0x7f050066;
        public static final int huosdk_gouxuan2 = 0x7f050067;
        public static final int huosdk_round_10_gray = 0x7f050068;
        public static final int huosdk_round_top_10_white = 0x7f050069;
        public static final int white_oval = 0x7f050076;
    }

    public static final class id {
        private id() {}

        public static final int btnUpdateLater = 0x7f060002;
        public static final int btnUpdateNow = 0x7f060003;
        public static final int camera_cancle = 0x7f060004;
        public static final int camera_type = 0x7f060005;
        public static final int cb_select_account = 0x7f060006;
        public static final int custom_dialog_bottom_separator = 0x7f060007;
        public static final int custom_dialog_btn_separate = 0x7f060008;
        public static final int custom_dialog_leftbtn = 0x7f060009;
        public static final int custom_dialog_ll = 0x7f06000a;
        public static final int custom_dialog_ll_btnView = 0x7f06000b;
        public static final int custom_dialog_rightbtn = 0x7f06000c;
        public static final int custom_dialog_rl_btnview = 0x7f06000d;
        public static final int custom_dialog_rl_contentView = 0x7f06000e;
        public static final int custom_dialog_tv_content = 0x7f06000f;
        public static final int custom_dialog_tv_content2 = 0x7f060010;
        public static final int custom_dialog_tv_subcontent = 0x7f060011;
        public static final int gowan_commonsdk_notice_ad_close = 0x7f060012;
        public static final int gowan_commonsdk_notice_ad_img = 0x7f060013;
        public static final int huo_rl_mRegisterPwd = 0x7f060016;
        public static final int huo_sdk_btn_agreement = 0x7f060017;
        public static final int huo_sdk_btn_app = 0x7f060018;
        public static final int huo_sdk_btn_cancel = 0x7f060019;
        public static final int huo_sdk_btn_close = 0x7f06001a;
        public static final int huo_sdk_btn_confirm = 0x7f06001b;
        public static final int huo_sdk_btn_install = 0x7f06001c;
        public static final int huo_sdk_btn_loginSubmit = 0x7f06001d;
        public static final int huo_sdk_btn_loginSubmitForgetPwd = 0x7f06001e;
        public static final int huo_sdk_btn_mLoginSubmit = 0x7f06001f;
        public static final int huo_sdk_btn_mRegisterSendCode = 0x7f060020;
        public static final int huo_sdk_btn_mRegisterSubmit = 0x7f060021;
        public static final int huo_sdk_btn_mSendCode = 0x7f060022;
        public static final int huo_sdk_btn_realCancel = 0x7f060023;
        public static final int huo_sdk_btn_realSumbit = 0x7f060024;
        public static final int huo_sdk_btn_submit = 0x7f060025;
        public static final int huo_sdk_btn_uRegisterSubmit = 0x7f060026;
        public static final int huo_sdk_cancel_tv = 0x7f060027;
        public static final int huo_sdk_civ_head = 0x7f060028;
        public static final int huo_sdk_confirm_tv = 0x7f060029;
        public static final int huo_sdk_container = 0x7f06002a;
        public static final int huo_sdk_content_text = 0x7f06002b;
        public static final int huo_sdk_et_loginAccount = 0x7f06002c;
        public static final int huo_sdk_et_loginPwd = 0x7f06002d;
        public static final int huo_sdk_et_mInvitationCode = 0x7f06002e;
        public static final int huo_sdk_et_mLoginAccount = 0x7f06002f;
        public static final int huo_sdk_et_mLoginSmsCode = 0x7f060030;
        public static final int huo_sdk_et_mRegisterAccount = 0x7f060031;
        public static final int huo_sdk_et_mRegisterCode = 0x7f060032;
        public static final int huo_sdk_et_mRegisterPwd = 0x7f060033;
        public static final int huo_sdk_et_name = 0x7f060034;
        public static final int huo_sdk_et_realCard = 0x7f060035;
        public static final int huo_sdk_et_realName = 0x7f060036;
        public static final int huo_sdk_et_uInvitationCode = 0x7f060037;
        public static final int huo_sdk_et_uRegisterAccount = 0x7f060038;
        public static final int huo_sdk_et_uRegisterPwd = 0x7f060039;
        public static final int huo_sdk_fastLoginView = 0x7f06003a;
        public static final int huo_sdk_float_item_bbs_lay = 0x7f06003b;
        public static final int huo_sdk_float_item_fuli_lay = 0x7f06003c;
        public static final int huo_sdk_float_item_gift_lay = 0x7f06003d;
        public static final int huo_sdk_float_item_id = 0x7f06003e;
        public static final int huo_sdk_float_item_identify_lay = 0x7f06003f;
        public static final int huo_sdk_float_item_server_lay = 0x7f060040;
        public static final int huo_sdk_float_item_user_lay = 0x7f060041;
        public static final int huo_sdk_fragment_ui = 0x7f060042;
        public static final int huo_sdk_hide_area = 0x7f060043;
        public static final int huo_sdk_horizontal_lv = 0x7f060044;
        public static final int huo_sdk_item_lay = 0x7f060045;
        public static final int huo_sdk_itpost_webview = 0x7f060046;
        public static final int huo_sdk_iv_arrow = 0x7f060047;
        public static final int huo_sdk_iv_cancel = 0x7f060048;
        public static final int huo_sdk_iv_circle = 0x7f060049;
        public static final int huo_sdk_iv_delete = 0x7f06004a;
        public static final int huo_sdk_iv_edit1 = 0x7f06004b;
        public static final int huo_sdk_iv_fastLoading = 0x7f06004c;
        public static final int huo_sdk_iv_float = 0x7f06004d;
        public static final int huo_sdk_iv_hide = 0x7f06004e;
        public static final int huo_sdk_iv_hide_anim = 0x7f06004f;
        public static final int huo_sdk_iv_icon = 0x7f060050;
        public static final int huo_sdk_iv_invitationCode = 0x7f060051;
        public static final int huo_sdk_iv_loginQq = 0x7f060052;
        public static final int huo_sdk_iv_loginWb = 0x7f060053;
        public static final int huo_sdk_iv_loginWx = 0x7f060054;
        public static final int huo_sdk_iv_logo = 0x7f060055;
        public static final int huo_sdk_iv_mRegisterLogo = 0x7f060056;
        public static final int huo_sdk_iv_red = 0x7f060057;
        public static final int huo_sdk_iv_red01 = 0x7f060058;
        public static final int huo_sdk_iv_red02 = 0x7f060059;
        public static final int huo_sdk_iv_red03 = 0x7f06005a;
        public static final int huo_sdk_iv_red04 = 0x7f06005b;
        public static final int huo_sdk_iv_return = 0x7f06005c;
        public static final int huo_sdk_iv_select = 0x7f06005d;
        public static final int huo_sdk_iv_uRegisterInput = 0x7f06005e;
        public static final int huo_sdk_iv_userselect = 0x7f06005f;
        public static final int huo_sdk_layout_dialog = 0x7f060060;
        public static final int huo_sdk_line_title = 0x7f060061;
        public static final int huo_sdk_ll_bottom = 0x7f060062;
        public static final int huo_sdk_ll_edit = 0x7f060063;
        public static final int huo_sdk_ll_fast_login = 0x7f060064;
        public static final int huo_sdk_ll_loginByThird = 0x7f060065;
        public static final int huo_sdk_ll_loginInput = 0x7f060066;
        public static final int huo_sdk_ll_loginLogo = 0x7f060067;
        public static final int huo_sdk_ll_loginRegister = 0x7f060068;
        public static final int huo_sdk_ll_mLoginGotoLogin = 0x7f060069;
        public static final int huo_sdk_ll_mRegisterFastRegister = 0x7f06006a;
        public static final int huo_sdk_ll_mRegisterGotoLogin = 0x7f06006b;
        public static final int huo_sdk_ll_mRegisterInput = 0x7f06006c;
        public static final int huo_sdk_ll_mRegisterLogo = 0x7f06006d;
        public static final int huo_sdk_ll_mRegisterUserNameRegister = 0x7f06006e;
        public static final int huo_sdk_ll_name = 0x7f06006f;
        public static final int huo_sdk_ll_pw = 0x7f060070;
        public static final int huo_sdk_ll_realInput = 0x7f060071;
        public static final int huo_sdk_ll_realLogo = 0x7f060072;
        public static final int huo_sdk_ll_uRegisterAccount = 0x7f060073;
        public static final int huo_sdk_loginView = 0x7f060074;
        public static final int huo_sdk_lv_account_list = 0x7f060075;
        public static final int huo_sdk_lv_center = 0x7f060076;
        public static final int huo_sdk_lv_notice_list = 0x7f060077;
        public static final int huo_sdk_lv_pw = 0x7f060078;
        public static final int huo_sdk_mask_area = 0x7f060079;
        public static final int huo_sdk_menu_item = 0x7f06007a;
        public static final int huo_sdk_pay_webview = 0x7f06007b;
        public static final int huo_sdk_realNameView = 0x7f06007c;
        public static final int huo_sdk_registerView = 0x7f06007d;
        public static final int huo_sdk_rl_float = 0x7f06007e;
        public static final int huo_sdk_rl_login = 0x7f06007f;
        public static final int huo_sdk_rl_loginAccount = 0x7f060080;
        public static final int huo_sdk_rl_mInvitationCode = 0x7f060081;
        public static final int huo_sdk_rl_mRegister = 0x7f060082;
        public static final int huo_sdk_rl_mRegisterAccount = 0x7f060083;
        public static final int huo_sdk_rl_mRegisterCode = 0x7f060084;
        public static final int huo_sdk_rl_name = 0x7f060085;
        public static final int huo_sdk_rl_top = 0x7f060086;
        public static final int huo_sdk_rl_uInvitationCode = 0x7f060087;
        public static final int huo_sdk_rl_uRegisterBackLogin = 0x7f060088;
        public static final int huo_sdk_rv_close = 0x7f060089;
        public static final int huo_sdk_rv_refresh = 0x7f06008a;
        public static final int huo_sdk_rv_title = 0x7f06008b;
        public static final int huo_sdk_selectAccountView = 0x7f06008c;
        public static final int huo_sdk_sw_btn = 0x7f06008d;
        public static final int huo_sdk_tab01 = 0x7f06008e;
        public static final int huo_sdk_tab02 = 0x7f06008f;
        public static final int huo_sdk_tab03 = 0x7f060090;
        public static final int huo_sdk_tab04 = 0x7f060091;
        public static final int huo_sdk_tabImage01 = 0x7f060092;
        public static final int huo_sdk_tabImage02 = 0x7f060093;
        public static final int huo_sdk_tabImage03 = 0x7f060094;
        public static final int huo_sdk_tabImage04 = 0x7f060095;
        public static final int huo_sdk_title_text = 0x7f060096;
        public static final int huo_sdk_tv_back = 0x7f060097;
        public static final int huo_sdk_tv_charge_title = 0x7f060098;
        public static final int huo_sdk_tv_edit = 0x7f060099;
        public static final int huo_sdk_tv_fastChangeCount = 0x7f06009a;
        public static final int huo_sdk_tv_fastUserName = 0x7f06009b;
        public static final int huo_sdk_tv_kcoin = 0x7f06009c;
        public static final int huo_sdk_tv_line4 = 0x7f06009d;
        public static final int huo_sdk_tv_loginByThird = 0x7f06009e;
        public static final int huo_sdk_tv_msg = 0x7f06009f;
        public static final int huo_sdk_tv_name = 0x7f0600a0;
        public static final int huo_sdk_tv_privacypolicy = 0x7f0600a1;
        public static final int huo_sdk_tv_titleName = 0x7f0600a2;
        public static final int huo_sdk_tv_uRegisterTitle = 0x7f0600a3;
        public static final int huo_sdk_tv_useragreement = 0x7f0600a4;
        public static final int huo_sdk_tv_username = 0x7f0600a5;
        public static final int huo_sdk_tv_version = 0x7f0600a6;
        public static final int huo_sdk_userNameRegisterView = 0x7f0600a7;
        public static final int huo_sdk_viewLl = 0x7f0600a8;
        public static final int huo_sdk_wv_content = 0x7f0600a9;
        public static final int huo_sdk_wv_web = 0x7f0600aa;
        public static final int iv_cancel = 0x7f0600ab;
        public static final int iv_notice_img = 0x7f0600ac;
        public static final int iv_return = 0x7f0600ad;
        public static final int lin_content = 0x7f0600ae;
        public static final int line_title = 0x7f0600af;
        public static final int notice_webview = 0x7f0600b2;
        public static final int rl_notice = 0x7f0600b5;
        public static final int rl_top = 0x7f0600b6;
        public static final int textView = 0x7f0600b8;
        public static final int tv_account_num_hint = 0x7f0600b9;
        public static final int tv_back = 0x7f0600ba;
        public static final int tv_cancle = 0x7f0600bb;
        public static final int tv_login_account = 0x7f0600bc;
        public static final int tv_man_type = 0x7f0600bd;
        public static final int tv_notice_content = 0x7f0600be;
        public static final int tv_notice_go = 0x7f0600bf;
        public static final int tv_notice_name = 0x7f0600c0;
        public static final int tv_notice_title = 0x7f0600c1;
        public static final int tv_secret_type = 0x7f0600c2;
        public static final int tv_system_camera = 0x7f0600c3;
        public static final int tv_woman_type = 0x7f0600c4;
        public static final int update_content_lb = 0x7f0600c5;
        public static final int update_title = 0x7f0600c6;
        public static final int v_sec = 0x7f0600c7;
        public static final int v_top = 0x7f0600c8;
    }

    public static final class layout {
        private layout() {}

        public static final int gowan_commonsdk_notice_ad = 0x7f070001;
        public static final int gowan_commonsdk_notice_ad_land = 0x7f070002;
        public static final int huo_sdk_activity_float_web = 0x7f070004;
        public static final int huo_sdk_activity_huo_login = 0x7f070005;
        public static final int huo_sdk_activity_plugin = 0x7f070006;
        public static final int huo_sdk_activity_web_itpost = 0x7f070007;
        public static final int huo_sdk_activity_web_notice = 0x7f070008;
        public static final int huo_sdk_activity_web_pay = 0x7f070009;
        public static final int huo_sdk_dialog_loading = 0x7f07000a;
        public static final int huo_sdk_dialog_notice = 0x7f07000b;
        public static final int huo_sdk_dialog_open_float = 0x7f07000c;
        public static final int huo_sdk_float_bottom = 0x7f07000d;
        public static final int huo_sdk_float_hide_dialog = 0x7f07000e;
        public static final int huo_sdk_float_layout = 0x7f07000f;
        public static final int huo_sdk_fragment_user = 0x7f070010;
        public static final int huo_sdk_fragment_web = 0x7f070011;
        public static final int huo_sdk_hint_install_wxpay = 0x7f070012;
        public static final int huo_sdk_include_fast_login = 0x7f070013;
        public static final int huo_sdk_include_login = 0x7f070014;
        public static final int huo_sdk_include_mobile_login = 0x7f070015;
        public static final int huo_sdk_include_realname = 0x7f070016;
        public static final int huo_sdk_include_user_register = 0x7f070017;
        public static final int huo_sdk_inlude_mobile_register = 0x7f070018;
        public static final int huo_sdk_item_select_account = 0x7f070019;
        public static final int huo_sdk_item_select_notice = 0x7f07001a;
        public static final int huo_sdk_item_user_center = 0x7f07001b;
        public static final int huo_sdk_item_user_top = 0x7f07001c;
        public static final int huo_sdk_layout_camera_choose = 0x7f07001d;
        public static final int huo_sdk_layout_custom_dialog = 0x7f07001e;
        public static final int huo_sdk_layout_user_choose = 0x7f07001f;
        public static final int huo_sdk_pop_record_account = 0x7f070020;
        public static final int huo_sdk_pop_record_account_list_item = 0x7f070021;
        public static final int huo_sdk_view_select_account = 0x7f070022;
        public static final int huosdk_item_select_account = 0x7f070023;
        public static final int huosdk_item_select_notice = 0x7f070024;
        public static final int update_dialog = 0x7f070028;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f080000;
        public static final int huo_sdk_btn_bbs = 0x7f080001;
        public static final int huo_sdk_btn_gift = 0x7f080002;
        public static final int huo_sdk_btn_identify = 0x7f080003;
        public static final int huo_sdk_btn_server = 0x7f080004;
        public static final int huo_sdk_btn_user = 0x7f080005;
        public static final int huo_sdk_privacypolicy = 0x7f080006;
        public static final int huo_sdk_useragreement = 0x7f080007;
    }

    public static final class style {
        private style() {}

        public static final int AppBaseTheme = 0x7f090001;
        public static final int huo_sdk_AppTheme = 0x7f090003;
        public static final int huo_sdk_DialogAnimation = 0x7f090004;
        public static final int huo_sdk_FullscreenTheme = 0x7f090005;
        public static final int huo_sdk_customDialog = 0x7f090006;
        public static final int huo_sdk_customProgressDialog = 0x7f090007;
        public static final int huo_sdk_customTipsDialog = 0x7f090008;
        public static final int huo_sdk_dialog_bg_style = 0x7f090009;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] CircleImageView = {
            0x7f020001, 0x7f020002, 0x7f020003, 0x7f020004
        };
        public static final int CircleImageView_civ_border_color = 0x00000000;
        public static final int CircleImageView_civ_border_overlay = 0x00000001;
        public static final int CircleImageView_civ_border_width = 0x00000002;
        public static final int CircleImageView_civ_fill_color = 0x00000003;
        public static final int[] SwitchButton = {
            0x7f020000
        };
        public static final int SwitchButton_buttonColor = 0x00000000;
    }

    public static final class xml {
        private xml() {}

        public static final int filepaths = 0x7f0b0000;
    }

}
