package cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * The mark under (or over) the tab titles that follows the pager.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The positions of all tab titles, in tab order, once they are laid out.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
