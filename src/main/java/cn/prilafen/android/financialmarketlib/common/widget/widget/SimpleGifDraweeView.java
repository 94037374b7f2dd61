package cn.prilafen.android.financialmarketlib.common.widget.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片视图：GIF 等动图加载后自动播放
 */
public class SimpleGifDraweeView extends SimpleDraweeView {

    public SimpleGifDraweeView(Context context) {
        super(context);
    }

    public SimpleGifDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setCallerContext(callerContext)
                .setAutoPlayAnimations(true)
                .setOldController(getController())
                .build());
    }
}
