package cn.prilafen.android.user.imageengine;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco 图片控件：网络图、资源图，以及占位图/失败图的设置
 */
public class BFImageView extends SimpleDraweeView {

    public BFImageView(Context context) {
        super(context);
    }

    public BFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        setImageURI(Uri.parse(url));
    }

    /**
     * @param autoPlayAnimations an animated picture (gif, webp) plays as soon as it is loaded
     */
    public void setImageURL(String url, boolean autoPlayAnimations) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url))
                .setAutoPlayAnimations(autoPlayAnimations).setOldController(getController()).build());
    }

    public void setImageResId(int resId) {
        setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build());
    }

    /**
     * @param fadeDuration         渐显时长（毫秒）
     * @param placeholderResId     加载中显示的图
     * @param placeholderScaleType 加载中图的缩放方式（centerCrop、fitXY …）
     * @param retryResId           点击重试图（0 为不设置）
     * @param failureResId         加载失败显示的图
     * @param failureScaleType     失败图的缩放方式
     */
    public void setGenericDraweeViewWithParas(int fadeDuration, int placeholderResId, String placeholderScaleType,
                                              int retryResId, int failureResId, String failureScaleType) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        hierarchy.setFadeDuration(fadeDuration);
        if (placeholderResId != 0) {
            hierarchy.setPlaceholderImage(placeholderResId, scaleType(placeholderScaleType));
        }
        if (retryResId != 0) {
            hierarchy.setRetryImage(retryResId);
        }
        if (failureResId != 0) {
            hierarchy.setFailureImage(failureResId, scaleType(failureScaleType));
        }
    }

    private static ScalingUtils.ScaleType scaleType(String name) {
        if ("fitXY".equals(name)) {
            return ScalingUtils.ScaleType.FIT_XY;
        } else if ("fitCenter".equals(name)) {
            return ScalingUtils.ScaleType.FIT_CENTER;
        } else if ("center".equals(name)) {
            return ScalingUtils.ScaleType.CENTER;
        } else if ("centerInside".equals(name)) {
            return ScalingUtils.ScaleType.CENTER_INSIDE;
        }
        return ScalingUtils.ScaleType.CENTER_CROP;
    }
}
