/*
 * Hosts an H5 page in a web view and connects the page's JavaScript to native features such as
 * dialogs, sharing, the clipboard, location, picture capture, video download and key-value
 * caching. In initData three JavaScript interfaces are registered. The deprecated title and dialog
 * ones post Messages to mJsHandler, and BFBridgeInterface is given mHandler, whose dispatcher maps
 * numeric message codes to methods of this fragment on the main thread. Most methods answer by
 * calling a JS callback name through excuteJsMethod. Picture picking and sharing answer later
 * through the shared field mAsyncJsCallBack, so a newer request of either kind replaces the
 * pending callback name. Subclasses must implement showShareDialog and may override the empty
 * button, finish and back hooks.
 */
package cn.prilafen.android.lib.base.webview;

import cn.prilafen.android.lib.base.utils.StatusBarUtils;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.prilafen.android.event.utils.BaseInfoUtils;
import cn.prilafen.android.event.utils.EventInfoUtils;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.analytics.TraceManager;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.beans.DomainRouteMap;
import cn.prilafen.android.lib.base.beans.LibH5DialogInfo;
import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.lib.base.beans.TakePicParam;
import cn.prilafen.android.lib.base.beans.WebviewEnv;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.utils.ImageEncoder;
import cn.prilafen.android.lib.base.common.utils.ImageSaver;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.common.utils.ShareUtil;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.config.ConfigManager;
import cn.prilafen.android.lib.base.event.LibBaseEvent;
import cn.prilafen.android.lib.base.event.LibShareResultEvent;
import cn.prilafen.android.lib.base.location.LocationListener;
import cn.prilafen.android.lib.base.location.LocationManager;
import cn.prilafen.android.lib.base.location.LocationMode;
import cn.prilafen.android.lib.base.location.LocationResult;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.common.util.PreferenceUtils;
import cn.prilafen.android.lib.base.report.ErrorReporter;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.sso.QqShareHelper;
import cn.prilafen.android.lib.base.sso.ShareDispatcher;
import cn.prilafen.android.lib.base.sso.model.ShareQRCodeManager;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.ui.dialog.AuthorizeDialogFragment;
import cn.prilafen.android.lib.base.ui.dialog.TitleMenuDialogFragment;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshHeaderView;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListener;
import cn.prilafen.android.lib.base.ui.refreshLayout.bottom.FishPullDownView;
import cn.prilafen.android.lib.base.utils.BaseUtils;
import cn.prilafen.android.lib.base.utils.BitmapUtil;
import cn.prilafen.android.lib.base.utils.FileUtils2;
import cn.prilafen.android.lib.base.utils.TaskRunner;
import cn.prilafen.android.lib.base.webview.model.Authorize;
import cn.prilafen.android.lib.base.webview.model.BFBridge2Callback;
import cn.prilafen.android.lib.base.webview.model.BaseJsCallback;
import cn.prilafen.android.lib.base.webview.model.CallMethod;
import cn.prilafen.android.lib.base.webview.model.Callback;
import cn.prilafen.android.lib.base.webview.model.ClipBoard;
import cn.prilafen.android.lib.base.webview.model.DataJsCallback;
import cn.prilafen.android.lib.base.webview.model.DeviceInfo;
import cn.prilafen.android.lib.base.webview.model.DownloadInfo;
import cn.prilafen.android.lib.base.webview.model.JsAlert;
import cn.prilafen.android.lib.base.webview.model.JsConfirm;
import cn.prilafen.android.lib.base.webview.model.JsToast;
import cn.prilafen.android.lib.base.webview.model.LeftButton;
import cn.prilafen.android.lib.base.webview.model.LocationInfo;
import cn.prilafen.android.lib.base.webview.model.MemberInfo;
import cn.prilafen.android.lib.base.webview.model.PickPic;
import cn.prilafen.android.lib.base.webview.model.RightButton;
import cn.prilafen.android.lib.base.webview.model.ShareQRCode;
import cn.prilafen.android.lib.base.webview.model.SignCallback;
import cn.prilafen.android.lib.base.webview.model.SignInput;
import cn.prilafen.android.lib.base.webview.model.UserInfoJsCallback;
import cn.prilafen.android.lib.base.webview.model.UserInfoReq;
import cn.prilafen.android.lib.base.webview.model.VersionInfo;
import cn.prilafen.android.lib.base.webview.model.WebviewCacheCallback;
import cn.prilafen.android.lib.base.webview.model.WebviewCacheReq;
import cn.prilafen.android.lib.base.webview.model.WxMiniPageInfo;
import cn.prilafen.android.lib.base.webview.module.BFDefaultModule;

import com.prilafen.app.photoselect_library.activity.ImagePickerActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.tauth.Tencent;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements LocationListener so that getLocation can register this fragment and receive
 * onLocationFinished once a fresh location attempt ends.
 */
@NBSInstrumented
public abstract class BFBaseWebviewFragment extends CommonBaseWebviewFragment implements LocationListener, TitleMenuDialogFragment.SocialShareListener {
    private static final String TAG = "BFBaseWebviewFragment";
    /**
     * Name under which H5TitleJsInterface is exposed to page scripts, so the page calls
     * h5_js_value.onTitleValue(...).
     */
    protected static final String H5_JS_VALUE = "h5_js_value";
    /**
     * Name under which H5DialogJsInterface is exposed to page scripts.
     */
    protected static final String H5_JS_DIALOG = "h5_js_dialog";
    /**
     * Request code for ImagePickerActivity, started in pickPic and matched in onActivityResult.
     */
    protected static final int PICK_PICTURE = 0X02;
    /**
     * Message code that the background decoding task uses to hand its result to PickPicHandler.
     */
    protected static final int PICK_PICTURE_RESULT = 0X385;
    /**
     * The two what values below are understood only by TitleAndDialogHandler.
     */
    protected static final int MSG_UPDATE_TITLE = 1;
    protected static final int MSG_BACK_TIP_DIALOG = 2;


    /**
     * Passed to BitmapUtil.scale for each picked image. pickPic sets it only for multi-select
     * requests, and handlePickPic resets it to 0 after each delivery, so a single-select request
     * uses 0.
     */
    protected int maxRes;

    /**
     * Each handler is created with the fragment instance and forwards to a static dispatcher, so
     * every bridge action runs on the thread that owns the handler.
     */
    protected TitleAndDialogHandler mJsHandler = new TitleAndDialogHandler(this);

