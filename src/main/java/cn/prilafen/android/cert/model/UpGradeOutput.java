package cn.prilafen.android.cert.model;

/**
 * 提额结果：operateStatus 7 审核中，8 成功，9 失败
 */
public class UpGradeOutput {
    public int operateStatus;
    public String totalCreditLimit;
}
