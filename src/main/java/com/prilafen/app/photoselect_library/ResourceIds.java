package com.prilafen.app.photoselect_library;

/**
 * 图片选择库用到的资源 id
 */
public final class ResourceIds {

    public static final class AnimIds {
        public static final int bottom_slide_in = R.anim.bottom_slide_in;
        public static final int bottom_slide_out = R.anim.bottom_slide_out;
        public static final int top_slide_in = R.anim.top_slide_in;
        public static final int top_slide_out = R.anim.top_slide_out;
    }

    public static final class DrawableRes2 {
        public static final int icon_add_photo = R.drawable.icon_add_photo;
        public static final int icon_radio_normal = R.drawable.icon_radio_normal;
        public static final int photo_checkbox_selected = R.drawable.photo_checkbox_selected;
        public static final int picker_checkbox_selector = R.drawable.picker_checkbox_selector;
        public static final int picker_image_checkbox_selector = R.drawable.picker_image_checkbox_selector;
    }

    public static final class IdRes2 {
        public static final int fl_item_select = R.id.fl_item_select;
        public static final int image_shadow_view = R.id.image_shadow_view;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_delete = R.id.iv_delete;
        public static final int iv_video_play = R.id.iv_video_play;
        public static final int rl_preview_bottom = R.id.rl_preview_bottom;
        public static final int rl_preview_header = R.id.rl_preview_header;
        public static final int sdv_item_image = R.id.sdv_item_image;
        public static final int sdv_pager_image = R.id.sdv_pager_image;
        public static final int sdv_photo = R.id.sdv_photo;
        public static final int tv_duration = R.id.tv_duration;
        public static final int tv_image_select = R.id.tv_image_select;
        public static final int tv_item_select = R.id.tv_item_select;
        public static final int tv_raw_image = R.id.tv_raw_image;
        public static final int tv_send_image = R.id.tv_send_image;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_too_long = R.id.tv_too_long;
        public static final int vp_photos = R.id.vp_photos;
    }

    public static final class LayoutIds {
        public static final int activity_image_delete_preview = R.layout.activity_image_delete_preview;
        public static final int activity_image_preview_layout = R.layout.activity_image_preview_layout;
        public static final int common_image_grid_view_capture = R.layout.common_image_grid_view_capture;
        public static final int common_image_grid_view_item = R.layout.common_image_grid_view_item;
        public static final int common_image_preview_page = R.layout.common_image_preview_page;
        public static final int photoselect_item_feedback_photo = R.layout.photoselect_item_feedback_photo;
    }

    public static final class StringIds {
        public static final int grid_image_send = R.string.grid_image_send;
        public static final int image_select_limit_prompt = R.string.image_select_limit_prompt;
        public static final int preview_image_raw = R.string.preview_image_raw;
        public static final int preview_image_raw_select = R.string.preview_image_raw_select;
        public static final int preview_image_send = R.string.preview_image_send;
        public static final int select_video_two_long = R.string.select_video_two_long;
    }

    public static final class string {
        public static final int all_photo_and_video = R.string.all_photo_and_video;
        public static final int all_video = R.string.all_video;
        public static final int grant_permission_audio = R.string.grant_permission_audio;
        public static final int grant_permission_camera = R.string.grant_permission_camera;
        public static final int grant_permission_phone_call = R.string.grant_permission_phone_call;
        public static final int grant_permission_read_contact = R.string.grant_permission_read_contact;
        public static final int photos = R.string.photos;
        public static final int videos = R.string.videos;
    }
}
