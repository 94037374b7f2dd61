package cn.prilafen.android.lib.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;

/**
 * 所有 Fragment 的基类：按 getContentLayout() 生成根布局 mRootLayout，
 * 依次调用 getIntentData()、initContentView()、initData()；加载框交给宿主 CommonBaseActivity。
 */
public abstract class CommonnBaseFragment extends Fragment implements View.OnClickListener {

    protected FragmentActivity mActivity;
    protected View mRootLayout;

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

    public void showProgressDialog() {
        if (getActivity() instanceof CommonBaseActivity) {
            ((CommonBaseActivity) getActivity()).showProgressDialog();
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof CommonBaseActivity) {
            ((CommonBaseActivity) getActivity()).dismissProgressDialog();
        }
    }
}
