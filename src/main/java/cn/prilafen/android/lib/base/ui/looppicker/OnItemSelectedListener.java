package cn.prilafen.android.lib.base.ui.looppicker;

/**
 * Told when the user has scrolled a {@link LoopView} to another item.
 */
public interface OnItemSelectedListener {
    /**
     * @param position the selected index
     * @param viewId   the id of the wheel that changed
     */
    void onItemSelected(int position, int viewId);
}
