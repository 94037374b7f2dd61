package cn.prilafen.android.stages.event;

import cn.prilafen.android.stages.bean.AuthInfoBean;

/**
 * 实名补全后继续提交订单
 */
public class SubmitOrderEvent {
    public AuthInfoBean authInfoBean;

    public SubmitOrderEvent(AuthInfoBean authInfoBean) {
        this.authInfoBean = authInfoBean;
    }
}
