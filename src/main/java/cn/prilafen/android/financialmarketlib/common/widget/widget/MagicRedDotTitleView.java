package cn.prilafen.android.financialmarketlib.common.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 标签页标题，右上角可显示红点与数目（数目大于 0 时）
 */
public class MagicRedDotTitleView extends SimplePagerTitleView {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public MagicRedDotTitleView(Context context) {
        super(context);
        dotPaint.setColor(Color.RED);
        numberPaint.setColor(Color.WHITE);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(9 * getResources().getDisplayMetrics().density);
    }

    public void setRedDot(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count > 0) {
            float radius = 7 * getResources().getDisplayMetrics().density;
            float cx = getWidth() - radius;
            canvas.drawCircle(cx, radius, radius, dotPaint);
            canvas.drawText(count > 99 ? "99" : String.valueOf(count), cx, radius * 1.4f, numberPaint);
        }
    }
}
