package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 热卖商品行：左侧商品图，右侧名称与价格，点击进入商品
 */
public class PontosHotSaleItem extends PontosHProduct {

    public PontosHotSaleItem(Context context) {
        this(context, null);
    }

    public PontosHotSaleItem(Context context, AttributeSet attrs) {
        super(context, attrs, 110);
    }
}
