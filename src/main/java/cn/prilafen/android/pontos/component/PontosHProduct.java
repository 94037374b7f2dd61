package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.pontos.PontosTraceUtils;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * 横排商品：左侧商品图，右侧名称与价格，点击进入商品
 */
public class PontosHProduct extends LinearLayout implements ITangramViewLifeCycle {

    private final ImageView imageView;
    private final TextView nameView;
    private final TextView priceView;

    public PontosHProduct(Context context) {
        this(context, null);
    }

    public PontosHProduct(Context context, AttributeSet attrs) {
        this(context, attrs, 90);
    }

    protected PontosHProduct(Context context, AttributeSet attrs, int imageSizeDp) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = CellData.dp(context, 10);
        setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(CellData.dp(context, imageSizeDp), CellData.dp(context, imageSizeDp)));
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(VERTICAL);
        LayoutParams columnParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        columnParams.leftMargin = padding;
        addView(textColumn, columnParams);
        nameView = new TextView(context);
        nameView.setMaxLines(2);
        nameView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        nameView.setTextColor(0xFF333333);
        textColumn.addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        priceView = new TextView(context);
        priceView.setTextColor(0xFFFF2D2D);
        textColumn.addView(priceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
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
