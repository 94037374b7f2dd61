package cn.prilafen.android.lib.base.ui.magicindicator.abs;

/**
 * What a {@code MagicIndicator} shows: it gets the pager's scroll and selection events.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();
}
