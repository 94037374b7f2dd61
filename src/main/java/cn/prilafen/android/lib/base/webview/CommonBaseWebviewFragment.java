/*
 * Hosts a custom WebView that loads a URL taken from the fragment arguments, sends page
 * navigations to UrlRouter, and turns HTML file-input requests into a camera-or-gallery picker.
 * getIntentData reads the URL, initContentView binds the views and the pull-refresh layout, and
 * initData configures the WebView and its clients, then loads the page at once or, in lazy mode,
 * once the fragment becomes visible. A file-input request stores the WebView's callback in
 * mUploadCallbackAboveL or mUploadMessage and opens ChoosePicDialogFragment. The pending callback
 * is answered in onActivityResult, or with null in onCancel; mChooseFlag tells these paths apart.
 * When a capture returns no data, the result is imageUri, which openCamera sets before it starts
 * the camera.
 */
package cn.prilafen.android.lib.base.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.common.utils.NetworkUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.common.util.UrlTracker;
import cn.prilafen.android.lib.base.download.WebViewDownloadListener;
import cn.prilafen.android.lib.base.fragment.CommonnBaseFragment;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.route.RouteHandler;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.dialog.ChoosePicDialogFragment;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshHeaderView;
import cn.prilafen.android.lib.base.ui.refreshLayout.RefreshListener;
import cn.prilafen.android.lib.base.ui.refreshLayout.TwinklingRefreshLayout;
import cn.prilafen.android.lib.base.url.UrlRewriter;
import cn.prilafen.android.lib.base.utils.BaseUtils;
import cn.prilafen.android.lib.base.utils.BitmapUtil;
import cn.prilafen.android.lib.base.view.LoadingDialog;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.File;
import java.util.ArrayList;

/**
 * WebviewFragment基类
 */
public class CommonBaseWebviewFragment extends CommonnBaseFragment implements ChoosePicDialogFragment.ChoosePicListener {

    private static final String TAG = "CommonBaseWebviewFragment";
    /**
     * Request code shared by camera capture and gallery pick; onActivityResult uses it to separate
     * file-chooser results from results passed to the superclass.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Set by reloadPage; once true, each onPageFinished ends the pull-refresh animation and
     * dismisses the progress dialog.
     */
    protected boolean mReload = false;
    /**
     * Latest setUserVisibleHint value; initData checks it to decide whether a lazy fragment loads
     * right away.
     */
    protected boolean mIsVisibleToUser = false;
    protected String mUrl;// webview url
    /**
     * Holds the 'callback' query parameter of the last routed URL; interceptRequestUrl resets it
     * to empty before each routing, and getAsyncJsCallBack exposes it.
     */
    protected String mAsyncJsCallBack;// 异步js回调事件
    protected FishWebview mWebview;
    protected TwinklingRefreshLayout mWebviewRefreshSrl;// 刷新控件
    protected ProgressBar mProgressBar;// 进度条
    protected ImageView mBgLodingIv;// 加载图片控件
    /**
     * Assigned only in getIntentData when arguments exist; view setup, routing, the picker and the
     * dialogs all use it as their context.
     */
    protected FragmentActivity mActivity;
    protected int mLoadingType;// loading弹框类型
    // choose pic
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Single-URI callback filled by the openFileChooser overloads used on older WebView versions.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Output location of the last camera capture, set through createFileUri; used as the result
     * when the capture returns without data.
     */
    private Uri imageUri;
    /**
     * True when the page asked for video capture; openCamera then uses the video action and an
     * .mp4 file.
     */
    private boolean mIsCaptureVideo = false;
    /**
     * Cleared by the first onPageStarted; until then the background image is shown on page start
     * and setUserVisibleHint may trigger the lazy load.
     */
    private boolean mIsFirstOpen = true;
    /**
     * choosePic resets this before showing the dialog; onCameraSelect and onFileSelect set it, so
     * a later onCancel only resets the flag.
     */
    protected boolean mChooseFlag = false; // 是否选择过媒体，判断onDismiss的时候是否要调用callback onCancel

    /**
     * 获取内容布局
     *
     * @return int 内容布局R文件ID
     */
    @Override
    protected int getContentLayout() {
        return BaseResources.LayoutIds.common_base_fragment_webview;
    }

