/*
 * Exposes native app features to Weex JavaScript pages as a WXModule: session and device data,
 * key-value caches, dialogs and toasts, analytics, sharing, photo capture and picking, location,
 * contacts, clipboard, request signing, launching other apps and step-by-step guide overlays. Most
 * methods parse a JSON string or object from the page, call an app service such as LoginFacade,
 * StatHelper or UrlRouter, and answer through a JSCallback with a JSONObject. Results that arrive
 * later, from permission prompts, network requests, opened pages or EventBus subscribers, reach
 * the page only through the callback captured at call time. The static memory cache is shared by
 * every instance, while the two dialog fragment fields and the guide chain belong to one module
 * instance.
 */
package cn.prilafen.host.weex.module;

import cn.prilafen.android.lib.base.utils.StatusBarUtils;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.beans.TakePicParam;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.util.BitmapUtils;
import cn.prilafen.android.lib.base.common.util.CryptoUtil;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.utils.ShareUtil;
import cn.prilafen.android.lib.base.common.util.ToastHelper;
import cn.prilafen.android.lib.base.url.UrlRewriter;
import cn.prilafen.android.lib.base.location.LocationInfo;
import cn.prilafen.android.lib.base.location.LocationListener;
import cn.prilafen.android.lib.base.location.LocationManager;
import cn.prilafen.android.lib.base.location.LocationMode;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.prefs.UpgradePrefs;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.sign.SignKeyManager;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.ui.dialog.LongPicShareFragment;
import cn.prilafen.android.lib.base.ui.dialog.TitleMenuDialogFragment;
import cn.prilafen.android.lib.base.utils.BaseUtils;
import cn.prilafen.android.lib.base.webview.model.MemberInfo;
import cn.prilafen.android.lib.base.webview.model.UserInfoReq;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.model.UserInfoBaseOutput;
import cn.prilafen.android.user.model.UserInfoOutput;
import cn.prilafen.android.weex.config.PlayerCacheConfig;
import cn.prilafen.android.weex.activity.WeexBaseActivity;
import cn.prilafen.android.weex.event.WeexPickPic;
import cn.prilafen.android.weex.event.WeexReload;
import cn.prilafen.android.weex.module.BFJSCmd;
import cn.prilafen.host.model.HomeGuideHole;
import cn.prilafen.host.model.HomeGuideImage;
import cn.prilafen.host.model.HomeGuideRect;
import cn.prilafen.host.view.HollowShapeView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prilafen.app.photoselect_library.activity.ImagePickerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXResourceUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Iterator;

public class BFBridge extends WXModule {
    private static final String TAG = "WEEX_BFBridge";
    /**
     * getLocation checks and requests these as a pair, and holding either one is enough to skip
     * the prompt.
     */
    protected static final String[] LOCATION_PERMISSION = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Static, so values written by one page stay visible to every other page in the process until
     * it ends, and nothing here ever removes an entry. Holds whatever fastjson produced for
     * "value", for example a String, number, JSONObject or JSONArray.
     */
    public static HashMap<String, Object> sMemmaeryCache = new HashMap<>();
    /**
     * Kept as a field because the share-scene callback fires later and must reach the same dialog
     * that shareMenu showed.
     */
    private TitleMenuDialogFragment mDialogFragment;
    /**
     * Replaced each time the menu dialog asks for a long-picture share.
     */
    private LongPicShareFragment mLongPicDialogFragment;

    @JSMethod(uiThread = false)
    public JSONObject getBaseInfo() {
        // Round-trips through a JSON string, so the bean returned by buildBaseParams becomes a
        // fastjson JSONObject that can be handed back to JavaScript as a return value.
        return JSONObject.parseObject(PlayerCacheConfig.toJson(BaseUtils.buildBaseParams()));
    }

    @JSMethod(uiThread = false)
    public JSONObject getMemberInfo() {
        // Collects the login session fields from LoginFacade into one bean and converts it the
        // same way as getBaseInfo.
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.token = LoginFacade.getToken();
        memberInfo.memberSign = LoginFacade.getMemberSign();
        memberInfo.phoneNumber = LoginFacade.getPhoneNumber();
        memberInfo.shareCode = LoginFacade.getShareCode();
        memberInfo.memberId = LoginFacade.getMemberId();
        return JSONObject.parseObject(PlayerCacheConfig.toJson(memberInfo));
    }

    @JSMethod(uiThread = false)
    public void setMemoryCache(String parameter) {
        // Expects a JSON string like {"key":"k","value":...}. An empty string, or one that parses
        // to null, is ignored. A missing key stores the value under a null key, which HashMap
        // allows.
        if (!TextUtils.isEmpty(parameter)) {
            JSONObject params = JSONObject.parseObject(parameter);
            if (params != null) {
                sMemmaeryCache.put(params.getString("key"), params.get("value"));
            }
        }
    }

    @JSMethod(uiThread = false)
    public Object getMemoryCache(String parameter) {
        Object o = null;
        if (!TextUtils.isEmpty(parameter)) {
            JSONObject params = JSONObject.parseObject(parameter);
            if (params != null) {
                // Returns null both for an unknown key and for a stored null value, so the page
                // cannot tell the two apart.
                o = sMemmaeryCache.get(params.getString("key"));
            }
        }
        return o;
    }

