package cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.adapter;

import cn.prilafen.android.lib.base.ui.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * Another name for {@link CommonNavigatorAdapter}.
 */
public abstract class NavigatorAdapter extends CommonNavigatorAdapter {
}
