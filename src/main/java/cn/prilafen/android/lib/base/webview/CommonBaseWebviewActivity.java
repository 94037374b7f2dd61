/*
 * Hosts an H5 page in a web-view fragment and manages the title bar, back handling and bridge
 * plumbing around it. Intent extras supply the URL (the activity finishes without one) plus title,
 * back-control and status-bar options. initContentView then attaches the fragment with that URL,
 * and later page calls go through getWebviewFragment. Event-bus registration follows onResume and
 * onPause, so reload, DOM-loaded and script-loaded events are handled only while the screen is
 * resumed. The last of these registers the BFBridge2 module. A picture-pick result is decoded and
 * compressed on a TaskRunner task and handed back through mWebviewHandler, which runs the stored
 * bridge callback.
 */
package cn.prilafen.android.lib.base.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.event.WebviewDomloaded;
import cn.prilafen.android.lib.base.event.WebviewJsLoaded;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.login.LoginListener;
import cn.prilafen.android.lib.base.ui.common.WebviewTransTitleView;
import cn.prilafen.android.lib.base.utils.BitmapUtil;
import cn.prilafen.android.lib.base.utils.TaskRunner;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.webview.model.BFBridge2Callback;
import cn.prilafen.android.lib.base.webview.module.BFDefaultModule;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * H5 页面基础 Activity
 */
