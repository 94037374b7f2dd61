package cn.prilafen.android.stages.p2p;

import java.io.Serializable;

/**
 * P2P 还款支付的参数：金额（数字文字）与还款单号
 */
public class P2PPayParams implements Serializable {
    public String amount;
    public String repaymentId;
}
