package cn.prilafen.android.cert;

/**
 * 认证资源的 id（同一个 R），按类型分组，只列用到的名字。
 */
public final class AppResources {

    public static final class ArrayRes {
        public static final int cert_auth_status = R.array.cert_auth_status;
        public static final int cert_url = R.array.cert_url;
    }

    public static final class BackgroundRes {
        public static final int cert_default_background = R.drawable.cert_default_background;
    }

    public static final class ColorRes {
        public static final int cert_black_2 = R.color.cert_black_2;
        public static final int cert_default_background = R.color.cert_default_background;
        public static final int cert_gray_6 = R.color.cert_gray_6;
        public static final int cert_red_F14E4E = R.color.cert_red_F14E4E;
        public static final int cert_un_cert = R.color.cert_un_cert;
    }

    public static final class DrawableRes {
        public static final int cert_authen_status_1 = R.drawable.cert_authen_status_1;
        public static final int cert_authen_status_2 = R.drawable.cert_authen_status_2;
        public static final int cert_authen_status_3 = R.drawable.cert_authen_status_3;
        public static final int cert_authen_status_4 = R.drawable.cert_authen_status_4;
        public static final int cert_bg_btn_default_gradient_selector = R.drawable.cert_bg_btn_default_gradient_selector;
        public static final int cert_bg_xsz1 = R.drawable.cert_bg_xsz1;
        public static final int cert_bg_xsz2 = R.drawable.cert_bg_xsz2;
        public static final int cert_bg_xsz3 = R.drawable.cert_bg_xsz3;
        public static final int cert_icon_apply_success = R.drawable.cert_icon_apply_success;
        public static final int cert_icon_bankcard = R.drawable.cert_icon_bankcard;
        public static final int cert_icon_circle_delete = R.drawable.cert_icon_circle_delete;
        public static final int cert_icon_credit_bill = R.drawable.cert_icon_credit_bill;
        public static final int cert_icon_failure = R.drawable.cert_icon_failure;
        public static final int cert_icon_fund = R.drawable.cert_icon_fund;
        public static final int cert_icon_gold_user_bg = R.drawable.cert_icon_gold_user_bg;
        public static final int cert_icon_identity = R.drawable.cert_icon_identity;
        public static final int cert_icon_personal = R.drawable.cert_icon_personal;
        public static final int cert_icon_phone = R.drawable.cert_icon_phone;
        public static final int cert_icon_sesame = R.drawable.cert_icon_sesame;
        public static final int cert_icon_status_ok = R.drawable.cert_icon_status_ok;
        public static final int lib_icon_share = R.drawable.lib_icon_share;
    }

    public static final class IdRes {
        public static final int bfiv_advertise = R.id.bfiv_advertise;
        public static final int bfiv_advertise1 = R.id.bfiv_advertise1;
        public static final int bfiv_advertise2 = R.id.bfiv_advertise2;
        public static final int iv_auth_status = R.id.iv_auth_status;
        public static final int iv_auth_success = R.id.iv_auth_success;
        public static final int lav_loading_anim = R.id.lav_loading_anim;
        public static final int ll_apply_ing = R.id.ll_apply_ing;
        public static final int ll_success_advertise = R.id.ll_success_advertise;
        public static final int rl_apply_success = R.id.rl_apply_success;
        public static final int tv_applying_tips = R.id.tv_applying_tips;
        public static final int tv_auth_quota_tips = R.id.tv_auth_quota_tips;
        public static final int tv_auth_status = R.id.tv_auth_status;
        public static final int tv_auth_status_tips = R.id.tv_auth_status_tips;
        public static final int tv_back_myhome = R.id.tv_back_myhome;
        public static final int tv_back_myhome2 = R.id.tv_back_myhome2;
        public static final int tv_open_account = R.id.tv_open_account;
        public static final int tv_open_account_2 = R.id.tv_open_account_2;
        public static final int tv_quota_number = R.id.tv_quota_number;
        public static final int tv_share = R.id.tv_share;
        public static final int tv_user_grade_tag = R.id.tv_user_grade_tag;
        public static final int tv_user_name = R.id.tv_user_name;
        public static final int tv_user_tag = R.id.tv_user_tag;
        public static final int v_adv_one = R.id.v_adv_one;
        public static final int v_adv_two = R.id.v_adv_two;
    }

