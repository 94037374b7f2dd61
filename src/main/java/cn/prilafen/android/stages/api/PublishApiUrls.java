package cn.prilafen.android.stages.api;

/**
 * 买家秀图片上传
 */
public class PublishApiUrls {

    public static final ApiUrls UPLOAD_IMAGE_URL = new ApiUrls("buyerShow/uploadImage");

    /** 图片/视频上传完成后提交买家秀（路径为本包自定） */
    public static final ApiUrls PUBLISH_BUYER_SHOW = new ApiUrls("buyerShow/publish");
}
