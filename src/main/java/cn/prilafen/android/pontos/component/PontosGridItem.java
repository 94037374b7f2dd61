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
 * 宫格菜单项：上图标下标题
 */
public class PontosGridItem extends LinearLayout implements ITangramViewLifeCycle {

    private final ImageView iconView;
    private final TextView titleView;

    public PontosGridItem(Context context) {
        this(context, null);
    }

    public PontosGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = CellData.dp(context, 8);
        setPadding(0, padding, 0, padding);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams(CellData.dp(context, 40), CellData.dp(context, 40)));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextColor(0xFF333333);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = CellData.dp(context, 4);
        addView(titleView, titleParams);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        String icon = CellData.imageUrl(cell);
        if (icon.length() > 0) {
            cell.doLoadImageUrl(iconView, icon);
        } else {
            iconView.setImageDrawable(null);
        }
        titleView.setText(CellData.optString(cell, "title", "name", "text"));
        PontosTraceUtils.trackExposure(this, cell, -1);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
