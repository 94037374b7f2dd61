package cn.prilafen.cloan.model.response;

import cn.prilafen.cloan.model.beans.ProductInfo;

import java.util.List;

/**
 * 借款申请结果：status 1 成功，2 审核中，其余失败
 */
public class LoanApplyOutput {

    public String loanId;
    public int status;
    public String title;
    public String promotionMsg;
    public String helpCenterUrl;
    public List<ProductInfo> adItems;
}