    public static final class IdRes2 {
        public static final int bfiv_qrcode = R.id.bfiv_qrcode;
        public static final int btn_cert_alipay_submit = R.id.btn_cert_alipay_submit;
        public static final int btn_cert_share = R.id.btn_cert_share;
        public static final int btn_submit = R.id.btn_submit;
        public static final int btn_submit_email = R.id.btn_submit_email;
        public static final int cb_cert_alipay_contract = R.id.cb_cert_alipay_contract;
        public static final int cb_contract = R.id.cb_contract;
        public static final int cert_bank_card_owner_num = R.id.cert_bank_card_owner_num;
        public static final int cert_bank_card_owner_title = R.id.cert_bank_card_owner_title;
        public static final int cert_icon = R.id.cert_icon;
        public static final int cert_status = R.id.cert_status;
        public static final int divider = R.id.divider;
        public static final int et_card_no = R.id.et_card_no;
        public static final int et_cert_alipay_account = R.id.et_cert_alipay_account;
        public static final int et_cert_alipay_pwd = R.id.et_cert_alipay_pwd;
        public static final int et_cert_alipay_verifycode = R.id.et_cert_alipay_verifycode;
        public static final int et_id_number = R.id.et_id_number;
        public static final int et_item_value = R.id.et_item_value;
        public static final int et_name = R.id.et_name;
        public static final int et_phone_check_code = R.id.et_phone_check_code;
        public static final int et_phone_no = R.id.et_phone_no;
        public static final int iv_arrow = R.id.iv_arrow;
        public static final int iv_bank_ocr = R.id.iv_bank_ocr;
        public static final int iv_cert = R.id.iv_cert;
        public static final int iv_cert_alipay_getcode = R.id.iv_cert_alipay_getcode;
        public static final int iv_cert_bg = R.id.iv_cert_bg;
        public static final int iv_divider = R.id.iv_divider;
        public static final int lib_tv_header_menu = R.id.lib_tv_header_menu;
        public static final int ll_cert_alipay_container = R.id.ll_cert_alipay_container;
        public static final int ll_cert_alipay_contract = R.id.ll_cert_alipay_contract;
        public static final int ll_content_layout = R.id.ll_content_layout;
        public static final int ll_contract = R.id.ll_contract;
        public static final int ll_oprate_layout = R.id.ll_oprate_layout;
        public static final int msg = R.id.msg;
        public static final int name = R.id.name;
        public static final int recycler_view = R.id.recycler_view;
        public static final int rl_bank_info = R.id.rl_bank_info;
        public static final int rl_cert_alipay_verifycode = R.id.rl_cert_alipay_verifycode;
        public static final int rl_check_code = R.id.rl_check_code;
        public static final int rl_limit = R.id.rl_limit;
        public static final int rl_list_containor = R.id.rl_list_containor;
        public static final int sdv_bank_icon = R.id.sdv_bank_icon;
        public static final int siv_bank_icon = R.id.siv_bank_icon;
        public static final int tv_active_quota = R.id.tv_active_quota;
        public static final int tv_back_login = R.id.tv_back_login;
        public static final int tv_bank_name = R.id.tv_bank_name;
        public static final int tv_card_type_title = R.id.tv_card_type_title;
        public static final int tv_cert_alipay_contract = R.id.tv_cert_alipay_contract;
        public static final int tv_cert_alipay_getcode = R.id.tv_cert_alipay_getcode;
        public static final int tv_cert_alipay_tip = R.id.tv_cert_alipay_tip;
        public static final int tv_cert_one_tip = R.id.tv_cert_one_tip;
        public static final int tv_cert_status = R.id.tv_cert_status;
        public static final int tv_cert_title = R.id.tv_cert_title;
        public static final int tv_cert_type_title = R.id.tv_cert_type_title;
        public static final int tv_check_face = R.id.tv_check_face;
        public static final int tv_contract_agree = R.id.tv_contract_agree;
        public static final int tv_day_limit = R.id.tv_day_limit;
        public static final int tv_deal_limit = R.id.tv_deal_limit;
        public static final int tv_get_code = R.id.tv_get_code;
        public static final int tv_get_quota = R.id.tv_get_quota;
        public static final int tv_go_cert = R.id.tv_go_cert;
        public static final int tv_item_header = R.id.tv_item_header;
        public static final int tv_item_title = R.id.tv_item_title;
        public static final int tv_item_value = R.id.tv_item_value;
        public static final int tv_letter = R.id.tv_letter;
        public static final int tv_scan_idcard = R.id.tv_scan_idcard;
        public static final int v_camara_divider = R.id.v_camara_divider;
        public static final int v_item_mask = R.id.v_item_mask;
        public static final int vggv_base_list = R.id.vggv_base_list;
    }

