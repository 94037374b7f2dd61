package cn.prilafen.android.lib.base.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.utils.StatusBarUtils;
import cn.prilafen.android.lib.base.view.impl.DefaultTitleView;

/**
 * Title bar for web pages that hide their title: a transparent bar with only back and close over
 * the page. With immersion the bar sits below the status bar.
 */
public class WebviewTransTitleView extends DefaultTitleView {
    private final boolean immersion;

    public WebviewTransTitleView(Context context, boolean immersion) {
        super(context, R.layout.lib_webview_trans_title_view);
        this.immersion = immersion;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        super.attachTo(parent);
        if (immersion) {
            View rootView = getView();
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(rootView.getContext());
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + statusBarHeight,
                    rootView.getPaddingRight(), rootView.getPaddingBottom());
        }
    }

    /**
     * The title stays empty: the page's own title is not shown on a transparent bar.
     */
    @Override
    public boolean getFixedTitle() {
        return true;
    }
}
