package cn.prilafen.android.financialmarketlib.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.statistics.EventDispatcher2;
import cn.prilafen.android.financialmarketlib.statistics.model.EventInfo2;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.lib.base.toast.ToastUtils;

/**
 * 贷超页面基类：创建并持有 presenter（createPresenter），页面销毁时断开；
 * 为 presenter 提供加载框、提示与标题；initData 之后 loadData 加载页面数据（默认即 refresh）。
 */
public abstract class FmBaseActivity extends BaseActivity implements BaseView {

    protected BasePresenter2<?> mPresenter;

    public FmBaseActivity() {
        // 页面的字段初始化（列表项的 ViewHolder 等）在 onCreate 之前就用到 context
        context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    /**
     * 页面的 presenter，没有时返回 null
     */
    protected BasePresenter2<?> createPresenter() {
        return null;
    }

    public BasePresenter2<?> getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    protected void loadData() {
        refresh();
    }

    public void refresh() {
    }

    /**
     * 页面订阅 EventBus 事件（@Subscribe 方法），页面销毁时退订
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 埋点事件（事件码、类型、名称与附加信息）
     */
    protected void trackEvent(String eventId, int eventType, String eventName, String ext) {
        EventDispatcher2.dispatch(new EventInfo2.EventBuilder().setEventInfo(eventId, eventType, eventName, ext));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * 贷超页面在 initView 里就用 mStatusBar 调整自带的头部，故在页面视图初始化之前先建好
     */
    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        mStatusBar = StatusBarConfig.create(this);
    }

    /**
     * 贷超页面默认有标题栏（返回、标题、右侧按钮）；自带标题的页面返回 false
     */
    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Intent getHostIntent() {
        return getIntent();
    }

    /**
     * 标题栏返回键的点击（默认关闭页面）
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        View back = mTitleView == null ? null : mTitleView.getBackView();
        if (back != null) {
            back.setOnClickListener(listener);
        }
    }

    /**
     * 标题栏右侧的图标，resId 为 0 时隐藏
     */
    public void setRightIcon(int resId, View.OnClickListener listener) {
        View view = mTitleView == null ? null : mTitleView.getShareView();
        if (view instanceof ImageView) {
            view.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
            if (resId != 0) {
                ((ImageView) view).setImageResource(resId);
            }
            view.setOnClickListener(listener);
        }
    }

    /**
     * 标题栏右侧的文字按钮
     */
    public void setRightText(CharSequence text, View.OnClickListener listener) {
        View view = mTitleView == null ? null : mTitleView.getRefreshView();
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
        }
    }

    /**
     * 页面用 setTitle 设的标题也显示在标题栏上
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setPageTitle(title);
    }

    /**
     * 标题栏的标题；关掉标题栏的页面（hasTitle 为 false）显示在自带头部的 tv_page_title 上
     */
    public void setPageTitle(CharSequence title) {
        TextView textView = mTitleView == null ? (TextView) findViewById(AppResources.Id.tv_page_title) : mTitleView.getTextView();
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog();
    }

    public boolean isLoading() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg);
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

    /**
     * 列表加载失败：有异常页的页面显示异常页（errorCode 小于 0 为网络异常）
     */
    public void showLoadError(int errorCode) {
        hideLoading();
        showErrorPage(errorCode);
    }

    @Override
    public void stopRefresh() {
    }

    @Override
    public void closePage() {
        finish();
    }
}
