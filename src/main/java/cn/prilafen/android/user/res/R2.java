package cn.prilafen.android.user.res;

import cn.prilafen.android.user.R;

/**
 * The user part's resources under the names its code uses here (R of the app). Each nested
 * class holds the names its callers use.
 */
public final class R2 {
    public static final class AnimRes {
        public static final int evaluate_scale = R.anim.evaluate_scale;
    }

    public static final class DrawableRes2 {
        public static final int user_icon_eva_star_fire = R.drawable.user_icon_eva_star_fire;
        public static final int user_icon_face_star_gray = R.drawable.user_icon_face_star_gray;
        public static final int user_icon_face_star_light1 = R.drawable.user_icon_face_star_light1;
        public static final int user_icon_face_star_light2 = R.drawable.user_icon_face_star_light2;
        public static final int user_icon_face_star_light3 = R.drawable.user_icon_face_star_light3;
        public static final int user_icon_face_star_light4 = R.drawable.user_icon_face_star_light4;
        public static final int user_icon_face_star_light5 = R.drawable.user_icon_face_star_light5;
        public static final int user_icon_star_gray = R.drawable.user_icon_star_gray;
        public static final int user_icon_star_light = R.drawable.user_icon_star_light;
    }

    public static final class Id {
        public static final int address_add_list = R.id.address_add_list;
        public static final int address_add_set_detail = R.id.address_add_set_detail;
        public static final int address_add_set_name = R.id.address_add_set_name;
        public static final int address_add_set_phone = R.id.address_add_set_phone;
        public static final int address_add_submit = R.id.address_add_submit;
        public static final int address_location_Rl = R.id.address_location_Rl;
        public static final int address_location_set = R.id.address_location_set;
        public static final int address_switch = R.id.address_switch;
        public static final int address_tag_add = R.id.address_tag_add;
        public static final int address_tag_btn = R.id.address_tag_btn;
        public static final int address_tag_company = R.id.address_tag_company;
        public static final int address_tag_divider = R.id.address_tag_divider;
        public static final int address_tag_home = R.id.address_tag_home;
        public static final int address_tag_new = R.id.address_tag_new;
        public static final int address_tag_plus = R.id.address_tag_plus;
        public static final int address_tag_school = R.id.address_tag_school;
        public static final int btn_submit = R.id.btn_submit;
        public static final int et_contract = R.id.et_contract;
        public static final int et_msg = R.id.et_msg;
        public static final int eva_star1 = R.id.eva_star1;
        public static final int eva_star2 = R.id.eva_star2;
        public static final int eva_star3 = R.id.eva_star3;
        public static final int eva_star4 = R.id.eva_star4;
        public static final int eva_star5 = R.id.eva_star5;
        public static final int feedback_type = R.id.feedback_type;
        public static final int gv_pictures = R.id.gv_pictures;
        public static final int iv_star_firework = R.id.iv_star_firework;
        public static final int lib_rl_header_with_bar = R.id.lib_rl_header_with_bar;
        public static final int lib_tv_back = R.id.lib_tv_back;
        public static final int lib_tv_header_menu = R.id.lib_tv_header_menu;
        public static final int lib_tv_header_title = R.id.lib_tv_header_title;
        public static final int ll_add_address_layout = R.id.ll_add_address_layout;
        public static final int ll_empty_address = R.id.ll_empty_address;
        public static final int lv_address_list = R.id.lv_address_list;
        public static final int tv_add_addr = R.id.tv_add_addr;
        public static final int tv_footer_add_address = R.id.tv_footer_add_address;
        public static final int tv_rating_name = R.id.tv_rating_name;
    }

    public static final class Layout {
        public static final int user_activity_address_add = R.layout.user_activity_address_add;
        public static final int user_activity_address_list = R.layout.user_activity_address_list;
        public static final int user_activity_user_feedback = R.layout.user_activity_user_feedback;
        public static final int user_address_title_bar = R.layout.user_address_title_bar;
        public static final int user_layout_evaluate_face_rating = R.layout.user_layout_evaluate_face_rating;
        public static final int user_layout_evaluate_rating = R.layout.user_layout_evaluate_rating;
    }

    public static final class StringRes2 {
        public static final int user_addr_add = R.string.user_addr_add;
        public static final int user_addr_edit = R.string.user_addr_edit;
        public static final int user_addres_add_hint = R.string.user_addres_add_hint;
        public static final int user_addres_delete = R.string.user_addres_delete;
        public static final int user_addres_delete_content = R.string.user_addres_delete_content;
        public static final int user_addres_delete_content_cancel = R.string.user_addres_delete_content_cancel;
        public static final int user_addres_delete_content_ok = R.string.user_addres_delete_content_ok;
        public static final int user_addres_title = R.string.user_addres_title;
        public static final int user_address_add_default = R.string.user_address_add_default;
        public static final int user_feed_content_number_error = R.string.user_feed_content_number_error;
        public static final int user_feedback = R.string.user_feedback;
        public static final int user_feedback_contact_warn = R.string.user_feedback_contact_warn;
        public static final int user_feedback_info_warn = R.string.user_feedback_info_warn;
        public static final int user_feedback_ok = R.string.user_feedback_ok;
        public static final int user_feedback_ok_title = R.string.user_feedback_ok_title;
        public static final int user_known = R.string.user_known;
        public static final int user_only_image_format = R.string.user_only_image_format;
        public static final int user_permission_denial = R.string.user_permission_denial;
        public static final int user_phone_number_error_warning = R.string.user_phone_number_error_warning;
        public static final int user_rating_bad = R.string.user_rating_bad;
        public static final int user_rating_bad2 = R.string.user_rating_bad2;
        public static final int user_rating_common = R.string.user_rating_common;
        public static final int user_rating_common2 = R.string.user_rating_common2;
        public static final int user_rating_good = R.string.user_rating_good;
        public static final int user_rating_preferable = R.string.user_rating_preferable;
        public static final int user_rating_very_good = R.string.user_rating_very_good;
    }

    public static final class color {
        public static final int evaluate_transparent = R.color.evaluate_transparent;
    }

    public static final class drawable {
        public static final int user_icon_current_location = R.drawable.user_icon_current_location;
    }

    public static final class id {
        public static final int et_input = R.id.et_input;
        public static final int iv_locate_bg = R.id.iv_locate_bg;
        public static final int iv_select_addr = R.id.iv_select_addr;
        public static final int lib_tv_header_menu = R.id.lib_tv_header_menu;
        public static final int loading_view = R.id.loading_view;
        public static final int map_map = R.id.map_map;
        public static final int rl_search_layout = R.id.rl_search_layout;
        public static final int rv_available_addr = R.id.rv_available_addr;
        public static final int rv_result_list = R.id.rv_result_list;
        public static final int tv_search = R.id.tv_search;
    }

    public static final class layout {
        public static final int user_activity_map_address = R.layout.user_activity_map_address;
        public static final int user_activity_search_address = R.layout.user_activity_search_address;
    }

    public static final class string {
        public static final int user_addr_add_title = R.string.user_addr_add_title;
        public static final int user_addr_confirm_title = R.string.user_addr_confirm_title;
        public static final int user_address_write_addr_title = R.string.user_address_write_addr_title;
        public static final int user_share_addr_head = R.string.user_share_addr_head;
    }
}
