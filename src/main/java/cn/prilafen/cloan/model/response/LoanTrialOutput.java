package cn.prilafen.cloan.model.response;

import cn.prilafen.cloan.model.beans.BankCardInfo;
import cn.prilafen.cloan.model.beans.CouponInfo;
import cn.prilafen.cloan.model.beans.TrailPlan;
import cn.prilafen.cloan.model.beans.TrailPurpose;

import java.util.List;

/**
 * 借款试算：金额不可借时给出提示和建议金额
 */
public class LoanTrialOutput {

    public String errorMsg;
    public List<String> suggestions;
    public List<TrailPurpose> purposes;
    public List<TrailPlan> plans;
    public List<CouponInfo> coupons;
    public List<BankCardInfo> cards;
}
