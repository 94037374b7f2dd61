package cn.prilafen.dnh.ui.imageengine;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import cn.prilafen.dnh.util.AppUtils;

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
     * 加载网络图片.
     * @param imageUri 图片url地址
     */
    public void setImageURL(String imageUri) {
        Uri uri = imageUri == null ? null : Uri.parse(imageUri);

        // A URL that AppUtils reports as proxied is rewritten to its proxy form before loading; a
        // null string gives a null URI, which still builds and sets a controller.
        if (uri != null && AppUtils.isProxyUrl(uri.toString())) {
            uri = Uri.parse(AppUtils.toProxyUrl(uri.toString()));
        }

        // Passing the current controller as the old one lets Fresco reuse it rather than create a
        // new one on each call.
        PipelineDraweeControllerBuilder builder = newControllerBuilder().setUri(uri).setOldController(getController());
        ImageRequestListener.ImageRequestInfo imageRequestInfo = null;
        // Request info is filled only when there is a URI and a context; otherwise the listener is
        // built with null info.
        if (uri != null && getContext() != null) {
            imageRequestInfo = new ImageRequestListener.ImageRequestInfo();
            imageRequestInfo.path = uri.getPath();
            imageRequestInfo.appInfo = AppUtils.getAppInfo(getContext());
        }
        ImageRequestListener imageRequestListener = new ImageRequestListener(imageRequestInfo);
        builder.setControllerListener(imageRequestListener);
        setController(builder.build());
    }

    /**
     * 加载本地资源图片.
     * @param resId 本地资源id
     */
    public void setImageResId(int resId) {
        if (resId > 0) {
            setImageURI(Uri.parse("res:///" + resId));
        }
    }


    /**
     * 加载本地文件图片.
     * @param imagePath 本地文件路径
     */
    public void setImageLocalPath(String imagePath) {
        if (null != imagePath) {
            setImageURI(Uri.parse("file://" + imagePath));
        }
    }

    /**
     * get controllerBuilder.
     */
    private PipelineDraweeControllerBuilder newControllerBuilder() {
        // Each request gets a fresh builder from Fresco's shared supplier, with no caller context
        // attached.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.getDraweeControllerBuilderSupplier()
                .get()
                .setCallerContext(null);
        return controllerBuilder;
    }
}
