package cn.prilafen.dnh.util;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;

/**
 * 协议前缀文字：点击时切换勾选框
 */
public class ProtocolClickSpan extends ClickableSpan {
    private final CheckBox checkBox;
    private final int color;

    public ProtocolClickSpan(CheckBox checkBox, int color) {
        this.checkBox = checkBox;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
