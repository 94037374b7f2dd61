/*
 * Hosts trip H5 pages in a WebView and bridges them to native features. The page address comes
 * from the "h5_url" argument, and initContentView registers three JavaScript bridges: preference
 * storage with page-result, login and contact helpers; tracing and sharing; and signing.
 * WrappedWebViewClient serves GET requests from CacheHelper and routes links either to system apps
 * or to new hybrid pages through UrlRouter. Results from other screens land in onActivityResult,
 * are kept in data, and are pushed into the page on resume by calling the JavaScript function
 * named in jsFuncName. Sharing runs from jsiTripShare to share and then to shareToSocial.
 */
package cn.prilafen.android.hybrid.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.prilafen.android.hybrid.cache.CacheHelper;
import cn.prilafen.android.hybrid.cache.HybridApiConfig;
import cn.prilafen.android.hybrid.model.TripShareInfo;
import cn.prilafen.android.hybrid.utils.Constants;
import cn.prilafen.android.hybrid.utils.HybridTraceUtils;
import cn.prilafen.android.hybrid.utils.SignUtils;
import cn.prilafen.android.hybrid.view.CommonDialog;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.webview.BFBaseWebviewFragment;
import cn.prilafen.android.lib.base.webview.BaseNewWebviewFragment;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行程H5页面的Fragment基类
 */

@NBSInstrumented
public class TripBaseWebViewFragment extends BaseNewWebviewFragment {

    private static final String TAG = "TripWebViewFragment";

    /**
     * Request code whose RESULT_OK intent carries a Constants.INTENT_DATA string; onActivityResult
     * keeps that string in data until the next resume.
     */
    public static final int REQUEST_DATA = 1;
    /**
     * Set by jsiSetPageInfo or jsiSetPageInfoV2 and used by onDestroyView to end the page trace;
     * stays empty if the page never reports.
     */
    private String mPageId = "";
    private String mPageName = "";

    /**
     * Parsed business id, which falls back to 17 when the page sends an empty value.
     */
    private int mBizId;
    /**
     * Pending payload for the page: filled by onActivityResult, passed to jsFuncName in
     * onFragmentResume, then reset to empty so it is delivered once.
     */
    private String data = "";
    /**
     * Name of the JavaScript function that receives data; set from a routed URL's params callback
     * or from jsiGetPhoneList.
     */
    private String jsFuncName = "";
    private String defaultUrl = HybridApiConfig.TRIP_FLIGHT_HOME.getUrl();
    /**
     * Built by share; while null, shareToSocial falls back to the base behaviour.
     */
    private BFShareInfo mShareInfo;
    /**
     * Parsed share request with QR values already rescaled to pixels; shareToSocial reads its
     * alternative titles and paths.
     */
    private TripShareInfo mTripShareInfo;
    /**
     * Stores the URL under "h5_url", the key that getIntentData reads back into mUrl.
     */
    public static TripBaseWebViewFragment getInstance(String url) {
        TripBaseWebViewFragment frag = new TripBaseWebViewFragment();
        Bundle data = new Bundle();
        data.putString("h5_url", url);
        frag.setArguments(data);
        return frag;
    }


