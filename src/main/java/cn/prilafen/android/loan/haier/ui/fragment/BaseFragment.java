package cn.prilafen.android.loan.haier.ui.fragment;

import android.os.Bundle;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.loan.haier.contract.BaseContract;

/**
 * 带 presenter 的 Fragment：创建时 initPresenter 建立 presenter 并让它开始（注册事件），销毁时释放
 */
public abstract class BaseFragment<V, P extends BaseContract.BasePresenter<V>>
        extends cn.prilafen.android.lib.base.fragment.BaseFragment implements BaseContract.BaseView {

    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getLogTag() {
        return getPageName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        if (presenter != null) {
            Logger.log(getLogTag(), "initPresenter");
            presenter.initPresenter();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.releasePresenter();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }
}
