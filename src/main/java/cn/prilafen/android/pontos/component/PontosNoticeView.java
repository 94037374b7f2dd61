package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.pontos.PontosTraceUtils;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * 公告条：左侧图标（icon），右侧单行文字（text/title），点击跳转
 */
public class PontosNoticeView extends LinearLayout implements ITangramViewLifeCycle {

    private final ImageView iconView;
    private final TextView textView;

    public PontosNoticeView(Context context) {
        this(context, null);
    }

    public PontosNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = CellData.dp(context, 12);
        setPadding(padding, 0, padding, 0);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(CellData.dp(context, 18), CellData.dp(context, 18)));
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        textView.setTextColor(0xFF333333);
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textParams.leftMargin = CellData.dp(context, 8);
        addView(textView, textParams);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        String icon = CellData.optString(cell, "icon", "imgUrl");
        if (TextUtils.isEmpty(icon)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            cell.doLoadImageUrl(iconView, icon);
        }
        textView.setText(CellData.optString(cell, "text", "title", "content"));
        PontosTraceUtils.trackExposure(this, cell, -1);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
