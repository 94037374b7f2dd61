package cn.prilafen.android.user;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class UserResources {
    public static final class AnimRes {
        public static final int lib_activity_translate_bottom_out = R.anim.lib_activity_translate_bottom_out;
    }

    public static final class ColorRes2 {
        public static final int black = R.color.black;
        public static final int divider = R.color.divider;
        public static final int gray_222222 = R.color.gray_222222;
        public static final int gray_999999 = R.color.gray_999999;
        public static final int lib_text_black = R.color.lib_text_black;
        public static final int red_EB5640 = R.color.red_EB5640;
        public static final int red_F14E4E = R.color.red_F14E4E;
        public static final int user_app_default_button_text_color = R.color.user_app_default_button_text_color;
        public static final int user_black_translucent_1D0F00 = R.color.user_black_translucent_1D0F00;
        public static final int user_divider_yellow = R.color.user_divider_yellow;
        public static final int user_yellow_F0AF05 = R.color.user_yellow_F0AF05;
        public static final int user_yellow_FECD15 = R.color.user_yellow_FECD15;
        public static final int ysf_black_222222 = R.color.ysf_black_222222;
    }

    public static final class Drawable {
        public static final int user_icon_unhappy = R.drawable.user_icon_unhappy;
        public static final int user_icon_waiting = R.drawable.user_icon_waiting;
    }

    public static final class Drawable2 {
        public static final int user_banner_point_select = R.drawable.user_banner_point_select;
        public static final int user_banner_point_unselect = R.drawable.user_banner_point_unselect;
        public static final int user_bc_personal_card = R.drawable.user_bc_personal_card;
        public static final int user_bc_personal_gold_card = R.drawable.user_bc_personal_gold_card;
        public static final int user_bc_quota_card = R.drawable.user_bc_quota_card;
        public static final int user_bc_quota_gold_card = R.drawable.user_bc_quota_gold_card;
        public static final int user_bg_btn_default_gradient_pressed = R.drawable.user_bg_btn_default_gradient_pressed;
        public static final int user_bg_btn_default_gradient_selector = R.drawable.user_bg_btn_default_gradient_selector;
        public static final int user_black_card_bg = R.drawable.user_black_card_bg;
        public static final int user_feedback_item_bg_normal = R.drawable.user_feedback_item_bg_normal;
        public static final int user_icon_arrow_gray_right = R.drawable.user_icon_arrow_gray_right;
        public static final int user_icon_default_head = R.drawable.user_icon_default_head;
        public static final int user_icon_huawei_bind = R.drawable.user_icon_huawei_bind;
        public static final int user_icon_huawei_unbind = R.drawable.user_icon_huawei_unbind;
        public static final int user_icon_identify = R.drawable.user_icon_identify;
        public static final int user_icon_logo_circle = R.drawable.user_icon_logo_circle;
        public static final int user_icon_switch_address_off = R.drawable.user_icon_switch_address_off;
        public static final int user_icon_switch_address_on = R.drawable.user_icon_switch_address_on;
        public static final int user_icon_tencent_bind = R.drawable.user_icon_tencent_bind;
        public static final int user_icon_tencent_unbind = R.drawable.user_icon_tencent_unbind;
        public static final int user_icon_unidentify = R.drawable.user_icon_unidentify;
        public static final int user_icon_wechat_bind = R.drawable.user_icon_wechat_bind;
        public static final int user_icon_wechat_unbind = R.drawable.user_icon_wechat_unbind;
        public static final int user_interest_item_bg_selected = R.drawable.user_interest_item_bg_selected;
    }

    public static final class Id {
        public static final int bank_card_list = R.id.bank_card_list;
        public static final int biv_club = R.id.biv_club;
        public static final int btn_back_home = R.id.btn_back_home;
        public static final int btn_continue_cert = R.id.btn_continue_cert;
        public static final int btn_guide = R.id.btn_guide;
        public static final int btn_login = R.id.btn_login;
        public static final int btn_submit = R.id.btn_submit;
        public static final int btn_update_submit = R.id.btn_update_submit;
        public static final int card_number = R.id.card_number;
        public static final int check_box = R.id.check_box;
        public static final int cv_indicator = R.id.cv_indicator;
        public static final int edt_input = R.id.edt_input;
        public static final int edt_pay_pwd = R.id.edt_pay_pwd;
        public static final int et_card_no = R.id.et_card_no;
        public static final int et_code_1 = R.id.et_code_1;
        public static final int et_code_2 = R.id.et_code_2;
        public static final int et_code_3 = R.id.et_code_3;
        public static final int et_code_4 = R.id.et_code_4;
        public static final int et_code_5 = R.id.et_code_5;
        public static final int et_id_number = R.id.et_id_number;
        public static final int et_name = R.id.et_name;
        public static final int et_phone_no = R.id.et_phone_no;
        public static final int et_tv_identify_no = R.id.et_tv_identify_no;
        public static final int ev_password_first = R.id.ev_password_first;
        public static final int fl_top_layout = R.id.fl_top_layout;
        public static final int hsv_bill_order_entrance = R.id.hsv_bill_order_entrance;
        public static final int img1 = R.id.img1;
        public static final int img2 = R.id.img2;
        public static final int img3 = R.id.img3;
        public static final int iv_activity_switch = R.id.iv_activity_switch;
        public static final int iv_app_icon = R.id.iv_app_icon;
        public static final int iv_app_login = R.id.iv_app_login;
        public static final int iv_arrow = R.id.iv_arrow;
        public static final int iv_arrow_down = R.id.iv_arrow_down;
        public static final int iv_arrow_up = R.id.iv_arrow_up;
        public static final int iv_auth_status = R.id.iv_auth_status;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_avatar_big = R.id.iv_avatar_big;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_host_goods_bullet = R.id.iv_host_goods_bullet;
        public static final int iv_huawei = R.id.iv_huawei;
        public static final int iv_icon_huawei_bind = R.id.iv_icon_huawei_bind;
        public static final int iv_icon_tencent_bind = R.id.iv_icon_tencent_bind;
        public static final int iv_icon_wechat_bind = R.id.iv_icon_wechat_bind;
        public static final int iv_identify = R.id.iv_identify;
        public static final int iv_label = R.id.iv_label;
        public static final int iv_open_member = R.id.iv_open_member;
        public static final int iv_order_switch = R.id.iv_order_switch;
        public static final int iv_qq = R.id.iv_qq;
        public static final int iv_system_switch = R.id.iv_system_switch;
        public static final int iv_user_crown = R.id.iv_user_crown;
        public static final int iv_user_logo = R.id.iv_user_logo;
        public static final int iv_user_settings_head = R.id.iv_user_settings_head;
        public static final int iv_wechat = R.id.iv_wechat;
        public static final int ivp_home_banner = R.id.ivp_home_banner;
        public static final int lib_rl_header_with_bar = R.id.lib_rl_header_with_bar;
        public static final int lib_tv_back = R.id.lib_tv_back;
        public static final int lib_tv_header_menu = R.id.lib_tv_header_menu;
        public static final int lib_tv_header_title = R.id.lib_tv_header_title;
        public static final int ll_continue_layout = R.id.ll_continue_layout;
        public static final int ll_my_auth = R.id.ll_my_auth;
        public static final int ll_personal_info = R.id.ll_personal_info;
        public static final int ll_real_name = R.id.ll_real_name;
        public static final int ll_third_login = R.id.ll_third_login;
        public static final int ll_title = R.id.ll_title;
        public static final int loop_view = R.id.loop_view;
        public static final int magic_indicator = R.id.magic_indicator;
        public static final int personal_select_rl = R.id.personal_select_rl;
        public static final int pev_password = R.id.pev_password;
        public static final int position = R.id.position;
        public static final int rl_back_card = R.id.rl_back_card;
        public static final int rl_front_card = R.id.rl_front_card;
        public static final int rl_header_bg = R.id.rl_header_bg;
        public static final int rl_notification_jump = R.id.rl_notification_jump;
        public static final int rl_order_entrance = R.id.rl_order_entrance;
        public static final int rl_password_layout = R.id.rl_password_layout;
        public static final int rl_phone_layout = R.id.rl_phone_layout;
        public static final int rl_third_huawei = R.id.rl_third_huawei;
        public static final int rl_third_tencent = R.id.rl_third_tencent;
        public static final int rl_third_wechat = R.id.rl_third_wechat;
        public static final int rl_user_black_card = R.id.rl_user_black_card;
        public static final int rl_user_change = R.id.rl_user_change;
        public static final int rl_user_coin = R.id.rl_user_coin;
        public static final int rl_user_ticket = R.id.rl_user_ticket;
        public static final int rl_user_wallet = R.id.rl_user_wallet;
        public static final int rl_user_withdraw = R.id.rl_user_withdraw;
        public static final int rl_vivo_wechat_login = R.id.rl_vivo_wechat_login;
        public static final int root_content_ll = R.id.root_content_ll;
        public static final int rv_user_order = R.id.rv_user_order;
        public static final int src_layout = R.id.src_layout;
        public static final int tv_about_bf = R.id.tv_about_bf;
        public static final int tv_address = R.id.tv_address;
        public static final int tv_all_bill = R.id.tv_all_bill;
        public static final int tv_another_login = R.id.tv_another_login;
        public static final int tv_auth_status = R.id.tv_auth_status;
        public static final int tv_back = R.id.tv_back;
        public static final int tv_black_card_my_quota = R.id.tv_black_card_my_quota;
        public static final int tv_black_card_user_center = R.id.tv_black_card_user_center;
        public static final int tv_black_fish_slogan = R.id.tv_black_fish_slogan;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_change_num = R.id.tv_change_num;
        public static final int tv_clear_cache = R.id.tv_clear_cache;
        public static final int tv_coin_num = R.id.tv_coin_num;
        public static final int tv_current_account = R.id.tv_current_account;
        public static final int tv_error = R.id.tv_error;
        public static final int tv_error_msg = R.id.tv_error_msg;
        public static final int tv_finish = R.id.tv_finish;
        public static final int tv_forget_pwd_button = R.id.tv_forget_pwd_button;
        public static final int tv_friends_page = R.id.tv_friends_page;
        public static final int tv_get_dynamic_pwd = R.id.tv_get_dynamic_pwd;
        public static final int tv_header_title = R.id.tv_header_title;
        public static final int tv_help = R.id.tv_help;
        public static final int tv_host_goods_bullet = R.id.tv_host_goods_bullet;
        public static final int tv_item_title = R.id.tv_item_title;
        public static final int tv_item_value = R.id.tv_item_value;
        public static final int tv_label = R.id.tv_label;
        public static final int tv_log_out = R.id.tv_log_out;
        public static final int tv_login_protocol = R.id.tv_login_protocol;
        public static final int tv_login_pwd = R.id.tv_login_pwd;
        public static final int tv_message_login = R.id.tv_message_login;
        public static final int tv_modify_personal_info = R.id.tv_modify_personal_info;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_nickname = R.id.tv_nickname;
        public static final int tv_no_intereest_one = R.id.tv_no_intereest_one;
        public static final int tv_no_title = R.id.tv_no_title;
        public static final int tv_notification = R.id.tv_notification;
        public static final int tv_notification_on = R.id.tv_notification_on;
        public static final int tv_okay = R.id.tv_okay;
        public static final int tv_order_money = R.id.tv_order_money;
        public static final int tv_order_name = R.id.tv_order_name;
        public static final int tv_pay_pwd = R.id.tv_pay_pwd;
        public static final int tv_permission_set = R.id.tv_permission_set;
        public static final int tv_quota_entrance = R.id.tv_quota_entrance;
        public static final int tv_quota_money = R.id.tv_quota_money;
        public static final int tv_quota_text = R.id.tv_quota_text;
        public static final int tv_quota_title = R.id.tv_quota_title;
        public static final int tv_repayment_day = R.id.tv_repayment_day;
        public static final int tv_repayment_month = R.id.tv_repayment_month;
        public static final int tv_reset_phone = R.id.tv_reset_phone;
        public static final int tv_sign_up_service = R.id.tv_sign_up_service;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_tag_identify = R.id.tv_tag_identify;
        public static final int tv_third_account = R.id.tv_third_account;
        public static final int tv_third_huawei_state = R.id.tv_third_huawei_state;
        public static final int tv_third_tencent_state = R.id.tv_third_tencent_state;
        public static final int tv_third_wechat_state = R.id.tv_third_wechat_state;
        public static final int tv_ticket_num = R.id.tv_ticket_num;
        public static final int tv_top_button = R.id.tv_top_button;
        public static final int tv_unread = R.id.tv_unread;
        public static final int tv_user_info = R.id.tv_user_info;
        public static final int tv_user_locked_info = R.id.tv_user_locked_info;
        public static final int tv_user_locked_ok = R.id.tv_user_locked_ok;
        public static final int tv_user_name = R.id.tv_user_name;
        public static final int tv_user_phone_number = R.id.tv_user_phone_number;
        public static final int tv_version_content = R.id.tv_version_content;
        public static final int tv_version_name = R.id.tv_version_name;
        public static final int tv_withdraw_account = R.id.tv_withdraw_account;
        public static final int tv_withdraw_amount = R.id.tv_withdraw_amount;
        public static final int tv_withdraw_num = R.id.tv_withdraw_num;
        public static final int tv_withdraw_time = R.id.tv_withdraw_time;
        public static final int user_info_date = R.id.user_info_date;
        public static final int user_info_education = R.id.user_info_education;
        public static final int user_info_gender = R.id.user_info_gender;
        public static final int user_info_icon = R.id.user_info_icon;
        public static final int user_info_image_rl = R.id.user_info_image_rl;
        public static final int user_info_image_rotate_left = R.id.user_info_image_rotate_left;
        public static final int user_info_image_rotate_right = R.id.user_info_image_rotate_right;
        public static final int user_info_location = R.id.user_info_location;
        public static final int user_info_name_rl = R.id.user_info_name_rl;
        public static final int user_info_nickname_rl = R.id.user_info_nickname_rl;
        public static final int user_info_nickname_tv = R.id.user_info_nickname_tv;
        public static final int user_info_personal = R.id.user_info_personal;
        public static final int user_info_personal_id = R.id.user_info_personal_id;
        public static final int user_info_personal_id_rl = R.id.user_info_personal_id_rl;
        public static final int user_info_pic_clip = R.id.user_info_pic_clip;
        public static final int user_info_real_mark = R.id.user_info_real_mark;
        public static final int user_info_realname = R.id.user_info_realname;
        public static final int user_info_recommend = R.id.user_info_recommend;
        public static final int user_info_recommend_rl = R.id.user_info_recommend_rl;
        public static final int user_name = R.id.user_name;
        public static final int user_position = R.id.user_position;
        public static final int user_scmId = R.id.user_scmId;
        public static final int user_url = R.id.user_url;
        public static final int v_divider_first = R.id.v_divider_first;
        public static final int v_divider_second = R.id.v_divider_second;
        public static final int v_password_line = R.id.v_password_line;
        public static final int v_phone_line = R.id.v_phone_line;
        public static final int vggv_interest_grid = R.id.vggv_interest_grid;
        public static final int view_auth_divider = R.id.view_auth_divider;
        public static final int view_pager = R.id.view_pager;
        public static final int wechat_login_for_vivo_tv = R.id.wechat_login_for_vivo_tv;
    }

    public static final class Layout {
        public static final int base_ui_layout_single_pick_dialog = R.layout.base_ui_layout_single_pick_dialog;
        public static final int user_activity_app_version_tips = R.layout.user_activity_app_version_tips;
        public static final int user_activity_avatar = R.layout.user_activity_avatar;
        public static final int user_activity_clippicture = R.layout.user_activity_clippicture;
        public static final int user_activity_get_quota = R.layout.user_activity_get_quota;
        public static final int user_activity_item_info_layout = R.layout.user_activity_item_info_layout;
        public static final int user_activity_login = R.layout.user_activity_login;
        public static final int user_activity_my_information = R.layout.user_activity_my_information;
        public static final int user_activity_notification_setting = R.layout.user_activity_notification_setting;
        public static final int user_activity_set_nickname = R.layout.user_activity_set_nickname;
        public static final int user_activity_set_pass_bank_list = R.layout.user_activity_set_pass_bank_list;
        public static final int user_activity_set_pass_verify = R.layout.user_activity_set_pass_verify;
        public static final int user_activity_set_password = R.layout.user_activity_set_password;
        public static final int user_activity_setting = R.layout.user_activity_setting;
        public static final int user_activity_third_account = R.layout.user_activity_third_account;
        public static final int user_activity_user_center_extra = R.layout.user_activity_user_center_extra;
        public static final int user_activity_user_identify = R.layout.user_activity_user_identify;
        public static final int user_activity_vertify_paypwd = R.layout.user_activity_vertify_paypwd;
        public static final int user_activity_withdraw = R.layout.user_activity_withdraw;
        public static final int user_activity_withdraw_result = R.layout.user_activity_withdraw_result;
        public static final int user_adapter_order_item_layout = R.layout.user_adapter_order_item_layout;
        public static final int user_adapter_wallet_layout = R.layout.user_adapter_wallet_layout;
        public static final int user_address_title_bar = R.layout.user_address_title_bar;
        public static final int user_banner_image_view = R.layout.user_banner_image_view;
        public static final int user_bill_webview_title_bar = R.layout.user_bill_webview_title_bar;
        public static final int user_black_card_head = R.layout.user_black_card_head;
        public static final int user_debit_card_no_input_view = R.layout.user_debit_card_no_input_view;
        public static final int user_dialog_fragment_signup_locked = R.layout.user_dialog_fragment_signup_locked;
        public static final int user_layout_center_banner = R.layout.user_layout_center_banner;
        public static final int user_list_item_bill_order = R.layout.user_list_item_bill_order;
        public static final int user_no_image_list_bank_card_item = R.layout.user_no_image_list_bank_card_item;
        public static final int user_recommend_no_interest = R.layout.user_recommend_no_interest;
        public static final int user_recommend_no_interest_item = R.layout.user_recommend_no_interest_item;
        public static final int user_stages_activity_member_privilege = R.layout.user_stages_activity_member_privilege;
        public static final int user_stages_item_member_choice_bottom_guide = R.layout.user_stages_item_member_choice_bottom_guide;
        public static final int user_stages_item_member_choice_bottom_icon = R.layout.user_stages_item_member_choice_bottom_icon;
        public static final int user_stages_item_member_choice_club = R.layout.user_stages_item_member_choice_club;
        public static final int user_stages_view_channel_divider = R.layout.user_stages_view_channel_divider;
        public static final int user_usercenter_header_layout = R.layout.user_usercenter_header_layout;
        public static final int user_view_goods_bullet = R.layout.user_view_goods_bullet;
    }

    public static final class StringRes {
        public static final int user_bank_name_four_suffix = R.string.user_bank_name_four_suffix;
        public static final int user_getting_quota = R.string.user_getting_quota;
        public static final int user_getting_quota_failed = R.string.user_getting_quota_failed;
        public static final int user_load_data_error = R.string.user_load_data_error;
        public static final int user_login_error = R.string.user_login_error;
        public static final int user_rmb_cn = R.string.user_rmb_cn;
        public static final int user_tip_choose_lucky_money = R.string.user_tip_choose_lucky_money;
        public static final int user_title_get_quota = R.string.user_title_get_quota;
        public static final int user_title_withdraw_lucky_money = R.string.user_title_withdraw_lucky_money;
    }

    public static final class StringRes2 {
        public static final int sign_up_agreement = R.string.sign_up_agreement;
        public static final int user_account_bind = R.string.user_account_bind;
        public static final int user_account_bind_tips = R.string.user_account_bind_tips;
        public static final int user_account_not_bind = R.string.user_account_not_bind;
        public static final int user_active_quota = R.string.user_active_quota;
        public static final int user_addres_delete_content_ok = R.string.user_addres_delete_content_ok;
        public static final int user_already_get_quota = R.string.user_already_get_quota;
        public static final int user_bind_huawei_tips = R.string.user_bind_huawei_tips;
        public static final int user_bind_tencent_tips = R.string.user_bind_tencent_tips;
        public static final int user_bind_wechat_tips = R.string.user_bind_wechat_tips;
        public static final int user_black_fish_slogan = R.string.user_black_fish_slogan;
        public static final int user_cancel = R.string.user_cancel;
        public static final int user_cash_stage_order = R.string.user_cash_stage_order;
        public static final int user_change_passwd_input_bank_number = R.string.user_change_passwd_input_bank_number;
        public static final int user_choose_no_interest = R.string.user_choose_no_interest;
        public static final int user_credit_card = R.string.user_credit_card;
        public static final int user_current_user_phone = R.string.user_current_user_phone;
        public static final int user_day_repayment = R.string.user_day_repayment;
        public static final int user_debit_card = R.string.user_debit_card;
        public static final int user_gold_user_center = R.string.user_gold_user_center;
        public static final int user_highest_apply_quota = R.string.user_highest_apply_quota;
        public static final int user_highest_quota_tip = R.string.user_highest_quota_tip;
        public static final int user_hint_not_set_pay_password = R.string.user_hint_not_set_pay_password;
        public static final int user_inconsistent_pwd = R.string.user_inconsistent_pwd;
        public static final int user_info_default_edu = R.string.user_info_default_edu;
        public static final int user_info_editable = R.string.user_info_editable;
        public static final int user_info_image_edit = R.string.user_info_image_edit;
        public static final int user_info_interest_edited = R.string.user_info_interest_edited;
        public static final int user_info_nickname_error_msg = R.string.user_info_nickname_error_msg;
        public static final int user_info_title_nickname = R.string.user_info_title_nickname;
        public static final int user_input_bank_num_hint = R.string.user_input_bank_num_hint;
        public static final int user_input_phone_num_error = R.string.user_input_phone_num_error;
        public static final int user_interrest_nums = R.string.user_interrest_nums;
        public static final int user_known = R.string.user_known;
        public static final int user_lable_login_no_pwd = R.string.user_lable_login_no_pwd;
        public static final int user_login = R.string.user_login;
        public static final int user_login_by_message = R.string.user_login_by_message;
        public static final int user_login_by_password = R.string.user_login_by_password;
        public static final int user_login_help_phone = R.string.user_login_help_phone;
        public static final int user_login_immediately = R.string.user_login_immediately;
        public static final int user_login_set_pwd_success = R.string.user_login_set_pwd_success;
        public static final int user_logout = R.string.user_logout;
        public static final int user_logout_cancel = R.string.user_logout_cancel;
        public static final int user_logout_ok = R.string.user_logout_ok;
        public static final int user_logout_set_pwd = R.string.user_logout_set_pwd;
        public static final int user_logout_set_pwd_ok = R.string.user_logout_set_pwd_ok;
        public static final int user_mall_order = R.string.user_mall_order;
        public static final int user_money_symbol = R.string.user_money_symbol;
        public static final int user_month_repayment = R.string.user_month_repayment;
        public static final int user_my_private_info = R.string.user_my_private_info;
        public static final int user_new_version = R.string.user_new_version;
        public static final int user_next = R.string.user_next;
        public static final int user_no_interest = R.string.user_no_interest;
        public static final int user_normal_user_center = R.string.user_normal_user_center;
        public static final int user_not_login = R.string.user_not_login;
        public static final int user_not_login_hint = R.string.user_not_login_hint;
        public static final int user_notification_activity_title = R.string.user_notification_activity_title;
        public static final int user_notification_off = R.string.user_notification_off;
        public static final int user_notification_on = R.string.user_notification_on;
        public static final int user_notification_open_title = R.string.user_notification_open_title;
        public static final int user_notification_order_title = R.string.user_notification_order_title;
        public static final int user_notification_setting_open = R.string.user_notification_setting_open;
        public static final int user_notification_system_title = R.string.user_notification_system_title;
        public static final int user_okay = R.string.user_okay;
        public static final int user_open = R.string.user_open;
        public static final int user_pay_pwd_title = R.string.user_pay_pwd_title;
        public static final int user_please_input_correct_debit_bank_num = R.string.user_please_input_correct_debit_bank_num;
        public static final int user_please_input_id_card_number = R.string.user_please_input_id_card_number;
        public static final int user_please_select_card = R.string.user_please_select_card;
        public static final int user_pwd_illegal = R.string.user_pwd_illegal;
        public static final int user_pwd_not_complete = R.string.user_pwd_not_complete;
        public static final int user_quota_applying = R.string.user_quota_applying;
        public static final int user_quota_continue_cert = R.string.user_quota_continue_cert;
        public static final int user_quota_left_step = R.string.user_quota_left_step;
        public static final int user_receive_quota = R.string.user_receive_quota;
        public static final int user_register = R.string.user_register;
        public static final int user_repayment_order = R.string.user_repayment_order;
        public static final int user_reset_phone_num = R.string.user_reset_phone_num;
        public static final int user_scp_order = R.string.user_scp_order;
        public static final int user_set_login_pwd = R.string.user_set_login_pwd;
        public static final int user_set_now = R.string.user_set_now;
        public static final int user_settings = R.string.user_settings;
        public static final int user_settings_clear_cache_title = R.string.user_settings_clear_cache_title;
        public static final int user_settings_notification = R.string.user_settings_notification;
        public static final int user_settings_third_account = R.string.user_settings_third_account;
        public static final int user_sign_up_error = R.string.user_sign_up_error;
        public static final int user_stages_title_member_privilege = R.string.user_stages_title_member_privilege;
        public static final int user_switch_account = R.string.user_switch_account;
        public static final int user_title_sign_up_set_pwd = R.string.user_title_sign_up_set_pwd;
        public static final int user_title_user_identify = R.string.user_title_user_identify;
        public static final int user_total_quota = R.string.user_total_quota;
        public static final int user_unbind_account = R.string.user_unbind_account;
        public static final int user_unbind_account_tips = R.string.user_unbind_account_tips;
        public static final int user_unbind_huawei_tips = R.string.user_unbind_huawei_tips;
        public static final int user_unbind_tencent_tips = R.string.user_unbind_tencent_tips;
        public static final int user_unbind_wechat_tips = R.string.user_unbind_wechat_tips;
        public static final int user_unknown = R.string.user_unknown;
        public static final int user_unverified = R.string.user_unverified;
        public static final int user_usable_quota = R.string.user_usable_quota;
        public static final int user_verified = R.string.user_verified;
        public static final int user_version_tips = R.string.user_version_tips;
        public static final int user_vertify_paypwd_success = R.string.user_vertify_paypwd_success;
        public static final int user_wallet_none = R.string.user_wallet_none;
    }

    public static final class StyleRes {
        public static final int Animation_Bottom_Rising = R.style.Animation_Bottom_Rising;
        public static final int Theme_Light_NoTitle_Dialog = R.style.Theme_Light_NoTitle_Dialog;
    }

    public static final class StyleableRes {
        public static final int[] CertPersonalSelectItemView = R.styleable.CertPersonalSelectItemView;
        public static final int CertPersonalSelectItemView_itemTitle = R.styleable.CertPersonalSelectItemView_itemTitle;
        public static final int CertPersonalSelectItemView_optionHint = R.styleable.CertPersonalSelectItemView_optionHint;
    }

    public static final class color {
        public static final int gray_9 = R.color.gray_9;
        public static final int user_app_default_button_text_color = R.color.user_app_default_button_text_color;
        public static final int user_black_translucent_1D0F00 = R.color.user_black_translucent_1D0F00;
        public static final int user_gray_9 = R.color.user_gray_9;
        public static final int user_yellow_F0AF05 = R.color.user_yellow_F0AF05;
    }

    public static final class drawable {
        public static final int user_bg_btn_default_gradient_pressed = R.drawable.user_bg_btn_default_gradient_pressed;
        public static final int user_bg_btn_default_gradient_selector = R.drawable.user_bg_btn_default_gradient_selector;
    }

    public static final class id {
        public static final int btn_next = R.id.btn_next;
        public static final int edt_input = R.id.edt_input;
        public static final int ll_contract = R.id.ll_contract;
        public static final int ll_customer_service = R.id.ll_customer_service;
        public static final int ll_feedback = R.id.ll_feedback;
        public static final int ll_version_update = R.id.ll_version_update;
        public static final int rl_camera_jump = R.id.rl_camera_jump;
        public static final int rl_file_jump = R.id.rl_file_jump;
        public static final int rl_layout_content = R.id.rl_layout_content;
        public static final int rl_location_jump = R.id.rl_location_jump;
        public static final int rl_mic_jump = R.id.rl_mic_jump;
        public static final int rl_my_order = R.id.rl_my_order;
        public static final int tv_app_version = R.id.tv_app_version;
        public static final int tv_back = R.id.tv_back;
        public static final int tv_camera_on = R.id.tv_camera_on;
        public static final int tv_customer_service = R.id.tv_customer_service;
        public static final int tv_delivering = R.id.tv_delivering;
        public static final int tv_file_on = R.id.tv_file_on;
        public static final int tv_item_right = R.id.tv_item_right;
        public static final int tv_item_right_text = R.id.tv_item_right_text;
        public static final int tv_item_title = R.id.tv_item_title;
        public static final int tv_mic_on = R.id.tv_mic_on;
        public static final int tv_new_version = R.id.tv_new_version;
        public static final int tv_notification_on = R.id.tv_notification_on;
        public static final int tv_undelivered = R.id.tv_undelivered;
        public static final int tv_unpaid = R.id.tv_unpaid;
        public static final int tv_unreceived = R.id.tv_unreceived;
        public static final int tv_waiting_delivery = R.id.tv_waiting_delivery;
        public static final int tv_waiting_pay = R.id.tv_waiting_pay;
        public static final int v_divider = R.id.v_divider;
        public static final int v_red_dot = R.id.v_red_dot;
        public static final int vglv_list = R.id.vglv_list;
        public static final int view_contract_divider = R.id.view_contract_divider;
    }

    public static final class layout {
        public static final int user_activity_permission_setting = R.layout.user_activity_permission_setting;
        public static final int user_activity_send_message = R.layout.user_activity_send_message;
        public static final int user_activity_user_about_app = R.layout.user_activity_user_about_app;
        public static final int user_item_black_card_config = R.layout.user_item_black_card_config;
        public static final int user_usercenter_item_layout = R.layout.user_usercenter_item_layout;
        public static final int user_usercenter_order_layout = R.layout.user_usercenter_order_layout;
    }

    public static final class string {
        public static final int user_about_app = R.string.user_about_app;
        public static final int user_app_version = R.string.user_app_version;
        public static final int user_apply_gold_member = R.string.user_apply_gold_member;
        public static final int user_can_get_quota = R.string.user_can_get_quota;
        public static final int user_dot_circle = R.string.user_dot_circle;
        public static final int user_forgot_password = R.string.user_forgot_password;
        public static final int user_go_to_set = R.string.user_go_to_set;
        public static final int user_gold_member_right = R.string.user_gold_member_right;
        public static final int user_new_version = R.string.user_new_version;
        public static final int user_no_register_no_password = R.string.user_no_register_no_password;
        public static final int user_notification_on = R.string.user_notification_on;
        public static final int user_please_input_correct_phone_number = R.string.user_please_input_correct_phone_number;
        public static final int user_settings_permission = R.string.user_settings_permission;
    }
}