    @JSMethod(uiThread = false)
    public void setDiskCache(JSONObject object) {
        if (object != null) {
            // Stored through UpgradePrefs, so unlike the memory cache the value survives a
            // restart. The value is read with getString, so a number or object is stored as its
            // text form.
            UpgradePrefs.putString(object.getString("key"), object.getString("value"));
        }
    }

    @JSMethod(uiThread = false)
    public String getDiskCache(JSONObject object, JSCallback callback) {
        String cache = null;
        if (object != null) {
            String key = object.getString("key");
            cache = UpgradePrefs.getString(key);

            if (callback != null) {
                JSONObject result = new JSONObject();
                result.put("key", key);
                result.put("value", cache);
                callback.invoke(result);
            }
        }

        return cache;
    }

    @JSMethod(uiThread = true)
    public void getUserInfo(String parameter, JSCallback jsCallback) {
        // An empty parameter means the callback is never invoked.
        JSONObject params = getJSONObject(parameter);
        if (params != null) {
            // With needLatest true, the server profile is fetched and stored locally first. Both
            // branches end in getUserCallback, so the page always reads the locally stored values.
            if (params.getBooleanValue("needLatest")) {
                NetClient.request(UserApi.USER_INFO, new Object(), new NetCallback<UserInfoBaseOutput>() {
                    @Override
                    public void onSuccess(UserInfoBaseOutput obj, boolean fromCache) {
                        if (obj != null && obj.base != null) {
                            // Only a non-null base profile updates the stored fields. An empty
                            // response still answers with what was already stored.
                            setUserInfo(obj.base);
                        }
                        getUserCallback(jsCallback);
                    }

                    @Override
                    public void onError(NetError error) {
                        // The failure is not reported to the page, which receives the previously
                        // stored values instead.
                        getUserCallback(jsCallback);
                    }
                });
            } else {
                getUserCallback(jsCallback);
            }
        }
    }

    private void getUserCallback(JSCallback jsCallback) {
        if (jsCallback != null) {
            JSONObject object = new JSONObject();
            object.put("avatarUrl", BaseConfig.getAvatarUrl());
            // nickName and realName both come from getRealName, so the page gets the same string
            // twice.
            object.put("nickName", LoginFacade.getRealName());
            object.put("realName", LoginFacade.getRealName());
            object.put("memberLevel", LoginFacade.getMemberLevel());
            jsCallback.invoke(object);
        }
    }


    @JSMethod(uiThread = true)
    public void showToast(String parameter) {
        if (!TextUtils.isEmpty(parameter)) {
            JSONObject params = JSONObject.parseObject(parameter);
            if (params != null) {
                // Reads only "message" and passes it along with the object returned by w().
                ToastHelper.show(this.mWXSDKInstance.w(), params.getString("message"));
            }
        }
    }

