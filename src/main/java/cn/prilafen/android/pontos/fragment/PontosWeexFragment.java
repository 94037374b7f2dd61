package cn.prilafen.android.pontos.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.prilafen.android.lib.base.fragment.CommonnBaseFragment;
import cn.prilafen.android.lib.base.url.UrlRewriter;
import cn.prilafen.android.pontos.R;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * CMS tab 中的 Weex 子页面：渲染参数 WEEX_URL 指向的页面，下拉刷新时重新渲染
 */
public class PontosWeexFragment extends CommonnBaseFragment implements IWXRenderListener {

    private FrameLayout container;
    private WXSDKInstance instance;
    private String weexUrl;

    @Override
    protected int getContentLayout() {
        return R.layout.pontos_fragment_weex;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle args = getArguments();
        if (args != null) {
            weexUrl = args.getString("WEEX_URL");
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        container = (FrameLayout) mRootLayout.findViewById(R.id.pontos_weex_container);
    }

    @Override
    protected void initData() {
        super.initData();
        render();
    }

    private void render() {
        if (TextUtils.isEmpty(weexUrl) || getActivity() == null) {
            return;
        }
        String url = UrlRewriter.getInstance().rewrite(weexUrl);
        if (instance != null) {
            instance.destroy();
        }
        instance = new WXSDKInstance(getActivity());
        instance.registerRenderListener(this);
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", url);
        instance.renderByUrl("PontosWeexFragment", url, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    public void pullRefresh() {
        super.pullRefresh();
        render();
    }

    @Override
    public void onDestroy() {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(WXSDKInstance wxInstance, View view) {
        if (wxInstance == instance && container != null) {
            container.removeAllViews();
            container.addView(view);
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
    }
}
