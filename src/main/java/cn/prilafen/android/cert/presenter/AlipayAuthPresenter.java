package cn.prilafen.android.cert.presenter;

import java.util.List;

import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.model.QueryAggregateContractOutput;
import cn.prilafen.android.cert.view.AlipayAuthView;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 支付宝授权：先问服务端要哪种验证（authType 1 无需验证码，2 短信，3 图片验证码），取验证码，
 * 提交账号密码；服务端要求短信复核时（state 4）弹出短信框，其余结果（1 通过，2 重新开始，3 处理中）交给页面。
 */
public class AlipayAuthPresenter {
    private static final int STATE_NEED_SMS = 4;

    private final AlipayAuthView view;
    /**
     * 当前的验证方式，start 的结果到达前为 0
     */
    public int authType;
    private boolean released;

    public AlipayAuthPresenter(AlipayAuthView view) {
        this.view = view;
    }

    public void start() {
        view.showLoading();
        NetClient.request(view.getHostActivity(), CertApi.authAlipayInit, new Object(), new NetCallback<AlipayAuthOutput>() {
            @Override
            public void onSuccess(AlipayAuthOutput output, boolean fromCache) {
                if (released) {
                    return;
                }
                view.hideLoading();
                if (output != null) {
                    authType = output.authType;
                    view.showCodeState(output.authType, output.tip);
                }
            }

            @Override
            public void onError(NetError error) {
                if (!released) {
                    view.hideLoading();
                    ToastUtils.show(view.getHostActivity(), error.getErrorMsg());
                }
            }
        });
    }

    /**
     * 短信方式发送短信验证码，图片方式取一张新的图片验证码
     */
    public void requestCaptcha() {
        final boolean sms = authType == 2;
        NetClient.request(view.getHostActivity(), CertApi.authAlipayCode, new Object(), new NetCallback<AlipayAuthOutput>() {
            @Override
            public void onSuccess(AlipayAuthOutput output, boolean fromCache) {
                if (released) {
                    return;
                }
                if (!sms && output != null) {
                    view.showCaptcha(output.image);
                }
                view.setCodeButtonState(sms, sms);
            }

            @Override
            public void onError(NetError error) {
                if (!released) {
                    view.setCodeButtonState(sms, false);
                    ToastUtils.show(view.getHostActivity(), error.getErrorMsg());
                }
            }
        });
    }

    /**
     * @param retry 是否是重新开始后的再次提交
     */
    public void submit(String account, String password, String verifyCode,
                       List<QueryAggregateContractOutput> contracts, boolean retry) {
        AlipaySubmitInput input = new AlipaySubmitInput();
        input.account = account;
        input.password = password;
        input.verifyCode = verifyCode;
        input.contractTemplates = contracts;
        input.retry = retry;
        sendForState(CertApi.authAlipaySubmit, input);
    }

    public void verifySms(String captcha, String smsCode) {
        AlipaySubmitInput input = new AlipaySubmitInput();
        input.verifyCode = captcha;
        input.smsCode = smsCode;
        sendForState(CertApi.authAlipayVerifySms, input);
    }

    private void sendForState(CertApi api, Object input) {
        view.showLoading();
        NetClient.request(view.getHostActivity(), api, input, new NetCallback<AlipayAuthOutput>() {
            @Override
            public void onSuccess(AlipayAuthOutput output, boolean fromCache) {
                if (released) {
                    return;
                }
                view.hideLoading();
                if (output == null) {
                    return;
                }
                if (output.state == STATE_NEED_SMS) {
                    view.showSmsDialog();
                } else {
                    view.handleAuthState(output.state);
                }
            }

            @Override
            public void onError(NetError error) {
                if (!released) {
                    view.hideLoading();
                    ToastUtils.show(view.getHostActivity(), error.getErrorMsg());
                }
            }
        });
    }

    /**
     * 页面关闭后不再回调
     */
    public void release() {
        released = true;
    }

    public static class AlipayAuthOutput {
        public int authType;
        public String tip;
        public String image;
        public int state;
    }

    public static class AlipaySubmitInput {
        public String account;
        public String password;
        public String verifyCode;
        public String smsCode;
        public boolean retry;
        public List<QueryAggregateContractOutput> contractTemplates;
    }
}
