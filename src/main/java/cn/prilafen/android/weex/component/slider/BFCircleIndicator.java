package cn.prilafen.android.weex.component.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * 轮播的圆点指示器：圆点数为真实页数，当前页为选中色，跟随 BFCircleViewPager 翻页更新。
 */
public class BFCircleIndicator extends View {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BFCircleViewPager viewPager;
    private int realCurrentItem;
    private float radius;
    private float spacing;

    public BFCircleIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3.5f * density;
        spacing = 8f * density;
        normalPaint.setColor(0x99FFFFFF);
        selectedPaint.setColor(0xFFFFFFFF);
    }

    public void setCircleViewPager(BFCircleViewPager pager) {
        this.viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addPageChangeListener(new YViewPager.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int real = viewPager.getRealCurrentItem();
                if (real >= 0) {
                    setRealCurrentItem(real);
                    invalidate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        realCurrentItem = Math.max(pager.getRealCurrentItem(), 0);
    }

    public int getRealCurrentItem() {
        return realCurrentItem;
    }

    public void setRealCurrentItem(int item) {
        this.realCurrentItem = item;
    }

    private int getCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof SliderPagerAdapter) {
            return ((SliderPagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count <= 0) {
            return;
        }
        float totalWidth = count * radius * 2 + (count - 1) * spacing;
        float startX = (getWidth() - totalWidth) / 2 + radius;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * (radius * 2 + spacing);
            canvas.drawCircle(cx, centerY, radius, i == realCurrentItem ? selectedPaint : normalPaint);
        }
    }
}