    @JSMethod(uiThread = true)
    public void showAlert(String parameter, final JSCallback jsCallback) {
        if (!TextUtils.isEmpty(parameter)) {
            JSONObject params = JSONObject.parseObject(parameter);
            if (params != null) {
                // When w() returns null, the message falls back to a plain toast and jsCallback is
                // never invoked.
                if (mWXSDKInstance.w() == null) {
                    ToastUtils.show((CharSequence) params.getString("message"));
                } else {
                    boolean hasTitle = !TextUtils.isEmpty(params.getString("title"));
                    // Passes false and an empty label where showConfirm passes true and the cancel
                    // label. onCancel does nothing, so only the confirm path calls back, with
                    // null.
                    CommonDialog2 dialog = new CommonDialog2(this.mWXSDKInstance.w(),
                            params.getString("message"), hasTitle, params.getString("confirm"),
                            new CommonDialog2.DialogCallback() {
                                @Override
                                public void onComplete() {
                                    if (jsCallback != null) {
                                        jsCallback.invoke(null);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            }, false, "", false);
                    // The title is set only when it is non-empty, and hasTitle is also passed to
                    // the constructor so the two agree.
                    if (hasTitle) {
                        dialog.setTitle(params.getString("title"));
                    }

                    dialog.show();
                }
            }
        }
    }

    @JSMethod(uiThread = true)
    public void showConfirm(String parameter, final JSCallback cancelCallback, final JSCallback aboutCallback) {
        if (!TextUtils.isEmpty(parameter)) {
            JSONObject params = JSONObject.parseObject(parameter);
            if (params != null) {
                boolean hasTitle = !TextUtils.isEmpty(params.getString("title"));
                CommonDialog2 dialog = new CommonDialog2(this.mWXSDKInstance.w(),
                        params.getString("message"), hasTitle, params.getString("confirm"),
                        new CommonDialog2.DialogCallback() {
                            @Override
                            public void onComplete() {
                                if (aboutCallback != null) {
                                    aboutCallback.invoke(null);
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (cancelCallback != null) {
                                    cancelCallback.invoke(null);
                                }
                            }
                        }, true, params.getString("cancel"), false);
                if (hasTitle) {
                    dialog.setTitle(params.getString("title"));
                }

                dialog.show();
            }
        }
    }

    @JSMethod(uiThread = true)
    public void trackPageStart(String parameter) {
        JSONObject params = getJSONObject(parameter);
        if (params != null) {
            // Version 1 uses the pageId/url/ref form, with empty strings filling the unused slots.
            // Any other or missing version (getIntValue gives 0) uses the name and bizId form.
            // bizId is read with getInteger, so it may be null.
            if (params.getIntValue("version") == 1) {
                StatHelper.trackPageStart(params.getString("pageId"), params.getString("url"), "", params.getString("ref"), "", "", "");
            } else {
                StatHelper.trackPageStart(params.getString("pageId"), params.getString("name"), params.getInteger("bizId"));
            }
        }
    }

    @JSMethod(uiThread = true)
    public void trackPageEnd(String parameter) {
        JSONObject params = getJSONObject(parameter);
        if (params != null) {
            // Mirrors trackPageStart: version 1 ends the page by pageId, and every other version
            // ends it by name.
            if (params.getIntValue("version") == 1) {
                StatHelper.trackPageLeave(params.getString("pageId"));
            } else {
                StatHelper.trackPageEnd(params.getString("name"));
            }
        }
    }

    @JSMethod(uiThread = true)
    public void trackPage(String parameter) {
        JSONObject params = getJSONObject(parameter);
        if (params != null) {
            // Only version 1 is handled. Any other version is dropped without a tracking call.
            if (params.getIntValue("version") == 1) {
                StatHelper.trackPageDuration(params.getString("pageId"), params.getString("url"), "",
                        params.getString("ref"), "", params.getString("scm"), params.getString("attributes"), 0L);
            }
        }
    }

    @JSMethod(uiThread = true)
    public void trackEvent(String parameter) {
        JSONObject params = getJSONObject(parameter);
        if (params != null) {
            // Uses the same version switch. Version 1 sends the detailed event with type,
            // duration, attributes and scm, and missing numbers become 0. Otherwise eventId, the
            // params text and bizId go to trackEvent.
            if (params.getIntValue("version") == 1) {
                StatHelper.sendEvent2(params.getString("eventId"), params.getIntValue("eventType"), params.getString("eventName"),
                        params.getIntValue("duration"), params.getString("attributes"), params.getString("scm"));
            } else {
                StatHelper.trackEvent(params.getString("eventId"), params.getString("params"),
                        params.getInteger("bizId"));
            }
        }
    }

    /**
     * The object returned by w() is cast to CommonBaseActivity here and in hideLoading and close,
     * so these three methods expect the page to be hosted in such an activity.
     */
    @JSMethod(uiThread = true)
    public void showLoading(String parameter) {
        ((CommonBaseActivity) mWXSDKInstance.w()).showProgressDialog();
    }

    @JSMethod(uiThread = true)
    public void hideLoading(String parameter) {
        ((CommonBaseActivity) mWXSDKInstance.w()).dismissProgressDialog();
    }

    @JSMethod(uiThread = true)
    public void close(String parameter) {
        ((CommonBaseActivity) mWXSDKInstance.w()).finish();
    }

    @JSMethod(uiThread = true)
    public void shareMenu(String parameter) {
        // The whole parameter string is parsed into BFShareInfo, and its scene and type seed the
        // dialog arguments at the end.
        BFShareInfo shareInfo = JsonUtils.fromJson(parameter, BFShareInfo.class);
        mDialogFragment = new TitleMenuDialogFragment();
        mDialogFragment.setSocialShareListener(new TitleMenuDialogFragment.SocialShareListener() {
            @Override
            public void shareToSocial(final int shareScene) {
                JSONObject params = new JSONObject();
                params.put("scene", shareScene);
                // Asks the JavaScript side for share content by evaluating "shareProperty" with
                // {"scene": n} for the chosen scene. The reply arrives in onCallback.
                BFJSCmd.eval("shareProperty", params, new BFJSCmd.OnWeexCallback() {
                    @Override
                    public void onCallback(JSONObject params, Object result) {
                        // Only a JSONObject reply overrides the title, image, web URL and
                        // description. Any other reply keeps the content given to shareMenu.
                        if (result instanceof JSONObject) {
                            JSONObject imgObject = (JSONObject) result;
                            mDialogFragment.setShareContentUrls(imgObject.getString("shareTitle"),
                                    imgObject.getString("shareImageUrl"),
                                    imgObject.getString("shareWebUrl"),
                                    imgObject.getString("shareDescription"));
                        }
                        // Runs whether or not the reply overrode anything, so tapping a channel
                        // always leads to a share attempt.
                        mDialogFragment.shareToChannel(shareScene);
                    }
                }, mWXSDKInstance);
            }
        });

        mDialogFragment.setLongPicListener(new LongPicShareFragment.LongPicDialogListener() {
            @Override
            public void showLongPicDialog(final BFShareInfo shareInfo) {
                // Uses the same three bundle keys as the menu dialog, but takes the values from
                // the share info the menu passes back rather than from the original parameter.
                mLongPicDialogFragment = new LongPicShareFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("share_channel", shareInfo.shareScene);
                bundle.putInt("share_way", shareInfo.shareType);
                bundle.putParcelable("share_info", shareInfo);
                mLongPicDialogFragment.showFromBundle(((FragmentActivity) mWXSDKInstance.w()).getSupportFragmentManager(), bundle);
            }
        });
        // The listeners are attached before showDialog, so taps on the shown dialog already reach
        // them.
        Bundle args = new Bundle();
        args.putInt("share_channel", shareInfo.shareScene);
        args.putInt("share_way", shareInfo.shareType);
        args.putParcelable("share_info", shareInfo);
        mDialogFragment.showDialog(((FragmentActivity) mWXSDKInstance.w()).getSupportFragmentManager(), args);
    }

    @JSMethod(uiThread = true)
    public void shareTo(JSONObject params) {
        // Copies the fields one by one from the page's object: missing ints become 0, missing
        // booleans false and missing strings null. The share then goes straight to ShareUtil, with
        // no menu dialog.
        BFShareInfo shareInfo = new BFShareInfo();
        shareInfo.shareScene = params.getIntValue("shareScene");
        shareInfo.shareType = params.getIntValue("shareType");
        shareInfo.shareTitle = params.getString("shareTitle");
        shareInfo.shareDescription = params.getString("shareDescription");
        shareInfo.shareWebUrl = params.getString("shareWebUrl");
        shareInfo.shareImageUrl = params.getString("shareImageUrl");
        shareInfo.shareAppID = params.getString("shareAppID");
        shareInfo.shareAppPath = params.getString("shareAppPath");
        shareInfo.shareEventId = params.getString("shareEventId");
        shareInfo.shareEventName = params.getString("shareEventName");
        shareInfo.callback = params.getString("callback");
        shareInfo.baseImageUrl = params.getString("baseImageUrl");

        shareInfo.maskStyle = params.getIntValue("maskStyle");

        // QR code and logo positions and sizes are passed through exactly as the page gives them,
        // with no 750-unit scaling.
        shareInfo.qrCodeX = params.getIntValue("qrCodeX");
        shareInfo.qrCodeY = params.getIntValue("qrCodeY");
        shareInfo.qrCodeSize = params.getIntValue("qrCodeSize");
        shareInfo.qrCodeLogoX = params.getIntValue("qrCodeLogoX");
        shareInfo.qrCodeLogoY = params.getIntValue("qrCodeLogoY");
        shareInfo.qrCodeLogoSize = params.getIntValue("qrCodeLogoSize");
        shareInfo.qrCodeLogo = params.getString("qrCodeLogo");
        shareInfo.qrCodeLogoRadius = params.getIntValue("qrCodeLogoRadius");

        shareInfo.qrCodeIsHyaline = params.getBooleanValue("qrCodeIsHyaline");
        ShareUtil.share((FragmentActivity) mWXSDKInstance.w(), shareInfo);
    }

    @JSMethod(uiThread = true)
    public void takePicture(final JSONObject params, final JSCallback pageCallback) {
        // With null params, every field keeps its default and the route is opened with JSON
        // holding those defaults.
        TakePicParam takePicParam = new TakePicParam();
        if (params != null) {
            takePicParam.type = params.getIntValue("type");
            takePicParam.callback = params.getString("callback");
            takePicParam.maxSize = params.getIntValue("maxSize");// 最大尺寸
            takePicParam.maxRes = params.getIntValue("maxRes");
            takePicParam.descript = params.getString("descript");
        }
        // Route of the capture page. The settings are appended as a "parameters" query value in
        // JSON form without URL encoding, for example ...takePic?parameters={"type":1,...}.
        String url = "exampleapp://hybrid/action/common/takePic";
        try {
            if (takePicParam != null) {
                // If toJson throws a RuntimeException, it is swallowed and the bare route without
                // parameters is opened.
                url = String.format("%s?parameters=%s", url, JsonUtils.toJson(takePicParam));
            }
        } catch (RuntimeException e) {
        }
        // The opened page returns a Bitmap. The page callback is answered once: with success 1 and
        // the Base64 data, or with success 0 when the bitmap is null or already recycled.
        UrlRouter.openForResult(mWXSDKInstance.w(), url, new PageResultCallback<Bitmap>() {
            @Override
            public void onPageComplete(Bitmap bitmap) {
                if (pageCallback != null) {
                    JSONObject callbackParam = new JSONObject();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        callbackParam.put("success", 1);
                        callbackParam.put("data", BitmapUtils.toBase64(bitmap));
                        // Recycled right after encoding, because the Base64 text is all that is
                        // passed on. The bitmap must not be used after this line.
                        bitmap.recycle();
                    } else {
                        callbackParam.put("success", 0);
                    }
                    pageCallback.invoke(callbackParam);
                }
            }
        });

    }

    @JSMethod(uiThread = true)
    public void login(final JSCallback jsCallback) {
        // Without a callback this is a plain login. With one, the callback is first posted on
        // EventBus inside a WeexPickPic so that a subscriber can answer later, and then the
        // three-argument login is used.
        if (jsCallback == null) {
            LoginFacade.login(mWXSDKInstance.w());
        } else {
            WeexPickPic weexPickPic = new WeexPickPic();
            weexPickPic.jsCallback = jsCallback;
            EventBus.getDefault().post(weexPickPic);
            LoginFacade.login(mWXSDKInstance.w(), null, 3);
        }
    }

    @JSMethod(uiThread = true)
    public void getLocation(String parameter, JSCallback jsCallback) {
        // userInfoReq carries askAllow: a value of 1 means ask for permission when neither
        // location permission is held.
        final UserInfoReq userInfoReq = JsonUtils.fromJson(parameter, UserInfoReq.class);
        CommonBaseActivity activity = (CommonBaseActivity) mWXSDKInstance.w();
        // Holding either permission returns the cached location at once, without starting a new
        // location run.
        if (PermissionUtils.hasPermission(activity, LOCATION_PERMISSION[0]) ||
                PermissionUtils.hasPermission(activity, LOCATION_PERMISSION[1])) {
            getLocationCallback(userInfoReq, jsCallback);
        } else {
            if (userInfoReq.askAllow == 1) {
                final JSCallback finalJsCallback = jsCallback;
                PermissionUtils.requestPermissions(activity,
                        LOCATION_PERMISSION, new PermissionUtils.PermissionCallback2() {
                            @Override
                            public void onPermissionRequest(boolean result, String permission) {
                            }

                            @Override
                            public void onPermissionRequest(boolean allGranted, @NonNull String[] permission, int[] grantResults) {
                                // Once permission is granted, a listener is registered and a
                                // location run is started. The page is answered from LocationCache
                                // when the run finishes, even if isOk is false.
                                if (allGranted) {
                                    LocationManager.getInstance().addLocationListener(new LocationListener() {
                                        @Override
                                        public void onLocationFinished(boolean isOk,
                                                                       LocationInfo locationInfo) {
                                            getLocationCallback(userInfoReq, finalJsCallback);
                                        }
                                    }, true);
                                    LocationManager.getInstance().startLocation(LocationMode.MULTY, mWXSDKInstance.w());
                                } else {
                                    // A refusal still answers the page, with whatever the cache
                                    // holds.
                                    getLocationCallback(userInfoReq, finalJsCallback);
                                }
                            }
                        });
            } else {
                // Any askAllow other than 1 never prompts, and the cache contents are returned as
                // they are.
                getLocationCallback(userInfoReq, jsCallback);
            }
        }
    }

    @JSMethod(uiThread = true)
    public void pageCompletion(JSONObject params, final JSCallback jsCallback) {
        // A page-supplied callback takes priority. Only when there is none is the static listener
        // on WeexBaseActivity told, and if that is null too, nothing happens.
        if (jsCallback != null) {
            jsCallback.invoke(params);
        } else {
            if (WeexBaseActivity.sPageCompletion != null) {
                WeexBaseActivity.sPageCompletion.onPageComplete(params);
            }
        }
    }

    @JSMethod(uiThread = true)
    public void reload() {
        // Only posts a WeexReload event; whichever subscriber handles it does the reloading.
        EventBus.getDefault().post(new WeexReload());
    }

    @JSMethod(uiThread = false)
    public void getDeviceInfo(JSONObject params, JSCallback jsCallback) {
        // Requires a non-null params object, even though none of its fields is read.
        if (params != null && jsCallback != null) {
            JSONObject resultObj = new JSONObject();
            // model joins Build.USER and Build.MODEL with a space. The screen sizes and status bar
            // height come from app-level helpers, not from the page's own view.
            resultObj.put("model", Build.USER + " " + Build.MODEL);
            resultObj.put("system", Build.VERSION.RELEASE);
            resultObj.put("screenHeight", BaseConfig.getScreenHeight());
            resultObj.put("screenWidth", BaseConfig.getScreenWidth());
            resultObj.put("networkType", DensityUtils.getNetworkType(BaseConfig.getAppContext()));
            resultObj.put("statusBarHeight", StatusBarUtils.getStatusBarHeight(BaseConfig.getAppContext()));
            jsCallback.invoke(resultObj);
        }
    }

    @JSMethod(uiThread = false)
    public void sign(JSONObject params, JSCallback jsCallback) {
        if (params != null && jsCallback != null) {
            JSONObject resultObj = new JSONObject();
            resultObj.put("success", 1);
            // The result always reports success 1. The "data" value is a JSON string that getSign
            // turns into a map.
            resultObj.put("sign", getSign(params.getString("data"), params.getIntValue("type")));
            jsCallback.invoke(resultObj);
        }
    }

    @JSMethod(uiThread = false)
    public void setClipboard(JSONObject params, JSCallback jsCallback) {
        if (params != null) {
            // Any exception from the clipboard call is reported as success 0 rather than escaping
            // the bridge call.
            try {
                ClipboardManager clipboard = (ClipboardManager) mWXSDKInstance.w().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(params.getString("data"));
                if (jsCallback != null) {
                    JSONObject resultObj = new JSONObject();
                    resultObj.put("success", 1);
                    jsCallback.invoke(resultObj);
                }
            } catch (Exception e) {
                if (jsCallback != null) {
                    JSONObject resultObj = new JSONObject();
                    resultObj.put("success", 0);
                    jsCallback.invoke(resultObj);
                }
            }
        }
    }

    @JSMethod(uiThread = false)
    public void getClipboard(JSCallback jsCallback) {
        if (jsCallback != null) {
            ClipboardManager clipboard = (ClipboardManager) mWXSDKInstance.w().getSystemService(Context.CLIPBOARD_SERVICE);
            JSONObject resultObj = new JSONObject();
            // A null clipboard text becomes an empty string, so "data" is never null in the
            // result.
            resultObj.put("data", clipboard.getText() == null ? "" : clipboard.getText().toString());
            resultObj.put("success", 1);
            jsCallback.invoke(resultObj);
        }
    }

    @JSMethod(uiThread = true)
    public void pickPicture(JSONObject params, JSCallback jsCallback) {
        if (params != null) {
            // Only a WeexBaseActivity host is handled. Any other host returns without starting the
            // picker and without calling jsCallback.
            if (mWXSDKInstance.w() instanceof WeexBaseActivity) {
                WeexBaseActivity activity = (WeexBaseActivity) mWXSDKInstance.w();
                // By default exactly one picture may be picked, with no minimum. maxCount and
                // minCount override these only when present.
                int pickPicMaxCount = 1;
                int pickPicMinCount = 0;
                if (params.containsKey("maxCount")) {
                    pickPicMaxCount = params.getInteger("maxCount");
                }
                if (params.containsKey("minCount")) {
                    pickPicMinCount = params.getInteger("minCount");
                }
                Intent intent = new Intent(activity, ImagePickerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("image_picker_picture_min_count", pickPicMinCount);
                bundle.putInt("image_picker_picture_count", pickPicMaxCount);
                // Picker settings are four grid columns, no raw-image option and the given button
                // label. Request code 2 is the code the activity receives in onActivityResult.
                bundle.putInt("image_picker_picture_column", 4);
                bundle.putBoolean("use_raw_image_visible", false);
                bundle.putString("image_picker_but_name", "完成");
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 2);
            } else {
                return;
            }

            // Posted after the picker starts, so a subscriber can keep the callback and the
            // optional maxRes until the result comes back.
            WeexPickPic weexPickPic = new WeexPickPic();
            if (params.containsKey("maxRes")) {
                weexPickPic.maxRes = params.getInteger("maxRes");
            }
            weexPickPic.jsCallback = jsCallback;
            EventBus.getDefault().post(weexPickPic);
        }
    }

    @JSMethod(uiThread = true)
    public void getAddresBook(JSONObject params, final JSCallback jsCallback) {
        // Requests READ_CONTACTS on every call. If granted, the page gets
        // {"allowed":true,"list":[...]}, with the contacts read on the spot on the main thread. If
        // refused, it gets {"allowed":false}.
        PermissionUtils.requestPermission((Activity) mWXSDKInstance.w(),
                "android.permission.READ_CONTACTS", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionRequest(boolean result, String permission) {
                        super.onPermissionRequest(result, permission);
                        if (result) {
                            JSONArray list = fetchContactInformationV2(mWXSDKInstance.w());
                            JSONObject obj = new JSONObject();
                            obj.put("allowed", true);
                            obj.put("list", list);
                            jsCallback.invoke(obj);
                        } else {
                            JSONObject obj = new JSONObject();
                            obj.put("allowed", false);
                            jsCallback.invoke(obj);
                        }
                    }
                });
    }

    @JSMethod(uiThread = false)
    public boolean canOpenApp(JSONObject params) {
        // Returns true for any non-empty url. Unlike openApp, it does not check whether an
        // installed app can handle it.
        return params == null || TextUtils.isEmpty(params.getString("url")) ? false : true;
    }

    @JSMethod(uiThread = true)
    public void openApp(JSONObject params) {
        if (params == null || TextUtils.isEmpty(params.getString("url"))) {
            return;
        }
        Intent it = null;
        // With no action given, ACTION_VIEW is used. FLAG_ACTIVITY_NEW_TASK is always added.
        if (TextUtils.isEmpty(params.getString("action"))) {
            it = new Intent(Intent.ACTION_VIEW);
        } else {
            it = new Intent(params.getString("action"));
        }
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setData(Uri.parse(params.getString("url")));

        // Each entry of the optional "params" object becomes a string extra, so numbers and
        // objects are passed as their text form.
        JSONObject extra = params.getJSONObject("params");
        if (extra != null) {
            Iterator<String> iterator = extra.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                it.putExtra(key, extra.getString(key));
            }
        }

        // Starts only when some activity resolves the intent. An unhandled URL does nothing and
        // reports nothing back.
        if (it.resolveActivity(mWXSDKInstance.w().getPackageManager()) != null) {
            mWXSDKInstance.w().startActivity(it);
        }
    }

