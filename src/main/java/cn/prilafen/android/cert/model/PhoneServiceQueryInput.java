package cn.prilafen.android.cert.model;

/**
 * 运营商认证进度查询
 */
public class PhoneServiceQueryInput {
    public String taskId;
    public int bizType;

    public PhoneServiceQueryInput(String taskId) {
        this.taskId = taskId;
    }
}
