package cn.prilafen.android.cert;

/**
 * 认证资源的 id（同一个 R），按类型分组，只列用到的名字。
 */
public final class CertResources {

    public static final class StringRes {
        public static final int cert_liveness_detection_failed = R.string.cert_liveness_detection_failed;
        public static final int cert_liveness_detection_failed_not_video = R.string.cert_liveness_detection_failed_not_video;
        public static final int cert_liveness_detection_failed_timeout = R.string.cert_liveness_detection_failed_timeout;
        public static final int cert_verify_success = R.string.cert_verify_success;
    }
}