    public static final class LayoutRes {
        public static final int cert_activity_get_quota_status = R.layout.cert_activity_get_quota_status;
    }

    public static final class LayoutRes2 {
        public static final int cert_activity_cert_alipay = R.layout.cert_activity_cert_alipay;
        public static final int cert_activity_cert_order_list = R.layout.cert_activity_cert_order_list;
        public static final int cert_activity_certification_by_bank_card = R.layout.cert_activity_certification_by_bank_card;
        public static final int cert_activity_check_face = R.layout.cert_activity_check_face;
        public static final int cert_activity_credit_card_bill = R.layout.cert_activity_credit_card_bill;
        public static final int cert_activity_transparent_layout = R.layout.cert_activity_transparent_layout;
        public static final int cert_activity_user_sesame = R.layout.cert_activity_user_sesame;
        public static final int cert_activity_we_chat = R.layout.cert_activity_we_chat;
        public static final int cert_cert_list_base_layout = R.layout.cert_cert_list_base_layout;
        public static final int cert_cert_list_footer_layout = R.layout.cert_cert_list_footer_layout;
        public static final int cert_cert_list_header_layout = R.layout.cert_cert_list_header_layout;
        public static final int cert_grid_item_cert = R.layout.cert_grid_item_cert;
        public static final int cert_item_cert_content = R.layout.cert_item_cert_content;
        public static final int cert_item_support_bank_detail = R.layout.cert_item_support_bank_detail;
        public static final int cert_item_support_bank_group = R.layout.cert_item_support_bank_group;
        public static final int cert_score_divider = R.layout.cert_score_divider;
        public static final int cert_score_item_header = R.layout.cert_score_item_header;
        public static final int cert_view_personal_edit_item_layout = R.layout.cert_view_personal_edit_item_layout;
        public static final int cert_view_personal_item_layout = R.layout.cert_view_personal_item_layout;
        public static final int fragment_cert_alipay = R.layout.fragment_cert_alipay;
    }

    public static final class Raw {
        public static final int meglive_failed = R.raw.meglive_failed;
        public static final int meglive_success = R.raw.meglive_success;
    }

