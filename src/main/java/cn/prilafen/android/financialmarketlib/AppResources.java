package cn.prilafen.android.financialmarketlib;

/**
 * 贷超各页面用到的资源 id（R 的各类，只列用到的）
 */
public final class AppResources {

    public static final class Layout {
        public static final int activity_fm_bf_bill = R.layout.activity_fm_bf_bill;
        public static final int activity_fm_api_loan_choose_card = R.layout.activity_fm_api_loan_choose_card;
        public static final int activity_fm_api_loan_fill_baseinfo = R.layout.activity_fm_api_loan_fill_baseinfo;
        public static final int activity_fm_api_loan_repay_bill = R.layout.activity_fm_api_loan_repay_bill;
        public static final int activity_fm_api_loan_repay_bill_list = R.layout.activity_fm_api_loan_repay_bill_list;
        public static final int activity_fm_api_loan_repay_confirm = R.layout.activity_fm_api_loan_repay_confirm;
        public static final int activity_fm_api_loan_repay_extension = R.layout.activity_fm_api_loan_repay_extension;
        public static final int activity_fm_api_loan_repay_record = R.layout.activity_fm_api_loan_repay_record;
        public static final int activity_fm_api_loan_usercenter_orders = R.layout.activity_fm_api_loan_usercenter_orders;
        public static final int activity_fm_certification_id_card = R.layout.activity_fm_certification_id_card;
        public static final int activity_fm_feed_back = R.layout.activity_fm_feed_back;
        public static final int activity_fm_forget_pwd = R.layout.activity_fm_forget_pwd;
        public static final int activity_fm_loan_detail = R.layout.activity_fm_loan_detail;
        public static final int activity_fm_login = R.layout.activity_fm_login;
        public static final int activity_fm_set_user_name = R.layout.activity_fm_set_user_name;
        public static final int activity_fm_setting = R.layout.activity_fm_setting;
        public static final int activity_fm_verify_code = R.layout.activity_fm_verify_code;
        public static final int fm_activity_order_list_common = R.layout.fm_activity_order_list_common;
        public static final int fm_adapter_item_bank_info = R.layout.fm_adapter_item_bank_info;
        public static final int fm_dialog_api_repay_ensure = R.layout.fm_dialog_api_repay_ensure;
        public static final int fm_dialog_api_repay_extension = R.layout.fm_dialog_api_repay_extension;
        public static final int fm_dialog_api_repay_help = R.layout.fm_dialog_api_repay_help;
        public static final int fm_dialog_api_repay_instruction = R.layout.fm_dialog_api_repay_instruction;
        public static final int fm_dialog_api_repay_ment_plan = R.layout.fm_dialog_api_repay_ment_plan;
        public static final int fm_dialog_api_sms_send = R.layout.fm_dialog_api_sms_send;
        public static final int fm_dialog_api_support_bank_list = R.layout.fm_dialog_api_support_bank_list;
        public static final int fm_dialog_api_withdraw_instruction = R.layout.fm_dialog_api_withdraw_instruction;
        public static final int fm_dialog_toast = R.layout.fm_dialog_toast;
        public static final int fm_fragment_api_order_tab = R.layout.fm_fragment_api_order_tab;
        public static final int fm_fragment_tab_order_list = R.layout.fm_fragment_tab_order_list;
        public static final int fm_item_api_bankcard = R.layout.fm_item_api_bankcard;
        public static final int fm_item_repay_plan = R.layout.fm_item_repay_plan;
        public static final int fm_main_item_banner_imageview = R.layout.fm_main_item_banner_imageview;
        public static final int fm_vh_filter = R.layout.fm_vh_filter;
        public static final int fm_vh_func_icon = R.layout.fm_vh_func_icon;
        public static final int fm_vh_hot_loan = R.layout.fm_vh_hot_loan;
        public static final int fm_vh_list_item = R.layout.fm_vh_list_item;
        public static final int fm_vh_loan_item = R.layout.fm_vh_loan_item;
        public static final int fm_vh_loan_types = R.layout.fm_vh_loan_types;
        public static final int fm_vh_main_banner = R.layout.fm_vh_main_banner;
        public static final int fm_vh_main_loan = R.layout.fm_vh_main_loan;
        public static final int fm_vh_order_item = R.layout.fm_vh_order_item;
        public static final int fm_vh_order_list_empty = R.layout.fm_vh_order_list_empty;
        public static final int fm_vh_stringtag = R.layout.fm_vh_stringtag;
        public static final int fm_vh_telemarket = R.layout.fm_vh_telemarket;
        public static final int fm_vh_telemarket_single = R.layout.fm_vh_telemarket_single;
        public static final int fm_vh_title_bottom_line = R.layout.fm_vh_title_bottom_line;
        public static final int fm_vh_title_more = R.layout.fm_vh_title_more;
        public static final int fm_vh_title_order_list = R.layout.fm_vh_title_order_list;
        public static final int fm_vh_title_recommend = R.layout.fm_vh_title_recommend;
        public static final int fm_vh_title_tools_title = R.layout.fm_vh_title_tools_title;
        public static final int fm_vh_usercenter_header = R.layout.fm_vh_usercenter_header;
        public static final int fm_vh_usercenter_order = R.layout.fm_vh_usercenter_order;
        public static final int fragment_fm_loan_detail_normal = R.layout.fragment_fm_loan_detail_normal;
        public static final int fragment_fm_loan_detail_simple = R.layout.fragment_fm_loan_detail_simple;
    }

