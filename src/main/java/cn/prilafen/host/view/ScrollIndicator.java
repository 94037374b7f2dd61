package cn.prilafen.host.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向列表的滚动条：滑块宽度为 可见宽度/内容宽度，随滚动位置移动
 */
public class ScrollIndicator extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int contentWidth;
    private int scrollOffset;

    public ScrollIndicator(Context context) {
        this(context, null);
    }

    public ScrollIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        thumbPaint.setColor(Color.parseColor("#FFD320"));
    }

    /**
     * @param contentWidth 列表内容总宽度（px）
     */
    public void initScale(int contentWidth) {
        this.contentWidth = contentWidth;
        scrollOffset = 0;
        invalidate();
    }

    /**
     * @param offset 列表已滚动的距离（px）
     */
    public void onScrollTo(int offset) {
        scrollOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (contentWidth <= 0) {
            return;
        }
        // 可见部分占内容的比例即滑块占轨道的比例
        float visible = Math.min(1f, (float) getRootView().getWidth() / contentWidth);
        float thumb = width * visible;
        float left = Math.min(width - thumb, width * scrollOffset / contentWidth);
        rect.set(left, 0, left + thumb, height);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }
}