    public static final class StringRes {
        public static final int cert_active_fail_hint = R.string.cert_active_fail_hint;
        public static final int cert_active_quota = R.string.cert_active_quota;
        public static final int cert_active_quota_fail = R.string.cert_active_quota_fail;
        public static final int cert_active_quota_success = R.string.cert_active_quota_success;
        public static final int cert_active_waiting_hint = R.string.cert_active_waiting_hint;
        public static final int cert_apply_fail_hint = R.string.cert_apply_fail_hint;
        public static final int cert_back_homepage = R.string.cert_back_homepage;
        public static final int cert_black_fish_user = R.string.cert_black_fish_user;
        public static final int cert_get_quota_success = R.string.cert_get_quota_success;
        public static final int cert_gold_user = R.string.cert_gold_user;
        public static final int cert_guide_open_account = R.string.cert_guide_open_account;
        public static final int cert_i_want_money = R.string.cert_i_want_money;
        public static final int cert_id_go_back = R.string.cert_id_go_back;
        public static final int cert_liveness_detection_failed = R.string.cert_liveness_detection_failed;
        public static final int cert_liveness_detection_failed_not_video = R.string.cert_liveness_detection_failed_not_video;
        public static final int cert_liveness_detection_failed_timeout = R.string.cert_liveness_detection_failed_timeout;
        public static final int cert_my_score = R.string.cert_my_score;
        public static final int cert_normal_user = R.string.cert_normal_user;
        public static final int cert_personal_info_get_quota = R.string.cert_personal_info_get_quota;
        public static final int cert_quota_apply_too_long = R.string.cert_quota_apply_too_long;
        public static final int cert_quota_applying = R.string.cert_quota_applying;
        public static final int cert_quota_applying_tips = R.string.cert_quota_applying_tips;
        public static final int cert_quota_fail_tips = R.string.cert_quota_fail_tips;
        public static final int cert_quota_fail_title = R.string.cert_quota_fail_title;
        public static final int cert_system_verify_ing = R.string.cert_system_verify_ing;
        public static final int cert_upgrade_fail_hint = R.string.cert_upgrade_fail_hint;
        public static final int cert_upgrade_quota_fail = R.string.cert_upgrade_quota_fail;
        public static final int cert_upgrade_quota_ing = R.string.cert_upgrade_quota_ing;
        public static final int cert_upgrade_quota_success = R.string.cert_upgrade_quota_success;
        public static final int cert_upgrade_quota_title = R.string.cert_upgrade_quota_title;
        public static final int cert_upgrade_quota_total = R.string.cert_upgrade_quota_total;
        public static final int cert_upgrade_waiting_hint = R.string.cert_upgrade_waiting_hint;
        public static final int cert_verify_success = R.string.cert_verify_success;
        public static final int cert_wait_hint = R.string.cert_wait_hint;
    }

    public static final class StringRes2 {
        public static final int meglive_failed = R.raw.meglive_failed;
        public static final int meglive_success = R.raw.meglive_success;
    }

