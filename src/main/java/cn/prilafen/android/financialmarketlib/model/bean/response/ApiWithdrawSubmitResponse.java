package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 提现确认结果
 */
public class ApiWithdrawSubmitResponse implements Serializable {
    public int needSms;
    public String url;
}