    public static final class Id {
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_ensure = R.id.btn_ensure;
        public static final int btn_login = R.id.btn_login;
        public static final int btn_submit = R.id.btn_submit;
        public static final int cb_agreement = R.id.cb_agreement;
        public static final int cb_xieyi = R.id.cb_xieyi;
        public static final int checkbox = R.id.checkbox;
        public static final int cv_education = R.id.cv_education;
        public static final int cv_indicator = R.id.cv_indicator;
        public static final int cv_job = R.id.cv_job;
        public static final int cv_supplement = R.id.cv_supplement;
        public static final int empty_view = R.id.empty_view;
        public static final int et_code = R.id.et_code;
        public static final int et_id_number = R.id.et_id_number;
        public static final int et_name = R.id.et_name;
        public static final int et_password = R.id.et_password;
        public static final int et_phonenumber = R.id.et_phonenumber;
        public static final int et_suggestion = R.id.et_suggestion;
        public static final int et_supplement = R.id.et_supplement;
        public static final int fl_fragment = R.id.fl_fragment;
        public static final int fm_img_icon = R.id.fm_img_icon;
        public static final int fm_tv_name = R.id.fm_tv_name;
        public static final int fm_tv_tag = R.id.fm_tv_tag;
        public static final int icon = R.id.icon;
        public static final int img_avatar = R.id.img_avatar;
        public static final int img_clear = R.id.img_clear;
        public static final int img_clear_phone = R.id.img_clear_phone;
        public static final int img_clear_pwd = R.id.img_clear_pwd;
        public static final int img_icon = R.id.img_icon;
        public static final int img_left = R.id.img_left;
        public static final int img_pwd_visibility = R.id.img_pwd_visibility;
        public static final int indicator_0 = R.id.indicator_0;
        public static final int indicator_1 = R.id.indicator_1;
        public static final int indicator_2 = R.id.indicator_2;
        public static final int indicator_3 = R.id.indicator_3;
        public static final int item_changepwd = R.id.item_changepwd;
        public static final int item_checkupdate = R.id.item_checkupdate;
        public static final int iv_app_icon = R.id.iv_app_icon;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_bank_icon = R.id.iv_bank_icon;
        public static final int iv_cancel = R.id.iv_cancel;
        public static final int iv_content = R.id.iv_content;
        public static final int iv_face = R.id.iv_face;
        public static final int iv_help = R.id.iv_help;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_idcard_back = R.id.iv_idcard_back;
        public static final int iv_idcard_front = R.id.iv_idcard_front;
        public static final int iv_loan = R.id.iv_loan;
        public static final int iv_logo = R.id.iv_logo;
        public static final int line = R.id.line;
        public static final int ll_add_bank = R.id.ll_add_bank;
        public static final int ll_agreement = R.id.ll_agreement;
        public static final int ll_apply_infos = R.id.ll_apply_infos;
        public static final int ll_bill_repay_list = R.id.ll_bill_repay_list;
        public static final int ll_bottom = R.id.ll_bottom;
        public static final int ll_change_amount = R.id.ll_change_amount;
        public static final int ll_change_month = R.id.ll_change_month;
        public static final int ll_extension = R.id.ll_extension;
        public static final int ll_extension_detail = R.id.ll_extension_detail;
        public static final int ll_face = R.id.ll_face;
        public static final int ll_help = R.id.ll_help;
        public static final int ll_loan = R.id.ll_loan;
        public static final int ll_repay_all = R.id.ll_repay_all;
        public static final int ll_supplement = R.id.ll_supplement;
        public static final int ll_tab_0 = R.id.ll_tab_0;
        public static final int ll_tab_1 = R.id.ll_tab_1;
        public static final int ll_tab_2 = R.id.ll_tab_2;
        public static final int ll_tab_3 = R.id.ll_tab_3;
        public static final int ll_telemarket = R.id.ll_telemarket;
        public static final int ll_xieyi = R.id.ll_xieyi;
        public static final int ll_zz_sd = R.id.ll_zz_sd;
        public static final int lv_apply = R.id.lv_apply;
        public static final int lv_condition = R.id.lv_condition;
        public static final int lv_others = R.id.lv_others;
        public static final int lv_repay_list = R.id.lv_repay_list;
        public static final int lvp_home_top_banner = R.id.lvp_home_top_banner;
        public static final int magic_indicator = R.id.magic_indicator;
        public static final int margin_view_2 = R.id.margin_view_2;
        public static final int name = R.id.name;
        public static final int radioGroup = R.id.radioGroup;
        public static final int rb_0 = R.id.rb_0;
        public static final int rb_1 = R.id.rb_1;
        public static final int rb_2 = R.id.rb_2;
        public static final int rb_3 = R.id.rb_3;
        public static final int recyclerView = R.id.recyclerView;
        public static final int recyclerView_telemarket = R.id.recyclerView_telemarket;
        public static final int rl_0 = R.id.rl_0;
        public static final int rl_1 = R.id.rl_1;
        public static final int rl_2 = R.id.rl_2;
        public static final int rl_add_bank = R.id.rl_add_bank;
        public static final int rl_apply_infos = R.id.rl_apply_infos;
        public static final int rl_bank_info = R.id.rl_bank_info;
        public static final int rl_capital = R.id.rl_capital;
        public static final int rl_cert_scan_back = R.id.rl_cert_scan_back;
        public static final int rl_cert_scan_confirm = R.id.rl_cert_scan_confirm;
        public static final int rl_cert_scan_front = R.id.rl_cert_scan_front;
        public static final int rl_choose_money = R.id.rl_choose_money;
        public static final int rl_choose_time = R.id.rl_choose_time;
        public static final int rl_company = R.id.rl_company;
        public static final int rl_estimate = R.id.rl_estimate;
        public static final int rl_extension_fee = R.id.rl_extension_fee;
        public static final int rl_head = R.id.rl_head;
        public static final int rl_interest = R.id.rl_interest;
        public static final int rl_loan = R.id.rl_loan;
        public static final int rl_password_layout = R.id.rl_password_layout;
        public static final int rl_phone = R.id.rl_phone;
        public static final int rl_repay_desc = R.id.rl_repay_desc;
        public static final int rl_repay_plan = R.id.rl_repay_plan;
        public static final int rl_repay_total = R.id.rl_repay_total;
        public static final int rl_rootview = R.id.rl_rootview;
        public static final int rl_service = R.id.rl_service;
        public static final int rl_service_fee = R.id.rl_service_fee;
        public static final int rl_title = R.id.rl_title;
        public static final int rl_user_info = R.id.rl_user_info;
        public static final int rv_recycle = R.id.rv_recycle;
        public static final int scrollView = R.id.scrollView;
        public static final int tv_0 = R.id.tv_0;
        public static final int tv_1 = R.id.tv_1;
        public static final int tv_2 = R.id.tv_2;
        public static final int tv_agreement = R.id.tv_agreement;
        public static final int tv_amount = R.id.tv_amount;
        public static final int tv_amount_extension = R.id.tv_amount_extension;
        public static final int tv_amount_range = R.id.tv_amount_range;
        public static final int tv_amount_title = R.id.tv_amount_title;
        public static final int tv_apply = R.id.tv_apply;
        public static final int tv_bank_label = R.id.tv_bank_label;
        public static final int tv_bank_name = R.id.tv_bank_name;
        public static final int tv_bank_no = R.id.tv_bank_no;
        public static final int tv_btn = R.id.tv_btn;
        public static final int tv_button = R.id.tv_button;
        public static final int tv_call = R.id.tv_call;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_capital = R.id.tv_capital;
        public static final int tv_card_id = R.id.tv_card_id;
        public static final int tv_card_remark = R.id.tv_card_remark;
        public static final int tv_change_card = R.id.tv_change_card;
        public static final int tv_commit = R.id.tv_commit;
        public static final int tv_company_customer_tel = R.id.tv_company_customer_tel;
        public static final int tv_company_name = R.id.tv_company_name;
        public static final int tv_consume_time = R.id.tv_consume_time;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_content_two = R.id.tv_content_two;
        public static final int tv_contract = R.id.tv_contract;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_description = R.id.tv_description;
        public static final int tv_extension_fee = R.id.tv_extension_fee;
        public static final int tv_fee = R.id.tv_fee;
        public static final int tv_forget_pwd_button = R.id.tv_forget_pwd_button;
        public static final int tv_get_money = R.id.tv_get_money;
        public static final int tv_hint = R.id.tv_hint;
        public static final int tv_hint_back = R.id.tv_hint_back;
        public static final int tv_hint_front = R.id.tv_hint_front;
        public static final int tv_interest = R.id.tv_interest;
        public static final int tv_into_amount = R.id.tv_into_amount;
        public static final int tv_item_logo = R.id.tv_item_logo;
        public static final int tv_item_title = R.id.tv_item_title;
        public static final int tv_least = R.id.tv_least;
        public static final int tv_limit = R.id.tv_limit;
        public static final int tv_logout = R.id.tv_logout;
        public static final int tv_message_login = R.id.tv_message_login;
        public static final int tv_mine_1 = R.id.tv_mine_1;
        public static final int tv_mine_btn = R.id.tv_mine_btn;
        public static final int tv_money = R.id.tv_money;
        public static final int tv_money_explanation = R.id.tv_money_explanation;
        public static final int tv_month = R.id.tv_month;
        public static final int tv_month_range = R.id.tv_month_range;
        public static final int tv_most = R.id.tv_most;
        public static final int tv_mount = R.id.tv_mount;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_overduePolicy = R.id.tv_overduePolicy;
        public static final int tv_overdue_policy = R.id.tv_overdue_policy;
        public static final int tv_page_title = R.id.tv_page_title;
        public static final int tv_period = R.id.tv_period;
        public static final int tv_plan = R.id.tv_plan;
        public static final int tv_prepayment = R.id.tv_prepayment;
        public static final int tv_product_description = R.id.tv_product_description;
        public static final int tv_range = R.id.tv_range;
        public static final int tv_reddot_four = R.id.tv_reddot_four;
        public static final int tv_reddot_one = R.id.tv_reddot_one;
        public static final int tv_reddot_three = R.id.tv_reddot_three;
        public static final int tv_reddot_two = R.id.tv_reddot_two;
        public static final int tv_remark = R.id.tv_remark;
        public static final int tv_repay_all = R.id.tv_repay_all;
        public static final int tv_repay_amount = R.id.tv_repay_amount;
        public static final int tv_repay_date = R.id.tv_repay_date;
        public static final int tv_repay_desc = R.id.tv_repay_desc;
        public static final int tv_repay_fee = R.id.tv_repay_fee;
        public static final int tv_repay_instruction = R.id.tv_repay_instruction;
        public static final int tv_repay_interest = R.id.tv_repay_interest;
        public static final int tv_repay_money = R.id.tv_repay_money;
        public static final int tv_repay_money_all = R.id.tv_repay_money_all;
        public static final int tv_repay_o = R.id.tv_repay_o;
        public static final int tv_repaymentMode = R.id.tv_repaymentMode;
        public static final int tv_repayment_mode = R.id.tv_repayment_mode;
        public static final int tv_reverify_back = R.id.tv_reverify_back;
        public static final int tv_reverify_face = R.id.tv_reverify_face;
        public static final int tv_reverify_front = R.id.tv_reverify_front;
        public static final int tv_send = R.id.tv_send;
        public static final int tv_service = R.id.tv_service;
        public static final int tv_service_contract = R.id.tv_service_contract;
        public static final int tv_service_fee = R.id.tv_service_fee;
        public static final int tv_sms_title = R.id.tv_sms_title;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_submit_again = R.id.tv_submit_again;
        public static final int tv_suggestion_lenght = R.id.tv_suggestion_lenght;
        public static final int tv_supplement = R.id.tv_supplement;
        public static final int tv_tab_1 = R.id.tv_tab_1;
        public static final int tv_tab_2 = R.id.tv_tab_2;
        public static final int tv_tab_3 = R.id.tv_tab_3;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_title_logo = R.id.tv_title_logo;
        public static final int tv_title_name = R.id.tv_title_name;
        public static final int tv_title_right = R.id.tv_title_right;
        public static final int tv_total_amount = R.id.tv_total_amount;
        public static final int tv_total_amount_desc = R.id.tv_total_amount_desc;
        public static final int tv_version = R.id.tv_version;
        public static final int tv_xieyi = R.id.tv_xieyi;
        public static final int tv_xieyi_title = R.id.tv_xieyi_title;
        public static final int tv_yuan = R.id.tv_yuan;
        public static final int tvdot = R.id.tvdot;
        public static final int tvtag = R.id.tvtag;
        public static final int v_password_line = R.id.v_password_line;
        public static final int v_phone_line = R.id.v_phone_line;
        public static final int view_description = R.id.view_description;
        public static final int view_line_loan = R.id.view_line_loan;
        public static final int viewpager = R.id.viewpager;
    }

