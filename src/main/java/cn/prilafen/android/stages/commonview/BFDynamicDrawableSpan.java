package cn.prilafen.android.stages.commonview;

import android.text.style.DynamicDrawableSpan;

/**
 * 商品标题里的图片角标（热卖、新品、海外、活动图）的共同类型
 */
public abstract class BFDynamicDrawableSpan extends DynamicDrawableSpan {

    protected BFDynamicDrawableSpan(int verticalAlignment) {
        super(verticalAlignment);
    }
}
