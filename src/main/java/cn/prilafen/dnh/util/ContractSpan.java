package cn.prilafen.dnh.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.prilafen.android.lib.base.router.LinkOpener;

/**
 * 合同名称：点击打开合同页
 */
public class ContractSpan extends ClickableSpan {
    private final Context context;
    private final String url;
    private final int color;

    private ContractSpan(Context context, String url, int color) {
        this.context = context;
        this.url = url;
        this.color = color;
    }

    public static ContractSpan create(Context context, String url, int color) {
        return new ContractSpan(context, url, color);
    }

    @Override
    public void onClick(@NonNull View widget) {
        LinkOpener.open(context, url);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
