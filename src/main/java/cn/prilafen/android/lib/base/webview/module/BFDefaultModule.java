package cn.prilafen.android.lib.base.webview.module;

import android.content.Intent;
import android.os.Bundle;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.webview.CommonBaseWebviewActivity;
import cn.prilafen.android.lib.base.webview.annotaion.BFJsMethod;
import cn.prilafen.android.lib.base.webview.model.RightButton;

import com.prilafen.app.photoselect_library.activity.ImagePickerActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面可调用的基础能力（模块名 BFBridge2）：内存缓存、标题栏、下拉刷新、选图、返回与关闭
 */
public class BFDefaultModule extends BFH5jsModule {

    /** 页面间共享的内存缓存 */
    public static Map<String, String> mCacheMap = new HashMap<>();

    @BFJsMethod(uiThread = false)
    public void setMemoryCache(JSONObject params) {
        mCacheMap.put(params.optString("key"), params.optString("value"));
    }

    @BFJsMethod(uiThread = false)
    public String getMemoryCache(JSONObject params) {
        return mCacheMap.get(params.optString("key"));
    }

    @BFJsMethod
    public void setTitle(JSONObject params) {
        CommonBaseWebviewActivity activity = webviewActivity();
        if (activity != null) {
            activity.updateTitle(params.optString("title"));
        }
    }

    /**
     * 左上角返回按钮：type 1 显示，其它隐藏
     */
    @BFJsMethod
    public void setLeftButton(JSONObject params) {
        CommonBaseWebviewActivity activity = webviewActivity();
        if (activity != null) {
            activity.updateLeftButton(params.optInt("type") == 1);
        }
    }

    @BFJsMethod
    public void setRightButton(JSONObject params) {
        CommonBaseWebviewActivity activity = webviewActivity();
        if (activity != null) {
            activity.updateRightButton(JsonUtils.fromJson(params.toString(), RightButton.class));
        }
    }

    @BFJsMethod
    public void setPullRefresh(JSONObject params) {
        CommonBaseWebviewActivity activity = webviewActivity();
        if (activity != null) {
            activity.setPullRefresh(params.optBoolean("enable"));
        }
    }

    /**
     * 从相册选图：maxCount/minCount 张，maxRes 为压缩比例；结果由 Activity 压缩编码后回调页面
     */
    @BFJsMethod
    public void pickPicture(JSONObject params) {
        CommonBaseWebviewActivity activity = webviewActivity();
        if (activity == null) {
            return;
        }
        activity.setCallbackId(params);
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("image_picker_picture_min_count", params.optInt("minCount", 0));
        extras.putInt("image_picker_picture_count", params.optInt("maxCount", 1));
        extras.putInt("image_picker_picture_column", 4);
        extras.putBoolean("use_raw_image_visible", false);
        extras.putString("image_picker_but_name", "完成");
        intent.putExtras(extras);
        activity.startActivityForResult(intent, CommonBaseWebviewActivity.BRIDGE2_PICK_PICTURE);
    }

    @BFJsMethod
    public void goBack() {
        CommonBaseWebviewActivity activity = webviewActivity();
        if (activity != null) {
            activity.goBackPage();
        }
    }

    @BFJsMethod
    public void reload() {
        CommonBaseWebviewActivity activity = webviewActivity();
        if (activity != null) {
            activity.reloadPage();
        }
    }

    @BFJsMethod
    public void close() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    protected CommonBaseWebviewActivity webviewActivity() {
        return mActivity instanceof CommonBaseWebviewActivity ? (CommonBaseWebviewActivity) mActivity : null;
    }
}
