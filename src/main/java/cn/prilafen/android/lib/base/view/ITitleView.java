package cn.prilafen.android.lib.base.view;

/**
 * Another name for {@link TitleBar}.
 */
public interface ITitleView extends TitleBar {
}
