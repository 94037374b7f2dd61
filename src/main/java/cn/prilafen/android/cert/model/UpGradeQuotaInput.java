package cn.prilafen.android.cert.model;

/**
 * 提额申请：各高级认证是否通过（1 通过）
 */
public class UpGradeQuotaInput {
    public int operateType;
    public int accumulationFundAuthStatus;
    public int creditCardBillAuthStatus;
    public int houseAuthStatus;
    public int carAuthStatus;
    public int taobaoAuthStatus;
}