public abstract class CommonBaseWebviewActivity extends CommonBaseActivity
        implements LoginListener {
    private static final String TAG = CommonBaseWebviewActivity.class
            .getSimpleName();

    /**
     * This is the message `what` used to carry the picture-pick result from the worker task to
     * WebviewMessageHandler.
     */
    public static final int BRIDGE2_PICK_PICTURE_RESULT = 902;
    /**
     * This is the request code onActivityResult checks for a picture pick. Any other code goes to
     * the superclass.
     */
    public static final int BRIDGE2_PICK_PICTURE = 3;

    protected String mUrl;
    protected TitleBar mTitleView;
    /**
     * This flag is read by updateCloseButton, so close can only show while the back button is
     * shown.
     */
    protected boolean mShowLeftBtn = true;

    protected boolean mHideTitle = false, mCanBack = false, mIsDark = true;
    protected boolean mIsImmersionBar = false;//沉浸式

    protected CommonBaseWebviewFragment mWebviewFragment;

    protected boolean mControlBack;
    /**
     * This holds the bridge callback object set through setCallbackId. It supplies "maxRes" for
     * compression and is the target passed to executeCallback.
     */
    protected JSONObject mCallbackObj;

    /**
     * The handler is created with the activity itself and receives it back as msgTarget in handle.
     */
    protected WebviewMessageHandler mWebviewHandler = new WebviewMessageHandler(this);

    /**
     * 标识webview是否初始化
     **/
    protected boolean mWebviewInitOk = false;

    // 拦截webview的请求
    public boolean interceptRequestUrl(WebView webView, String requestUrl) {
        // The default returns false for every request; subclasses override it per URL.
        return false;
    }

    // 拦截webview标题
    public boolean intercepPageTitle(String title) {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            Intent intent = getIntent();
            mUrl = intent.getStringExtra("h5_url");
            // A null or empty URL finishes the activity and skips the remaining extras, so they
            // keep their field defaults.
            if (TextUtils.isEmpty(mUrl)) {
                finish();
                return;
            }

            mHideTitle = intent.getBooleanExtra("hideNavigation", false);//隐藏标题栏

            // A missing extra gives true here, even though the field itself starts as false.
            mCanBack = intent.getBooleanExtra("canBack", true);// 是否可返回上一层

            mControlBack = intent.getBooleanExtra("needControlBack", false);

            // A missing style defaults to 3. Styles 1 and 3 give a dark bar and any other value
            // gives light. Style 1 or 2, or immersionBar 1, turns on immersion. For example, style
            // 3 with immersionBar 0 is dark and not immersive. The immersion flag is only ever set
            // true here, never reset.
            int statusBarStyle = intent.getIntExtra("statusBarStyle", 3);

            if (statusBarStyle == 1 || statusBarStyle == 3) {
                mIsDark = true;
            } else {
                mIsDark = false;
            }

            int immersionBar = intent.getIntExtra("immersionBar", 0);//是否沉浸式
            if (statusBarStyle == 1 || statusBarStyle == 2 || immersionBar == 1) {
                mIsImmersionBar = true;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // This listener is removed again in onDestroy.
        LoginFacade.addLoginListener((LoginListener) this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run many times, so the check avoids double registration. onPause
        // unregisters, so events posted while paused are missed unless they are sticky.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void reloadPage(ReloadEvent event) {
        // The sticky event is removed so the page does not reload again on the next resume.
        EventBus.getDefault().removeStickyEvent(event);
        reloadPage();
    }

    @Override
    protected int getContentLayout() {
        return BaseResources.layout.base_activity_webview_fragment;
    }

    @Override
    protected TitleBar getTitleView() {
        // The title view is created once, on the first call. Its type depends on mHideTitle, so
        // getIntentData must already have run. Hidden navigation gets the transparent view with
        // the intent's immersion flag, and otherwise BFWebTitleView gets immersionEnabled(), which
        // is true here.
        if (mTitleView == null) {
            if (mHideTitle) {
                mTitleView = new WebviewTransTitleView(this, mIsImmersionBar);
            } else {
                mTitleView = new BFWebTitleView(this, immersionEnabled());
            }
        }
        return mTitleView;
    }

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
    public void onActivityResult(int requestCode, final int resultCode,
                                 final Intent data) {
        // Only a successful pick with request code 3 is handled here; a cancelled pick or any
        // other request goes to the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == BRIDGE2_PICK_PICTURE) {// 多张 图品
            // The dialog is dismissed by the handler after the callback runs.
            showProgressDialog();

            TaskRunner.execute(new TaskRunner.Task() {
                @Override
                public void run() {
                    super.run();// 在线程里面处理
                    BFBridge2Callback resultObj = new BFBridge2Callback();
                    // Success starts at 1 and drops to 0 only when a RuntimeException occurs. A
                    // null or empty selection still reports 1 with an empty list.
                    resultObj.success = 1;// 成功

                    try {
                        @SuppressWarnings("unchecked")
                        List<LocalMedia> paths = (List<LocalMedia>) data.getSerializableExtra("select_image_paths");

                        List<String> images = new ArrayList<>();
                        if (paths != null && !paths.isEmpty()) {
                            for (LocalMedia localMedia : paths) {
                                if (localMedia != null) {
                                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(localMedia.getPath());
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        // The ratio is read for each image. With no callback
                                        // object or no "maxRes" key, optInt yields 0.
                                        int maxReSize = mCallbackObj != null ? mCallbackObj.optInt("maxRes") : 0;//压缩比例
                                        String image = BitmapUtil.compress(bitmap, maxReSize);
                                        images.add(BitmapUtil.encode(image));
                                        // Each bitmap is recycled after encoding, before the next
                                        // one is decoded. A file that fails to decode is skipped
                                        // without changing success.
                                        bitmap.recycle();
                                    }
                                }
                            }
                        }
                        resultObj.data = images;
                    } catch (RuntimeException re) {
                        resultObj.success = 0;
                    }

                    // The result goes through mWebviewHandler instead of calling the web view from
                    // the worker task.
                    Message message = mWebviewHandler.obtainMessage();
                    message.what = BRIDGE2_PICK_PICTURE_RESULT;
                    message.obj = resultObj;

                    mWebviewHandler.sendMessage(message);
                }
            });
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void updateLeftButton(boolean showLeftBtn) {
        if (!hasTitle() || mHideTitle || mTitleView == null) {// 隐藏标题栏
            return;
        }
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
        if (close != null && !showLeftBtn) {
            close.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean hasTitle() {
        // This is false only when the title is hidden and immersion is on. For example,
        // hideNavigation true with statusBarStyle 2 gives false. With style 3 and immersionBar 0
        // it gives true, yet title updates still return early because mHideTitle is set.
        return !(mHideTitle && mIsImmersionBar);
    }

    @Override
    protected boolean immersionEnabled() {
        return true;
    }

    // 判断是否拦截返回键
    public boolean interceptGoBack() {
        // It always navigates and then returns false; callers such as onKeyDown decide on
        // consumption themselves.
        goBackPage();
        return false;
    }

    public void loadPage(String url) {
        getWebviewFragment().loadPage(url);
    }

    public void reloadPage() {
        getWebviewFragment().reloadPage();
    }

    public void goBackPage() {
        if (getWebviewFragment() != null) {
            // With web history, this steps back one page and asks to show close, which appears
            // only if the back button is shown. Without history, the activity finishes.
            if (getWebviewFragment().canGoBack()) {
                getWebviewFragment().goBack();
                updateCloseButton(true);
            } else {
                finish();
            }
        }
    }

    public void webviewInitOk() {
        getWebview().registerModule("BFBridge2", BFDefaultModule.class);
    }

    public void updateRightButton(Object object) {
        /** 不处理, 需要调整的重写 **/
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        // 设置标题栏按钮
        updateLeftButton(true);
    }

    @Override
    public void onBackPressed() {
        // The system back press takes the same path as the title bar's back button.
        interceptGoBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true after interceptGoBack; all other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            interceptGoBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    public void updateCloseButton(boolean canGoBack) {
        if (!hasTitle() || mHideTitle || mTitleView == null) {
            return;
        }
        View close = mTitleView.getCloseView();
        if (close != null) {
            close.setVisibility((mShowLeftBtn && canGoBack) ? View.VISIBLE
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
    protected void initContentView() {
        super.initContentView();
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The accessor creates the default fragment if none exists, so the null branch is reached
        // only when an override returns null.
        mWebviewFragment = getWebviewFragment();
        if (mWebviewFragment == null) {
            Logger.error(TAG, "webview fragment can not be null");
        } else {
            Bundle bundle = new Bundle();
            // The URL is passed under the same "h5_url" key that the intent used.
            bundle.putString("h5_url", mUrl);
            mWebviewFragment.setArguments(bundle);
            transaction.add(BaseResources.id.fragment_webview, mWebviewFragment);
            // commit() schedules the transaction instead of running it at once, so the fragment's
            // views may not exist yet when this method returns.
            transaction.commit();
        }
    }

    protected CommonBaseWebviewFragment getWebviewFragment() {
        // The default fragment is created lazily; subclasses override this to supply their own
        // fragment.
        if (mWebviewFragment == null) {
            mWebviewFragment = new CommonBaseWebviewFragment();
        }
        return mWebviewFragment;
    }

    protected FishWebview getWebview() {
        // This reads the fragment's field directly and may be null, which dispatchMessage checks
        // for.
        return getWebviewFragment().mWebview;
    }

    public String getAsyncJsCallBack() {
        return getWebviewFragment().mAsyncJsCallBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LoginFacade.removeLoginListener(this);
    }

    protected void startPullRefesh() {
        getWebviewFragment().pullRefresh();
    }

    /**
     * The handler class is static, and the activity reaches it only through the SafeHandler
     * constructor and the msgTarget argument of handle.
     */
    protected static class WebviewMessageHandler extends SafeHandler {

        public WebviewMessageHandler(CommonBaseWebviewActivity activity) {
            super(activity);
        }

        @Override
        public void handle(Object msgTarget, Message msg) {
            CommonBaseWebviewActivity activity = (CommonBaseWebviewActivity) msgTarget;

            dispatchMessage(activity, msg);
        }

        public void dispatchMessage(CommonBaseWebviewActivity activity, Message msg) {
            // A message is dropped when the activity or its web view is missing.
            if (msg == null || activity == null || activity.getWebview() == null) {
                return;
            }
            switch (msg.what) {
                case BRIDGE2_PICK_PICTURE_RESULT:
                    // The stored callback object and the BFBridge2Callback built by the worker
                    // task go to the page, and then the progress dialog is closed.
                    activity.getWebview().executeCallback(activity.mCallbackObj,
                            msg.obj);
                    activity.dismissProgressDialog();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected boolean isTracePage() {
        return false;
    }

    public void setCallbackId(JSONObject callback) {
        this.mCallbackObj = callback;
    }

    public JSONObject getCallbackObj() {
        return mCallbackObj;
    }

    /**
     * 设置下拉刷新
     */
    public void setPullRefresh(boolean refresh) {
        getWebviewFragment().mWebviewRefreshSrl.setEnableRefresh(refresh);
    }

    /**
     * dom 加载结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void domLoaded(WebviewDomloaded webviewDomloaded) {
        // Only the first DOM-loaded event hides the loading image and sets the flag; later events
        // are ignored.
        if (!mWebviewInitOk) {
            Logger.debug(FishWebview.TAG, "domloaded");
            mWebviewInitOk = true;
            getWebviewFragment().mBgLodingIv.setVisibility(View.GONE);
        }
    }

    /**
     * js 加载完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webviewJsLoaded(WebviewJsLoaded webviewDomloaded) {
        // Unlike domLoaded, this runs on every script-loaded event, so webviewInitOk can be called
        // more than once.
        webviewInitOk();
    }
}
