package cn.prilafen.android.cash.bean;

import cn.prilafen.android.cash.bean.pay.NeedPassInput;
import cn.prilafen.android.cash.bean.pay.PayConfirmInput;
import cn.prilafen.android.cash.bean.pay.PayForgetPassInput;
import cn.prilafen.android.cash.bean.pay.PayLayoutInput;
import cn.prilafen.android.cash.bean.third.ThirdPayOrderInput;
import cn.prilafen.android.cash.bean.third.ThirdPayResultInput;

/**
 * The requests of one cashier session, filled by the screen and sent by AbstractPayPresenter.
 */
public class ConfirmPayModel {

    public enum TYPE {
        PAY_CONFIRM
    }

    public TYPE type;
    public boolean selectAble;
    /** PAY_LAYOUT */
    public PayLayoutInput input;
    /** NEED_PASS */
    public NeedPassInput needPassInput;
    /** FORGET_PASS */
    public PayForgetPassInput forgetPassInput;
    /** QUOTA_PAY */
    public QuotaPayInput quotaPayInput;
    /** PAY_CONFIRM and PAY_QUERY */
    public PayConfirmInput payInput;
    /** THIRD_PAY_ORDER */
    public ThirdPayOrderInput thirdPayOrderInput;
    /** PAY_RESULT_NOTICE */
    public ThirdPayResultInput payResultInput;
}
