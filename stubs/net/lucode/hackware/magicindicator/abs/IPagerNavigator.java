// Stands in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator, not served by
// any registry): what a MagicIndicator hands page changes to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
