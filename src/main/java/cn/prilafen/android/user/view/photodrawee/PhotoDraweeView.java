package cn.prilafen.android.user.view.photodrawee;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import cn.prilafen.android.user.imageengine.BFImageView;

/**
 * The avatar shown large: a picture by its address or a local image.
 */
public class PhotoDraweeView extends BFImageView {

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
