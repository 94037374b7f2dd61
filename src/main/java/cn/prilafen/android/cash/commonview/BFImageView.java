package cn.prilafen.android.cash.commonview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco image view that loads a picture by URL or from a resource.
 */
public class BFImageView extends SimpleDraweeView {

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
     * Loads the picture at the URL; an empty URL clears the picture (the placeholder shows).
     */
    public void setImageURL(String url) {
        setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * Shows a resource picture; ids of 0 or less are ignored.
     */
    public void setImageResId(int resId) {
        if (resId > 0) {
            setImageURI(Uri.parse("res:///" + resId));
        }
    }
}
