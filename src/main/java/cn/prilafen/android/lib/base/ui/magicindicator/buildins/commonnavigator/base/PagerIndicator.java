package cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.base;

import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Another name for {@link IPagerIndicator}.
 */
public interface PagerIndicator extends IPagerIndicator {
}
