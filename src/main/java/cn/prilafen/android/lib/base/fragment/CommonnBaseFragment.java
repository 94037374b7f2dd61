package cn.prilafen.android.lib.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.view.LoadingDialog;
import cn.prilafen.android.lib.base.view.impl.DefaultLoadingDialog;

/**
 * 所有 Fragment 的基类：按 getContentLayout() 生成根布局 mRootLayout，
 * 依次调用 getIntentData()、initHeaderView()、initContentView()、initData()；自带加载框（getLoadingDialog() 可替换）。
 */
public abstract class CommonnBaseFragment extends Fragment implements View.OnClickListener {

    protected FragmentActivity mActivity;
    protected View mRootLayout;
    protected LoadingDialog mLoadingDialog;

    /**
     * Fragment 内容布局
     */
    protected abstract int getContentLayout();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        mRootLayout = inflater.inflate(getContentLayout(), container, false);
        getIntentData();
        initHeaderView();
        initContentView();
        return mRootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * 读取参数
     */
    protected void getIntentData() {
    }

    /**
     * 初始化标题
     */
    protected void initHeaderView() {
    }

    /**
     * 初始化内容布局
     */
    protected void initContentView() {
    }

    protected void initData() {
    }

    /**
     * 避免直接判断null
     */
    protected void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 重写此方法以使用自己的加载框，返回 null 使用默认加载框
     */
    protected LoadingDialog getLoadingDialog() {
        return null;
    }

    public void initProgressDialog() {
        LoadingDialog dialog = getLoadingDialog();
        if (dialog != null) {
            mLoadingDialog = dialog;
        } else {
            DefaultLoadingDialog defaultLoadingDialog = new DefaultLoadingDialog(getActivity(),
                    BaseResources.Styles.LibDefaultLoadingDialogStyle);
            defaultLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog = defaultLoadingDialog;
        }
    }

    public void showProgressDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            initProgressDialog();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 下拉刷新页面（由所在的 tab/页面调用）
     */
    public void pullRefresh() {
    }

    /**
     * 滚动回顶部（由所在的 tab/页面调用）
     */
    public void scrollTtop() {
    }
}
