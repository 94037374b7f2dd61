package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 三列商品卡片：上方商品图，下方名称与价格，点击进入商品
 */
public class PontosThreeProductListItem extends PontosTwoProductListItem {

    public PontosThreeProductListItem(Context context) {
        this(context, null);
    }

    public PontosThreeProductListItem(Context context, AttributeSet attrs) {
        super(context, attrs, 100);
    }
}
