/*
 * Base activity for the MVP screens. It creates the presenter, implements the view contract the
 * presenter calls, and tracks the foreground activity in a static field. Subclasses supply
 * createPresenter and initViews, and they may override the title bar's right icon and its
 * listener. Loading calls may come from any thread and are moved to the UI thread. onDestroy
 * detaches the presenter and releases the title view, the status bar, the loading dialog and the
 * event bus registration.
 */
package cn.prilafen.android.billmanager.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.billmanager.common.widget.BmTitleView;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.view.LoadingDialog;

/**
 * <p>
 * <p>
 * MVP-基类Activity
 */
public abstract class MVPBaseActivity<P extends Presenter> extends BaseActivity implements BaseView {
    /**
     * Set in onResume and cleared in onPause, so it holds the foreground instance, or null between
     * screens.
     */
    private static FragmentActivity currentActivity;
    protected P presenter;
    protected BmTitleView titleView = new BmTitleView(this);
    private boolean resumed;

    /**
     * The presenter is created before the base steps run (initViews through initContentView,
     * then initData), so they and initData2 can all use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
        initData2();
    }

    /**
     * When this activity is embedded in a parent activity, the parent is returned instead; the
     * parent must be a FragmentActivity or the cast throws.
     */
    @Override
    public FragmentActivity getActivity() {
        if (getParent() != null) {
            return (FragmentActivity) getParent();
        } else {
            return this;
        }
    }

    public static FragmentActivity getCurrentActivity() {
        return currentActivity;
    }

    protected abstract P createPresenter();

    protected abstract void initViews();

    protected void initData2() {
    }

    /**
     * @return 是否需要标题栏
     */
    @Override
    protected boolean hasTitle() {
        return true;
    }

    /**
     * Applies the right icon and its listener each time the base class asks for the title view, so
     * overrides of getRightIcon and getRightIconClickListener take effect.
     */
    @Override
    protected TitleBar getTitleView() {
        titleView.setRightIcon(getRightIcon(), getRightIconClickListener());
        return titleView;
    }

    protected int getRightIcon() {
        return 0;
    }

    /**
     * 右上角图标点击监听
     *
     * @return
     */
    protected View.OnClickListener getRightIconClickListener() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        currentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        currentActivity = null;
    }

    /**
     * Finishing leads on to onDestroy, which detaches the presenter; BaseView.finishView also
     * reaches this method.
     */
    @Override
    public void detachView() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(mActivity, msg);
    }

    /**
     * Wrapped in runOnUiThread so presenters may call it from background threads. The dialog is
     * created on first use, text is applied only to a LoadingDialog, and the dialog is shown only
     * when it is not already showing and the activity is not finishing.
     */
    @Override
    public void showLoading(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog == null) {
                    MVPBaseActivity.this.initProgressDialog();
                }
                if (mLoadingDialog instanceof LoadingDialog) {
                    mLoadingDialog.setLoadingText(msg);
                }
                if (!mLoadingDialog.isShowing() && !isFinishing()) {
                    try {
                        mLoadingDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        // window token no longer valid, skip showing
                    }
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        super.dismissProgressDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Intent getActivityIntent() {
        return getIntent();
    }

    @Override
    public void showErrorPage(int errorCode) {
        super.showErrorPage(errorCode);
    }


    /**
     * super.onDestroy runs first. Then the presenter's weak reference to the view is cleared, so
     * later presenter callbacks find no view, and the loading dialog is dismissed and released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (mStatusBar != null) {
            mStatusBar.destroy();
        }
        if (titleView != null) {
            titleView.onDestory();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
