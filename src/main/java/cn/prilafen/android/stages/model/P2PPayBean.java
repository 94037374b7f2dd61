package cn.prilafen.android.stages.model;

import java.io.Serializable;

/**
 * P2P 还款支付结果：status 1 成功，2 失败，3 未知（要查询）
 */
public class P2PPayBean implements Serializable {
    public int status;
}
