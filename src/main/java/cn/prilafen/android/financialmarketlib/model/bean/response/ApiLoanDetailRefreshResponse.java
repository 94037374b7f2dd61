package cn.prilafen.android.financialmarketlib.model.bean.response;

import java.io.Serializable;

/**
 * 借款详情的刷新
 */
public class ApiLoanDetailRefreshResponse implements Serializable {
    public boolean applyEnable;
    public boolean doubleLoan;
    public String toast;
    public java.util.List<ApiLoanDetailResponse.CertifyItem> userCertifys;
}
