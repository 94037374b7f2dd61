/*
 * Builds a shared screen skeleton for activities. onCreate runs a fixed sequence of overridable
 * hooks: intent rewriting, intent data, layout inflation, header, content, footer, status bar and
 * data init. When a title or error page is requested, the subclass layout is nested inside a base
 * layout with header, content and error slots; otherwise it becomes the root directly. An optional
 * per-activity delegate receives lifecycle, share, screenshot and page-tracking calls, and each
 * such call is skipped while it is null. Static fields pass a completion callback and the last
 * paused page's tracking id on to the next activity.
 */
package cn.prilafen.android.lib.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.callback.PageCompletionCallback;
import cn.prilafen.android.lib.base.common.PermissionHelper;
import cn.prilafen.android.lib.base.common.util.AppUtils;
import cn.prilafen.android.lib.base.common.util.StringUtils;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.lib.base.view.ErrorPageView;
import cn.prilafen.android.lib.base.view.ErrorView;
import cn.prilafen.android.lib.base.view.LoadingDialog;
import cn.prilafen.android.lib.base.view.TitleView;
import cn.prilafen.android.lib.base.view.impl.DefaultErrorPageView;
import cn.prilafen.android.lib.base.view.impl.DefaultLoadingDialog;
import cn.prilafen.android.lib.base.view.impl.DefaultTitleView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * desc:所有Activity需要继承的基类
 */
