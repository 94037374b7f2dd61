package cn.prilafen.android.pontos.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.prilafen.android.lib.base.url.UrlRewriter;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.HashMap;
import java.util.Map;

/**
 * 内嵌 Weex 页面（weexUrl），渲染失败时隐藏
 */
public class PontosWeexContainer extends FrameLayout implements ITangramViewLifeCycle, IWXRenderListener {

    private WXSDKInstance instance;
    private String renderedUrl;

    public PontosWeexContainer(Context context) {
        super(context);
    }

    public PontosWeexContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        String url = CellData.optString(cell, "weexUrl", "url", "linkUrl");
        if (TextUtils.isEmpty(url)) {
            setVisibility(View.GONE);
            return;
        }
        if (url.equals(renderedUrl)) {
            return;
        }
        renderedUrl = url;
        setVisibility(View.VISIBLE);
        removeAllViews();
        String bundleUrl = UrlRewriter.getInstance().rewrite(url);
        destroyInstance();
        instance = new WXSDKInstance(getContext());
        instance.registerRenderListener(this);
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", bundleUrl);
        instance.renderByUrl("PontosWeexContainer", bundleUrl, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        destroyInstance();
        renderedUrl = null;
        removeAllViews();
    }

    private void destroyInstance() {
        if (instance != null) {
            instance.registerRenderListener(null);
            instance.destroy();
            instance = null;
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance wxInstance, View view) {
        if (wxInstance == instance) {
            removeAllViews();
            addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxInstance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxInstance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance wxInstance, String errCode, String msg) {
        if (wxInstance == instance) {
            renderedUrl = null;
            setVisibility(View.GONE);
        }
    }
}
