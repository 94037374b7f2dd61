package cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.base.PagerIndicator;
import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * A thin line along the bottom of the tab row with a notch (triangle pointing up) under the
 * current tab, following the pager.
 */
public class TriangularPagerIndicator extends View implements PagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private List<PositionData> positions = new ArrayList<>();
    private int lineHeight;
    private int triangleHeight;
    private int triangleWidth;
    private float anchorX;

    public TriangularPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = (int) (1 * density);
        triangleHeight = (int) (8 * density);
        triangleWidth = (int) (14 * density);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), paint);
        path.reset();
        path.moveTo(anchorX - triangleWidth / 2f, getHeight() - lineHeight);
        path.lineTo(anchorX, getHeight() - lineHeight - triangleHeight);
        path.lineTo(anchorX + triangleWidth / 2f, getHeight() - lineHeight);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) {
            return;
        }
        PositionData from = positions.get(Math.max(0, Math.min(positions.size() - 1, position)));
        PositionData to = positions.get(Math.max(0, Math.min(positions.size() - 1, position + 1)));
        anchorX = from.horizontalCenter() + (to.horizontalCenter() - from.horizontalCenter()) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    public void setLineColor(int color) {
        paint.setColor(color);
    }

    public void setTriangleHeight(int triangleHeight) {
        this.triangleHeight = triangleHeight;
    }

    public void setTriangleWidth(int triangleWidth) {
        this.triangleWidth = triangleWidth;
    }
}
