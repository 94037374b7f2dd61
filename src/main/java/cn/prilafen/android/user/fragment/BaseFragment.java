package cn.prilafen.android.user.fragment;

import android.view.View;

/**
 * The user part's fragments: their layout and their views' setup under the names they use.
 */
public abstract class BaseFragment extends cn.prilafen.android.lib.base.fragment.BaseFragment {

    /**
     * The fragment's inflated layout.
     */
    protected View rootView;

    @Override
    protected int getContentLayout() {
        return getLayoutId();
    }

    protected abstract int getLayoutId();

    @Override
    protected void initContentView() {
        super.initContentView();
        rootView = mRootLayout;
        initView();
    }

    protected void initView() {
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void dismissProgress() {
        dismissProgressDialog();
    }
}
