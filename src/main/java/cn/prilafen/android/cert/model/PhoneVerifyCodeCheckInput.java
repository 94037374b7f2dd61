package cn.prilafen.android.cert.model;

/**
 * 运营商补充验证提交：短信验证码、图片验证码、查询密码
 */
public class PhoneVerifyCodeCheckInput {
    public String taskId;
    public int sequenceId;
    public String smsCode;
    public String picCode;
    public String queryPwd;
    public int bizCode;

    public PhoneVerifyCodeCheckInput(String taskId, int sequenceId, String smsCode, String picCode, String queryPwd) {
        this.taskId = taskId;
        this.sequenceId = sequenceId;
        this.smsCode = smsCode;
        this.picCode = picCode;
        this.queryPwd = queryPwd;
    }
}
