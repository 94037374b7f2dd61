package cn.prilafen.android.financialmarketlib.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.lib.base.fragment.BaseFragment;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 贷超 Fragment 基类：创建并持有 presenter（createPresenter），视图销毁时断开；为 presenter 提供加载框与提示
 */
public abstract class FmBaseFragment extends BaseFragment implements BaseView {

    protected BasePresenter2<?> mPresenter;

    protected FragmentActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        mPresenter = createPresenter();
    }

    protected BasePresenter2<?> createPresenter() {
        return null;
    }

    /**
     * 订阅 EventBus 事件（@Subscribe 方法），销毁时退订
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void finishActivity() {
        closePage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public Intent getHostIntent() {
        return activity == null ? null : activity.getIntent();
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg) && getContext() != null) {
            ToastUtils.show(getContext(), msg);
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void stopRefresh() {
    }

    @Override
    public void closePage() {
        if (activity != null) {
            activity.finish();
        }
    }
}
