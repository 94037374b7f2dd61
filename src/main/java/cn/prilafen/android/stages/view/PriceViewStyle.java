package cn.prilafen.android.stages.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 价格（列表与详情页用的样式）
 */
public class PriceViewStyle extends PriceView {

    public PriceViewStyle(Context context) {
        super(context);
    }

    public PriceViewStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
