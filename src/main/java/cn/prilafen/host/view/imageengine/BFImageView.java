/*
 * Image view built on Fresco's SimpleDraweeView, with one entry point per image source: network
 * URL, resource id, file path, and GIFs from a resource or the network. Network loads reuse the
 * current controller and attach an ImageControllerListener that carries the URL and network type.
 * GIF loads build a fresh controller with autoplay on. setScaleTypes and setImageScaleType each
 * replace the whole drawee hierarchy, so whichever runs last decides the placeholder, the failure
 * image and the actual-image scaling.
 */
package cn.prilafen.host.view.imageengine;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cn.prilafen.android.lib.base.common.util.DensityUtil;

import com.prilafen.app.ui.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * BFImageView
 * 主工程自定义的ImageView，统一加载方式
 */

public class BFImageView extends SimpleDraweeView {

    public BFImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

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
     * 加载网络图片
     *
     * @param uri
     *            网络地址
     */
    public void setImageURL(String uri) {
        // A null URL still goes through the builder with a null URI; only the logging info below
        // is skipped.
        Uri parsedUri = uri == null ? null : android.net.Uri.parse(uri);
        // Passing the current controller as the old one lets the builder reuse it instead of
        // allocating a new controller on every call.
        PipelineDraweeControllerBuilder builder = Fresco
                .getDraweeControllerBuilderSupplier()
                .get()
                .setCallerContext(null)
                .setUri(parsedUri)
                .setOldController(getController());
        ImageControllerListener.ImageLoaderInfo info = null;
        // 打log的信息
        if (parsedUri != null && getContext() != null) {
            info = new ImageControllerListener.ImageLoaderInfo();
            info.errorUrl = uri;
            info.netType = DensityUtil.getNetType(getContext());
        }
        // The listener is attached even when info is null, so it has to cope with missing
        // ImageLoaderInfo.
        builder.setControllerListener(new ImageControllerListener(info));
        DraweeController controller = builder.build();
        setController(controller);
    }

    /**
     * 加载本地资源图片
     *
     * @param resId
     *            本地资源ID
     */
    public void setImageResId(int resId) {
        // Zero and negative ids are ignored and the current image is kept.
        if (resId > 0) {
            Uri resUri = Uri.parse("res://" + "/" + resId);
            setImageURI(resUri);
        }
    }

    /**
     * 加载sd卡图片
     *
     * @param path
     *            本地文件路径
     */
    public void setImageLocalPath(String path) {
        if (path != null) {
            Uri resUri = Uri.parse("file://" + path);
            setImageURI(resUri);
        }
    }

    /**
     * 加载GIF本地图片
     *
     * @param resId
     *            本地资源ID
     */
    public void setGifImageResId(int resId) {
        // No id check is made here, and a new controller replaces the old one; autoplay starts the
        // animation as soon as it is decoded.
        AbstractDraweeController draweeController = Fresco
                .newDraweeControllerBuilder().setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + "/" + resId)).build();
        setController(draweeController);
    }

    /**
     * 加载GIF网络图片
     *
     * @param url
     *            网络地址
     */
    public void setGifImageUrl(String url) {
        // Works like setGifImageResId but takes a network URL; no ImageControllerListener is
        // attached, so no logging info travels with this request.
        AbstractDraweeController draweeController = Fresco
                .newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse(url))
                .build();
        setController(draweeController);
    }

    /**
     * 设置占位图与加载失败图的缩放方式
     */
    public final void setScaleTypes(String imageScaleType, String placeHolderScaleType) {
        // Both start at Fresco's default scale type, which an empty argument leaves in place;
        // neither argument may be null, because isEmpty is called on it directly.
        ScalingUtils.ScaleType imagePropScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType placeHolderPropScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        // A fresh builder means any actual-image scale type set by setImageScaleType is dropped
        // when this hierarchy replaces the current one.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(this.getResources());

        if (!imageScaleType.isEmpty()) {
            imagePropScaleType = parseScaleType(imageScaleType);
        }
        // The first argument scales the placeholder drawable and the second, below, scales the
        // failure drawable; both use the same placeholder resource.
        builder.setPlaceholderImage(getResources().getDrawable(R.drawable.lib_black_fish_img_place_holder), imagePropScaleType);
        if (!placeHolderScaleType.isEmpty()) {
            placeHolderPropScaleType = parseScaleType(placeHolderScaleType);
        }
        builder.setFailureImage(getResources().getDrawable(R.drawable.lib_black_fish_img_place_holder), placeHolderPropScaleType);
        GenericDraweeHierarchy hierarchy = builder.build();
        setHierarchy(hierarchy);
    }

    /**
     * Rebuilds the hierarchy with only the actual-image scale type, so a placeholder and failure
     * image set by setScaleTypes are discarded; null or empty keeps Fresco's default scaling.
     */
    public void setImageScaleType(String imageScaleType) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(this.getResources());
        if (imageScaleType != null && !imageScaleType.isEmpty()) {
            builder.setActualImageScaleType(parseScaleType(imageScaleType));
        }
        GenericDraweeHierarchy hierarchy = builder.build();
        setHierarchy(hierarchy);
    }

    /**
     * Maps the names in ScalingUtils' string form to scale types: "none" yields null, and any
     * unlisted name, including case variants such as "FitXY", throws IllegalArgumentException.
     */
    private static ScalingUtils.ScaleType parseScaleType(final String type) {
        if (type.equals("none")) {
            return null;
        }

        if (type.equals("fitXY")) {
            return ScalingUtils.ScaleType.FIT_XY;
        }

        if (type.equals("fitStart")) {
            return ScalingUtils.ScaleType.FIT_START;
        }

        if (type.equals("fitCenter")) {
            return ScalingUtils.ScaleType.FIT_CENTER;
        }

        if (type.equals("fitEnd")) {
            return ScalingUtils.ScaleType.FIT_END;
        }

        if (type.equals("center")) {
            return ScalingUtils.ScaleType.CENTER;
        }

        if (type.equals("centerInside")) {
            return ScalingUtils.ScaleType.CENTER_INSIDE;
        }

        if (type.equals("centerCrop")) {
            return ScalingUtils.ScaleType.CENTER_CROP;
        }

        if (type.equals("focusCrop")) {
            return ScalingUtils.ScaleType.FOCUS_CROP;
        }

        throw new IllegalArgumentException(
                "Unrecognized scale type: " + type
                        + "; use a value defined in the ScalingUtils.fromString method");
    }

}
