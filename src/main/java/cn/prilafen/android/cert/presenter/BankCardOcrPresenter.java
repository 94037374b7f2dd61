package cn.prilafen.android.cert.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.megvii.idcardlib.IDCardScanNewActivity;
import cn.prilafen.android.cert.model.IDCardInfoInput;
import cn.prilafen.android.cert.model.IDCardInfoOutput;
import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.cert.view.CertPageView;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 银行卡认证页上"扫描身份证"填写持卡人：拍身份证人像面（请求码 99），识别出的姓名、证件号填回页面。
 */
public class BankCardOcrPresenter {
    private final CertPageView view;
    private int bizType;
    private boolean onlyOnce;

    public BankCardOcrPresenter(CertPageView view) {
        this.view = view;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setOnlyOnce(boolean onlyOnce) {
        this.onlyOnce = onlyOnce;
    }

    /**
     * 页面提供身份证扫描时，先申请证件识别授权
     */
    public void prepare() {
        CertUtils.initIdCardLicense();
    }

    public void startIdCardScan() {
        FragmentActivity activity = view.getFragmentActivity();
        Intent intent = new Intent(activity, IDCardScanNewActivity.class);
        intent.putExtra("side", 0);
        intent.putExtra("isvertical", false);
        activity.startActivityForResult(intent, 99);
    }

    /**
     * 上传拍到的人像面（Base64），识别出姓名和证件号
     */
    public void recognizeIdCard(String pictureData) {
        IDCardInfoInput input = new IDCardInfoInput();
        input.channel = 1;
        input.type = 2;
        input.side = 1;
        input.bizCode = bizType;
        input.pictureData = pictureData;
        view.showLoading();
        NetClient.request(view.getFragmentActivity(), CertApi.authSubmitIdCard, input, new NetCallback<IDCardInfoOutput>() {
            @Override
            public void onSuccess(IDCardInfoOutput output, boolean fromCache) {
                view.hideLoading();
                if (output != null) {
                    view.fillNameAndId(output.name, output.idNumber);
                }
            }

            @Override
            public void onError(NetError error) {
                view.hideLoading();
                ToastUtils.show(view.getFragmentActivity(), error.getErrorMsg());
            }
        });
    }
}
