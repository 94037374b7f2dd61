package cn.prilafen.android.cert.presenter;

import cn.prilafen.android.cert.activity.CertBaseActivity;

/**
 * 认证页的业务参数：所属业务类型和是否单次认证（认证成功后直接返回）
 */
public class CertBillHelper {
    private final CertBaseActivity activity;
    private int bizType;
    private boolean onlyOnce;

    public CertBillHelper(CertBaseActivity activity) {
        this.activity = activity;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setOnlyOnce(boolean onlyOnce) {
        this.onlyOnce = onlyOnce;
    }
}
