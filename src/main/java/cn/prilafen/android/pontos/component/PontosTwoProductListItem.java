package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.pontos.PontosTraceUtils;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * 两列商品卡片：上方商品图，下方名称与价格，点击进入商品
 */
public class PontosTwoProductListItem extends LinearLayout implements ITangramViewLifeCycle {

    private final ImageView imageView;
    private final TextView nameView;
    private final TextView priceView;

    public PontosTwoProductListItem(Context context) {
        this(context, null);
    }

    public PontosTwoProductListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 160);
    }

    protected PontosTwoProductListItem(Context context, AttributeSet attrs, int imageHeightDp) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = CellData.dp(context, 6);
        setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, CellData.dp(context, imageHeightDp)));
        nameView = new TextView(context);
        nameView.setMaxLines(2);
        nameView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        nameView.setTextColor(0xFF333333);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        priceView = new TextView(context);
        priceView.setTextColor(0xFFFF2D2D);
        addView(priceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        CellData.bindProduct(cell, imageView, nameView, priceView);
        PontosTraceUtils.trackExposure(this, cell, -1);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