    @Override
    protected void initContentView() {
        // Base initialisation runs first, then the webview settings and bridges below are applied.
        super.initContentView();
        // setMixedContentMode exists only from API 21; allowing mixed content lets http resources
        // load inside https pages.
        if (Build.VERSION.SDK_INT >= 21) { // 设置混合内容，用于兼容https+http
            getWebview().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // JavaScript reaches these objects as window.preference, window.trace and
        // window.signature.
        mWebview.addJavascriptInterface(new JsPrefInterface(), NATIVE_CALLBACK_PREFERENCE);// sp文件读写
        mWebview.addJavascriptInterface(new JsTraceInterface(), NATIVE_CALLBACK_TRACE);// js接口
        mWebview.addJavascriptInterface(new SignatureInterface(), JS_SIGNATURE);
    }


    /**
     * Page client that adds a progress dialog, cache-backed loading and link routing to the base
     * client.
     */
    protected class WrappedWebViewClient extends BFBaseWebviewFragment.BFWebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The dialog appears only when Constants.showProgress is set, while onPageFinished
            // dismisses it unconditionally.
            if(Constants.showProgress){
                showProgressDialog();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissProgressDialog();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Only GET requests are looked up in the cache, compared case-insensitively so "GET"
            // matches; POST and other methods take the default path.
            if (!request.getMethod().toLowerCase().equals("get")) {
                return super.shouldInterceptRequest(view, request);
            }
            // Delegates to the string overload so both WebView callback forms share one cache
            // lookup.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }

        @Override
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // A null response from CacheHelper lets the WebView fetch the resource from the
            // network as usual.
            return CacheHelper.getInstance().getCache(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true tells the WebView the URL was handled here and must not be loaded in place.
            boolean isOverride = true;
            if (!TextUtils.isEmpty(url)) {
                // mailto, geo and tel links are handed to whatever system activity handles
                // ACTION_VIEW for them.
                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("geo:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (Uri.parse(url).getScheme().equals(UrlRouter.SCHEME)) {
                    isOverride = super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Any other link, such as an ordinary web page, opens as a new hybrid trip
                    // page through the router instead of replacing this one.
                    boolean isNeedLogin = false;
                    try {
                        // A query value of exactly "1" for isNeedLogin is copied onto the route
                        // URL; other values or a parse error leave it off.
                        String param = Uri.parse(url).getQueryParameter("isNeedLogin");
                        if ("1".equals(param)) {
                            isNeedLogin = true;
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e.getMessage());
                    }
                    // The whole original URL is Uri-encoded so its own query survives as the
                    // single url parameter of the route.
                    String routerUrl = String.format("prilafen://hybrid/page/trip/web?url=%s", Uri.encode(url));
                    if (isNeedLogin) {
                        routerUrl = String.format("%s&%s", routerUrl, "isNeedLogin=1");
                    }
                    // Decoding first makes the params JSON readable, and the callback found there
                    // later receives data when this fragment resumes.
                    jsFuncName = getJSFuncName(Uri.decode(url));
                    // The router's answer decides whether the WebView treats the link as handled.
                    isOverride = UrlRouter.route(mActivity, routerUrl);
                }
            } else {
                // An empty URL goes to the base client.
                isOverride = super.shouldOverrideUrlLoading(view, url);
            }
            return isOverride;
        }


    }
    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void getIntentData() {
        // Without arguments both mUrl and mActivity stay unset, and mActivity is needed by
        // routing, preferences and dialogs.
        if (getArguments() != null) {
            mUrl = getArguments().getString("h5_url");
            mActivity = getActivity();
        }
    }

    @Override
    protected WebViewClient getWebviewClient() {
        return new WrappedWebViewClient();
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new WrapChromeClient();
    }

    /**
     * Replaces browser-style JS alert and confirm with native dialogs.
     */
    protected class WrapChromeClient extends BaseNewWebviewFragment.ProgressWebChromeClient {
        @Override
        public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
            return super.onJsBeforeUnload(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            // Returning true means this client owns the JsResult, so it must be settled; when
            // hidden it is cancelled at once and the JS confirm returns false.
            if (isVisible()) {
                showConfirmDialog(message, jsResult);
            } else {
                jsResult.cancel();
            }
            return true;
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            // Same pattern for alerts: native dialog when visible, otherwise cancelled so the page
            // does not wait.
            if (isVisible()) {
                showAlertDialog(message, jsResult);
            } else {
                jsResult.cancel();
            }
            return true;
        }
    }

    @Override
    protected boolean hasProgressBar() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_DATA && data != null) {
                // The string waits in data until onFragmentResume, which runs after returning from
                // the started screen.
                this.data = data.getStringExtra(Constants.INTENT_DATA);
            } else if (requestCode == REQUEST_CODE_LOGIN) {
                // Calls the window function saved by jsiInvalidTokenToLogin, guarded so a missing
                // function does nothing.
                mWebview.loadUrl("javascript:if(window." + mLoginCallback + "){window." + mLoginCallback + "()" + "};");
            } else if (requestCode == PICK_CONTACT) {
                // Reads the picked contact's display name and id, then looks up phone rows whose
                // CONTACT_ID equals that id.
                ContentResolver cr = mActivity.getContentResolver();
                Cursor cursor = mActivity.managedQuery(data.getData(), null, null, null, null);
                cursor.moveToFirst();
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                //得到手机号码
                String number = "";
                Cursor phonesCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                // With several numbers the last row wins; with none, phone stays empty.
                while (phonesCursor != null && phonesCursor.moveToNext()) {
                    number = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                if (phonesCursor != null) {
                    phonesCursor.close();
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", name);
                map.put("phone", number);
                // The name and phone go out as a JSON object, Base64-encoded so its quotes cannot
                // break the quoted argument built in onFragmentResume.
                JSONObject jsonObject = new JSONObject(map);
                this.data = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
            }
        }
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        Logger.error("TripBaseWebViewFragment--",jsFuncName);
        // Both a callback name and data are required; for callback onPick and data X the page runs
        // onPick("X"), after which data is cleared.
        if (!TextUtils.isEmpty(jsFuncName)&&!data.isEmpty()) {
            getWebview().loadUrl("javascript:" + jsFuncName + "(\"" + data + "\")");
            data = "";
            Logger.error("TripBaseWebViewFragment",jsFuncName);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the trace for the reported page id and, when jsiSetPageInfoV2 supplied one, for the
        // new page id as well.
        HybridTraceUtils.onPageEnd(mPageId, mPageName);
        if(!TextUtils.isEmpty(mNewPageId)){
            HybridTraceUtils.onPageEnd(mNewPageId, mPageName);
        }
    }

    /**
     * Tracing and sharing bridge exposed as window.trace; its methods are called by the WebView on
     * a background thread.
     */
    @NBSInstrumented
    private final class JsTraceInterface {
        /**
         * 事件点击
         *
         * @param eventId    事件id
         * @param eventLabel 事件名称
         * @param bizId      业务Id
         * @param params     扩展字段
         */
        @JavascriptInterface
        public void jsiSetEvent(String eventId, String eventLabel, String bizId, String params) {
            Logger.info(TAG, String.format("事件统计[eventId=%s,eventLabel=%s,bizId=%s,params=%s]", eventId, eventLabel, bizId, params));
            // An empty bizId counts as 17; any other value must parse as an integer.
            HybridTraceUtils.sendClickEvent(eventId, eventLabel, Integer.parseInt(TextUtils.isEmpty(bizId) ? "17" : bizId), params);
        }
        /**
         * 统计数据上报
         *
         * @param pageId   页面id
         * @param pageName 页面名称
         * @param bizId    业务id
         */
        @JavascriptInterface
        public void jsiSetPageInfo(String pageId, String pageName, String bizId) {
            Logger.info(TAG, String.format("页面统计[pageId=%s,pageName=%s,bizId=%s]", pageId, pageName, bizId));
            // Kept so onDestroyView can close the same page trace.
            mPageId = pageId;
            mPageName = pageName;
            mBizId = Integer.parseInt(TextUtils.isEmpty(bizId) ? "17" : bizId);
            HybridTraceUtils.onPageStart(pageId, pageName, Integer.parseInt(TextUtils.isEmpty(bizId) ? "17" : bizId));
        }

        @JavascriptInterface
        public void jsiSetEventV2(String params) {
            // Malformed JSON is printed and nothing is sent.
            JSONObject jsonObject = null;
            try {
                jsonObject = NBSJSONObjectInstrumentation.init(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                String eventId = jsonObject.optString("eventId");
                String eventLabel = jsonObject.optString("eventLabel");
                String bizId = jsonObject.optString("bizId");
                String ext = jsonObject.optString("params");
                // When newEventId is present, a second click event goes out with the same label,
                // business id and extension data.
                String newEventId = jsonObject.optString("newEventId");
                Logger.info(TAG, String.format("事件统计[eventId=%s,newEventId=%s,eventLabel=%s,bizId=%s,params=%s]", eventId, newEventId, eventLabel, bizId, ext));
                HybridTraceUtils.sendClickEvent(eventId, eventLabel, Integer.parseInt(TextUtils.isEmpty(bizId) ? "17" : bizId), ext);
                if (!TextUtils.isEmpty(newEventId)) {
                    HybridTraceUtils.sendClickEvent(newEventId, eventLabel, Integer.parseInt(TextUtils.isEmpty(bizId) ? "17" : bizId), ext);
                }
            }
        }
        @JavascriptInterface
        public void jsiSetPageInfoV2(String params) {
            JSONObject jsonObject = null;
            try {
                jsonObject = NBSJSONObjectInstrumentation.init(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                String pageId = jsonObject.optString("pageId");
                // optString yields an empty string when newPageId is absent, which turns off the
                // second page trace here and in onDestroyView.
                mNewPageId = jsonObject.optString("newPageId");
                String pageName = jsonObject.optString("pageName");
                String bizId = jsonObject.optString("bizId");
                Logger.info(TAG, String.format("页面统计[pageId=%s,newPageId=%s,pageName=%s,bizId=%s]", pageId, mNewPageId, pageName, bizId));
                mPageId = pageId;
                mPageName = pageName;
                mBizId = Integer.parseInt(TextUtils.isEmpty(bizId) ? "17" : bizId);
                HybridTraceUtils.onPageStart(pageId, pageName, Integer.parseInt(TextUtils.isEmpty(bizId) ? "17" : bizId));
                if(!TextUtils.isEmpty(mNewPageId)){
                    HybridTraceUtils.onPageStart(mNewPageId, pageName, Integer.parseInt(TextUtils.isEmpty(bizId) ? "17" : bizId));
                }
            }
        }

        /**
         * web分享
         * @param tripShareInfo 分享信息的json
         */
        @JavascriptInterface
        public void jsiTripShare(String tripShareInfo) {
            // QR values from the page use a reference of 563 units across and 1000 down, mapped
            // onto 282 by 500 dp; a zero value falls back to 50, 150 or 741 reference units.
            mTripShareInfo = JsonUtils.fromJson(tripShareInfo, TripShareInfo.class);
            int screenWidth = DensityUtils.dp2px(mActivity, 282.0F);
            int screenHeight = DensityUtils.dp2px(mActivity, 500.0F);
            // 二维码x坐标
            if (mTripShareInfo.qrCodeX == 0) {
                // With a screenWidth of 564 px, a page value of 563 maps to 564 and a zero uses
                // 50*564/563.
                mTripShareInfo.qrCodeX = 50 * screenWidth / 563;
            } else {
                mTripShareInfo.qrCodeX = mTripShareInfo.qrCodeX * screenWidth / 563;
            }

            // 二维码宽高
            if (mTripShareInfo.qrCodeSize == 0) {
                mTripShareInfo.qrCodeSize = 150 * screenWidth / 563;
            } else {
                mTripShareInfo.qrCodeSize = mTripShareInfo.qrCodeSize * screenWidth / 563;
            }

            // 二维码y坐标
            if (mTripShareInfo.qrCodeY == 0) {
                // With a screenHeight of 1000 px, a page value of 500 becomes 500 and a zero
                // becomes 741.
                mTripShareInfo.qrCodeY = 741 * screenHeight / 1000;
            } else {
                mTripShareInfo.qrCodeY = mTripShareInfo.qrCodeY * screenHeight / 1000;
            }
            // Hands the rescaled request to share, which builds mShareInfo and shows the share
            // dialog.
            share(mTripShareInfo);
        }
    }

    /**
     * Opens the system contact picker; the chosen contact comes back through onActivityResult
     * under PICK_CONTACT.
     */
    private void selectContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);
    }

    /**
     * Bridge exposed as window.preference for stored values, returning page results, login and
     * contact picking.
     */
    @NBSInstrumented
    private final class JsPrefInterface {
        @JavascriptInterface
        public void jsiPutValue(String key, String value) {
            // Values are written to the Constants.SP_FILE_NAME preferences; with no activity the
            // write is skipped and reads return empty.
            if (mActivity != null) {
                PreferencesFactory.getPreferences(mActivity, Constants.SP_FILE_NAME).putString(key, value);
            }
        }

        @JavascriptInterface
        public String jsiGetValue(String key) {
            if (mActivity != null) {
                return PreferencesFactory.getPreferences(mActivity, Constants.SP_FILE_NAME).getString(key, "");
            }
            return "";
        }

        /**
         * Returns resultData to the calling screen as Constants.INTENT_DATA with RESULT_OK and
         * closes this activity; this is the sender side of the REQUEST_DATA handling.
         */
        @JavascriptInterface
        public void jsiPageCompletion(String resultData) {
            Intent intent = new Intent();
            intent.putExtra(Constants.INTENT_DATA, resultData);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }

        /**
         * Saves the callback name that onActivityResult invokes after login returns with RESULT_OK
         * under REQUEST_CODE_LOGIN.
         */
        @JavascriptInterface
        public void jsiInvalidTokenToLogin(String callbackFun) {
            mLoginCallback = callbackFun;
            LoginFacade.login(mActivity, null, REQUEST_CODE_LOGIN);
        }



        /**
         * Stores the callback name first so the picked contact can reach it on resume; if
         * READ_CONTACTS is not granted, only the permission request is made and the picker is not
         * opened.
         */
        @JavascriptInterface
        public void jsiGetPhoneList(String params) {
            if (TextUtils.isEmpty(params)) return;
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(params);
                jsFuncName = jsonObject.optString("callback");

                int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(mActivity,
                        Manifest.permission.READ_CONTACTS);
                if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]
                            {Manifest.permission.READ_CONTACTS}, PERMISSION_READ_CONTACT);
                } else {
                    selectContact();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request codes in use are 1 for data, 111 for the contact pick, 112 for the permission and
     * 888 for login.
     */
    private static final int PERMISSION_READ_CONTACT = 112;
    private static final String NATIVE_CALLBACK_PREFERENCE = "preference";
    private static final String NATIVE_CALLBACK_TRACE = "trace";
    private static final String JS_SIGNATURE = "signature";
    private static final String URL_PARAMS = "params";
    private static final String JS_CALLBACK = "callback";
    private static final int PICK_CONTACT = 111;//选择联系人
    private static final int REQUEST_LOGIN = 2;//登录

    /**
     * For a URL whose Constants.H5_PARAMS query holds {"callback":"onBack"}, returns "onBack"; a
     * missing parameter, missing key or invalid JSON gives "".
     */
    private String getJSFuncName(String url) {
        String res = "";
        String params = Uri.parse(url).getQueryParameter(Constants.H5_PARAMS);
        if(params==null)
            return res;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(params);
            res = jsonObject.getString(JS_CALLBACK);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        return res;
    }




    /**
     * Login request code, matched in onActivityResult.
     */
    private final int REQUEST_CODE_LOGIN = 888;

    /**
     * Secondary page id from jsiSetPageInfoV2, ended in onDestroyView when non-empty.
     */
    private String mNewPageId;

    /**
     * Window function name run after a successful login.
     */
    private String mLoginCallback;

    /**
     * Exposed as window.signature; returns SignUtils.getSign for the given data and public key.
     */
    private final class SignatureInterface {

        @JavascriptInterface
        public String jsiGetSign(String data, String publicKey) {
            return SignUtils.getSign(data, publicKey);
        }

    }

    /**
     * 构建分享数据
     */
    public void share(TripShareInfo tripShareInfo) {
        // Copies the trip request field by field into a fresh BFShareInfo, Uri-encoding
        // shareWebUrl; from now on shareToSocial uses the trip-specific branch.
        mShareInfo = new BFShareInfo();
        mShareInfo.shareScene = tripShareInfo.shareScene;
        mShareInfo.shareType = tripShareInfo.shareType;
        mShareInfo.shareTitle = tripShareInfo.shareTitle;
        mShareInfo.shareDescription = tripShareInfo.shareDescription;
        mShareInfo.shareImageUrl = tripShareInfo.shareImageUrl;
        mShareInfo.shareWebUrl = Uri.encode(tripShareInfo.shareWebUrl);
        mShareInfo.shareAppID = tripShareInfo.shareAppID;
        mShareInfo.shareAppPath = tripShareInfo.shareAppPath;
        mShareInfo.baseImageUrl = tripShareInfo.baseImageUrl;
        mShareInfo.qrCodeX = tripShareInfo.qrCodeX;
        mShareInfo.qrCodeY = tripShareInfo.qrCodeY;
        mShareInfo.qrCodeSize = tripShareInfo.qrCodeSize;
        mShareInfo.qrCodeLogo = tripShareInfo.qrCodeLogo;
        mShareInfo.qrCodeLogoRadius = tripShareInfo.qrCodeLogoRadius;
        mShareInfo.qrCodeLogoSize = tripShareInfo.qrCodeLogoSize;
        mShareInfo.callback = tripShareInfo.callback;
        mShareInfo.shareEventId = tripShareInfo.shareEventId;
        mShareInfo.shareEventName = tripShareInfo.shareEventName;
        mShareInfo.maskStyle = tripShareInfo.maskStyle;
        mShareInfo.imgData = tripShareInfo.imgData;
        showShareDialog(tripShareInfo.shareScene, mShareInfo);
    }

    @Override
    public void shareToSocial(int platformType) {

        // Before any trip share has been built, the base class handles sharing.
        if (mShareInfo == null) {
            super.shareToSocial(platformType);
        } else {
            // Each platform choice overwrites fields on the same mShareInfo, so later choices
            // start from what earlier ones set before shareTo runs.
            switch (platformType) {
                case 0:
                    // Share type 7 on platform 0 swaps in the bt_trip_min_program image, title and
                    // path.
                    if (mShareInfo.shareType == 7) {
                        mShareInfo.shareImageUrl = mTripShareInfo.bt_trip_min_program_image_url;
                        mShareInfo.shareTitle = mTripShareInfo.bt_trip_min_program_title;
                        mShareInfo.shareAppPath = mTripShareInfo.bt_trip_min_program_path;
                    }
                    break;
                case 1:
                    if (mShareInfo.shareType == 7) {
                        // Platform 1 restores the request's original path and title and also
                        // passes title, image, encoded URL and description to the activity bridge.
                        mShareInfo.shareAppPath = mTripShareInfo.shareAppPath;
                    }
                    mShareInfo.shareTitle = mTripShareInfo.shareTitle;
                    getActivityBridge().setShareContent(mTripShareInfo.shareTitle, mTripShareInfo.shareImageUrl, Uri.encode(mTripShareInfo.shareWebUrl), mTripShareInfo.shareDescription);
                    break;
                default:
                    // Any other platform uses bt_trip_session_title as the title.
                    mShareInfo.shareTitle = mTripShareInfo.bt_trip_session_title;
                    getActivityBridge().setShareContent(mTripShareInfo.bt_trip_session_title, mTripShareInfo.shareImageUrl, Uri.encode(mTripShareInfo.shareWebUrl), mTripShareInfo.shareDescription);
                    break;
            }
            getActivityBridge().shareTo(platformType);

        }
    }





    /**
     * A JS alert is settled with confirm whether the button closes the dialog or it is dismissed
     * another way; touching outside does not close it.
     */
    private void showAlertDialog(String msg, final JsResult res) {
        CommonDialog dialog = new CommonDialog.Builder(mActivity)
                .buttonEnsure("确定")
                .onEnsure(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        res.confirm();
                    }
                })
                .msg(msg)
                .canTouchOutSide(false)
                .build();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                res.confirm();
            }
        });
        dialog.show();
    }
    /**
     * Shared by both buttons and the dismiss listener of the current confirm dialog; reset each
     * time a new one opens.
     */
    boolean isConfirm = false;

    /**
     * Both buttons only record the choice and dismiss; the dismiss listener then settles the
     * JsResult once, so any dismissal without the confirm button counts as cancel.
     */
    private void showConfirmDialog(String msg, final JsResult res) {
        isConfirm = false;
        CommonDialog dialog = new CommonDialog.Builder(mActivity)
                .buttonCancel("取消")
                .buttonEnsure("确定")
                .setType(0)
                .onEnsure(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isConfirm = true;
                        dialog.dismiss();
                    }
                })
                .onCancel(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isConfirm = false;
                        dialog.dismiss();
                    }
                })
                .msg(msg)
                .canTouchOutSide(false)
                .build();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isConfirm) {
                    res.cancel();
                } else {
                    res.confirm();
                }
            }
        });
        dialog.show();
    }
}
