package cn.prilafen.android.stages.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 价格（列表与详情页用的样式）
 */
public class Price2View extends PriceView {

    public Price2View(Context context) {
        super(context);
    }

    public Price2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
