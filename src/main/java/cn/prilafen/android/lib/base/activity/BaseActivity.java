package cn.prilafen.android.lib.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.lib.base.ui.dialog.LongPicShareFragment;
import cn.prilafen.android.lib.base.ui.dialog.TitleMenuDialogFragment;
import cn.prilafen.android.lib.base.view.ErrorView;
import cn.prilafen.android.lib.base.view.TitleBar;

public abstract class BaseActivity extends CommonBaseActivity implements LongPicShareFragment.LongPicDialogListener, TitleMenuDialogFragment.SocialShareListener {

    /*
     * The pages of the parts name the steps of CommonBaseActivity differently (getLayoutId,
     * initView, parseIntent, postInit, onRetry, ...). Each name below answers or runs inside the
     * matching CommonBaseActivity step; a page overrides the names it uses.
     */

    protected FragmentActivity activity;
    protected Context context;
    /**
     * The inflated page layout (same as mRootLayout).
     */
    protected View rootView;
    /**
     * The page's title bar when its title view is a TitleBar, else null.
     */
    protected TitleBar titleBar;

    private ErrorView mCreatedErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        rootView = view;
        super.setContentView(view);
    }

    @Override
    public void shareToSocial(int channel) {
        mDelegate.shareToSocial(channel);
    }

    protected void showShareDialog(int channel, BFShareInfo bfShareInfo) {
        mDelegate.showShareDialog(channel, bfShareInfo);
    }

    @Override
    public void showLongPicDialog(BFShareInfo bfShareInfo) {
        mDelegate.showLongPicDialog(bfShareInfo);
    }

    // ************************ 布局与标题 ************************

    /**
     * The first non-zero of getLayoutId(), getLayoutResId(), getLayoutRes(), getContentLayoutId().
     */
    @Override
    protected int getContentLayout() {
        int layout = getLayoutId();
        if (layout == 0) {
            layout = getLayoutResId();
        }
        if (layout == 0) {
            layout = getLayoutRes();
        }
        if (layout == 0) {
            layout = getContentLayoutId();
        }
        return layout;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        int title = getTitleId();
        return title != -1 ? title : getTitleRes();
    }

    protected int getTitleId() {
        return -1;
    }

    protected int getTitleRes() {
        return -1;
    }

    @Override
    protected boolean hasTitle() {
        return super.hasTitle() || isTitleBarVisible() || showTitleBar();
    }

    protected boolean isTitleBarVisible() {
        return false;
    }

    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        if (mTitleView instanceof TitleBar) {
            titleBar = (TitleBar) mTitleView;
        }
        updateHeader();
        hideTitleBackView();
    }

    protected void updateHeader() {
    }

    protected void hideTitleBackView() {
    }

    @Override
    protected void initStatusBar(StatusBarConfig statusBar) {
        super.initStatusBar(statusBar);
        configStatusBar(statusBar);
    }

    protected void configStatusBar(StatusBarConfig statusBar) {
    }

    // ************************ 初始化 ************************

    @Override
    protected void getIntentData() {
        super.getIntentData();
        parseIntent();
        readIntentArgs();
        readIntentExtras();
        initParams();
    }

    protected void parseIntent() {
    }

    protected void readIntentArgs() {
    }

    protected void readIntentExtras() {
    }

    protected void initParams() {
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        onPrepare();
        preInitView();
        initView();
        initViews();
        bindViews();
        initEvents();
    }

    protected void onPrepare() {
    }

    protected void preInitView() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void bindViews() {
    }

    protected void initEvents() {
    }

    @Override
    protected void initData() {
        super.initData();
        postInit();
        loadBill();
        onEnter();
    }

    protected void postInit() {
    }

    protected void loadBill() {
    }

    protected void onEnter() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageShow();
        trackPageView();
    }

    protected void onPageShow() {
    }

    protected void trackPageView() {
    }

    @Override
    protected void onBack() {
        super.onBack();
        onHeaderBackClick();
        reportBackEvent();
    }

    protected void onHeaderBackClick() {
    }

    /**
     * 标题栏返回：返回 true 表示页面自己处理，不关闭
     */
    @Override
    protected boolean onTitleBack() {
        return super.onTitleBack() || onTitleBackClick();
    }

    protected boolean onTitleBackClick() {
        return false;
    }

    protected void reportBackEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onReleaseResources();
    }

    protected void onReleaseResources() {
    }

    // ************************ 异常页 ************************

    /**
     * A page has the error page when it asks for it or gives its own error view.
     */
    @Override
    protected boolean hasErrorPage() {
        return needErrorPage() || createdErrorView() != null;
    }

    protected boolean needErrorPage() {
        return false;
    }

    @Override
    protected ErrorView getErrorPageView() {
        ErrorView errorView = createdErrorView();
        return errorView != null ? errorView : super.getErrorPageView();
    }

    private ErrorView createdErrorView() {
        if (mCreatedErrorView == null) {
            mCreatedErrorView = createErrorView();
        }
        return mCreatedErrorView;
    }

    protected ErrorView createErrorView() {
        return null;
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        onErrorRetry();
        onRetry();
    }

    protected void onErrorRetry() {
    }

    protected void onRetry() {
    }

    public void showErrorView(int type) {
        showErrorPage(type);
    }

    public void hideErrorPage() {
        showContent();
    }

    public void showContentView() {
        showContent();
    }

    // ************************ 加载框 ************************

    public void showLoading() {
        showProgressDialog();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    public void showLoadingDialog() {
        showProgressDialog();
    }

    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    // ************************ 视图 ************************

    public BaseActivity getBaseActivity() {
        return this;
    }

    protected <T extends View> T findView(int id) {
        return findById(id);
    }

    protected void setClickListener(View... views) {
        setOnClickListener(views);
    }

    protected void setOnClickListeners(View... views) {
        setOnClickListener(views);
    }

    protected void registerClickViews(View[] views) {
        setOnClickListener(views);
    }
}
