package cn.prilafen.android.stages.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import cn.prilafen.android.stages.commonview.infinite.InfinitePagerAdapter;

/**
 * 轮播下方的圆点：当前页实心白点，其余半透明。loop 为 true 时按循环适配器的实际页数取模
 */
public class BottomIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public BottomIndicator(Context context) {
        super(context);
    }

    public BottomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpWithViewPager(ViewPager viewPager, final boolean loop) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        count = realCount(viewPager.getAdapter(), loop);
        current = count == 0 ? 0 : viewPager.getCurrentItem() % count;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = count == 0 ? 0 : position % count;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private static int realCount(PagerAdapter adapter, boolean loop) {
        if (adapter instanceof InfinitePagerAdapter) {
            return ((InfinitePagerAdapter) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    public int getCount() {
        return count;
    }

    public int getCurrent() {
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        int h = (int) (12 * d);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        float r = 3 * d;
        float gap = 10 * d;
        float start = (getWidth() - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(start + i * gap, getHeight() / 2f, r, paint);
        }
    }
}
