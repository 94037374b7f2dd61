package cn.prilafen.android.cert.view;

import android.support.v4.app.FragmentActivity;

/**
 * 支付宝认证页，供 AlipayAuthPresenter 使用
 */
public interface AlipayAuthView {

    FragmentActivity getHostActivity();

    void showLoading();

    void hideLoading();

    /**
     * 验证方式：1 无需验证码，2 短信，3 图片验证码；tip 为页面提示
     */
    void showCodeState(int authType, String tip);

    void showCaptcha(String imageBase64);

    /**
     * 验证码按钮：短信按钮是否开始倒计时，或图片验证码恢复可点
     */
    void setCodeButtonState(boolean isSmsCode, boolean isTimer);

    /**
     * 提交后还需短信验证
     */
    void showSmsDialog();

    /**
     * 授权结果：1 通过，2 需重新开始，3 处理中
     */
    void handleAuthState(int state);
}
