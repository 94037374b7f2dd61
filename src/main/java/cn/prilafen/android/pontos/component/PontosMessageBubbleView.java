package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * 消息气泡：显示 text（或 count），没有内容时隐藏
 */
public class PontosMessageBubbleView extends AppCompatTextView implements ITangramViewLifeCycle {

    public PontosMessageBubbleView(Context context) {
        this(context, null);
    }

    public PontosMessageBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        int padding = CellData.dp(context, 6);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFF2D2D);
        background.setCornerRadius(CellData.dp(context, 10));
        setBackground(background);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        String text = CellData.optString(cell, "text", "count");
        setText(text);
        setVisibility(TextUtils.isEmpty(text) || "0".equals(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