    public static final class Dimen {
        public static final int x34 = R.dimen.x34;
    }

    public static final class Dimens {
        public static final int x150 = R.dimen.x150;
        public static final int x6 = R.dimen.x6;
    }

    public static final class Color2 {
        public static final int black = R.color.black;
        public static final int fm_black_gray = R.color.fm_black_gray;
        public static final int fm_colorPrimaryDark = R.color.fm_colorPrimaryDark;
        public static final int gray = R.color.gray;
        public static final int gray_9 = R.color.gray_9;
    }

    public static final class Colors {
        public static final int fm_text_color = R.color.fm_text_color;
    }

    public static final class color {
        public static final int black = R.color.black;
    }

    public static final class Drawable {
        public static final int fm_main_banner_navi_n = R.drawable.fm_main_banner_navi_n;
        public static final int fm_main_banner_navi_s = R.drawable.fm_main_banner_navi_s;
        public static final int fm_mine_touxiang_login = R.drawable.fm_mine_touxiang_login;
        public static final int fm_mine_touxiang_normal = R.drawable.fm_mine_touxiang_normal;
    }

    public static final class Drawable2 {
        public static final int fm_bind_card_wait = R.drawable.fm_bind_card_wait;
        public static final int fm_eye_off = R.drawable.fm_eye_off;
        public static final int fm_eye_on = R.drawable.fm_eye_on;
        public static final int fm_home_page_right_icon = R.drawable.fm_home_page_right_icon;
        public static final int fm_icon_order_deal = R.drawable.fm_icon_order_deal;
        public static final int fm_idcard_back_default = R.drawable.fm_idcard_back_default;
        public static final int fm_idcard_back_verified = R.drawable.fm_idcard_back_verified;
        public static final int fm_idcard_face_default = R.drawable.fm_idcard_face_default;
        public static final int fm_idcard_face_finish = R.drawable.fm_idcard_face_finish;
        public static final int fm_idcard_front_default = R.drawable.fm_idcard_front_default;
        public static final int fm_idcard_front_verified = R.drawable.fm_idcard_front_verified;
        public static final int fm_liandeng_xiangqing_like_n = R.drawable.fm_liandeng_xiangqing_like_n;
        public static final int fm_liandeng_xiangqing_like_s = R.drawable.fm_liandeng_xiangqing_like_s;
        public static final int fm_user_icon_logo_circle = R.drawable.fm_user_icon_logo_circle;
    }

