package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 协议
 */
public class ApiContractResponse implements Serializable {
    public String contractName;
    public String contractUrl;
}
