package cn.prilafen.android.lib.base.ui.listener;

import cn.prilafen.android.lib.base.ui.scroll.ScrollListener;

/**
 * Another name for {@link ScrollListener}.
 */
public interface OnStateChangeListener extends ScrollListener {
}