    public static final class Raw {
        public static final int meglive_failed = R.raw.meglive_failed;
        public static final int meglive_success = R.raw.meglive_success;
    }

    public static final class StringRes {
        public static final int cert_liveness_detection_failed = R.string.cert_liveness_detection_failed;
        public static final int cert_liveness_detection_failed_not_video = R.string.cert_liveness_detection_failed_not_video;
        public static final int cert_liveness_detection_failed_timeout = R.string.cert_liveness_detection_failed_timeout;
        public static final int cert_verify_success = R.string.cert_verify_success;
        public static final int idcard_hint = R.string.idcard_hint;
        public static final int idcard_hint_verified = R.string.idcard_hint_verified;
    }

    public static final class StringRes3 {
        public static final int cert_liveness_detection_failed = R.string.cert_liveness_detection_failed;
        public static final int cert_liveness_detection_failed_not_video = R.string.cert_liveness_detection_failed_not_video;
        public static final int cert_liveness_detection_failed_timeout = R.string.cert_liveness_detection_failed_timeout;
        public static final int cert_verify_success = R.string.cert_verify_success;
    }

    public static final class Strings {
        public static final int order_all = R.string.order_all;
        public static final int order_repay = R.string.order_repay;
        public static final int order_wait = R.string.order_wait;
        public static final int order_withdraw = R.string.order_withdraw;
    }

    public static final class string {
        public static final int need_re_enter_code = R.string.need_re_enter_code;
    }

    public static final class Style {
        public static final int CommonDialogStyle = R.style.CommonDialogStyle;
    }
}
