package cn.prilafen.android.weex.component.slider;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可纵向或横向翻页的 ViewPager：方向 0 为纵向（触摸坐标互换、页面按纵向平移），1 为横向。
 */
public class YViewPager extends ViewPager {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private int direction = HORIZONTAL;

    public YViewPager(Context context) {
        this(context, null);
    }

    public YViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        if (direction == VERTICAL) {
            setPageTransformer(true, new VerticalPageTransformer());
            setOverScrollMode(OVER_SCROLL_NEVER);
        } else {
            setPageTransformer(false, null);
        }
    }

    public int getDirection() {
        return direction;
    }

    public void addPageChangeListener(final PageChangeListener listener) {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (direction != VERTICAL) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (direction != VERTICAL) {
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * 把纵向滑动换算成 ViewPager 识别的横向滑动
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // 抵消默认的横向平移，改为纵向平移
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }

    /**
     * 翻页回调
     */
    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
