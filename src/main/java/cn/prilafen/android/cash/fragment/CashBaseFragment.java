package cn.prilafen.android.cash.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Base of the cashier's pages. The view is inflated from getLayoutId() (or getLayoutResId()), then
 * the steps run in this order: initTitleBar, initView, initViews, initListener, bindOrderInfo,
 * loadData. Clicks of the views given to setClickListeners come to onClick.
 */
public abstract class CashBaseFragment extends Fragment implements View.OnClickListener {

    protected View rootView;
    /** the page's title, set by its screen before the page shows */
    protected String title;
    /** the page's loading animation, when it has one */
    protected LottieAnimationView loadingView;

    public void setTitle(String title) {
        this.title = title;
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initTitleBar();
        initView();
        initViews();
        initListener();
        bindOrderInfo();
        loadData();
        return rootView;
    }

    protected void initTitleBar() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void bindOrderInfo() {
    }

    protected void loadData() {
    }

    protected void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loop(true);
            loadingView.playAnimation();
        }
    }

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.cancelAnimation();
        }
    }
}
