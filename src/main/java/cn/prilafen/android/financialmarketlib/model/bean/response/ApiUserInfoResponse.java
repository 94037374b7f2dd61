package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 用户身份信息
 */
public class ApiUserInfoResponse implements Serializable {
    public String userName;
    public String idCard;
    public String phoneNo;
}
