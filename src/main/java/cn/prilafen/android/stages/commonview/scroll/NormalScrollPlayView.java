package cn.prilafen.android.stages.commonview.scroll;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.prilafen.android.stages.commonview.BottomNumIndicator;

/**
 * 商品大图：不循环的翻页加页码
 */
public class NormalScrollPlayView extends RelativeLayout {

    private ViewPager viewPager;
    private BottomNumIndicator indicator;

    public NormalScrollPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewController(ViewPager viewPager, BottomNumIndicator indicator) {
        this.viewPager = viewPager;
        this.indicator = indicator;
    }

    /**
     * 第一页是视频时页码不算它（由调用方的适配器决定）
     */
    public void bindAutoScrollPlayViewData(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
        indicator.setVisibility(adapter.getCount() > 1 ? VISIBLE : GONE);
        indicator.setUpWithViewPagerByPic(viewPager, false);
    }
}