    public static final class StringRes3 {
        public static final int cert_alipay = R.string.cert_alipay;
        public static final int cert_alipay_account_hint = R.string.cert_alipay_account_hint;
        public static final int cert_alipay_password_hint = R.string.cert_alipay_password_hint;
        public static final int cert_alipay_please_check_protocol = R.string.cert_alipay_please_check_protocol;
        public static final int cert_alipay_state_passed = R.string.cert_alipay_state_passed;
        public static final int cert_alipay_state_pending = R.string.cert_alipay_state_pending;
        public static final int cert_auth_continue = R.string.cert_auth_continue;
        public static final int cert_authentication_hint = R.string.cert_authentication_hint;
        public static final int cert_bank_card = R.string.cert_bank_card;
        public static final int cert_bank_card_authentication = R.string.cert_bank_card_authentication;
        public static final int cert_bank_card_owner_id_input = R.string.cert_bank_card_owner_id_input;
        public static final int cert_bank_card_owner_input = R.string.cert_bank_card_owner_input;
        public static final int cert_bank_credit_card = R.string.cert_bank_credit_card;
        public static final int cert_bank_credit_card_auth = R.string.cert_bank_credit_card_auth;
        public static final int cert_bank_input_msg_code = R.string.cert_bank_input_msg_code;
        public static final int cert_bank_send_msg_first = R.string.cert_bank_send_msg_first;
        public static final int cert_base_cert = R.string.cert_base_cert;
        public static final int cert_cancel = R.string.cert_cancel;
        public static final int cert_car = R.string.cert_car;
        public static final int cert_car_fisrt_step_hint = R.string.cert_car_fisrt_step_hint;
        public static final int cert_car_peroperty_first = R.string.cert_car_peroperty_first;
        public static final int cert_car_peroperty_second = R.string.cert_car_peroperty_second;
        public static final int cert_car_peroperty_third = R.string.cert_car_peroperty_third;
        public static final int cert_car_second_hint = R.string.cert_car_second_hint;
        public static final int cert_car_second_step_hint = R.string.cert_car_second_step_hint;
        public static final int cert_car_third_step_hint = R.string.cert_car_third_step_hint;
        public static final int cert_car_title = R.string.cert_car_title;
        public static final int cert_check_face_title = R.string.cert_check_face_title;
        public static final int cert_credit_card_bill = R.string.cert_credit_card_bill;
        public static final int cert_exit_hint = R.string.cert_exit_hint;
        public static final int cert_face_recognition_timeout = R.string.cert_face_recognition_timeout;
        public static final int cert_first_step = R.string.cert_first_step;
        public static final int cert_go_authentication = R.string.cert_go_authentication;
        public static final int cert_has_commit = R.string.cert_has_commit;
        public static final int cert_house_fisrt_hint = R.string.cert_house_fisrt_hint;
        public static final int cert_house_third_hint = R.string.cert_house_third_hint;
        public static final int cert_id_first = R.string.cert_id_first;
        public static final int cert_id_ok = R.string.cert_id_ok;
        public static final int cert_id_submit = R.string.cert_id_submit;
        public static final int cert_input_bank_num_hint = R.string.cert_input_bank_num_hint;
        public static final int cert_input_correct_bank_card_no = R.string.cert_input_correct_bank_card_no;
        public static final int cert_input_id_num_error = R.string.cert_input_id_num_error;
        public static final int cert_input_phone_num_error = R.string.cert_input_phone_num_error;
        public static final int cert_just_want_leave = R.string.cert_just_want_leave;
        public static final int cert_kindly_reminder = R.string.cert_kindly_reminder;
        public static final int cert_liveness_detection_failed = R.string.cert_liveness_detection_failed;
        public static final int cert_liveness_detection_failed_not_video = R.string.cert_liveness_detection_failed_not_video;
        public static final int cert_liveness_detection_failed_timeout = R.string.cert_liveness_detection_failed_timeout;
        public static final int cert_ocr_failed = R.string.cert_ocr_failed;
        public static final int cert_okay = R.string.cert_okay;
        public static final int cert_once_deal_limit_amount = R.string.cert_once_deal_limit_amount;
        public static final int cert_one_day_limit_amount = R.string.cert_one_day_limit_amount;
        public static final int cert_other_score_click_tips = R.string.cert_other_score_click_tips;
        public static final int cert_please_check_bank_protocol = R.string.cert_please_check_bank_protocol;
        public static final int cert_please_finish_cert = R.string.cert_please_finish_cert;
        public static final int cert_please_input_bank_credit_num = R.string.cert_please_input_bank_credit_num;
        public static final int cert_please_input_bank_num = R.string.cert_please_input_bank_num;
        public static final int cert_please_input_correct_debit_bank_num = R.string.cert_please_input_correct_debit_bank_num;
        public static final int cert_quota_consume_page_title = R.string.cert_quota_consume_page_title;
        public static final int cert_quota_consume_title = R.string.cert_quota_consume_title;
        public static final int cert_re_obtain_code = R.string.cert_re_obtain_code;
        public static final int cert_receive_smg_count_down_timer = R.string.cert_receive_smg_count_down_timer;
        public static final int cert_second_step = R.string.cert_second_step;
        public static final int cert_senior_cert = R.string.cert_senior_cert;
        public static final int cert_sesame_cert = R.string.cert_sesame_cert;
        public static final int cert_sms_format = R.string.cert_sms_format;
        public static final int cert_success_toast = R.string.cert_success_toast;
        public static final int cert_third_step = R.string.cert_third_step;
        public static final int cert_verify_success = R.string.cert_verify_success;
        public static final int cert_view_agreement_contract_info_only = R.string.cert_view_agreement_contract_info_only;
        public static final int cert_view_agreement_credit_info_new = R.string.cert_view_agreement_credit_info_new;
        public static final int cert_we_chat = R.string.cert_we_chat;
    }

