package cn.prilafen.android.lib.base.view;

/**
 * The name most pages use for a {@link TitleView}.
 */
public interface TitleBar extends TitleView {
}
