package cn.prilafen.android.stages.commonview.imageengine;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Fresco 图片按原图宽高比设高度
 */
public class ImagePipelineConfigUtils {

    /**
     * 图片加载完后，把视图的高设成 width 乘原图的高宽比
     */
    public static void setFrescoAutoImageHeight(final BFImageView view, String url, final int width) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, android.graphics.drawable.Animatable animatable) {
                        if (info == null || info.getWidth() == 0) {
                            return;
                        }
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.width = width;
                        params.height = width * info.getHeight() / info.getWidth();
                        view.setLayoutParams(params);
                    }
                })
                .build());
    }
}
