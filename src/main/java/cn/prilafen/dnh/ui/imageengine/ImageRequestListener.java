package cn.prilafen.dnh.ui.imageengine;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import cn.prilafen.android.lib.base.common.utils.LogUtil;

/**
 * 图片请求结果：失败时记下图片路径与应用信息
 */
public class ImageRequestListener extends BaseControllerListener<ImageInfo> {
    private final ImageRequestInfo info;

    public ImageRequestListener(ImageRequestInfo info) {
        this.info = info;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        if (info != null) {
            LogUtil.log("image failed %s %s", info.path, info.appInfo);
        }
    }

    public static class ImageRequestInfo {
        public String path;
        public String appInfo;
    }
}
