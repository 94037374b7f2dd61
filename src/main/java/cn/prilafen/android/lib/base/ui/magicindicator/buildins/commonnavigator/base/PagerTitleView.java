package cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.base;

import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Another name for {@link IPagerTitleView}.
 */
public interface PagerTitleView extends IPagerTitleView {
}