    /**
     * Reads the page URL from the 'h5_url' argument; without arguments both mUrl and mActivity
     * stay null, and the later setup and loading steps use both.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            mUrl = getArguments().getString("h5_url");
            mActivity = getActivity();
        }
    }

    /**
     * 是否显示loading(Horizontal progress bar)<br>
     */
    protected boolean hasProgressBar() {
        return true;
    }

    /**
     * 是否懒加载<br>
     */
    protected boolean isLazyLoad() {
        // When true, initData defers loading until the fragment is visible, and setUserVisibleHint
        // then triggers the first load.
        return false;
    }

    /**
     * 是否自适应页面大小
     */
    protected boolean needAutoAdapt() {
        return false;
    }

    /**
     * 是否允许下拉刷新操作<br>
     *
     * @return true-enable false-disable
     */
    protected boolean enablePullRefresh() {
        return false;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The views come from mRootLayout, so the base class must have inflated getContentLayout
        // before this runs.
        mWebview = (FishWebview) mRootLayout.findViewById(BaseResources.ResourceIds.fwb_common_webview);
        mProgressBar = (ProgressBar) mRootLayout.findViewById(BaseResources.ResourceIds.pb_webview_progress);
        mProgressBar.setVisibility(hasProgressBar() ? View.VISIBLE : View.GONE);
        mBgLodingIv = (ImageView) mRootLayout.findViewById(BaseResources.ResourceIds.iv_bg_loading);
        // getBgIvUrl is consulted here and again on the first page start; a null or empty value
        // keeps the loading image hidden.
        if (TextUtils.isEmpty(getBgIvUrl())) {
            mBgLodingIv.setVisibility(View.GONE);
        } else {
            Glide.with(mActivity).load(getBgIvUrl()).into(mBgLodingIv);
            mBgLodingIv.setVisibility(View.VISIBLE);
        }
        mWebviewRefreshSrl = (TwinklingRefreshLayout) mRootLayout.findViewById(BaseResources.ResourceIds.srl_webview_refresh);
        mWebviewRefreshSrl.setHeaderView(getPullHeaderView());
        mWebviewRefreshSrl.setEnableLoadmore(false);
        mWebviewRefreshSrl.setEnableOverScroll(false);
        // Pull refresh is the only gesture enabled on the layout, and only when enablePullRefresh
        // returns true; load-more and overscroll are off.
        mWebviewRefreshSrl.setOnRefreshListener(onRefreshCallback());
        mWebviewRefreshSrl.setEnableRefresh(enablePullRefresh());
        mWebview.setDownloadListener(new WebViewDownloadListener(mActivity));
    }

