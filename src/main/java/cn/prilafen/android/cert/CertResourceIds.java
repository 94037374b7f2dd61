package cn.prilafen.android.cert;

/**
 * 认证资源的 id（同一个 R），按类型分组，只列用到的名字。
 */
public final class CertResourceIds {

    public static final class drawable {
        public static final int cert_authen_status_1 = R.drawable.cert_authen_status_1;
        public static final int cert_authen_status_2 = R.drawable.cert_authen_status_2;
        public static final int cert_authen_status_3 = R.drawable.cert_authen_status_3;
        public static final int cert_authen_status_4 = R.drawable.cert_authen_status_4;
        public static final int cert_icon_status_ok = R.drawable.cert_icon_status_ok;
    }

    public static final class id {
        public static final int cert_icon = R.id.cert_icon;
        public static final int cert_status = R.id.cert_status;
        public static final int divider = R.id.divider;
        public static final int ll_oprate_layout = R.id.ll_oprate_layout;
        public static final int msg = R.id.msg;
        public static final int name = R.id.name;
        public static final int recycler_view = R.id.recycler_view;
        public static final int tv_cert_one_tip = R.id.tv_cert_one_tip;
        public static final int tv_cert_quota = R.id.tv_cert_quota;
        public static final int tv_cert_status = R.id.tv_cert_status;
        public static final int tv_cert_step = R.id.tv_cert_step;
        public static final int tv_get_quota = R.id.tv_get_quota;
        public static final int tv_go_authentication = R.id.tv_go_authentication;
        public static final int tv_go_cert = R.id.tv_go_cert;
        public static final int v_item_mask = R.id.v_item_mask;
    }

    public static final class layout {
        public static final int cert_activity_cert_order_list = R.layout.cert_activity_cert_order_list;
        public static final int cert_item_cert_content = R.layout.cert_item_cert_content;
    }

    public static final class string {
        public static final int cert_authentication_hint = R.string.cert_authentication_hint;
        public static final int cert_base_finish_hint = R.string.cert_base_finish_hint;
        public static final int cert_finish_base_cert = R.string.cert_finish_base_cert;
        public static final int cert_go_authentication = R.string.cert_go_authentication;
        public static final int cert_my_cert_title = R.string.cert_my_cert_title;
        public static final int cert_out_date_hint = R.string.cert_out_date_hint;
        public static final int cert_please_finish_cert = R.string.cert_please_finish_cert;
        public static final int cert_remain_steps = R.string.cert_remain_steps;
    }
}
