/*
 * Configures the WebView page activity. A hidden title uses a transparent title bar; otherwise
 * BFWebTitleView is used, with its diy menu views. The loaded page can take over the back button
 * through a needControlBack query parameter, and right-button settings are routed by type to
 * share, more or diy menus. Lifecycle and key callbacks are wrapped with NBS instrumentation calls
 * around the base class behavior.
 */
package cn.prilafen.android.lib.base.webview;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.statusbar.StatusBarConfig;
import cn.prilafen.android.lib.base.ui.common.WebviewTransTitleView;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.webview.model.RightButton;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 封装WebView的页面
 */
@NBSInstrumented
public class BFWebviewActivity extends BaseWebviewActivity {

    private static final String TAG = BFWebviewActivity.class.getSimpleName();

    @Override
    protected void initStatusBar(StatusBarConfig config) {
        // Skips status-bar styling when immersion is off or no config is given; otherwise applies
        // the dark flag with a factor of 1f.
        if (!immersionEnabled() || null == config) {
            return;
        }
        config.setStatusBarDark(mIsDark, 1f).apply();
    }

    @Override
    protected TitleBar getTitleView() {
        // The bar chosen here is stored in mTitleView, and updateRightButton relies on its class.
        if (mHideTitle) {
            mTitleView = new WebviewTransTitleView(this, mIsImmersionBar);
        } else {
            // webview界面使用特殊的titleview，主要是增加了diy菜单样式
            mTitleView = new BFWebTitleView(this, immersionEnabled());
        }
        return mTitleView;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // The back button is only updated when a title bar is shown.
        if (!mHideTitle) {
            updateLeftButton(mCanBack);
        }
    }

    /**
     * 返回按钮拦截处理
     */
    @Override
    public boolean interceptGoBack() {
        // js控制返回
        if (mControlBack){
            // Hands back navigation to the page: its AppHeadGoBack runs if defined, otherwise
            // BFBridge.goBack. Returning true here, since mControlBack is true, keeps the native
            // back handling from running.
            getWebview().loadUrl("javascript:if(window.AppHeadGoBack){window.AppHeadGoBack()}else{window.BFBridge.goBack()};");
            // 不允许客户端逻辑判断
            return mControlBack;
        }
        return super.interceptGoBack();
    }

    /**
     * 判断是否拦截url
     *
     * @param url
     * @return true表示需要拦截，false表示不需要拦截
     */
    @Override
    public boolean interceptRequestUrl(WebView webView, String url) {
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            Logger.e(TAG, "url parameter decode Uri error!");
            // If the URL cannot be parsed, nothing is intercepted and the base class check is
            // skipped.
            return false;
        }
        try{
            if(uri != null){
                //解析参数，判断是否需要控制返回逻辑
                String canBack = uri.getQueryParameter("needControlBack");
                // Reset on every intercepted URL: needControlBack=1 sets it, while any other value
                // or a missing parameter clears it. A URL with ?needControlBack=1 followed by one
                // without it therefore ends page control.
                mControlBack = "1".equals(canBack);
            }
        } catch (Exception e) {
            // getQueryParameter throws for non-hierarchical URIs such as mailto:. mControlBack
            // then keeps its previous value, and the base check still runs.
            Logger.e(TAG, "url query parameter error!");
        }
        return super.interceptRequestUrl(webView, url);
    }

    @Override
    public void updateTitle(String title) {
        // A hidden title bar ignores page titles.
        if (mHideTitle) {
            return;
        }
        super.updateTitle(title);
    }


    @Override
    public void updateRightButton(Object v) {
        // Anything that is not a RightButton, null included, is ignored.
        if (!(v instanceof RightButton)) {
            return;
        }

        RightButton btn = (RightButton) v;
        // Returns early only when the title is hidden and the bar is not a BFWebTitleView. A shown
        // title always uses BFWebTitleView, so the cast below holds.
        if (mHideTitle && !(mTitleView instanceof BFWebTitleView)) {
            return;
        }

        BFWebTitleView titleView = (BFWebTitleView) mTitleView;
        // Each view is looked up once and cached in its field, so later calls reuse it.
        if (mDiyTv == null)
            mDiyTv = titleView.getDiyMenuView();
        if (mDiyRedDotTv == null)
            mDiyRedDotTv = titleView.getDiyRedPointView();
        if (mDiyBfiv == null)
            mDiyBfiv = titleView.getDiyImageView();

        if (mShareIv == null)
            mShareIv = titleView.getShareView();
        if (mMoreTv == null)
            mMoreTv = titleView.getRefreshView();

        // Type 0 hides the right menu, 1 shows share, 2 shows more and 9 shows the diy menu; other
        // types leave the menu unchanged.
        if (btn == null || btn.type == 0) {
            hideRightMenu();
            return;
        }
        if (btn.type == 1) {
            showShareMenu(btn);
        } else if (btn.type == 2) {
            showMoreMenu(btn);
        } else if (btn.type == 9) {
            showDiyMenu(btn);
        }
    }

    /** 是否需要标题栏自适应 */
    @Override
    protected boolean needAutoAdapt() {
        return true;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns( this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns( this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
