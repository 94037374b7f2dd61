/*
 * Maps CommonBaseActivity's lifecycle steps onto no-op hooks that subclasses override. After the
 * parent's own work, initContentView runs initView, initViews and bindViews; initData runs
 * postInit, loadBill and onEnter; onErrorRefresh runs onRetry, each group in that fixed order. It
 * keeps the activity and context references, the view given to setContentView, and the title view
 * cast to TitleBar when it is one. Share callbacks go to mDelegate, and the loading, error-page
 * and view helpers call straight through to parent methods.
 */
package cn.prilafen.android.lib.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.ui.dialog.LongPicShareFragment;
import cn.prilafen.android.lib.base.ui.dialog.TitleMenuDialogFragment;
import cn.prilafen.android.lib.base.view.TitleBar;

public abstract class BaseActivity extends CommonBaseActivity implements LongPicShareFragment.LongPicDialogListener, TitleMenuDialogFragment.SocialShareListener {

    /*
     * 各业务页面对 CommonBaseActivity 各步骤的常用别名：getLayoutId 即 getContentLayout，
     * initView/initViews/bindViews 在 initContentView 中、postInit/loadBill/onEnter 在 initData 中、
     * onRetry 在 onErrorRefresh 中依次调用。页面重写自己用到的即可。
     */

    protected FragmentActivity activity;
    /**
     * Both refer to this activity; the two types let subclasses use whichever their call needs.
     */
    protected Context context;
    /**
     * 页面内容布局（即 mRootLayout）
     */
    protected View rootView;
    /**
     * 标题 View 为 TitleBar 时即为它，否则为 null
     */
    protected TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so any subclass hook the parent triggers during creation
        // already sees non-null activity and context.
        activity = this;
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        // Stored before the parent call, so rootView is already set while the parent handles the
        // view.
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

    // ************************ 布局与初始化 ************************

    @Override
    protected int getContentLayout() {
        // Subclasses may override either getContentLayout directly or the getLayoutId alias; the
        // alias wins only when getContentLayout is left as is.
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // An instanceof test on null is false, so titleBar stays null when there is no title view
        // or it is another view type.
        if (mTitleView instanceof TitleBar) {
            titleBar = (TitleBar) mTitleView;
        }
    }

    @Override
    protected void initContentView() {
        // The parent step runs first, so the three hooks can rely on whatever it has set up.
        super.initContentView();
        initView();
        initViews();
        bindViews();
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void bindViews() {
    }

    @Override
    protected void initData() {
        // Parent data setup runs before the subclass hooks, in the order postInit, loadBill,
        // onEnter.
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

    // ************************ 异常页 ************************

    @Override
    protected void onErrorRefresh() {
        // onRetry runs only after the parent's own refresh handling has finished.
        super.onErrorRefresh();
        onRetry();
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

    // ************************ 视图 ************************

    protected <T extends View> T findView(int id) {
        return findById(id);
    }

    protected void setOnClickListeners(View... views) {
        setOnClickListener(views);
    }
}
