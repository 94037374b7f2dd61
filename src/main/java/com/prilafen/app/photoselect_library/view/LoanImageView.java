package com.prilafen.app.photoselect_library.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片选择与预览中显示本地/网络图片的 Fresco 视图
 */
public class LoanImageView extends SimpleDraweeView {

    public LoanImageView(Context context) {
        super(context);
    }

    public LoanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