    @JSMethod(uiThread = false)
    public void setCampaignId(String campaignId) {
        StatHelper.setCampaignId(campaignId);
    }

    @JSMethod(uiThread = false)
    public String getCampaignId() {
        return StatHelper.getCampaignId();
    }

    @JSMethod(uiThread = false)
    public int activeDomainGroup() {
        // Returns UrlRewriter's active group as an int, straight back to the caller.
        return UrlRewriter.getInstance().getActiveGroup();
    }

    /**
     * Public and shared by every path of getLocation. It reads only LocationCache, never the
     * LocationInfo passed to the listener. A null request produces no answer at all.
     */
    public void getLocationCallback(UserInfoReq userInfoReq, JSCallback jsCallback) {
        if (userInfoReq != null) {
            JSONObject object = new JSONObject();
            object.put("latitude", LocationCache.getLatitude());
            object.put("longitude", LocationCache.getLongitude());
            object.put("city", LocationCache.getCity());
            object.put("province", LocationCache.getProvince());
            object.put("district", LocationCache.getDistrict());
            object.put("cityCode", LocationCache.getCityCode());
            object.put("districtCode", LocationCache.getDistrictCode());
            object.put("adCode", LocationCache.getAdCode());
            if (jsCallback != null)
                jsCallback.invoke(object);
        }
    }

