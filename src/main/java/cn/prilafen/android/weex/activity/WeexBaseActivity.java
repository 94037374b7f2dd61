package cn.prilafen.android.weex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.url.UrlRewriter;
import cn.prilafen.android.weex.R;
import cn.prilafen.android.weex.event.WeexPickPic;
import cn.prilafen.android.weex.event.WeexReload;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Weex 页面容器：按 WEEX_PAGE_URL 渲染页面，渲染失败显示异常页（可重试）；
 * 处理页面发起的选图（请求码 2）和登录（请求码 3）结果，并响应重新加载。
 */
public class WeexBaseActivity extends CommonBaseActivity implements IWXRenderListener {

    public static final String KEY_PAGE_URL = "WEEX_PAGE_URL";
    private static final int REQUEST_PICK_PICTURE = 2;
    private static final int REQUEST_LOGIN = 3;

    /**
     * 打开页面的一方等待的页面结果，页面通过 BFBridge.pageCompletion 回传
     */
    public static PageResultCallback sPageCompletion;

    private WXSDKInstance wxInstance;
    private FrameLayout container;
    private String pageUrl;
    private WeexPickPic pendingRequest;

    @Override
    protected int getContentLayout() {
        return R.layout.weex_activity_base;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        pageUrl = getIntent().getStringExtra(KEY_PAGE_URL);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        container = (FrameLayout) findViewById(R.id.weex_container);
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        renderPage();
    }

    private void renderPage() {
        if (TextUtils.isEmpty(pageUrl)) {
            showErrorPage(0);
            return;
        }
        showContent();
        String url = UrlRewriter.getInstance().rewrite(pageUrl);
        if (wxInstance != null) {
            wxInstance.destroy();
        }
        wxInstance = new WXSDKInstance(this);
        wxInstance.registerRenderListener(this);
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", url);
        wxInstance.renderByUrl(getClass().getSimpleName(), url, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    protected void onErrorRefresh() {
        renderPage();
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (instance == wxInstance && container != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (instance == wxInstance) {
            showErrorPage(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPickRequest(WeexPickPic request) {
        pendingRequest = request;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReload(WeexReload reload) {
        renderPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WeexPickPic request = pendingRequest;
        if (request == null || request.jsCallback == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_PICTURE) {
            pendingRequest = null;
            request.jsCallback.invoke(buildPickResult(resultCode, data, request.maxRes));
        } else if (requestCode == REQUEST_LOGIN) {
            pendingRequest = null;
            JSONObject result = new JSONObject();
            result.put("success", LoginFacade.isLogin() ? 1 : 0);
            request.jsCallback.invoke(result);
        }
    }

    /**
     * {success:1, data:[base64 JPEG...]}；取消或未选图为 {success:0}
     */
    private JSONObject buildPickResult(int resultCode, Intent data, int maxRes) {
        JSONObject result = new JSONObject();
        List<LocalMedia> selected = resultCode == Activity.RESULT_OK && data != null
                ? (List<LocalMedia>) data.getSerializableExtra("select_image_paths") : null;
        JSONArray images = new JSONArray();
        if (selected != null) {
            for (LocalMedia media : selected) {
                String encoded = encodeImage(media.getPath(), maxRes);
                if (encoded != null) {
                    images.add(encoded);
                }
            }
        }
        result.put("success", images.isEmpty() ? 0 : 1);
        if (!images.isEmpty()) {
            result.put("data", images);
        }
        return result;
    }

    /**
     * 按 maxRes 限制最长边（0 不限）后转成 base64 JPEG，读不到图片时为 null
     */
    private static String encodeImage(String path, int maxRes) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxRes > 0 && longest > maxRes) {
            float scale = (float) maxRes / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (wxInstance != null) {
            wxInstance.destroy();
            wxInstance = null;
        }
        super.onDestroy();
    }
}
