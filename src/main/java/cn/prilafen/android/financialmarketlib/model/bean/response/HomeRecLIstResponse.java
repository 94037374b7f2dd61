package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 首页推荐
 */
public class HomeRecLIstResponse implements Serializable {
    public java.util.List<cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean> hot_loan;
    public java.util.List<cn.prilafen.android.financialmarketlib.model.bean.LoanItemBean> recommend_loans;
}
