package cn.prilafen.android.weex.component.slider;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播页面适配器。循环模式且页数大于 2 时，在首尾各补一页（末页、首页），
 * 使滑到两端时可以无缝跳回；getRealPosition 把适配器位置换算回真实页序号。
 */
public class SliderPagerAdapter extends PagerAdapter {

    private final boolean needLoop;
    private final List<View> pages = new ArrayList<>();
    private final List<View> shadow = new ArrayList<>();

    public SliderPagerAdapter(boolean needLoop) {
        this.needLoop = needLoop;
    }

    public void addPageView(View view) {
        pages.add(view);
        ensureShadow();
    }

    public void removePageView(View view) {
        pages.remove(view);
        ensureShadow();
    }

    private void ensureShadow() {
        shadow.clear();
        if (isLooping()) {
            shadow.add(pages.get(pages.size() - 1));
            shadow.addAll(pages);
            shadow.add(pages.get(0));
        } else {
            shadow.addAll(pages);
        }
        notifyDataSetChanged();
    }

    private boolean isLooping() {
        return needLoop && pages.size() > 2;
    }

    @Override
    public int getCount() {
        return shadow.size();
    }

    public int getRealCount() {
        return pages.size();
    }

    /**
     * 第一张真实页面在适配器中的位置
     */
    public int getFirstPosition() {
        return isLooping() ? 1 : 0;
    }

    /**
     * 适配器位置对应的真实页序号，越界为 -1
     */
    public int getRealPosition(int position) {
        if (position < 0 || position >= shadow.size()) {
            return -1;
        }
        return pages.indexOf(shadow.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = shadow.get(position);
        ViewParent parent = page.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(page);
        }
        container.addView(page);
        return page;
    }

    /**
     * 页面留在容器里：首尾补页与真实页是同一个 View，可能仍在另一位置显示，instantiateItem 会重新挂载
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
