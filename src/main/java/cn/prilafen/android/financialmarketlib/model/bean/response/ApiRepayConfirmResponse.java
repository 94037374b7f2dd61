package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 还款确认结果
 */
public class ApiRepayConfirmResponse implements Serializable {
    public int status;
}
