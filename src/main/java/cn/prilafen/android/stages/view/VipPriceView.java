package cn.prilafen.android.stages.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 会员价：深色的“¥价格”
 */
public class VipPriceView extends PriceView {

    public VipPriceView(Context context) {
        this(context, null);
    }

    public VipPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView.setTextColor(0xFF532F16);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setTextColor(enabled ? 0xFF532F16 : 0xFF999999);
    }
}
