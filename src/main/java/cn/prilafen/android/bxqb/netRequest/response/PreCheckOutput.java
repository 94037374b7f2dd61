package cn.prilafen.android.bxqb.netRequest.response;

/**
 * 钱包状态：baixinStatus 0 未开通、1 开通中、2 已开通、3 开通失败；未开通时看实名、认证方式与支付密码
 */
public class PreCheckOutput {
    private int baixinStatus;
    private boolean isFinishAuth;
    private int authType;
    private boolean havePayPassword;
    private int memberLevel;
    private String errorMsg;

    public int getBaixinStatus() {
        return baixinStatus;
    }

    public boolean isIsFinishAuth() {
        return isFinishAuth;
    }

    public int getAuthType() {
        return authType;
    }

    public boolean isHavePayPassword() {
        return havePayPassword;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
