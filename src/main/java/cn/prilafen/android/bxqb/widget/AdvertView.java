package cn.prilafen.android.bxqb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.prilafen.android.bxqb.model.TradeType;

/**
 * 充值/提现页的广告位，按交易类型取广告。树里没有广告的来源，所以它一直收起。
 */
public class AdvertView extends FrameLayout {

    private TradeType tradeType;

    public AdvertView(Context context) {
        this(context, null);
    }

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setId(TradeType tradeType) {
        this.tradeType = tradeType;
    }
}