    public static final class StyleableRes {
        public static final int[] CertPersonalEditItemView = R.styleable.CertPersonalEditItemView;
        public static final int CertPersonalEditItemView_boolDecimal = R.styleable.CertPersonalEditItemView_boolDecimal;
        public static final int CertPersonalEditItemView_editHint = R.styleable.CertPersonalEditItemView_editHint;
        public static final int CertPersonalEditItemView_editMaxHint = R.styleable.CertPersonalEditItemView_editMaxHint;
        public static final int CertPersonalEditItemView_editMaxLength = R.styleable.CertPersonalEditItemView_editMaxLength;
        public static final int CertPersonalEditItemView_editTitle = R.styleable.CertPersonalEditItemView_editTitle;
        public static final int[] CertPersonalSelectItemView = R.styleable.CertPersonalSelectItemView;
        public static final int CertPersonalSelectItemView_itemTitle = R.styleable.CertPersonalSelectItemView_itemTitle;
        public static final int CertPersonalSelectItemView_optionHint = R.styleable.CertPersonalSelectItemView_optionHint;
    }

    public static final class color {
        public static final int cert_black_1D0F00 = R.color.cert_black_1D0F00;
        public static final int cert_black_translucent_1D0F00 = R.color.cert_black_translucent_1D0F00;
    }

    public static final class dimen {
        public static final int h_dp13 = R.dimen.h_dp13;
        public static final int h_dp2 = R.dimen.h_dp2;
    }

    public static final class drawable {
        public static final int cert_bg_btn_default_gradient_pressed = R.drawable.cert_bg_btn_default_gradient_pressed;
        public static final int cert_bg_btn_default_gradient_selector = R.drawable.cert_bg_btn_default_gradient_selector;
        public static final int cert_icon_alipay = R.drawable.cert_icon_alipay;
        public static final int cert_icon_arrow_left = R.drawable.cert_icon_arrow_left;
        public static final int cert_icon_credit_bank_card = R.drawable.cert_icon_credit_bank_card;
        public static final int cert_icon_login_close = R.drawable.cert_icon_login_close;
        public static final int cert_icon_people_bank = R.drawable.cert_icon_people_bank;
        public static final int cert_icon_score_bankcard = R.drawable.cert_icon_score_bankcard;
        public static final int cert_icon_score_bill = R.drawable.cert_icon_score_bill;
        public static final int cert_icon_score_car = R.drawable.cert_icon_score_car;
        public static final int cert_icon_score_fund = R.drawable.cert_icon_score_fund;
        public static final int cert_icon_score_house = R.drawable.cert_icon_score_house;
        public static final int cert_icon_score_id = R.drawable.cert_icon_score_id;
        public static final int cert_icon_score_info = R.drawable.cert_icon_score_info;
        public static final int cert_icon_score_mobile = R.drawable.cert_icon_score_mobile;
        public static final int cert_icon_score_taobao = R.drawable.cert_icon_score_taobao;
        public static final int cert_icon_sesame = R.drawable.cert_icon_sesame;
        public static final int cert_icon_wechat = R.drawable.cert_icon_wechat;
        public static final int cert_score_1 = R.drawable.cert_score_1;
        public static final int cert_score_2 = R.drawable.cert_score_2;
        public static final int cert_score_3 = R.drawable.cert_score_3;
        public static final int cert_score_4 = R.drawable.cert_score_4;
        public static final int cert_score_5 = R.drawable.cert_score_5;
    }

