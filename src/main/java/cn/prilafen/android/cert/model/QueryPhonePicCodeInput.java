package cn.prilafen.android.cert.model;

/**
 * 重新获取运营商图片验证码
 */
public class QueryPhonePicCodeInput {
    public String taskId;

    public QueryPhonePicCodeInput(String taskId) {
        this.taskId = taskId;
    }
}
