package cn.prilafen.android.stages.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 商城页面碎片的基类：建视图后依次 initArguments、initPresenter、initViews、initListeners，
 * 视图建好（onActivityCreated）后 initData
 */
public abstract class StagesBaseFragment extends Fragment {

    protected View mRootView;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected void initArguments() {
    }

    protected void initPresenter() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        initArguments();
        initPresenter();
        initViews();
        initListeners();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
