package cn.prilafen.android.stages.commonview.imageengine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

/**
 * 商城的网络图片视图：在 host 的 BFImageView（Fresco）上加一个可选的灰色占位图
 */
public class BFImageView extends cn.prilafen.host.view.imageengine.BFImageView {

    public BFImageView(Context context) {
        super(context);
    }

    public BFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BFImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 本地图片，按 widthDp x heightDp 缩小后解码
     */
    public void setLocalImageURL(String path, int widthDp, int heightDp) {
        if (path == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(com.facebook.imagepipeline.request.ImageRequestBuilder
                        .newBuilderWithSource(android.net.Uri.fromFile(new java.io.File(path)))
                        .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(
                                (int) (widthDp * density), (int) (heightDp * density)))
                        .build())
                .build());
    }

    /**
     * @param placeholder 加载完成前显示浅灰占位（透明底的角标图传 false）
     */
    public void setImageURL(String url, boolean placeholder) {
        getHierarchy().setPlaceholderImage(placeholder ? new ColorDrawable(Color.parseColor("#F5F5F5")) : null);
        setImageURL(url);
    }

    /**
     * 圆角（dp）、加载中与失败时的图（0 为不设）及其缩放方式（"fitCenter"、"centerCrop" 等）；
     * 第四个参数不用（与第一个参数成对出现，恒为 0）
     */
    public void setGenericDraweeViewWithParas(int radiusDp, int placeholderRes, String placeholderScale,
                                              int unused, int failureRes, String failureScale) {
        com.facebook.drawee.generic.GenericDraweeHierarchy h = getHierarchy();
        if (placeholderRes != 0) {
            h.setPlaceholderImage(placeholderRes, scaleType(placeholderScale));
        }
        if (failureRes != 0) {
            h.setFailureImage(failureRes, scaleType(failureScale));
        }
        h.setActualImageScaleType(scaleType(placeholderScale));
        if (radiusDp > 0) {
            h.setRoundingParams(com.facebook.drawee.generic.RoundingParams.fromCornersRadius(
                    radiusDp * getResources().getDisplayMetrics().density));
        }
    }

    private static com.facebook.drawee.drawable.ScalingUtils.ScaleType scaleType(String name) {
        if ("centerCrop".equals(name)) {
            return com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP;
        } else if ("fitXY".equals(name)) {
            return com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY;
        } else if ("centerInside".equals(name)) {
            return com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE;
        }
        return com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER;
    }
}
