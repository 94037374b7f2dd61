/*
 * Specializes a native web-view screen that always reports a title bar and an error page. Before
 * loading, it rewrites each URL, records it, and loads it with a referer header built from the
 * last and current tracked pages. Share results arrive as sticky bus events and are answered
 * either through the stored callback id or through the page's async callback method. Login and
 * logout reload the page and then tell the script side the new state as "1" or "0". The back
 * button defers to interceptGoBack, and the close button finishes the activity.
 */
package cn.prilafen.android.lib.base.webview;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.UrlTracker;
import cn.prilafen.android.lib.base.url.UrlRewriter;
import cn.prilafen.android.lib.base.event.LibBaseEvent;
import cn.prilafen.android.lib.base.event.LibShareResultEvent;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.login.LoginListener;
import cn.prilafen.android.lib.base.utils.SoftInputResizer;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.webview.module.BFBridgeModule;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseWebviewActivity extends NativeWebviewBaseActivity implements LoginListener {
    private static final String TAG = BaseWebviewActivity.class.getSimpleName();

    @Override
    protected TitleBar getTitleView() {
        return new BFWebTitleView(this);
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    /**
     * 出错页面的刷新事件回调, 默认是刷新
     */
    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        // The progress dialog is shown before reloading so the retry has visible feedback while
        // the page loads again.
        getWebviewFragment().showProgressDialog();
        reloadPage();
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        // 设置标题栏按钮
        updateLeftButton(true);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        if (needAutoAdapt()) {
            SoftInputResizer.attach(this);
        }
    }

    /**
     * Because the subscription is sticky, a share result posted before this activity registered is
     * still delivered when it registers. Other LibBaseEvent subtypes fall through and are ignored.
     */
    @Subscribe(sticky = true)
    public void onBaseEvent(LibBaseEvent action) {
        if (action instanceof LibShareResultEvent) {
            // The sticky event is removed first so the same share result is not delivered again on
            // a later registration.
            EventBus.getDefault().removeStickyEvent(action);
            LibShareResultEvent shareResultEvent = (LibShareResultEvent) action;
            // A stored callback id takes precedence over the page's async callback method.
            if (!TextUtils.isEmpty(getWebview().getCallbackId())) {
                getWebview().executeCallback(getWebview().getCallbackId(),
                        shareResultEvent);
                // The id is cleared so that the next share result without its own id goes to the
                // async callback instead of reusing this one.
                getWebview().setCallbackId("");
            } else {
                getWebview().excuteJsMethod(getAsyncJsCallBack(), shareResultEvent);
            }
            return;
        }
    }

    @Override
    public void loadPage(String url) {
        // When no web view exists, the URL is dropped without loading or recording anything.
        if(getWebview() != null) {
            String newUrl = UrlRewriter.getInstance().rewrite(url);
            UrlTracker.record(newUrl);
            Map<String, String> extraHeaders = new HashMap<String, String>();
            // The header joins the last and current page names with a pipe. For example, last page
            // "home" and current page "detail" give "home|detail".
            extraHeaders.put("referer", StatHelper.getLastPage() + "|" + StatHelper.getCurrentPage());
            getWebview().loadUrl(newUrl, extraHeaders);
        }
    }

    @Override
    public void updateTitle(String title) {
        // 固定标题或者隐藏标题栏
        if (!hasTitle() || mHideTitle || mTitleView == null
                || mTitleView.getFixedTitle()) {
            return;
        }

        TextView textView = mTitleView.getTextView();
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(title) ? "示例应用" : title);
        }
    }

    @Override
    public void updateLeftButton(boolean showLeftBtn) {
        if (!hasTitle() || mHideTitle || mTitleView == null) {// 隐藏标题栏
            return;
        }
        // The flag is saved before the view check so that updateCloseButton sees it even when the
        // bar has no back view.
        mShowLeftBtn = showLeftBtn;

        View back = mTitleView.getBackView();
        if (back != null) {
            back.setVisibility(showLeftBtn ? View.VISIBLE : View.GONE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    interceptGoBack();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        View close = mTitleView.getCloseView();
        // Hiding the back button also hides close. Showing it again does not reveal close; only
        // updateCloseButton does that.
        if (close != null && !showLeftBtn) {
            close.setVisibility(View.GONE);
        }
    }

    @Override
    public void webviewInitOk() {
        getWebview().registerModule("BFBridge2", BFBridgeModule.class);
    }

    @Override
    public void updateRightButton(Object object) {
        /** 不处理, 需要调整的重写 **/
    }

    @Override
    public void updateCloseButton(boolean showCloseBtn) {
        if (!hasTitle() || mHideTitle || mTitleView == null) {
            return;
        }
        View close = mTitleView.getCloseView();
        if (close != null) {
            // The close button is visible only when both flags are true. For example, a hidden
            // left button with showCloseBtn true still gives GONE.
            close.setVisibility((mShowLeftBtn && showCloseBtn) ? View.VISIBLE
                    : View.GONE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The web view's children are removed and the view is destroyed before super.onDestroy
        // runs, and only if the view exists.
        if(getWebview() != null) {
            getWebview().removeAllViews();
            getWebview().destroy();
        }
        LoginFacade.removeLoginListener(this);
        super.onDestroy();
    }

    @Override
    public void loginSucceed(String s, String s1, Object o) {
        // The page is reloaded first, and then the script side is told the login state "1"; logout
        // below sends "0".
        reloadPage();
        if(getWebview() != null)
            getWebview().excuteJsMethod("BFBridge.onLoginChanged", "1");
    }

    @Override
    public void loginFailed(String s, Throwable e) {

    }

    @Override
    public void logoutSucceed(String s) {
        reloadPage();
        if(getWebview() != null)
            getWebview().excuteJsMethod("BFBridge.onLoginChanged", "0");
    }

    @Override
    public void logoutFailed(String s, Throwable e) {

    }

    /**
     * 显示更多菜单
     *
     * @param shareInfo 分享信息
     */
    @Override
    public void showMoreMenu(final BFShareInfo shareInfo) {
        // The four other right-side views are hidden so that only the more button remains.
        mDiyTv.setVisibility(View.GONE);
        mDiyRedDotTv.setVisibility(View.GONE);
        mDiyBfiv.setVisibility(View.GONE);
        mShareIv.setVisibility(View.GONE);
        mMoreTv.setVisibility(View.VISIBLE);
        mMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // At click time this overwrites shareImageUrl with the value resolved against the
                // web view's current URL. The field keeps the resolved value, so later clicks
                // resolve it again.
                shareInfo.shareImageUrl = WebViewUtils.resolveUrl(shareInfo.shareImageUrl, getWebview()
                        .getUrl());
                mDelegate.share(shareInfo.shareScene, shareInfo);
                StatHelper.trackEvent(shareInfo.shareEventId, shareInfo.shareEventName);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
