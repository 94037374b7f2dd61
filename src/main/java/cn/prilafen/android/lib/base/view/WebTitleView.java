package cn.prilafen.android.lib.base.view;

/**
 * A {@link TitleBar} made for a web page container.
 */
public interface WebTitleView extends TitleBar {
}