    private JSONObject getJSONObject(String parameter) {
        return TextUtils.isEmpty(parameter) ? null : JSONObject.parseObject(parameter);
    }


    /**
     * Merges a freshly fetched profile into local storage. The avatar and ID-card status always
     * follow the server. The ID number, real name, card number and pinyin are written only when
     * the local value is empty and the server value is not, so an existing local value is never
     * overwritten.
     */
    private void setUserInfo(UserInfoOutput content) {
        if (content != null) {
            if (TextUtils.isEmpty(content.avatarUrl)) {
                BaseConfig.saveAvatarUrl("");
            } else {
                BaseConfig.saveAvatarUrl(content.avatarUrl);
            }
            boolean isIdCardPass = content.idCardFlag == 1;
            if (isIdCardPass != LoginFacade.isIdCardPassed()) {
                LoginFacade.setIdCardPassed(isIdCardPass);
            }
            if (TextUtils.isEmpty(LoginFacade.getIdNumber()) && !TextUtils.isEmpty(content.idNumber)) {
                LoginFacade.setIdNumber(content.idNumber);
            }
            if (TextUtils.isEmpty(LoginFacade.getRealName())
                    && !TextUtils.isEmpty(content.realName)) {
                LoginFacade.setRealName(content.realName);
            }
            if (TextUtils.isEmpty(LoginFacade.getCardNum()) && !TextUtils.isEmpty(content.cardNum)) {
                LoginFacade.setCardNum(content.cardNum);
            }
            if (TextUtils.isEmpty(LoginFacade.getPinyin()) && !TextUtils.isEmpty(content.pinyin)) {
                LoginFacade.setPinyin(content.pinyin);
            }

            // An empty expireTime leaves the stored one in place.
            if (!TextUtils.isEmpty(content.expireTime)) {
                LoginFacade.setExpireTime(content.expireTime);
            }
            LoginFacade.setHasSetPassword(content.hasSetPassword);
            // A superMemberStatus of 3 forces level 0. Any other status keeps the server's
            // memberLevel; for example, status 1 with level 2 stores 2.
            LoginFacade.setMemberLevel(content.superMemberStatus != 3 ? content.memberLevel : 0);

        }
    }

