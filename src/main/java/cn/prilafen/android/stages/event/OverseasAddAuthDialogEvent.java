package cn.prilafen.android.stages.event;

import cn.prilafen.android.stages.bean.AuthInfoBean;

/**
 * 下单时海外商品要补实名：errorMsg 为后台的提示，authInfoBean 为已有的实名信息
 */
public class OverseasAddAuthDialogEvent {
    public String errorMsg;
    public AuthInfoBean authInfoBean;

    public OverseasAddAuthDialogEvent(String errorMsg, AuthInfoBean authInfoBean) {
        this.errorMsg = errorMsg;
        this.authInfoBean = authInfoBean;
    }
}
