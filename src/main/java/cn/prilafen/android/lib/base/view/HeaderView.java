package cn.prilafen.android.lib.base.view;

/**
 * Another name for {@link TitleBar}.
 */
public interface HeaderView extends TitleBar {
}
