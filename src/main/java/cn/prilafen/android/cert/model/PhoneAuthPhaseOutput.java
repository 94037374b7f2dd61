package cn.prilafen.android.cert.model;

/**
 * 运营商认证进度：flag 0 通过，1 需补充验证，2 处理中
 */
public class PhoneAuthPhaseOutput {
    public int flag;
    public String taskId;
    public int sequenceId;
    public String processingMsg;
    public boolean isImageType;
    public boolean isSmsType;
    public boolean isQueryType;
    public String image;
}
