package cn.prilafen.android.stages.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 价格：可选的前置角标图（拼团、秒杀）加红色的“¥价格”
 */
public class PriceView extends LinearLayout {

    protected final ImageView iconView;
    protected final TextView textView;

    public PriceView(Context context) {
        this(context, null);
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = (int) (3 * getResources().getDisplayMetrics().density);
        addView(iconView, iconParams);
        textView = new TextView(context);
        textView.setTextColor(0xFFFD5548);
        textView.setTextSize(16);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 价格文字，前面加“¥”；空的显示为空
     */
    public void setText(CharSequence price) {
        textView.setText(TextUtils.isEmpty(price) ? "" : "¥" + price);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    /**
     * 价格前的标签图（如会员标），null 时隐藏
     */
    public void setLabelDrawable(Drawable drawable, int padding) {
        setIconImageDrawable(drawable);
        setIconVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setIconImageDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setTextColor(enabled ? 0xFFFD5548 : 0xFF999999);
    }
}
