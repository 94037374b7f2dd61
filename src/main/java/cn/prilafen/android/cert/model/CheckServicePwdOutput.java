package cn.prilafen.android.cert.model;

/**
 * 运营商认证结果：flag 0 通过，1 需补充验证，2 轮询；openUrl 非空时改开网页
 */
public class CheckServicePwdOutput {
    public int flag;
    public String openUrl;
    public String taskId;
    public int sequenceId;
    public int queryTimes;
    public int queryInterval;
    public boolean isImageType;
    public boolean isSmsType;
    public boolean isQueryType;
    public String image;
}
