package cn.prilafen.android.cardloan.model.response;

import cn.prilafen.android.cardloan.model.bean.CardInfo;
import cn.prilafen.android.cardloan.model.bean.CardLoanDetailInfo;
import cn.prilafen.android.cardloan.model.bean.OrderBaseInfo;

/**
 * 贷款详情页
 */
public class CardLoanOutput {

    public CardLoanDetailInfo loanInfo;
    public CardInfo cardInfo;
    public OrderBaseInfo insuranceInfo;
}
