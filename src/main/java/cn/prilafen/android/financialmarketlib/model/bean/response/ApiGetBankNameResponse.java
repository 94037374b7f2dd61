package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 卡号所属银行
 */
public class ApiGetBankNameResponse implements Serializable {
    public String code;
    public String name;
}
