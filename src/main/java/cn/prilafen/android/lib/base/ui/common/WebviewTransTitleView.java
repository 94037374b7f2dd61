package cn.prilafen.android.lib.base.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.view.TitleBar;

/**
 * Title bar for web pages that hide their title: a transparent bar with only back and close over
 * the page. With immersion the bar sits below the status bar.
 */
public class WebviewTransTitleView implements TitleBar {
    private final Context context;
    private final boolean immersion;
    private View rootView;

    public WebviewTransTitleView(Context context, boolean immersion) {
        this.context = context;
        this.immersion = immersion;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.lib_webview_trans_title_view, parent, false);
        if (immersion) {
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + statusBarHeight,
                    rootView.getPaddingRight(), rootView.getPaddingBottom());
        }
        if (parent != null) {
            parent.addView(rootView);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public TextView getTextView() {
        return rootView == null ? null : (TextView) rootView.findViewById(R.id.lib_tv_header_title);
    }

    @Override
    public View getBackView() {
        return rootView == null ? null : rootView.findViewById(R.id.lib_tv_back);
    }

    @Override
    public View getRefreshView() {
        return null;
    }

    @Override
    public View getShareView() {
        return null;
    }

    @Override
    public View getCloseView() {
        return rootView == null ? null : rootView.findViewById(R.id.lib_tv_title_close);
    }

    /**
     * The title stays empty: the page's own title is not shown on a transparent bar.
     */
    @Override
    public boolean getFixedTitle() {
        return true;
    }
}
