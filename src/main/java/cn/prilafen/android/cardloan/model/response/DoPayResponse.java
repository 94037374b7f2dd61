package cn.prilafen.android.cardloan.model.response;

import java.util.List;

/**
 * 还款结果：1 处理中, 2 成功, 3 失败
 */
public class DoPayResponse {

    public int repaymentStatus;
    public String repaymentStatusDesc;
    public String repaymentDescription;
    public List<String> buttonTags;
}
