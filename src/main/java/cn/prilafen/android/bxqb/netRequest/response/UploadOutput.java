package cn.prilafen.android.bxqb.netRequest.response;

/**
 * 身份证上传结果（影像编号）
 */
public class UploadOutput {
    public String fileNo;
}