@NBSInstrumented
public abstract class CommonBaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * 适用于启动Activity时的回调
     */
    public static PageCompletionCallback sPageCompletion;
    /**
     * Tracking id of the last page paused with referer tracing on; onPause writes it and the next
     * page's onResume copies it into mReferer when that is empty.
     */
    public static String sPageReferer;
    public String mEventRef;
    public String mEventScm;
    /**
     * Set to this in onCreate only after the protection check, so it stays null when protectApp
     * returns true.
     */
    protected FragmentActivity mActivity;
    /**
     * Built in onCreate, dropped in every onPause, and rebuilt on demand by showProgressDialog.
     */
    protected LoadingDialog mLoadingDialog;
    /**
     * 嵌套内容父布局
     */
    protected FrameLayout mNestedContainer;
    /**
     * 默认异常界面父布局
     */
    protected FrameLayout mErrorPageFl;
    /**
     * 默认异常界面View
     */
    protected ErrorView mErrorPageView;
    /**
     * 默认标题View
     */
    protected TitleView mTitleView;
    /**
     * 默认标题父布局
     */
    protected FrameLayout mTitleFl;
    /**
     * 状态栏扩展类
     */
    protected StatusBarConfig mStatusBar;
    /**
     * Root set as content view; findById searches only inside it, so it must be set before any
     * findById call.
     */
    protected View mRootLayout;
    /**
     * Taken over from the static sPageCompletion in onCreate and cleared in onDestroy.
     */
    public PageCompletionCallback mPageCompletion;
    public String mReferer;
    public String mTrackPageID;
    public ActivityDelegate mDelegate;
    /**
     * Cached on the first getResources call so the configuration reset runs once.
     */
    private Resources mCustomResources;

    /**
     * 重写此方法以实现全局通用的loading对话框，重写后面的init方法引用将被禁用.
     *
     * @return 返回null将启用默认的loading对话框
     */
    protected LoadingDialog getLoadingDialog() {
        // initProgressDialog calls this twice when it is non-null, so an override that builds a
        // new dialog per call has its first result discarded.
        return null;
    }

    /**
     * 重写此方法以自定义异常界面View.
     */
    protected ErrorView getErrorPageView() {
        // Without a delegate the default error view is built; otherwise the delegate's view is
        // used as returned.
        if (mDelegate == null) {
            return new DefaultErrorPageView(mActivity);
        }
        return mDelegate.getErrorPageView();
    }

    /**
     * 网络异常界面刷新回调
     */
    protected void onErrorRefresh() {

    }

    /**
     * 重写此方法以便在默认网络异常界面模式下使用嵌套内容，默认为关闭，默认为使用完整的自定义界面(否则可直接在content布局附加网络异常界面)
     *
     * @return 返回true开启嵌套内容，进入子定制流程，反之忽略
     */
    protected boolean hasErrorPage() {
        // Returning true makes hasNestedContent true; showErrorPage, showContent and hideAll do
        // nothing while this is false.
        return false;
    }

    /**
     * 重写此方法以提供自定义标题View
     */
    protected TitleView getTitleView() {
        return null;
    }

    @StringRes
    protected int getTitleResId() {
        // -1 means no title text; hasTitle and initHeaderView both compare against it.
        return -1;
    }

    protected boolean hasTitle() {
        // Either a title resource or a custom title view turns the header on; getTitleView is
        // called here and again in initHeaderView.
        return (getTitleResId() != -1 || getTitleView() != null);
    }

    /**
     * Activity 内容布局
     *
     * @return 返回Activity内容布局文件
     */
    protected abstract int getContentLayout();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LifecycleTracer.getInstance().onCreate();
        // The delegate is created before super.onCreate so protectApp can consult it; it may be
        // null, and each later delegate use checks for that.
        mDelegate = DelegateFactory.getInstance().create(this);
        super.onCreate(savedInstanceState);

        // The static callback moves to this instance and is cleared, so only the first activity
        // created after it was set receives it, even if that activity is protected.
        if (sPageCompletion != null) {
            mPageCompletion = sPageCompletion;
            sPageCompletion = null;
        }

        // When the delegate reports protection, all remaining setup is skipped, leaving the
        // layout, title and dialog fields null.
        if (protectApp()) {
            return;
        }

        mTrackPageID = getClass().getName();
        // requestWindowFeature must run before setContentView, which this fixed order guarantees.
        mActivity = this;
        //隐藏系统标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //修改intent
        modifyIntent();

        //初始化项目通用的数据
        initInitialData();

        // Both getIntentData overloads run, the bundle one first, before any view exists.
        getIntentData(savedInstanceState);

        getIntentData();

        // Example: hasTitle true with hasErrorPage false still picks the base layout and nests the
        // subclass layout later; both false inflates the subclass layout directly as root.
        int layoutId = hasNestedContent() ? BaseResources.Layouts.lib_activity_base :
                getContentLayout();
        mRootLayout = LayoutInflater.from(this).inflate(layoutId, null);

        setContentView(mRootLayout);

        // The dialog is ready before any init hook, so those hooks can call showProgressDialog.
        initProgressDialog();

        initHeaderView();

        // The bundle overload runs before the no-arg one, and it is the no-arg one that attaches
        // the subclass layout in nested mode.
        initContentView(savedInstanceState);

        initContentView();

        initFooterView();

        // The status bar is configured after the header so initStatusBar can use the title view.
        mStatusBar = StatusBarConfig.create(this);
        initStatusBar(mStatusBar);

        initData();
        LifecycleTracer.getInstance().onCreated();
        if (mDelegate != null) {
            // The delegate receives the fully built root view after initData.
            mDelegate.onActivityCreate(savedInstanceState, mRootLayout);
        }
    }

    protected boolean protectApp() {
        if (mDelegate != null) {
            return mDelegate.isProtected();
        } else {
            return false;
        }
    }


    @Override
    @CallSuper
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LifecycleTracer.getInstance().onNewIntent();
    }

    @Override
    public Resources getResources() {
        // The first call takes the framework resources and updates them with a setToDefaults
        // configuration, whose font scale is 1, so text ignores the system font size; the same
        // object is returned afterwards.
        if (mCustomResources == null) {
            mCustomResources = super.getResources();
            //禁止按照系统字体放大字体
            Configuration config = new Configuration();
            config.setToDefaults();
            mCustomResources.updateConfiguration(config, mCustomResources.getDisplayMetrics());
        }
        return mCustomResources;
    }

    @Override
    @CallSuper
    protected void onRestart() {
        super.onRestart();
        LifecycleTracer.getInstance().onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // demoMode is shared across activities: the first activity started after the app went to
        // background clears it and reports the return to foreground once.
        if (BaseConfig.demoMode) {
            BaseConfig.demoMode = false;
            onBackToForeground();
        }
        LifecycleTracer.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The referer is filled from the previous page only while empty, so later resumes keep the
        // first value.
        if (TextUtils.isEmpty(mReferer))
            mReferer = sPageReferer;

        tracePageStart();
        LifecycleTracer.getInstance().onResume();
        if (mDelegate != null) {
            mDelegate.onResume(needScreenShot());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed and dropped on every pause; showProgressDialog rebuilds it when needed.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        tracePageEnd();
        LifecycleTracer.getInstance().onPause();
        if (mDelegate != null) {
            mDelegate.onPause(needScreenShot());
        }
        // Publishing this id on pause works because the next activity's onResume runs after this
        // onPause, so it reads this page as its referer.
        if (isTraceReferer())
            CommonBaseActivity.sPageReferer = getTracePageId();

    }

    public void shareToSocial(int shareTo) {
        if (mDelegate != null) {
            mDelegate.share(shareTo);
        }
    }

    public void showShareDialog(int style, Object type) {
        if (mDelegate != null) {
            mDelegate.showShare(style, type);
        }
    }

    public void showLongPicDialog(Object longMap) {
        if (mDelegate != null) {
            mDelegate.showLongPic(longMap);
        }
    }

    /**
     * Sends the page id, name and attributes only when tracing is on and a delegate exists;
     * tracePageEnd pairs with it using the same id.
     */
    public void tracePageStart() {
        if (isTracePage() && mDelegate != null) {
            mDelegate.tracePageStart(getTracePageId(), getTracePageName(), getTraceAttributes());
        }
    }

    public void tracePageEnd() {
        if (isTracePage() && mDelegate != null) {
            mDelegate.tracePageEnd(getTracePageId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only the first stop that finds the app out of the foreground sets the flag and
        // broadcasts, so several activities stopping together send one event.
        if (!AppUtils.isAppForeground(this) && !BaseConfig.demoMode) {
            BaseConfig.demoMode = true;
            onGoToBackground();
        }

        LifecycleTracer.getInstance().onStop();
    }

    /**
     * 页面完成回调
     */
    protected void onPageCompleted(Object type) {
        // Forwards the given type to the callback handed over at creation; does nothing without
        // one.
        if (mPageCompletion != null)
            mPageCompletion.onPageComplete(type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyStatusBar();
        LifecycleTracer.getInstance().onDestroy();

        if (mPageCompletion != null) {
            mPageCompletion = null;
        }

    }

    /**
     * 内部工具
     */

    @SuppressWarnings("unchecked")
    @CheckResult
    protected <T extends View> T findById(@IdRes int id) {
        // Searches mRootLayout only; the cast is unchecked, so a wrong target type fails at the
        // caller's assignment.
        return (T) mRootLayout.findViewById(id);
    }


    //************ 应用后台回到前台、进入后台的监听 **********************

    /**
     * 应用从后台回到前台时发送广播
     */
    protected void onBackToForeground() {
        // Implicit broadcast; receivers match on this action string.
        sendBroadcast(new Intent("action_app_back_foreground"));
    }

    /**
     * 应用从前台进入后台时发送广播
     */
    protected void onGoToBackground() {
        sendBroadcast(new Intent("action_app_go_background"));
    }


    /********************************************* 一些权限的回调 　**********************************************************/

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the permission helper after the framework has handled them.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults, null);
    }

    /***************************** 初始化的基础 *****************************************/

    /**
     * 给需要过滤参数的activity提供复写
     */
    protected void modifyIntent() {
        // Only intents whose marker extra passes StringUtils.isOpenUrl reach modifyOpenUrlIntent;
        // this runs before getIntentData so subclasses read the rewritten intent.
        Intent intent = getIntent();
        if (intent != null) {
            String isOpenUrl = intent.getStringExtra("intent_is_from_open_url");
            if (StringUtils.isOpenUrl(isOpenUrl))
                modifyOpenUrlIntent(intent);
        }
    }

    /**
     * 提供给能接受OpenUrl的界面能够修改intent
     *
     * @param intent 原始intent
     */
    protected void modifyOpenUrlIntent(Intent intent) {

    }

    /**
     * 子ui获取操作界面的数据
     */
    protected void getIntentData() {

    }

    /**
     * 子ui获取操作界面的数据
     */
    protected void getIntentData(Bundle savedInstanceState) {
    }

    /**
     * 初次启动Activity时配置数据
     */
    protected void initInitialData() {
    }


    /**
     * 初始化标题布局文件
     */
    @CallSuper
    protected void initHeaderView() {
        if (!hasTitle())
            return;

        // A null custom view falls back to the default title view.
        mTitleView = getTitleView() == null ? new DefaultTitleView(this) : getTitleView();

        // The header slot exists only in the base layout, which hasNestedContent selects whenever
        // hasTitle is true.
        mTitleFl = findById(BaseResources.ResourceIds.lib_layout_header);
        mTitleFl.setVisibility(View.VISIBLE);
        mTitleFl.removeAllViews();
        mTitleView.attachTo(mTitleFl);
        View backView = mTitleView.getBackView();
        final TextView textView = mTitleView.getTextView();
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);

                    // onBack runs first, and finish follows only when onTitleBack returns false;
                    // the system back key instead always reaches super.onBackPressed.
                    onBack();
                    if (!onTitleBack()) {
                        finish();
                    }

                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Text is set only when a resource was given and the title view has a text view.
        if (getTitleResId() != -1 && textView != null) {
            textView.setText(getTitleResId());
        }
    }


    @CallSuper
    protected void initContentView() {
        // The nested slots exist only in the base layout, so nothing is attached otherwise.
        if (!hasNestedContent())
            return;

        mNestedContainer = findById(BaseResources.ResourceIds.lib_nested_content);
        // Inflated against the container for layout params but not attached, then added
        // explicitly.
        View contentView = LayoutInflater.from(this).inflate(getContentLayout(),
                mNestedContainer, false);
        mNestedContainer.addView(contentView);
        mErrorPageView = getErrorPageView();
        mErrorPageFl = findById(BaseResources.ResourceIds.lib_layout_network_error);
        // Clearing first keeps a single error view in the slot.
        mErrorPageFl.removeAllViews();
        mErrorPageFl.addView(mErrorPageView.getView());
        mErrorPageView
                .setOnRefreshListener(new ErrorPageView.OnRefreshListener() {
                    @Override
                    public void onRefreshBtnClick() {
                        // Refresh clicks reach onErrorRefresh only while hasErrorPage is true,
                        // although the error slot is also built when a title alone triggered
                        // nesting.
                        if (hasErrorPage())
                            onErrorRefresh();
                    }
                });
    }

    /**
     * 子UI初始化内容布局文件
     */
    protected void initContentView(Bundle savedInstanceState) {
    }


    /**
     * 初始化尾部布局文件
     */
    protected void initFooterView() {
    }

    protected void initData() {
    }

    /**
     * Passed to the delegate on every resume and pause.
     */
    protected boolean needScreenShot() {
        return true;
    }

    @Override
    public void onBackPressed() {
        onBack();
        super.onBackPressed();
    }

    /**
     * 返回时的回调
     */
    protected void onBack() {

    }

    /**
     * 标题栏点击发现不随之finish的时候使用
     *
     * @return 如果子界面处理了返回操作并且不需要finish则返回true
     */
    protected boolean onTitleBack() {
        return false;
    }

    public void showErrorPage(int type) {
        if (hasErrorPage()) {
            mErrorPageFl.setVisibility(View.VISIBLE);
            mNestedContainer.setVisibility(View.GONE);
            // The type is handed unchanged to the error view, after the content is hidden and the
            // error slot shown.
            mErrorPageView.networkErrorOrNot(type);
        }
    }

    public void showContent() {
        if (hasErrorPage()) {
            mErrorPageFl.setVisibility(View.GONE);
            mNestedContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 仅在异常界面模式有效
     */
    protected void hideAll() {
        if (hasErrorPage()) {
            mErrorPageFl.setVisibility(View.GONE);
            mNestedContainer.setVisibility(View.GONE);
        }
    }

    private boolean hasNestedContent() {
        // True when either feature needs the base layout's slots.
        return hasErrorPage() || hasTitle();
    }

    protected boolean immersionEnabled() {
        // Immersion is on only in non-debuggable builds.
        return !BaseConfig.debuggable;
    }

    protected void initStatusBar(StatusBarConfig statusBar) {
        if (immersionEnabled()) {
            // When a title view exists it is given as the fit view before the translucent bar is
            // applied.
            if (mTitleView != null)
                statusBar.setFitView(mTitleView.getView());
            statusBar.setTranslucent(true, 1.0F).apply();
        }
    }


    protected void destroyStatusBar() {
        if (mStatusBar != null) {
            mStatusBar.destroy();
            mStatusBar = null;
        }
    }


    public void initProgressDialog() {
        if (getLoadingDialog() != null) {
            mLoadingDialog = getLoadingDialog();
        } else {

            DefaultLoadingDialog defaultLoadingDialog = new DefaultLoadingDialog(this,
                    BaseResources.Styles.LibDefaultLoadingDialogStyle);
            // Touches outside do not cancel the default dialog.
            defaultLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog = defaultLoadingDialog;
        }


    }


    /**
     * 提供window的show 可以在子线程进行调用不会报错
     */
    public synchronized void showProgressDialog() {
        // runOnUiThread runs the block at once on the UI thread and posts it otherwise, so from
        // another thread this returns before the dialog shows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is null after onPause, so the dialog is rebuilt here.
                if (mLoadingDialog == null)
                    initProgressDialog();
                if (!mLoadingDialog.isShowing() && !isFinishing()) {
                    try {
                        // A BadTokenException is swallowed, leaving the dialog unshown.
                        mLoadingDialog.show();
                    } catch (WindowManager.BadTokenException e) {

                    }
                }
            }
        });
    }

    /**
     * 传入window 在子线程进行调用不会报错
     */
    public synchronized void showProgressDialog(final LoadingDialog dialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The given dialog replaces the stored one, so dismissProgressDialog and onPause
                // act on it afterwards.
                mLoadingDialog = dialog;
                if (!mLoadingDialog.isShowing() && !isFinishing()) {
                    try {
                        mLoadingDialog.show();
                    } catch (WindowManager.BadTokenException e) {

                    }
                }
            }
        });
    }

    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips when finishing, when no dialog exists, or when it is not showing.
                if (!isFinishing() && mLoadingDialog != null && mLoadingDialog.isShowing())
                    mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * 避免直接判断null
     *
     * @param views 一个或多个view
     */
    protected void setOnClickListener(View... views) {
        // Null entries are skipped; each remaining view uses this activity's onClick, which
        // subclasses override to tell views apart.
        for (View view :
                views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    protected void setOnClickEnable(View... views) {
    }

    protected void setOnClickDisable(View... views) {
    }


    @Override
    public void onClick(View view) {
        // The base handler only marks the click for instrumentation.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 获取数据追踪界面id，默认为activity类名.
     *
     * @return 默认返回名字
     */
    protected String getTracePageId() {
        // Defaults to the class name set in onCreate unless setmTrackPageID changed it; also
        // published as the referer on pause.
        return mTrackPageID;
    }

    public void setmTrackPageID(String mTrackPageID) {
        this.mTrackPageID = mTrackPageID;
    }

    /**
     * 获取数据追踪界面自定义属性，默认为空字符串.
     *
     * @return 非空字符串
     */
    protected String getTraceAttributes() {
        return "";
    }

    /**
     * 获取数据追踪界面名称.
     *
     * @return 非空字符串
     */
    protected String getTracePageName() {
        return "";
    }

    /**
     * 是否需要追踪页面行为的标志，默认开启，依赖于{@link #getTracePageId()}
     *
     * @return true 开启追踪
     */
    protected boolean isTracePage() {
        // When false, neither tracePageStart nor tracePageEnd reaches the delegate.
        return true;
    }

    /**
     * 是否选择追踪页面referer
     *
     * @return true if选择追踪referer
     */
    protected boolean isTraceReferer() {
        // When false, this page does not overwrite sPageReferer on pause.
        return true;
    }

}
