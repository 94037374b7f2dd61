package cn.prilafen.android.billmanager.common.widget;

/**
 * 上拉监听器
 */
public interface OnMoreListener {

    /**
     * Called to ask for more items, with the item count and the current position.
     */
    void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos);
}
