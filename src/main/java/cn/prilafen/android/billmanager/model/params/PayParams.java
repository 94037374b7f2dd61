package cn.prilafen.android.billmanager.model.params;

import java.io.Serializable;

/**
 * 平台支付参数：业务类型与支付通道
 */
public class PayParams implements Serializable {
    public int bizType;
    public String channel;
}
