package cn.prilafen.android.lib.base.view.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.R;
import cn.prilafen.android.lib.base.view.TitleBar;

/**
 * The plain title bar: back on the left, the title in the middle, refresh/share/close on the
 * right (hidden until a page shows them). SearchCityTitleView and WebviewTransTitleView are this
 * bar with their own layout; a part the layout lacks is handed out as null.
 */
public class DefaultTitleView implements TitleBar {
    private final Context context;
    private final int layoutId;
    private View rootView;

    public DefaultTitleView(Context context) {
        this(context, R.layout.lib_default_title_view);
    }

    protected DefaultTitleView(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public void attachTo(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        if (parent != null) {
            parent.addView(rootView);
        }
    }

    /**
     * Before attachTo all getters return null.
     */
    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public TextView getTextView() {
        return (TextView) find(R.id.lib_tv_header_title);
    }

    @Override
    public View getBackView() {
        return find(R.id.lib_tv_back);
    }

    @Override
    public View getRefreshView() {
        return find(R.id.lib_tv_title_refresh);
    }

    @Override
    public View getShareView() {
        return find(R.id.lib_iv_title_share);
    }

    @Override
    public View getCloseView() {
        return find(R.id.lib_tv_title_close);
    }

    @Override
    public boolean getFixedTitle() {
        return false;
    }

    protected View find(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