    public static final class id {
        public static final int divider = R.id.divider;
        public static final int et_code_1 = R.id.et_code_1;
        public static final int et_code_2 = R.id.et_code_2;
        public static final int et_code_3 = R.id.et_code_3;
        public static final int et_code_4 = R.id.et_code_4;
        public static final int et_code_5 = R.id.et_code_5;
        public static final int iv_cert_icon = R.id.iv_cert_icon;
        public static final int iv_checkbox = R.id.iv_checkbox;
        public static final int iv_item_hodler = R.id.iv_item_hodler;
        public static final int iv_score_grade = R.id.iv_score_grade;
        public static final int letter_bar = R.id.letter_bar;
        public static final int lib_iv_right_tv = R.id.lib_iv_right_tv;
        public static final int lib_rl_header_with_bar = R.id.lib_rl_header_with_bar;
        public static final int lib_tv_back = R.id.lib_tv_back;
        public static final int lib_tv_header_title = R.id.lib_tv_header_title;
        public static final int rl_cert_item_layout = R.id.rl_cert_item_layout;
        public static final int rl_content_layout = R.id.rl_content_layout;
        public static final int rv_container = R.id.rv_container;
        public static final int tv_cert_invalid = R.id.tv_cert_invalid;
        public static final int tv_cert_item_tips = R.id.tv_cert_item_tips;
        public static final int tv_cert_name = R.id.tv_cert_name;
        public static final int tv_cert_oudate = R.id.tv_cert_oudate;
        public static final int tv_cert_status = R.id.tv_cert_status;
        public static final int tv_fund_area = R.id.tv_fund_area;
        public static final int tv_fund_desc = R.id.tv_fund_desc;
        public static final int tv_fund_spcecial_desc = R.id.tv_fund_spcecial_desc;
        public static final int tv_go_cert = R.id.tv_go_cert;
        public static final int tv_letter_dialog = R.id.tv_letter_dialog;
        public static final int tv_score = R.id.tv_score;
        public static final int tv_score_date = R.id.tv_score_date;
        public static final int tv_score_grade = R.id.tv_score_grade;
        public static final int v_divider = R.id.v_divider;
        public static final int v_item_mask = R.id.v_item_mask;
    }

    public static final class layout {
        public static final int cert_activity_support_bank_list = R.layout.cert_activity_support_bank_list;
        public static final int cert_bank_card_input_view_long = R.layout.cert_bank_card_input_view_long;
        public static final int cert_credit_score_header = R.layout.cert_credit_score_header;
        public static final int cert_default_title_bar_layout = R.layout.cert_default_title_bar_layout;
        public static final int cert_item_quota_content = R.layout.cert_item_quota_content;
        public static final int cert_list_item_fund_type = R.layout.cert_list_item_fund_type;
        public static final int cert_score_item_layout = R.layout.cert_score_item_layout;
    }

    public static final class string {
        public static final int cert_authentication_hint = R.string.cert_authentication_hint;
        public static final int cert_cancel = R.string.cert_cancel;
        public static final int cert_finish_cert_first = R.string.cert_finish_cert_first;
        public static final int cert_go_authentication = R.string.cert_go_authentication;
        public static final int cert_house_fund_choose_city_title = R.string.cert_house_fund_choose_city_title;
        public static final int cert_identity_authentication = R.string.cert_identity_authentication;
        public static final int cert_okay = R.string.cert_okay;
        public static final int cert_other_score_click_tips = R.string.cert_other_score_click_tips;
        public static final int cert_please_finish_cert = R.string.cert_please_finish_cert;
        public static final int cert_score_date = R.string.cert_score_date;
        public static final int cert_support_bank = R.string.cert_support_bank;
    }

    public static final class style {
        public static final int loadingdialogstyle = R.style.loadingdialogstyle;
    }
}
