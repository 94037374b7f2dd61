package cn.prilafen.android.lib.base.ui.refreshLayout;

/**
 * Another name for {@link RefreshListener}.
 */
public abstract class RefreshListenerAdapter extends RefreshListener {
}
