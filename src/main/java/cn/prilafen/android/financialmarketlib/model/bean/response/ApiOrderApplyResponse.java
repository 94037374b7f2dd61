package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 借款申请结果
 */
public class ApiOrderApplyResponse implements Serializable {
    public String orderNo;
}
