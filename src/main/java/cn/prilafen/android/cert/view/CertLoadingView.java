package cn.prilafen.android.cert.view;

import android.support.v4.app.FragmentActivity;

/**
 * 身份认证页，供 AuthFlowController 使用
 */
public interface CertLoadingView {

    FragmentActivity getHostActivity();

    void showLoading();

    void hideLoading();

    /**
     * 还有没拍完的一步：提示用户去拍摄
     */
    void onScanRequested();
}
