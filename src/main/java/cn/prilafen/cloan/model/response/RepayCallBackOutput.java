package cn.prilafen.cloan.model.response;

import cn.prilafen.cloan.model.beans.ProductInfo;

import java.util.List;

/**
 * 还款结果：status 1 成功，3 处理中，其余失败
 */
public class RepayCallBackOutput {

    public int status;
    public String message;
    public String url;
    public String repayDictum;
    public String repayAmount;
    public List<ProductInfo> adItems;
}