    /**
     * Adds the current time in milliseconds as "timestamp" to the page's data and signs the map
     * with CryptoUtil. signType 0 uses the fixed constant, and any other type uses the key held by
     * SignKeyManager. Because of the timestamp, repeating a call with the same data gives a
     * different signature.
     */
    public String getSign(String data, int signType) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(JsonUtils.toMap(data));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return CryptoUtil.sign(params, signType == 0 ? "YOUR_SIGN_SALT" : SignKeyManager.getInstance().getSignKey());
    }

    /**
     * Lists contacts that have a mobile number accepted by isPhoneNumber. One query fetches all
     * contact ids, then one Data query per contact fetches its name and phone rows.
     */
    private JSONArray fetchContactInformationV2(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID},
                null,
                null,
                null);
        JSONArray jsonArray = new JSONArray();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                JSONObject item = new JSONObject();
                String contractId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // Filtered by CONTACT_ID. The third column is read as Phone.NUMBER for every row;
                // that is the shared data1 column, which for a structured-name row holds the
                // display name.
                Cursor phoneCursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                        new String[]{
                                ContactsContract.Data.CONTACT_ID,
                                ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                        },
                        ContactsContract.Data.CONTACT_ID + "=" + contractId,
                        null,
                        null);
                if (phoneCursor != null) {
                    getUsersRealDetail(item, phoneCursor);
                }

                // Contacts with no accepted mobile are left out of the list.
                if (item != null && !TextUtils.isEmpty(item.getString("mobile"))) {
                    jsonArray.add(item);
                }
                // Each per-contact cursor is closed before the next contact is read.
                if (phoneCursor != null) {
                    phoneCursor.close();
                }
            }
            cursor.close();
        }

        return jsonArray;
    }

    /**
     * Walks every data row of one contact. Rows whose MIME type contains "/name" set "name", and
     * rows containing "/phone" set "mobile". Later rows overwrite earlier ones, so the last
     * accepted number wins.
     */
    private void getUsersRealDetail(JSONObject jsonObject, Cursor cursor) {
        while (cursor.moveToNext()) {
            String type = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
            String value = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            if (type.contains("/name")) {
                jsonObject.put("name", value);
            } else if (type.contains("/phone")) {
                if (!TextUtils.isEmpty(value)) {
                    // Spaces are removed before the check, so "138 0013 8000" becomes
                    // "13800138000". Whether it is stored then depends on BaseUtils.isPhoneNumber.
                    value = value.replaceAll(" ", "");
                    if (BaseUtils.isPhoneNumber(value)) {
                        jsonObject.put("mobile", value);
                    }
                }
            }
        }
    }

    @JSMethod(uiThread = true)
    public void showGuide(String parameter, JSCallback callback) {
        if (TextUtils.isEmpty(parameter)) {
            return;
        }
        // When K() returns false, the page gets {"success":false} at once and no overlay is shown.
        if (!mWXSDKInstance.K()) {
            if (callback != null) {
                JSONObject obj = new JSONObject();
                obj.put("success", false);
                callback.invoke(obj);
            }
            return;
        }

        JSONObject params = JSONObject.parseObject(parameter);
        // A missing or empty items array ends here without calling the callback.
        if (params != null && params.getJSONArray("items") != null) {
            JSONArray items = params.getJSONArray("items");
            if (items.size() > 0) {
                // The default backdrop is black with alpha 0xB3, which is 179 of 255 or about 70
                // percent. A non-empty backgroundColor is parsed by Weex's colour parser instead.
                int bColor = Color.parseColor("#B3000000");
                if (!TextUtils.isEmpty(params.getString("backgroundColor"))) {
                    bColor = WXResourceUtils.getColor(params.getString("backgroundColor"));
                }
                // Starts the chain at item 0. Later items are shown one at a time from the click
                // handler.
                orderShowGuide(0, items, bColor, callback);
            }
        }
    }

    /**
     * Shows the first non-null item at or after position as an overlay on the root view and
     * returns its index. When no non-null item remains, the callback gets {"success":true} and -1
     * is returned. This way the callback fires once, after the last overlay is dismissed.
     */
    private int orderShowGuide(int position, final JSONArray items,
                               final int backgroundColor, final JSCallback callback) {
        if (items == null || position >= items.size()) {
            if (callback != null) {
                JSONObject obj = new JSONObject();
                obj.put("success", true);
                callback.invoke(obj);
            }
            return -1;
        }

        int[] offset = new int[2];
        // The page's rects are relative to the object returned by T(), while overlays go into its
        // root view, so that object's screen position is added. For example, with T() at (0, 200),
        // a hole at y 100 px lands at y 300.
        mWXSDKInstance.T().getLocationOnScreen(offset);
        for (int i = position; i < items.size(); i++) {
            position = i;
            JSONObject item = items.getJSONObject(i);
            if (item == null) {
                continue;
            }

            HomeGuideHole hole = getGuideHole(item.getJSONObject("hole"));
            HomeGuideImage image = getGuideImage(item.getJSONObject("image"));
            if (hole != null) {
                // addOffset changes the rect in place. The rects are rebuilt from JSON on every
                // call, so the offset is never added twice.
                hole.rect = addOffset(hole.rect, offset[0], offset[1]);
            }
            if (image != null) {
                image.rect = addOffset(image.rect, offset[0], offset[1]);
            }
            final ViewGroup container = (ViewGroup) mWXSDKInstance.T().getRootView();
            final View view = getGuideView(hole, image, backgroundColor);
            container.addView(view);
            final int index = position;
            // Each tap removes the current guide layer and shows the next one
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    container.removeView(view);
                    // The next step runs only on a tap, after the current layer is removed, so
                    // only one overlay is attached at a time.
                    orderShowGuide(index + 1, items, backgroundColor, callback);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The loop always returns at the first non-null item; it only serves to skip null
            // entries.
            return position;
        }

        // Reached when every remaining item was null.
        if (callback != null) {
            JSONObject obj = new JSONObject();
            obj.put("success", true);
            callback.invoke(obj);
        }
        return -1;
    }

    /**
     * Adds the offsets to the given rect and returns the same object. A null rect stays null.
     */
    private HomeGuideRect addOffset(HomeGuideRect rect, float offsetX, float offsetY) {
        if (rect != null) {
            rect.x += offsetX;
            rect.y += offsetY;
        }
        return rect;
    }

    /**
     * Builds a FrameLayout holding a HollowShapeView that fills it with the backdrop colour and
     * cuts out the hole rect with its corner radius, plus the optional image placed by left and
     * top margins. Without a hole, the shape gets a zero-size rect. Returns null when both hole
     * and image are null.
     */
    private View getGuideView(HomeGuideHole hole, HomeGuideImage image, int backgroundColor) {
        View view = null;
        if (hole != null || image != null) {
            view = new FrameLayout(mWXSDKInstance.w());
            if (hole != null) {
                ((ViewGroup) view).addView(new HollowShapeView(mWXSDKInstance.w(),
                        backgroundColor,
                        (int) hole.rect.x, (int) hole.rect.y,
                        (int) (hole.rect.x + hole.rect.width), (int) (hole.rect.y + hole.rect.height),
                        (int) hole.cornerRadius));
            } else {
                ((ViewGroup) view).addView(new HollowShapeView(mWXSDKInstance.w(),
                        backgroundColor, 0, 0, 0, 0, 0));
            }
            if (image != null) {
                ImageView imageView = new ImageView(mWXSDKInstance.w());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        (int) image.rect.width, (int) image.rect.height);
                params.setMargins((int) image.rect.x, (int) image.rect.y, 0, 0);
                ((ViewGroup) view).addView(imageView, params);
                // Glide loads the image from the given url into the view asynchronously, tied to
                // the object returned by w().
                com.bumptech.glide.Glide.with(mWXSDKInstance.w()).load(image.url).into(imageView);
            }
        }

        return view;
    }

    private HomeGuideHole getGuideHole(JSONObject item) {
        if (item == null) {
            return null;
        }
        HomeGuideHole hole = new HomeGuideHole();
        // Values are in units of a 750-wide design and are scaled to screen pixels. A cornerRadius
        // of 20 on a 1080-px-wide screen becomes 20 * 1080 / 750 = 28.8.
        hole.cornerRadius = item.getFloat("cornerRadius") * BaseConfig.getScreenWidth() / 750;//float 类型
        hole.rect = getGuideRect(item.getJSONObject("rect"));
        return hole;
    }

    private HomeGuideImage getGuideImage(JSONObject item) {
        if (item == null) {
            return null;
        }
        HomeGuideImage image = new HomeGuideImage();
        image.url = item.getString("url");
        // Like the hole, the image rect is converted by getGuideRect and is null when "rect" is
        // absent.
        image.rect = getGuideRect(item.getJSONObject("rect"));
        return image;
    }

    private HomeGuideRect getGuideRect(JSONObject item) {
        if (item == null) {
            return null;
        }
        HomeGuideRect rect = new HomeGuideRect();
        // All four values are scaled by screen width, including height, so the rect keeps its
        // design aspect ratio. An x of 375 on a 1080-px-wide screen gives 540.
        rect.x = item.getFloat("x") * BaseConfig.getScreenWidth() / 750;//float 类型
        rect.y = item.getFloat("y") * BaseConfig.getScreenWidth() / 750;
        rect.width = item.getFloat("width") * BaseConfig.getScreenWidth() / 750;
        rect.height = item.getFloat("height") * BaseConfig.getScreenWidth() / 750;
        return rect;
    }
}
