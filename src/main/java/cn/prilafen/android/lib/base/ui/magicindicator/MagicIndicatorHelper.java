package cn.prilafen.android.lib.base.ui.magicindicator;

import android.support.v4.view.ViewPager;

import cn.prilafen.android.lib.base.ui.baseadapter.LoopViewPager;

/**
 * Like ViewPagerHelper, and also for endless pagers: a LoopViewPager's inner page numbers are
 * turned into real page numbers, so the indicator counts only the real pages. The indicator is
 * put on the pager's current page at once.
 */
public class MagicIndicatorHelper {
    public static void bind(final MagicIndicator magicIndicator, final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(realPosition(viewPager, position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(realPosition(viewPager, position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }

    private static int realPosition(ViewPager viewPager, int position) {
        if (viewPager instanceof LoopViewPager) {
            return ((LoopViewPager) viewPager).toRealPosition(position);
        }
        return position;
    }
}