    /**
     * 下拉刷新回调：重新加载页面，1秒后结束刷新状态
     */
    protected RefreshListener onRefreshCallback() {
        return new RefreshListener() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                reloadPage();
                // Fixed 1000 ms delay: the header closes one second after the reload is requested,
                // whether or not the page has finished; onPageFinished may also close it once
                // mReload is set.
                mRootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebviewRefreshSrl.finishRefreshing();
                    }
                }, 1000L);
            }
        };
    }

    /**
     * 自定义下拉刷新头部view
     */
    protected RefreshHeaderView getPullHeaderView() {
        return null;
    }

    /**
     * 加载时的背景图片地址
     */
    protected String getBgIvUrl() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        // Default settings and initSafeSetting are applied before the JS interface is added and
        // before the page load at the end of this method, so the first page already sees them.
        mWebview.initDefaultWebviewSetting();
        mWebview.initSafeSetting();
        // Exposes a JsBridge under the global name '_bf_wvjs_native_bridge'; the script injected
        // in onProgressChanged calls handleMessage on this same name.
        mWebview.addJavascriptInterface(new JsBridge(mWebview), "_bf_wvjs_native_bridge");
        // Remote debugging of WebView contents is turned on only when BaseConfig's login flag is
        // set and the device runs KitKat or newer.
        if (BaseConfig.getLoginFlag()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // A non-null client from getWebviewClient replaces DefaultWebViewClient entirely, so
        // routing, URL tracking and the loading-image handling then depend on the subclass.
        mWebview.setWebViewClient(getWebviewClient() == null ? new DefaultWebViewClient() : getWebviewClient());
        WebChromeClient webChromeClient;
        // API 21+ gets FileChooserChromeClient for onShowFileChooser; older versions go through
        // the openFileChooser overloads of DefaultWebChromeClient.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webChromeClient = new FileChooserChromeClient();
        } else {
            webChromeClient = new DefaultWebChromeClient();
        }
        mWebview.setWebChromeClient(getWebChromeClient() != null ? getWebChromeClient() : webChromeClient);
        // In lazy mode the page loads here only if the visibility hint has already arrived;
        // otherwise setUserVisibleHint performs the first load.
        if (isLazyLoad()) {
            if (mIsVisibleToUser)
                loadPage(mUrl);
        } else {
            loadPage(mUrl);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // If this runs before initContentView, loadPage does nothing because mWebview is still
            // null, and initData's check of mIsVisibleToUser then performs the load.
            if (isLazyLoad() && mIsFirstOpen) {
                loadPage(mUrl);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hook for subclasses, called after the base onResume has finished.
        onFragmentResume();
    }

    protected void onFragmentResume() {
    }

    // ###############################共用方法 #####################################################

    protected WebViewClient getWebviewClient() {
        return null;
    }

    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    /**
     * Passes the URL to UrlRouter together with a JS callback built from its 'callback' parameter,
     * and lists RouteHandler's name in ignorePermissionRoute. The boolean result becomes
     * shouldOverrideUrlLoading's return value, so true stops the WebView from loading the URL
     * itself.
     */
    protected boolean addWebHandle(WebView view, String url) {
        Uri uri = Uri.parse(url);
        ArrayList<String> ignorePermissionRoute = new ArrayList<>();
        ignorePermissionRoute.add(new RouteHandler().getName());
        return UrlRouter.route(mActivity, uri, getWebViewCallBack(view, uri), ignorePermissionRoute);
    }

    /**
     * 添加回调方法，默认为页面线程回调js
     * url中带有callback参数时，页面完成后回调该js方法
     */
    protected Object getWebViewCallBack(final WebView webView, Uri uri) {
        // Returns null when the URI is null, when its 'callback' parameter is missing or empty, or
        // when reading it throws. Example: for a URL ending in ?callback=onDone, mAsyncJsCallBack
        // becomes 'onDone', and the returned callback later calls excuteJsMethod('onDone',
        // result).
        PageResultCallback callback = null;
        if (uri != null) {
            try {
                // Uri.getQueryParameter throws for opaque URIs such as mailto:, and the catch
                // below turns that into a log entry and a null callback.
                String callBackName = uri.getQueryParameter("callback");
                if (!TextUtils.isEmpty(callBackName)) {
                    mAsyncJsCallBack = callBackName;
                    callback = new PageResultCallback() {
                        @Override
                        public void onPageComplete(Object result) {
                            // The null check skips the JS call if onDestroy has nulled mWebview
                            // before the routed page completed.
                            if (mWebview != null) {
                                mWebview.excuteJsMethod(callBackName, result);
                            }
                        }
                    };
                }
            } catch (Exception e) {
                Logger.error(TAG, "url query parameter error!");
            }
        }
        return callback;
    }

    /**
     * When the URL contains 'parameters', it percent-encodes the span from the first '{' to the
     * first '}', braces included, leaving '=' as is. Example: x?parameters={"a":1} becomes
     * x?parameters=%7B%22a%22%3A1%7D. A '{' at index 0, a '}' before the '{', or a missing brace
     * (index -1) leaves the URL unchanged.
     */
    protected String encodeParameters(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("parameters")) {
            int startIndex = url.indexOf("{");
            int endIndex = url.indexOf("}");
            if (startIndex < endIndex && startIndex > 0 && url.length() >= endIndex) {
                String oldJson = url.substring(startIndex, endIndex + 1);
                String encode = Uri.encode(oldJson, "=");
                url = url.replace(oldJson, encode);
            }
        }
        return url;
    }

    public boolean interceptRequestUrl(WebView view, String url) {
        // Reset first, so a URL without a callback parameter leaves an empty name rather than the
        // previous one.
        mAsyncJsCallBack = "";
        boolean addHandle = addWebHandle(view, encodeParameters(url));
        return addHandle;
    }

    /**
     * 根据页面title拦截404
     */
    public boolean intercepPageTitle(String title) {
        Logger.debug(TAG, "the page title is:" + title);
        // Matches '404 not found' case-insensitively and the Chinese page-unavailable text
        // literally; a null or empty title never counts as an error.
        if (!TextUtils.isEmpty(title) && (title.toLowerCase().contains("404 not found") || title.contains("网页无法打开"))) {
            return true;
        }
        return false;
    }

    /**
     * 加载webview页面<br>
     */
    public void loadPage(String url) {
        if (mWebview != null) {
            // Every load goes through UrlRewriter and is recorded by UrlTracker before it reaches
            // the WebView; a null mWebview, before initContentView or after onDestroy, skips all
            // three steps.
            String finalUrl = UrlRewriter.getInstance().rewrite(url);
            UrlTracker.track(finalUrl);
            mWebview.loadUrl(finalUrl);
        }
    }

    /**
     * 重新加载当前页面<br>
     */
    public void reloadPage() {
        // Does nothing when no page has loaded yet (empty getUrl), so mReload stays unchanged and
        // no URL is tracked.
        if (!(mWebview == null || TextUtils.isEmpty(mWebview.getUrl()))) {
            mReload = true;
            UrlTracker.track(mWebview.getUrl());
            mWebview.reload();
        }
    }

    /**
     * 子类是否拦截上级的canGoBack()方法
     */
    public boolean interceptGoBack() {
        return false;
    }

    /**
     * 页面销毁时销毁webview
     */
    @Override
    public void onDestroy() {
        // removeAllViews runs before destroy, and the field is then nulled so that the later null
        // checks in loadPage, goBack and the callbacks turn into no-ops.
        if (mWebview != null) {
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With no pending WebView callback, the result is not forwarded; onCancel then only
            // logs and, if mChooseFlag is set, resets it.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                onCancel();
                return;
            }
            Uri uri = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                uri = intent.getData();
            }
            // The API 21+ callback takes priority. The single-URI path turns a returned URI into a
            // file URI through BitmapUtil's real-path lookup. Without returned data it answers
            // with imageUri on RESULT_OK, otherwise with null.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                if (uri != null) {
                    String imagePath = BitmapUtil.getRealPathFromUri(mActivity.getApplicationContext(), uri);
                    Uri imageUri = Uri.fromFile(new File(imagePath));
                    mUploadMessage.onReceiveValue(imageUri);
                } else {
                    mUploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK ? imageUri : null);
                }
                // Cleared after delivery so the next chooser request starts with no stale
                // callback.
                mUploadMessage = null;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * On RESULT_OK with no intent, the camera file imageUri is the result. With ClipData, each
     * item's URI is collected, but a non-null data string then replaces the array with that single
     * URI. Example: a two-image multi-select with no data string yields a two-element array.
     */
    @TargetApi(1)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            // Fallback for RESULT_OK with an intent carrying neither clip data nor a data string:
            // the camera file is used if one was created.
            if (resultCode == Activity.RESULT_OK && imageUri != null) {
                results = new Uri[]{imageUri};
                mUploadCallbackAboveL.onReceiveValue(results);
                mUploadCallbackAboveL = null;
            } else {
                // Clearing the flag first makes onCancel deliver null to the pending callback
                // instead of only resetting the flag.
                mChooseFlag = false;
                onCancel();
            }
        }
    }

    @Override
    protected LoadingDialog getLoadingDialog() {
        return null;
    }

    /**
     * The picker is shown only while the activity is alive; resetting mChooseFlag means that
     * closing the dialog without a choice reports a cancellation through onCancel.
     */
    protected void choosePic() {
        ChoosePicDialogFragment choosePicDialogFragment = new ChoosePicDialogFragment();
        choosePicDialogFragment.setCallback(this);
        FragmentActivity activity = mActivity;
        if (!BaseUtils.isActivityDestroyed(activity)) {
            mChooseFlag = false;
            choosePicDialogFragment.show(getFragmentManager(), "choose_pic");
        }
    }

    @Override
    public void onCameraSelect() {
        // Flag set before the permission check so a following onCancel does not cancel the upload
        // while the camera runs; a denied permission clears it and cancels explicitly.
        mChooseFlag = true;
        FragmentActivity activity = mActivity;
        if (!PermissionUtils.isPermissionGranted(activity, Manifest.permission.CAMERA)) {
            PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA,
                    new PermissionUtils.PermissionCallback2() {
                        @Override
                        public void onPermissionRequest(boolean isAllGranted, String permission) {
                            if (isAllGranted) {
                                openCamera(mIsCaptureVideo);
                            } else {
                                mChooseFlag = false;
                                onCancel();
                            }
                        }

                        @Override
                        public void onPermissionRequest(boolean isAllGranted, @NonNull String[] permissions, int[] grantResults) {

                        }
                    });
        } else {
            openCamera(mIsCaptureVideo);
        }
    }

    /**
     * Nothing is started when no app resolves the capture intent or when no output URI is
     * produced.
     */
    private void openCamera(boolean isCaptureVideo) {
        Intent takePictureIntent = new Intent(
                isCaptureVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            imageUri = createFileUri(isCaptureVideo);
            if (imageUri != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, FILECHOOSER_RESULTCODE);
            }
        }
    }

    /**
     * Builds a timestamped path in the external cache directory, IMG_<millis>.jpg or
     * VID_<millis>.mp4, and also stores it in imageUri as a side effect.
     */
    private Uri createFileUri(boolean isCaptureVideo) {
        imageUri = isCaptureVideo ?
                Uri.parse("file://" + mActivity.getExternalCacheDir()
                        + File.separator + "VID_" + String.valueOf(System.currentTimeMillis())
                        + ".mp4") :
                Uri.parse("file://" + mActivity.getExternalCacheDir()
                        + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis())
                        + ".jpg");
        // On Android N and newer the file path is exposed as a content URI through FileProvider,
        // using the authority from BaseConfig.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 由于安卓7.0以上不能直接访问File uri，所以在这里将其转化为FileProvider的uri
            imageUri = FileProvider.getUriForFile(mActivity,
                    BaseConfig.getFileProviderAuthority(), new File(imageUri.getPath()));
        }
        return imageUri;
    }

    @Override
    public void onFileSelect() {
        // Marks a choice so that the dialog's onCancel does not cancel the upload, then opens the
        // gallery.
        mChooseFlag = true;
        openAlbum();
    }

    @Override
    public void onCancel() {
        Logger.debug(TAG, "choose dialog dismiss");
        if (mChooseFlag) {
            mChooseFlag = false;
        } else {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
        }
    }

    protected void openAlbum() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(i, FILECHOOSER_RESULTCODE);
    }

    @Override
    public void pullRefresh() {
        // Reloads, scrolls to the top if the WebView can still scroll up (direction -1), then
        // shows the refresh header; onPageFinished closes it only if reloadPage actually ran and
        // set mReload.
        super.pullRefresh();
        reloadPage();
        if (mWebview != null && ViewCompat.canScrollVertically(mWebview, -1)) {
            mWebview.scrollTo(0, 0);
        }
        mWebviewRefreshSrl.startRefresh();
    }

    public boolean canGoBack() {
        // With no WebView this reports true, while goBack then does nothing.
        return mWebview != null ? mWebview.canGoBack() : true;
    }

    public void goBack() {
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
        }
    }

    /**
     * 支持文件选择的WebChromeClient
     */
    protected class FileChooserChromeClient extends DefaultWebChromeClient {
        @Override
        @RequiresApi(21)
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stores the callback before showing the picker so that onActivityResult and onCancel
            // can answer it; returning true tells WebView the chooser is handled here.
            mUploadCallbackAboveL = filePathCallback;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mIsCaptureVideo = isWebViewCaptureVideo(fileChooserParams);
            }
            choosePic();
            return true;
        }
    }

    @RequiresApi(21)
    public static boolean isWebViewCaptureVideo(WebChromeClient.FileChooserParams fileChooserParams) {
        boolean isCaptureEnabled = false;
        String[] acceptTypes = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isCaptureEnabled = fileChooserParams.isCaptureEnabled();
            acceptTypes = fileChooserParams.getAcceptTypes();
        }
        if (acceptTypes == null || acceptTypes.length <= 0) {
            return false;
        } else {
            boolean isVideo = false;
            for (String acceptType : acceptTypes) {
                if (acceptType.contains("video")) {
                    isVideo = true;
                    break;
                }
            }
            return isVideo && isCaptureEnabled;
        }
    }

    /**
     * webchromeclient的默认实现<br>
     */
    @NBSInstrumented
    protected class DefaultWebChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger.debug(TAG, "{ From line {" + consoleMessage.lineNumber() + "}--"
                    + consoleMessage.message() + "}");
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only when hosted by CommonBaseWebviewActivity: a 404-like title shows the error page
            // with code 0 if the network is connected and -1 if not; any other title is shown and
            // the content revealed.
            if (mActivity instanceof CommonBaseWebviewActivity) {
                if (intercepPageTitle(title)) {
                    ((CommonBaseWebviewActivity) mActivity)
                            .showErrorPage(NetworkUtils.isNetworkConnected(mActivity) ? 0 : -1);
                } else {
                    ((CommonBaseWebviewActivity) mActivity).updateTitle(title);
                    ((CommonBaseWebviewActivity) mActivity).showContent();
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // From 15% progress on, each progress update injects a script that adds a
            // DOMContentLoaded listener calling the bridge's handleMessage('domLoaded'), and loads
            // the local JS; this repeats on every later update.
            if(newProgress>=15){
                if (mWebview != null) {
                    mWebview.executeJavaScript("window.addEventListener('DOMContentLoaded',function(){if(window._bf_wvjs_native_bridge && typeof window._bf_wvjs_native_bridge.handleMessage === 'function')window._bf_wvjs_native_bridge.handleMessage('domLoaded');},false)");
                    mWebview.webViewLoadLocalJs();
                }
            }
            super.onProgressChanged(view, newProgress);
            if (hasProgressBar()) {
                // The bar is visible with the current value for 0 to 99 and hidden at 100.
                if (newProgress >= 0 && newProgress < 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // A destroyed activity cannot show a dialog, so the request is answered as denied
            // without being remembered.
            if (BaseUtils.isActivityDestroyed(mActivity)) {
                callback.invoke(origin, false, false);
                return;
            }
            // Both buttons answer with retain set to false, so the page's next request prompts
            // again.
            new AlertDialog.Builder(mActivity)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
            //支持javascript的弹框
            ToastUtils.showDialog(mActivity, "", message, BaseResources.StringIds.lib_okay);
            // The alert is shown without waiting, and confirm() returns control to the page's
            // alert call immediately.
            result.confirm();
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            choosePic();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            mIsCaptureVideo = "video".equals(acceptType) ? true : false;
            choosePic();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            mIsCaptureVideo = "video".equals(acceptType) ? true : false;
            choosePic();
        }

        /**
         * webView中的跳转控制
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {

            // Pop-up windows get a fresh WebView whose client sends every URL it would load to
            // UrlRouter and returns true, so the pop-up never renders a page.
            WebView newWebView = new WebView(view.getContext());
            NBSWebViewClient nbsWebViewClient = new NBSWebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    UrlRouter.route(mActivity, url);
                    return true;
                }
            };
            // A WebView variable holding a new WebView always passes this instanceof check, so the
            // instrumentation setter is the branch that runs.
            if(newWebView instanceof WebView){
                NBSWebLoadInstrument.setWebViewClient(newWebView, nbsWebViewClient);
            }else{
                newWebView.setWebViewClient(nbsWebViewClient);
            }

            // The new WebView is returned through the transport in resultMsg, and sending the
            // message completes the window creation.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }
    }

    @NBSInstrumented
    protected class DefaultWebViewClient extends NBSWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            Logger.debug(TAG, "onUrlLoading=" + url);

            UrlTracker.track(url);
            if (mWebview != null) {
                mWebview.reset();
            }
            return interceptRequestUrl(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug(TAG, "onPageStarted=" + url);
            super.onPageStarted(view, url, favicon);
            if (mWebview != null) {
                mWebview.reset();
            }
            // The background image appears only on the first page start; later pages leave it
            // hidden once finish or error handling has hidden it.
            if (mIsFirstOpen) {
                if (!TextUtils.isEmpty(getBgIvUrl())) {
                    mBgLodingIv.setVisibility(View.VISIBLE);
                }
                mIsFirstOpen = false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debug(TAG, "onPageFinished=" + url);
            super.onPageFinished(view, url);
            mBgLodingIv.setVisibility(View.GONE);
            // After a reload, a finished page closes the refresh header and any progress dialog.
            if (mReload) {
                mWebviewRefreshSrl.finishRefreshing();
                dismissProgressDialog();
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            mBgLodingIv.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mBgLodingIv.setVisibility(View.GONE);
        }

        /**
         * Any SSL error hides the loading image and cancels the load; no certificate exception is
         * granted.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            mBgLodingIv.setVisibility(View.GONE);
            handler.cancel();
        }
    }

    /**
     * Callback name from the most recently routed URL: empty after routing a URL without one, and
     * null if nothing has been routed yet.
     */
    public String getAsyncJsCallBack() {
        return mAsyncJsCallBack;
    }
}