    protected BridgeMessageHandler mHandler = new BridgeMessageHandler(this);

    protected PickPicHandler mWebviewHandler = new PickPicHandler(this);
    /**
     * Remembers the request that started a location fix, because onLocationFinished gets no
     * request of its own to answer.
     */
    protected UserInfoReq mUserInfoReq;


    @Override
    protected void getIntentData() {
        // Reads the page URL from the "h5_url" argument; mActivity is assigned only when arguments
        // exist.
        super.getIntentData();
        if (getArguments() != null) {
            mUrl = getArguments().getString("h5_url");
            mActivity = getActivity();
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected boolean needAutoAdapt() {
        return false;
    }

    @Override
    protected boolean enablePullRefresh() {
        return false;
    }

    /**
     * Gives the page first say on pull-to-refresh: if BFBridge.onRefresh returns a non-empty value
     * other than the text "null", the page has handled it and only the spinner is stopped. A page
     * without that function yields "null" or an empty value, so the whole page is reloaded.
     */
    @Override
    protected RefreshListener onRefreshCallback() {
        return new RefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                mWebview.excuteJsMethod("BFBridge.onRefresh", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object o) {
                        handleRefreshResult((String) o);
                    }


                    public void handleRefreshResult(String o) {
                        if (!TextUtils.isEmpty(o)) {
                            if (!"null".equals(o)) {
                                mWebviewRefreshSrl.finishRefreshing();
                                return;
                            }
                        }
                        reloadPage();
                    }
                });
            }
        };
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        updateLeftButton(true);
    }

    @Override
    protected RefreshHeaderView getPullHeaderView() {
        return new FishPullDownView(mActivity);
    }

    @Override
    protected String getBgIvUrl() {
        return "file:///android_asset/bg_webview_loading.gif";
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration happens after super.initData so mWebview already exists; the three names
        // become globals in the page.
        mWebview.addJavascriptInterface(new H5TitleJsInterface(), H5_JS_VALUE);
        mWebview.addJavascriptInterface(new H5DialogJsInterface(), H5_JS_DIALOG);
        mWebview.addJavascriptInterface(new BFBridgeInterface(mHandler, mWebview), "BFBridge");
    }

    /**
     * Fragment Resume 时执行
     */
    @Override
    protected void onFragmentResume() {
        // Each function is called whether or not the page defines it, so pages using the old
        // bfResume hook and both bridge versions are all notified.
        if (mWebview != null) {
            mWebview.excuteJsMethod("bfResume");
            Logger.debug(TAG, "BFBridge.onAppear");
            mWebview.excuteJsMethod("BFBridge.onAppear");
            mWebview.excuteJsMethod("BFBridge2.onAppear");
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWebview != null) {
            // Mirrors onFragmentResume so the page can pause work while hidden.
            mWebview.excuteJsMethod("BFBridge.onDisappear");
            mWebview.excuteJsMethod("BFBridge2.onDisappear");
        }
    }


    /**
     * Sticky delivery lets a share result posted while this fragment was not subscribed still
     * arrive once it subscribes. Removing the sticky event stops it from being replayed to a later
     * subscriber. The result goes to the callback stored by shareMenu or shareTo.
     */
    @Subscribe(sticky = true)
    public void onBaseEvent(LibBaseEvent libBaseEvent) {
        if (mWebview != null) {
            if (libBaseEvent instanceof LibShareResultEvent) {
                EventBus.getDefault().removeStickyEvent(libBaseEvent);
                LibShareResultEvent libShareResultEvent = (LibShareResultEvent) libBaseEvent;
                mWebview.excuteJsMethod(mAsyncJsCallBack, libShareResultEvent);
            }
        }
    }


    /**
     * 允许Fragment 子类进行WebChromeClient 重载
     *
     * @return
     */
    @Override
    protected WebChromeClient getWebChromeClient() {
        return new BFWebChromeClient();
    }

    /**
     * @return 允许Fragment 子类进行WebViewClient 重载
     */
    @Override
    protected WebViewClient getWebviewClient() {
        return new BFWebViewClient();
    }


    @Override
    public boolean interceptGoBack() {
        return false;
    }

    /**
     * Clearing mWebview makes the message dispatchers and the location and download callbacks skip
     * any work that arrives after the view is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mWebview != null) {
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }


    /**
     * Shows the back-confirmation dialog requested by the page. The cancel callback routes to
     * info.protocol and finishes the host activity when a protocol is given; without one it only
     * calls interceptGoBack. The buttons are shown only for non-empty labels, and the title only
     * when one is set.
     */
    private void showH5TipDialog(final BFBaseWebviewFragment fragment, final LibH5DialogInfo info) {
        if (info == null || getActivity() == null || getActivity().isFinishing()) return;
        final CommonDialog2 dialog = new CommonDialog2(mActivity, info.content, !TextUtils.isEmpty(info.title),
                info.cancelString, new CommonDialog2.DialogCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(info.protocol)) {
                    fragment.interceptGoBack();
                } else {
                    UrlRouter.route(mActivity, info.protocol);
                    mActivity.finish();
                }
            }

        }, !TextUtils.isEmpty(info.okString), info.okString, false);

        dialog.setDialogTitle(info.title);
        // Checked again right before showing, because the activity may start finishing while the
        // dialog is being built.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.showDialog();
        }
    }

    /**
     * Three cases are handled. Two fixed request codes go to the Tencent SDK's share listener. A
     * successful picker result is decoded off the main thread. Anything else falls through to the
     * parent class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QqShareHelper.listenerAdapter);
        } else if (resultCode == Activity.RESULT_OK && requestCode == PICK_PICTURE) {
            // The progress dialog stays up until handlePickPic, which runs after the background
            // task posts its message.
            showProgressDialog();
            TaskRunner.execute(new TaskRunner.Task() {
                @Override
                public void run() {
                    super.run();
                    BFBridge2Callback callback = new BFBridge2Callback();
                    callback.success = 1;
                    // Each selected image is decoded, scaled by maxRes, Base64-encoded and
                    // recycled; unreadable files are skipped. An empty selection still reports
                    // success 1 with an empty list. A RuntimeException, such as a failed cast of
                    // the extra, reports success 0.
                    try {
                        List<LocalMedia> mPathList = (List<LocalMedia>) data.getSerializableExtra("select_image_paths");
                        List<String> imagesJson = new ArrayList<>();
                        if (mPathList != null && !mPathList.isEmpty()) {
                            for (LocalMedia localMedia : mPathList) {
                                if (localMedia != null) {
                                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(localMedia.getPath());
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        imagesJson.add(BitmapUtil.toBase64(BitmapUtil.scale(bitmap, maxRes)));
                                        bitmap.recycle();
                                    }
                                }
                            }
                        }
                        callback.data = imagesJson;
                    } catch (RuntimeException e) {
                        callback.success = 0;
                    }
                    // The result is always posted, even on failure, so the main thread can answer
                    // the page and dismiss the progress dialog.
                    Message msg = mWebviewHandler.obtainMessage();
                    msg.what = PICK_PICTURE_RESULT;
                    msg.obj = callback;
                    mWebviewHandler.sendMessage(msg);
                }
            });

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Runs on the main thread the work posted from the deprecated interfaces, whose JavaScript
     * calls arrive on a WebView background thread where UI cannot be touched.
     */
    private static class TitleAndDialogHandler extends SafeHandler<BFBaseWebviewFragment> {

        TitleAndDialogHandler(BFBaseWebviewFragment ref) {
            super(ref);
        }

        @Override
        public void handle(BFBaseWebviewFragment ref, Message msg) {
            dispatchTitleAndDialogMessage(ref, msg);
        }

        public void dispatchTitleAndDialogMessage(BFBaseWebviewFragment ref, Message msg) {
            // Drops messages with no payload, including a title of "". A title update also needs a
            // CommonBaseWebviewActivity host.
            if (msg == null || msg.obj == null || ref == null || TextUtils.isEmpty(msg.obj.toString())) {
                return;
            }
            if (msg.what == MSG_UPDATE_TITLE) {
                if (ref.getFragmentActivity() != null) {
                    ref.getFragmentActivity().updateTitle(msg.obj.toString());
                }
            } else if (msg.what == MSG_BACK_TIP_DIALOG) {
                if (msg.obj instanceof LibH5DialogInfo) {
                    LibH5DialogInfo dialogInfo = (LibH5DialogInfo) msg.obj;
                    if (dialogInfo != null && dialogInfo.needShowDialog) {
                        ref.showH5TipDialog(ref, (LibH5DialogInfo) msg.obj);
                    } else {
                        ref.interceptGoBack();
                    }
                } else {
                    ref.interceptGoBack();
                }
            }
        }
    }


    @Deprecated
    private final class H5TitleJsInterface {

        @JavascriptInterface
        public void onTitleValue(String title) {
            Message msg = Message.obtain();
            msg.obj = title;
            msg.what = MSG_UPDATE_TITLE;
            mJsHandler.sendMessage(msg);
        }
    }


    @Deprecated
    private final class H5DialogJsInterface {

        @JavascriptInterface
        public void onShowDialogEvent(boolean needShowDialog, String title, String content, String okString, String cancelString) {
            LibH5DialogInfo info = new LibH5DialogInfo();
            info.needShowDialog = needShowDialog;
            info.title = title;
            info.content = content;
            info.okString = okString;
            info.cancelString = cancelString;
            Message msg = Message.obtain();
            msg.obj = info;
            msg.what = MSG_BACK_TIP_DIALOG;
            mJsHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void onShowDialogEvent(boolean needShowDialog, String title, String content, String okString, String cancelString, String protocol) {
            LibH5DialogInfo info = new LibH5DialogInfo();
            info.needShowDialog = needShowDialog;
            info.title = title;
            info.content = content;
            info.okString = okString;
            info.cancelString = cancelString;
            info.protocol = protocol;
            Message msg = Message.obtain();
            msg.obj = info;
            msg.what = MSG_BACK_TIP_DIALOG;
            mJsHandler.sendMessage(msg);
        }
    }


    /**
     * Protected so subclasses can post PICK_PICTURE_RESULT themselves. Messages are dropped once
     * the web view is gone, because handlePickPic would write to it.
     */
    protected static class PickPicHandler extends SafeHandler<BFBaseWebviewFragment> {


        public PickPicHandler(BFBaseWebviewFragment ref) {
            super(ref);
        }

        @Override
        public void handle(BFBaseWebviewFragment ref, Message msg) {
            dispatchPickPicMessage(ref, msg);
        }

        public void dispatchPickPicMessage(BFBaseWebviewFragment ref, Message msg) {
            if (msg == null || ref == null || ref.getWebview() == null) {
                return;
            }
            switch (msg.what) {
                case PICK_PICTURE_RESULT:
                    ref.handlePickPic((BFBridge2Callback) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Main-thread dispatcher for BFBridge calls. Each message code selects one fragment method,
     * and msg.obj must hold the payload type that the chosen case casts to.
     */
    private static class BridgeMessageHandler extends SafeHandler<BFBaseWebviewFragment> {

        public BridgeMessageHandler(BFBaseWebviewFragment ref) {
            super(ref);
        }

        @Override
        public void handle(BFBaseWebviewFragment ref, Message msg) {
            dispatchBridgeMessage(ref, msg);
        }

        public void dispatchBridgeMessage(BFBaseWebviewFragment ref, Message msg) {
            // After onDestroy mWebview is null, so late bridge calls are ignored.
            if (msg == null || ref == null || ref.mWebview == null) {
                return;
            }
            switch (msg.what) {
                case 1037:
                    ref.domLoaded();
                    break;
                case 1021:
                    ref.getLocation((UserInfoReq) msg.obj);
                    break;
                case 1004:
                    ref.showDiyLoading((LeftButton) msg.obj);
                    break;
                case 1005:
                    ref.dismissProgressDialog();
                    break;
                case 1001:
                    ref.showAlertDialog((JsAlert) msg.obj);
                    break;
                case 1002:
                    ref.showConfirmDialog((JsConfirm) msg.obj);
                    break;
                case 1003:
                    ref.showToast((JsToast) msg.obj);
                    break;
                case 1010:
                    ref.goBack();
                    break;
                case 1011:
                    ref.moreMenu(msg);
                    break;
                case 1008:
                    // Type 1 passes true and any other type passes false to the host activity's
                    // left button.
                    LeftButton leftButton = (LeftButton) msg.obj;
                    if (ref.getFragmentActivity() != null) {
                        ref.getFragmentActivity().updateLeftButton(leftButton.type == 1);
                    }
                    break;
                case 1009:
                    RightButton rightButton = (RightButton) msg.obj;
                    if (ref.getFragmentActivity() != null) {
                        ref.getFragmentActivity().updateRightButton(rightButton);
                    }
                    break;
                case 1014:
                    ref.setClipboard(msg);
                    break;
                case 1015:
                    ref.getClipboard(msg);
                    break;
                case 1012:
                    ref.shareMenu(msg);
                    break;
                case 1013:
                    ref.shareTo(msg);
                    break;
                case 1017:
                    LoginFacade.login(ref.mActivity);
                    break;
                case 1018:
                    ref.getSignInfo((SignInput) msg.obj);
                    break;
                case 1019:
                    ref.showAuthDialog((Authorize) msg.obj);
                    break;
                case 1026:
                    ref.getMemberInfo((UserInfoReq) msg.obj);
                    break;
                case 1027:
                    ref.getBaseInfo((UserInfoReq) msg.obj);
                    break;
                case 1022:
                    ref.getVersionInfo((UserInfoReq) msg.obj);
                    break;
                case 1023:
                    ref.getDeviceInfo((UserInfoReq) msg.obj);
                    break;
                case 1020:
                    ref.getUserInfo((UserInfoReq) msg.obj);
                    break;
                case 1024:
                    ref.callMethod(msg);
                    break;
                case 1025:
                    // Finishes the host activity at once, without going back through web history.
                    ref.mActivity.finish();
                    break;
                // The int argument picks the store: 1 is the in-memory map and 0 is shared
                // preferences, so 1028/1029 set and get memory and 1030/1031 set and get disk.
                case 1028:
                    ref.setCache((WebviewCacheReq) msg.obj, 1);
                    break;
                case 1029:
                    ref.getCache((WebviewCacheCallback) msg.obj, 1);
                    break;
                case 1030:
                    ref.setCache((WebviewCacheReq) msg.obj, 0);
                    break;
                case 1031:
                    ref.getCache((WebviewCacheCallback) msg.obj, 0);
                    break;
                case 1032:
                    // obj must be a non-null Boolean because it is unboxed here; false does
                    // nothing.
                    if ((Boolean) msg.obj) {
                        ref.goBackPage();
                    }
                    break;
                case 1033:
                    ref.shareQrCode((ShareQRCode) msg.obj);
                    break;
                case 1034:
                    // Lets the page turn pull-to-refresh on or off at run time.
                    ref.mWebviewRefreshSrl.setEnableRefresh((Boolean) msg.obj);
                    break;
                case 1035:
                    ref.takePic((TakePicParam) msg.obj);
                    break;
                case 1036:
                    ref.pickPic((PickPic) msg.obj);
                    break;
                case 1038:
                    ref.pageCompletion(msg.obj);
                    break;
                case 1039:
                    ref.saveVideo((DownloadInfo) msg.obj);
                    break;
                case 1040:
                    ref.setPageId((String) msg.obj);
                    break;
                case 1042:
                    ref.openWXMini((WxMiniPageInfo) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Logs load errors and sends them to ErrorReporter as text that starts with the current page
     * URL.
     */
    public class BFWebViewClient extends CommonBaseWebviewFragment.DefaultWebViewClient {
        protected BFWebViewClient() {
            super();
        }

        /**
         * Newer overload: appends the URL of the failing request, which may be a sub-resource
         * rather than the page itself.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            StringBuffer erroData = new StringBuffer();
            erroData.append(mWebview.getUrl()).append(" ");
            if (error != null) {
                erroData.append(request.getUrl());
            }
            Logger.debug(TAG, "webview receive error:" + erroData.toString());
            ErrorReporter.getInstance().report(erroData.toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            StringBuffer erroData = new StringBuffer();
            erroData.append(mWebview.getUrl()).append(" ").append(description);
            Logger.debug(TAG, "webview receive error:" + erroData.toString());
            ErrorReporter.getInstance().report(erroData.toString());

        }
    }


    /**
     * WebChromeClient
     */
    protected class BFWebChromeClient extends FileChooserChromeClient {
        protected BFWebChromeClient() {
            super();
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // baseInfo goes only to pages whitelisted for type 2 with an empty appId. The typeof
            // check makes the assignment happen once per page load even though this runs on every
            // progress tick.
            if (mWebview != null && WebViewUtils.isWhiteList("", mWebview.getUrl(), 2)) {
                mWebview.executeJavaScript("if(window.BFBridge && typeof window.BFBridge.baseInfo==='undefined'){window.BFBridge.baseInfo=" + BaseUtils.getBaseParamsJson() + "}");
            }
            // Progress ticks below 15 skip this injection. The same typeof guards keep env and
            // static from being overwritten once they are set.
            if (newProgress >= 15 && mWebview != null) {
                mWebview.executeJavaScript("if(window.BFBridge2 && typeof window.BFBridge2.env==='undefined'){window.BFBridge2.env = " + WebviewEnv.getInstantce().toString() + "}if(window.BFBridge2 && typeof window.BFBridge2.static==='undefined'){window.BFBridge2.static=" + DomainRouteMap.getInstance().toString() + "}");
            }
        }
    }


    /**
     * Answers the pending picture request and clears the shared state, so the next pickPic starts
     * from an empty callback and maxRes 0.
     */
    protected void handlePickPic(BFBridge2Callback callback) {
        getWebview().excuteJsMethod(mAsyncJsCallBack, callback);
        mAsyncJsCallBack = null;
        maxRes = 0;
        dismissProgressDialog();
    }

    /**
     * Only a CommonBaseActivity host gets the page id; other hosts ignore it.
     */
    private void setPageId(final String pageId) {
        if (mActivity != null && mActivity instanceof CommonBaseActivity) {
            ((CommonBaseActivity) mActivity).setmTrackPageID(pageId);
        }
    }

    private void openWXMini(WxMiniPageInfo wxPageInfo) {
        ShareDispatcher shareDispatcher = new ShareDispatcher(mActivity);
        shareDispatcher.openMiniPage(0, wxPageInfo);
    }


    /**
     * Copies the page's QR layout values into a BFShareInfo: content becomes the encoded web URL
     * and baseImage the background image. The composed bitmap comes back as Base64 with success 1.
     * The progress dialog is dismissed only in that listener.
     */
    public void shareQrCode(final ShareQRCode qrCode) {
        showProgressDialog();
        ShareQRCodeManager.ShareDownloadListener downloadListener = new ShareQRCodeManager.ShareDownloadListener() {
            @Override
            public void imageDownload(Bitmap bitmap, int shareType, int source) {
                dismissProgressDialog();
                String base64 = ImageSaver.bitmapToBase64(bitmap);
                DataJsCallback callback = new DataJsCallback();
                callback.success = 1;
                callback.data = base64;
                mWebview.excuteJsMethod(qrCode.callback, callback);

            }
        };

        BFShareInfo shareInfo = new BFShareInfo();

        shareInfo.qrCodeLogoSize = qrCode.qrCodeLogoSize;
        shareInfo.qrCodeLogo = qrCode.qrCodeLogo;
        shareInfo.qrCodeLogoX = qrCode.qrCodeLogoX;
        shareInfo.qrCodeLogoY = qrCode.qrCodeLogoY;
        shareInfo.shareWebUrl = qrCode.content;
        shareInfo.shareImageUrl = qrCode.baseImage;
        shareInfo.qrCodeX = qrCode.qrCodeX;
        shareInfo.qrCodeY = qrCode.qrCodeY;
        shareInfo.qrCodeSize = qrCode.qrCodeSize;
        ShareQRCodeManager.getInstance().shareQRCode(shareInfo, 0, downloadListener);

    }


    /**
     * Does nothing in this class.
     */
    public void setPullRefresh(boolean isLock) {

    }


    /**
     * Steps back through web history while possible and then shows the close button; with no
     * history left it finishes the host activity.
     */
    @Override
    public void goBack() {
        if (mWebview != null) {
            if (mWebview.canGoBack()) {
                mWebview.goBack();
                if (getFragmentActivity() != null) {
                    getFragmentActivity().updateCloseButton(true);
                }
            } else {
                mActivity.finish();
            }
        }

    }

    /**
     * Opens the native camera page through the router. When a param is given, its JSON is appended
     * as the parameters query value; if serialization throws, the bare action URI is used.
     */
    public void takePic(final TakePicParam param) {
        String hybridUri = "prilafen://hybrid/action/common/takePic";
        if (param != null) {
            try {
                hybridUri = String.format("%s?parameters=%s", "prilafen://hybrid/action/common/takePic", JsonUtils.toJson(param));
            } catch (RuntimeException e) {
                hybridUri = "prilafen://hybrid/action/common/takePic";
            }
        }

        UrlRouter.route(mActivity, hybridUri, new PageResultCallback() {
            @Override
            public void onPageComplete(Object data) {
                handleBitmap((Bitmap) data);
            }

            // Answers only when the page gave a callback name. A usable bitmap is encoded, then
            // recycled after encoding, and reported with success 1; a null or recycled one reports
            // success 0.
            public void handleBitmap(Bitmap bitmap) {
                if (param != null && !TextUtils.isEmpty(param.callback)) {
                    DataJsCallback dataJscallback = new DataJsCallback();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        dataJscallback.success = 1;
                        dataJscallback.data = ImageEncoder.encode(bitmap);
                        bitmap.recycle();
                    } else {
                        dataJscallback.success = 0;
                    }
                    getWebview().excuteJsMethod(param.callback, dataJscallback);
                }
            }
        });
    }

    /**
     * Without allowMultiple the picker allows between 0 and 1 image and maxRes keeps its current
     * value. With allowMultiple the page's counts and maxRes are used as given. A null request
     * stores "" as the pending callback.
     */
    public void pickPic(PickPic pickPic) {

        int maxCount = 1;
        int minCount = 0;
        if (pickPic != null && pickPic.allowMultiple) {
            maxCount = pickPic.maxCount;
            minCount = pickPic.minCount;
            maxRes = pickPic.maxRes;
        }

        mAsyncJsCallBack = pickPic != null ? pickPic.callback : "";
        Intent getImageFromPhotoAlbum = new Intent(mActivity, ImagePickerActivity.class);
        Bundle saveDatas = new Bundle();
        saveDatas.putInt("image_picker_picture_min_count", minCount);
        saveDatas.putInt("image_picker_picture_count", maxCount);
        saveDatas.putInt("image_picker_picture_column", 4);
        saveDatas.putBoolean("use_raw_image_visible", false);
        saveDatas.putString("image_picker_but_name", "完成");
        getImageFromPhotoAlbum.putExtras(saveDatas);
        startActivityForResult(getImageFromPhotoAlbum, PICK_PICTURE);
    }

    public void domLoaded() {
        // Hides the loading background image from getBgIvUrl once the page reports its DOM is
        // ready.
        if (mBgLodingIv != null) {
            mBgLodingIv.setVisibility(View.GONE);
        }
    }

    public void pageCompletion(Object objValue) {
        // Passes the page's result object to the host activity's completion listener when both
        // exist.
        if (getFragmentActivity() != null) {
            if (getFragmentActivity().mPageCompletion != null) {
                getFragmentActivity().mPageCompletion.onPageComplete(objValue);
            }
        }
    }

    /**
     * One static manager is shared by all instances and created on the first saveVideo call.
     */
    private static ThinDownloadManager downloadManager;

    //short video
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void saveVideo(final DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            Uri downloadUri = Uri.parse(downloadInfo.videoUrl);
            String packageName = FileUtils2.getFileName(downloadInfo.videoUrl);
            if (BaseConfig.getContext().getExternalMediaDirs().length != 0) {
                final File mediaDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                final Uri destinationUri = Uri.parse(mediaDir.getAbsolutePath() + File.separator + packageName);
                final File downloadFile = new File(destinationUri.getPath());
                // Rejects names that canonicalize outside DCIM, for example one containing a
                // parent-directory segment.
                if (!isInsideDirectory(mediaDir, downloadFile)) {
                    return;
                }
                if (downloadFile.exists()) {
                    downloadFile.delete();
                }
                DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                        .setRetryPolicy(new DefaultRetryPolicy())
                        .setDestinationURI(destinationUri)
                        .setPriority(DownloadRequest.Priority.HIGH)
                        .setStatusListener(new DownloadStatusListenerV1() {

                            @Override
                            public void onDownloadComplete(DownloadRequest downloadRequest) {
                                // The debug toasts for success, failure and progress appear only
                                // when BaseConfig.isDebug() is true.
                                if (BaseConfig.isDebug()) {
                                    ToastUtils.showShort(BaseConfig.getContext(), "文件下载成功：" + String.valueOf(destinationUri));
                                }
                                insertIntoMediaStore(BaseConfig.getContext(), true, downloadFile, 0);
                                BaseJsCallback result = new BaseJsCallback();
                                result.success = 1;
                                if (mWebview != null) {
                                    mWebview.excuteJsMethod(downloadInfo.callback, result);
                                }
                            }

                            @Override
                            public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                                if (errorMessage != null && BaseConfig.isDebug()) {
                                    ToastUtils.showShort(BaseConfig.getContext(), errorMessage);
                                }

                                BaseJsCallback result = new BaseJsCallback();
                                result.success = 0;
                                if (mWebview != null) {
                                    mWebview.excuteJsMethod(downloadInfo.callback, result);
                                }
                            }

                            @Override
                            public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                                if (BaseConfig.isDebug()) {
                                    // Only these exact percentages toast, and a given value shows
                                    // only if the library reports it.
                                    if (progress == 0 || progress == 10 || progress == 50 || progress == 90 || progress == 99) {
                                        ToastUtils.showShort(BaseConfig.getContext(), "已下载：" + progress);
                                    }
                                }
                            }


                        });
                if (downloadManager == null) {
                    downloadManager = new ThinDownloadManager();
                }
                downloadManager.add(downloadRequest);
            }
        }
    }


    /**
     * 插入到数据库
     *
     * @param context  上下文
     * @param videoImg true = video false = image;
     * @param downFile file
     */
    public static void insertIntoMediaStore(Context context, boolean videoImg, File downFile, long mDateTaken) {
        ContentResolver contentResolver = context.getContentResolver();
        long dateTaken = mDateTaken;
        if (mDateTaken == 0) {
            dateTaken = System.currentTimeMillis();
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.TITLE, downFile.getName());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, downFile.getName());
        v.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis());
        v.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());
        if (!videoImg) {
            v.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        }
        v.put(MediaStore.MediaColumns.DATA, downFile.getAbsolutePath());
        v.put(MediaStore.MediaColumns.SIZE, downFile.length());
        v.put(MediaStore.MediaColumns.MIME_TYPE, videoImg ? getVideoMimeType(downFile.getPath()) : "image/jpeg");
        contentResolver.insert(videoImg ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    /**
     * Canonical paths resolve relative segments and symbolic links before comparing. Appending the
     * separator stops a sibling such as DCIM2 from matching DCIM, and makes the directory itself
     * count as outside. Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Matches on the lower-cased ending without a dot: "clip.3GP" gives video/3gp. Anything other
     * than the mp4, mpeg4 or 3gp endings also falls back to video/mp4.
     */
    private static String getVideoMimeType(String videoPath) {
        String lowerPath = videoPath.toLowerCase();
        String mime = "video/mp4";
        if (lowerPath.endsWith("mp4") || lowerPath.endsWith("mpeg4")) {
            mime = "video/mp4";
        } else if (lowerPath.endsWith("3gp")) {
            mime = "video/3gp";
        }
        return mime;
    }


    public FishWebview getWebview() {
        return mWebview;
    }


    /**
     * A null button or type 0 resets the loading style to 0. initProgressDialog runs before
     * showing so the dialog is rebuilt with the new style.
     */
    public void showDiyLoading(LeftButton leftButton) {
        if (leftButton != null && leftButton.type != 0) {
            mLoadingType = leftButton.type;
        } else {
            mLoadingType = 0;
        }
        initProgressDialog();
        showProgressDialog();
    }

    /**
     * Empty hook, called from initHeaderView with true; subclasses override it.
     */
    public void updateLeftButton(boolean isDataBack) {

    }

    public void updateRightButton(RightButton rightButton) {

    }


    /**
     * Called by shareMenu with the page's shareScene as layoutType.
     */
    public abstract void showShareDialog(int layoutType, BFShareInfo shareInfo);

    /**
     * Empty hook used by goBackPage when no web history is left; unlike goBack, it does not finish
     * the activity unless a subclass makes it.
     */
    public void finish() {
    }


    /**
     * Type 1 writes to memory: the key LAST_SPM_MEMORY_CACHE updates tracking data through
     * EventInfoUtils, and any other key goes into the static BFDefaultModule map shared by all
     * pages. Type 0 writes to shared preferences. Other types are ignored, and cacheReq must not
     * be null.
     */
    public void setCache(WebviewCacheReq cacheReq, int type) {
        if (type == 1) {//data -->memory
            if ("LAST_SPM_MEMORY_CACHE".equals(cacheReq.key)) {
                EventInfoUtils.updateSpmAndScp(cacheReq.value);
            } else {
                BFDefaultModule.mCacheMap.put(cacheReq.key, cacheReq.value);
            }
        } else if (type == 0) {//data -->disk
            PreferenceUtils.get(BaseConfig.getContext()).putString(cacheReq.key, cacheReq.value);
        }
    }

    /**
     * Replies with a WebviewCacheReq holding the requested key and its value. A memory miss gives
     * a null value and a disk miss gives "". No reply is sent when the callback name is empty.
     */
    public void getCache(WebviewCacheCallback cacheCallback, int type) {
        String callBack = cacheCallback.callback;
        WebviewCacheReq cacheData = new WebviewCacheReq();
        cacheData.key = cacheCallback.key;
        if (type == 1) {
            if ("LAST_SPM_MEMORY_CACHE".equals(cacheCallback.key)) {
                JSONObject jsonObject = EventInfoUtils.getSpmAndScm();
                // For the tracking key the value is the JSON text of the current SPM data, not a
                // stored string.
                cacheData.value = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject);
            } else {
                cacheData.value = BFDefaultModule.mCacheMap.get(cacheCallback.key);
            }
        } else if (type == 0) {
            cacheData.value = PreferenceUtils.get(BaseConfig.getContext()).getString(cacheCallback.key, "");
        }
        if (!TextUtils.isEmpty(callBack)) {
            mWebview.excuteJsMethod(callBack, cacheData);
        }
    }


    /**
     * Same history walk as goBack, but ending in the overridable finish hook.
     */
    public void goBackPage() {
        if (mWebview != null) {
            if (mWebview.canGoBack()) {
                mWebview.goBack();
                if (getFragmentActivity() != null) {
                    getFragmentActivity().updateCloseButton(true);
                }
            } else {
                finish();
            }
        }
    }


    public void getSignInfo(SignInput input) {
        // Signs only for pages whitelisted for type 2 with an empty appId; otherwise the page gets
        // no reply at all.
        if (isWhiteList("", 2)) {
            SignCallback callbackData = new SignCallback();
            callbackData.success = 1;
            callbackData.sign = getSign(input.data, input.type);
            mWebview.excuteJsMethod(input.callback, callbackData);
        }
    }


    /**
     * Signs the page's JSON fields plus a current millisecond timestamp, which overwrites any
     * timestamp the page sent. Type 0 uses the fixed key; any other type uses the key from
     * ConfigManager.
     */
    private String getSign(String signParams, int type) {
        Map<String, String> mParams = new HashMap<>();
        mParams.putAll(JsonUtils.toMap(signParams));
        mParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return CryptoUtil.sign(mParams, type == 0 ? "SIGN_KEY_PLACEHOLDER" : ConfigManager.getInstance().getSignKey());
    }

    public void showToast(JsToast toast) {
        // Durations above 1 give a long toast; 0 or 1 give a short one.
        if (toast.duration > 1) {
            ToastUtils.showLong(mActivity, toast.message);
        } else {
            ToastUtils.showShort(mActivity, toast.message);
        }
    }


    /**
     * The confirm action always runs on confirm, while the cancel action runs only if the page
     * supplied one. A title is set only when non-empty.
     */
    public void showConfirmDialog(final JsConfirm jsConfirm) {
        boolean needTile = !TextUtils.isEmpty(jsConfirm.title);
        CommonDialog2 dialog = new CommonDialog2(mActivity, jsConfirm.message, needTile, jsConfirm.confirm, new CommonDialog2.DialogCallback() {
            @Override
            public void onComplete() {
                mWebview.excuteJsMethod(jsConfirm.confirmAction);
            }

            @Override
            public void onCancel() {
                if (!TextUtils.isEmpty(jsConfirm.cancelAction)) {
                    mWebview.excuteJsMethod(jsConfirm.cancelAction);
                }
            }
        }, true, jsConfirm.cancel, false);
        if (needTile) {
            dialog.setDialogTitle(jsConfirm.title);
        }
        dialog.showDialog();
    }

    public void getUserInfo(UserInfoReq userinfo) {
        // Gives avatar and nickname to whitelisted pages or to app ids that were authorized
        // before; other callers get no reply.
        if (isWhiteList(userinfo.appID, 4) || hasAutorized(userinfo.appID, 4)) {
            UserInfoJsCallback infoCallback = new UserInfoJsCallback();
            infoCallback.success = 1;
            infoCallback.avatarUrl = BaseConfig.getAvatarUrl();
            infoCallback.nickName = LoginFacade.getNickName();
            mWebview.excuteJsMethod(userinfo.callback, infoCallback);
        }
    }

    public void callMethod(Message msg) {
        // Calls the page function named in the payload with its parameter JSON, letting native
        // code trigger arbitrary page functions through the bridge.
        CallMethod callMethod = (CallMethod) msg.obj;
        mWebview.excuteJsMethod(callMethod.function, callMethod.paramjson);
    }


    public void moreMenu(Message msg) {
        shareMenu(msg);
    }

    /**
     * Image URLs relative to the page are resolved against the current URL before sharing. The
     * callback is stored for the LibShareResultEvent handled in onBaseEvent.
     */
    public void shareMenu(Message msg) {
        BFShareInfo shareInfo = (BFShareInfo) msg.obj;
        shareInfo.shareImageUrl = WebViewUtils.resolveUrl(shareInfo.shareImageUrl, mWebview.getUrl());
        showShareDialog(shareInfo.shareScene, shareInfo);
        TraceManager.getInstance(mActivity).logMessage(shareInfo.shareEventId, shareInfo.shareEventName);
        mAsyncJsCallBack = shareInfo.callback;
    }


    /**
     * Like shareMenu but shares straight away through ShareUtil, without a dialog.
     */
    public void shareTo(Message msg) {
        BFShareInfo shareInfo = (BFShareInfo) msg.obj;
        shareInfo.shareImageUrl = WebViewUtils.resolveUrl(shareInfo.shareImageUrl, mWebview.getUrl());
        ShareUtil.share(mActivity, shareInfo);
        TraceManager.getInstance(mActivity).logMessage(shareInfo.shareEventId, shareInfo.shareEventName);
        mAsyncJsCallBack = shareInfo.callback;
    }

    /**
     * Uses the legacy text API of ClipboardManager; the page callback is called with no arguments.
     */
    public void setClipboard(Message msg) {
        ClipBoard clipBoard = (ClipBoard) msg.obj;
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(clipBoard.data);
        mWebview.excuteJsMethod(clipBoard.callback);
    }

    public void getClipboard(Message msg) {
        Callback callback = (Callback) msg.obj;
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        DataJsCallback clipboardData = new DataJsCallback();
        // An empty clipboard reports "" rather than null.
        clipboardData.data = clipboard.getText() == null ? "" : clipboard.getText().toString();
        clipboardData.success = 1;
        mWebview.excuteJsMethod(callback.callback, clipboardData);
    }


    /**
     * Alert with only a confirm button; the cancel callback is left empty because no second button
     * is requested.
     */
    public void showAlertDialog(final JsAlert alert) {
        boolean needTitle = !TextUtils.isEmpty(alert.title);
        CommonDialog2 dialog = new CommonDialog2(mActivity, alert.message, needTitle, alert.confirm, new CommonDialog2.DialogCallback() {
            @Override
            public void onComplete() {
                mWebview.excuteJsMethod(alert.confirmAction);
            }

            @Override
            public void onCancel() {

            }
        }, false, "", false);
        if (needTitle) {
            dialog.setDialogTitle(alert.title);
        }
        dialog.showDialog();
    }


    /**
     * Either entry is enough for getLocation to answer at once.
     */
    protected static final String[] LOCATION_PERMISSION = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};


    /**
     * Always answers from LocationCache, so the page may get older or empty values. With
     * permission it answers at once. With askAllow 1 it first asks: if granted, a fresh fix starts
     * and the answer waits for onLocationFinished; if denied, it answers right away. Any other
     * askAllow value answers right away.
     */
    public void getLocation(final UserInfoReq userInfoReq) {
        if (userInfoReq != null) {
            if (PermissionUtils.hasPermission(mActivity, LOCATION_PERMISSION[0]) || PermissionUtils.hasPermission(mActivity, LOCATION_PERMISSION[1])) {
                getLocationCallback(userInfoReq);
            } else if (userInfoReq.askAllow == 1) {
                PermissionUtils.requestPermissions(mActivity, LOCATION_PERMISSION, new PermissionUtils.PermissionCallback2() {
                    @Override
                    public void onPermissionRequest(boolean granted, String permission) {

                    }

                    @Override
                    public void onPermissionRequest(boolean granted, @NonNull String[] permisions, int[] grantResults) {
                        if (granted) {
                            mUserInfoReq = userInfoReq;
                            LocationManager.getInstance().registerListener(BFBaseWebviewFragment.this, true);
                            LocationManager.getInstance().startLocation(LocationMode.MULTY, mActivity);
                        } else {
                            getLocationCallback(userInfoReq);
                        }
                    }
                });
            } else {
                getLocationCallback(userInfoReq);
            }
        }
    }

    @Override
    public void onLocationFinished(boolean success, LocationResult result) {
        // Both outcomes answer the stored request from the cache, which the location service may
        // have just refreshed.
        if (success && result != null) {
            getLocationCallback(mUserInfoReq);

        } else {
            getLocationCallback(mUserInfoReq);
        }
    }


    /**
     * A null request, such as a fix finishing with no stored request, sends nothing.
     */
    private void getLocationCallback(UserInfoReq userInfoReq) {
        if (userInfoReq != null) {
            LocationInfo info = new LocationInfo();
            info.latitude = LocationCache.getLatitude();
            info.longitude = LocationCache.getLongitude();
            info.city = LocationCache.getCity();
            info.province = LocationCache.getProvince();
            info.district = LocationCache.getDistrict();
            info.cityCode = LocationCache.getCityCode();
            info.districtCode = LocationCache.getDistrictCode();
            info.adCode = LocationCache.getAdCode();
            mWebview.excuteJsMethod(userInfoReq.callback, info);
        }
    }


    private boolean hasAutorized(String appId, int signType) {
        // An app id is allowed if its page is whitelisted or if the user agreed to it earlier.
        return isWhiteList(appId, signType) || WebViewUtils.isAuthorized(appId);
    }

    private boolean isWhiteList(String appId, int signType) {
        // The check uses the URL loaded at call time, so the same appId can pass on one page and
        // fail on another.
        return WebViewUtils.isWhiteList(appId, mWebview.getUrl(), signType);
    }


    public void showAuthDialog(final Authorize authorize) {
        final AuthorizeDialogFragment dialog = new AuthorizeDialogFragment();
        dialog.showDialog(mActivity.getSupportFragmentManager(), authorize, new AuthorizeDialogFragment.AuthorizeListener() {
            @Override
            public void onAgreeSelect(boolean isSelect) {
                dialog.dismiss();
                BaseJsCallback baseJsCallback = new BaseJsCallback();
                baseJsCallback.success = isSelect ? 1 : 0;
                mWebview.excuteJsMethod(authorize.callback, baseJsCallback);
            }
        });
    }


    public void getVersionInfo(UserInfoReq userInfoReq) {
        VersionInfo versionInfo = new VersionInfo();
        versionInfo.version = BaseConfig.getVersionName();
        mWebview.excuteJsMethod(userInfoReq.callback, versionInfo);
    }


    public void getDeviceInfo(UserInfoReq userInfoReq) {
        DeviceInfo deviceInfo = new DeviceInfo();
        // The model string joins the build user and the model name with a space.
        deviceInfo.model = Build.USER + " " + Build.MODEL;
        deviceInfo.system = Build.VERSION.RELEASE;
        deviceInfo.screenHeight = BaseConfig.getScreenHeight();
        deviceInfo.screenWidth = BaseConfig.getScreenWidth();
        deviceInfo.networkType = DensityUtils.getNetworkType(BaseConfig.getContext());
        deviceInfo.statusBarHeight = StatusBarUtils.getStatusBarHeight(mActivity);
        deviceInfo.nfc = BaseInfoUtils.hasNFC(BaseConfig.getContext()) ? 1 : 0;
        deviceInfo.root = BaseInfoUtils.getIsRoot();
        deviceInfo.ip = BaseInfoUtils.getHostIP();
        deviceInfo.normalId = DensityUtils.getNormalId(BaseConfig.getContext());
        deviceInfo.uniqueId = DensityUtils.getUniqueId(BaseConfig.getContext());
        mWebview.excuteJsMethod(userInfoReq.callback, deviceInfo);
    }


    public void getMemberInfo(UserInfoReq memberReq) {
        // Token, sign, phone number and share code go only to pages whitelisted for type 1;
        // otherwise no reply is sent.
        if (isWhiteList(memberReq.appID, 1)) {
            MemberInfo memberInfo = new MemberInfo();
            memberInfo.token = LoginFacade.getToken();
            memberInfo.memberSign = LoginFacade.getMemberSign();
            memberInfo.phoneNumber = LoginFacade.getPhoneNumber();
            memberInfo.shareCode = LoginFacade.getShareCode();
            mWebview.excuteJsMethod(memberReq.callback, memberInfo);
        }
    }


    public void getBaseInfo(UserInfoReq baseInfoReq) {
        // Base parameters are sent only to pages whitelisted for type 2.
        if (isWhiteList(baseInfoReq.appID, 2)) {
            mWebview.excuteJsMethod(baseInfoReq.callback, BaseUtils.buildBaseParams());
        }
    }

    /**
     * Returns null when the fragment has no activity or sits in another host type; callers check
     * for null before using it.
     */
    protected CommonBaseWebviewActivity getFragmentActivity() {
        if (mActivity != null && mActivity instanceof CommonBaseWebviewActivity) {
            return ((CommonBaseWebviewActivity) mActivity);
        }
        return null;
    }
}
