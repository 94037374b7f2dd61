package cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab title: told when its page is selected or left, and how far a scroll has moved towards or
 * away from it.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * @param leavePercent 0 to 1, how far the pager has moved away from this tab's page
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * @param enterPercent 0 to 1, how far the pager has moved onto this tab's page
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
