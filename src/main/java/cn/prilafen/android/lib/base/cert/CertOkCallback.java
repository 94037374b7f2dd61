package cn.prilafen.android.lib.base.cert;

/**
 * 认证完成回调
 */
public interface CertOkCallback {

    void certOk();
}
