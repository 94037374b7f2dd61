package cn.prilafen.android.user.resource;

import cn.prilafen.android.user.R;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class R2 {
    public static final class ColorRes2 {
        public static final int evaluate_red_ff0024 = R.color.evaluate_red_ff0024;
        public static final int user_black_2 = R.color.user_black_2;
        public static final int user_color_FECD15 = R.color.user_color_FECD15;
    }

    public static final class Drawable {
        public static final int user_icon_arrow_eva_down = R.drawable.user_icon_arrow_eva_down;
        public static final int user_icon_arrow_eva_up = R.drawable.user_icon_arrow_eva_up;
        public static final int user_icon_hotel_eva_default_icon = R.drawable.user_icon_hotel_eva_default_icon;
    }

    public static final class Drawable2 {
        public static final int user_feedback_add_photo = R.drawable.user_feedback_add_photo;
    }

    public static final class Id {
        public static final int address_add_select_location = R.id.address_add_select_location;
        public static final int address_add_set_detail = R.id.address_add_set_detail;
        public static final int address_add_submit = R.id.address_add_submit;
        public static final int address_tag = R.id.address_tag;
        public static final int cb_aware = R.id.cb_aware;
        public static final int default_tag = R.id.default_tag;
        public static final int et_evaluate_content = R.id.et_evaluate_content;
        public static final int eva_magic_indicator_sticky = R.id.eva_magic_indicator_sticky;
        public static final int eva_view_pager = R.id.eva_view_pager;
        public static final int img_del_photo = R.id.img_del_photo;
        public static final int iv_checkbox = R.id.iv_checkbox;
        public static final int iv_eva_goods_image = R.id.iv_eva_goods_image;
        public static final int iv_eva_result_ad = R.id.iv_eva_result_ad;
        public static final int iv_expand_rv = R.id.iv_expand_rv;
        public static final int iv_goods_icon = R.id.iv_goods_icon;
        public static final int iv_hotel_icon = R.id.iv_hotel_icon;
        public static final int iv_locate = R.id.iv_locate;
        public static final int iv_photo_pre_back = R.id.iv_photo_pre_back;
        public static final int iv_photo_pre_title = R.id.iv_photo_pre_title;
        public static final int iv_select_photo = R.id.iv_select_photo;
        public static final int lib_iv_right_img = R.id.lib_iv_right_img;
        public static final int lib_tv_title_refresh = R.id.lib_tv_title_refresh;
        public static final int lib_tv_back = R.id.lib_tv_back;
        public static final int lib_tv_header_menu = R.id.lib_tv_header_menu;
        public static final int lib_tv_header_title = R.id.lib_tv_header_title;
        public static final int ll_addr_item = R.id.ll_addr_item;
        public static final int ll_aware = R.id.ll_aware;
        public static final int ll_business_star = R.id.ll_business_star;
        public static final int ll_continue_eva = R.id.ll_continue_eva;
        public static final int ll_default_load_next_page = R.id.ll_default_load_next_page;
        public static final int ll_expand_rv = R.id.ll_expand_rv;
        public static final int ll_hotel_star = R.id.ll_hotel_star;
        public static final int ll_load_more_end = R.id.ll_load_more_end;
        public static final int rating_all_score = R.id.rating_all_score;
        public static final int rating_environment = R.id.rating_environment;
        public static final int rating_express = R.id.rating_express;
        public static final int rating_express_peo = R.id.rating_express_peo;
        public static final int rating_express_speed = R.id.rating_express_speed;
        public static final int rating_goods = R.id.rating_goods;
        public static final int rating_health = R.id.rating_health;
        public static final int rating_location = R.id.rating_location;
        public static final int rating_service = R.id.rating_service;
        public static final int rl_photo_show = R.id.rl_photo_show;
        public static final int rv_photo_grid = R.id.rv_photo_grid;
        public static final int tv_add_photo = R.id.tv_add_photo;
        public static final int tv_add_photo_tips = R.id.tv_add_photo_tips;
        public static final int tv_address_detail = R.id.tv_address_detail;
        public static final int tv_address_name = R.id.tv_address_name;
        public static final int tv_address_phone_number = R.id.tv_address_phone_number;
        public static final int tv_aware_content = R.id.tv_aware_content;
        public static final int tv_aware_title = R.id.tv_aware_title;
        public static final int tv_booking_time = R.id.tv_booking_time;
        public static final int tv_continue_eva = R.id.tv_continue_eva;
        public static final int tv_continue_eva_tips = R.id.tv_continue_eva_tips;
        public static final int tv_date_check_in = R.id.tv_date_check_in;
        public static final int tv_date_leave = R.id.tv_date_leave;
        public static final int tv_detail = R.id.tv_detail;
        public static final int tv_edit = R.id.tv_edit;
        public static final int tv_eva_gold_coin = R.id.tv_eva_gold_coin;
        public static final int tv_expand_rv = R.id.tv_expand_rv;
        public static final int tv_goods_name = R.id.tv_goods_name;
        public static final int tv_hotel_name = R.id.tv_hotel_name;
        public static final int tv_hotel_room_type = R.id.tv_hotel_room_type;
        public static final int tv_text = R.id.tv_text;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_type = R.id.tv_type;
        public static final int user_feedback_del_photo_iv = R.id.user_feedback_del_photo_iv;
        public static final int user_feedback_select_photo_iv = R.id.user_feedback_select_photo_iv;
        public static final int vp_user_photos = R.id.vp_user_photos;
    }

    public static final class Layout {
        public static final int user_activity_address_set = R.layout.user_activity_address_set;
        public static final int user_activity_evaluate_input = R.layout.user_activity_evaluate_input;
        public static final int user_activity_evaluate_success = R.layout.user_activity_evaluate_success;
        public static final int user_activity_image_preview = R.layout.user_activity_image_preview;
        public static final int user_adapter_eva_tab_list_layout = R.layout.user_adapter_eva_tab_list_layout;
        public static final int user_available_addr_item = R.layout.user_available_addr_item;
        public static final int user_available_addr_none_item = R.layout.user_available_addr_none_item;
        public static final int user_eva_tab_title_text = R.layout.user_eva_tab_title_text;
        public static final int user_feedback_grid_photo_item = R.layout.user_feedback_grid_photo_item;
        public static final int user_feedback_type = R.layout.user_feedback_type;
        public static final int user_item_layout_photogrid_view = R.layout.user_item_layout_photogrid_view;
        public static final int user_layout_evaluate_result_ad = R.layout.user_layout_evaluate_result_ad;
        public static final int user_layout_evaluate_result_orders = R.layout.user_layout_evaluate_result_orders;
        public static final int user_layout_right_name_title_bar = R.layout.user_layout_right_name_title_bar;
        public static final int user_layout_un_comment_list_goods = R.layout.user_layout_un_comment_list_goods;
        public static final int user_list_item_address = R.layout.user_list_item_address;
        public static final int user_view_default_load_more = R.layout.user_view_default_load_more;
    }

    public static final class StringRes2 {
        public static final int user_address_not_found = R.string.user_address_not_found;
        public static final int user_address_not_found_hint = R.string.user_address_not_found_hint;
        public static final int user_back_evaluate_tips = R.string.user_back_evaluate_tips;
        public static final int user_cancel = R.string.user_cancel;
        public static final int user_eva_check_in_time = R.string.user_eva_check_in_time;
        public static final int user_eva_close_rv = R.string.user_eva_close_rv;
        public static final int user_eva_content_length = R.string.user_eva_content_length;
        public static final int user_eva_detail_share_tips = R.string.user_eva_detail_share_tips;
        public static final int user_eva_env_rate = R.string.user_eva_env_rate;
        public static final int user_eva_expand_rv = R.string.user_eva_expand_rv;
        public static final int user_eva_express_peo_rate = R.string.user_eva_express_peo_rate;
        public static final int user_eva_express_rate = R.string.user_eva_express_rate;
        public static final int user_eva_express_speed_rate = R.string.user_eva_express_speed_rate;
        public static final int user_eva_get_gold_coin = R.string.user_eva_get_gold_coin;
        public static final int user_eva_goods_rate = R.string.user_eva_goods_rate;
        public static final int user_eva_health_rate = R.string.user_eva_health_rate;
        public static final int user_eva_leave_time = R.string.user_eva_leave_time;
        public static final int user_eva_location_rate = R.string.user_eva_location_rate;
        public static final int user_eva_my_evaluation = R.string.user_eva_my_evaluation;
        public static final int user_eva_only_image_format = R.string.user_eva_only_image_format;
        public static final int user_eva_publish_commit = R.string.user_eva_publish_commit;
        public static final int user_eva_service_rate = R.string.user_eva_service_rate;
        public static final int user_eva_sync_aware = R.string.user_eva_sync_aware;
        public static final int user_eva_sync_aware_known = R.string.user_eva_sync_aware_known;
        public static final int user_eva_sync_aware_label = R.string.user_eva_sync_aware_label;
        public static final int user_eva_sync_aware_no = R.string.user_eva_sync_aware_no;
        public static final int user_eva_sync_aware_tip = R.string.user_eva_sync_aware_tip;
        public static final int user_eva_sync_aware_yes = R.string.user_eva_sync_aware_yes;
        public static final int user_eva_tab_comment = R.string.user_eva_tab_comment;
        public static final int user_eva_tab_un_comment = R.string.user_eva_tab_un_comment;
        public static final int user_eva_to_evaluation = R.string.user_eva_to_evaluation;
        public static final int user_evaluate_content_hint = R.string.user_evaluate_content_hint;
        public static final int user_evaluate_goods_content_hint = R.string.user_evaluate_goods_content_hint;
        public static final int user_evaluate_success = R.string.user_evaluate_success;
        public static final int user_goods_evaluate = R.string.user_goods_evaluate;
        public static final int user_okay = R.string.user_okay;
        public static final int user_permission_denial = R.string.user_permission_denial;
    }

    public static final class Strings {
        public static final int user_address_write_addr_title = R.string.user_address_write_addr_title;
    }
}
