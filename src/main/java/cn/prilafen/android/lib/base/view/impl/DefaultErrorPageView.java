package cn.prilafen.android.lib.base.view.impl;

import android.content.Context;
import android.util.AttributeSet;

import cn.prilafen.android.lib.base.view.ErrorPageView;

/**
 * The error page pages get when they supply none of their own.
 */
public class DefaultErrorPageView extends ErrorPageView {
    public DefaultErrorPageView(Context context) {
        super(context);
    }

    public DefaultErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
