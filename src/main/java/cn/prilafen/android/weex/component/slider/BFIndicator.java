package cn.prilafen.android.weex.component.slider;

import android.content.Context;
import android.view.View;

import cn.prilafen.android.weex.component.BFVerticalSlider;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * 轮播指示器组件：宿主视图为 BFCircleIndicator，父组件为 BFVerticalSlider 时挂到它上面。
 */
public class BFIndicator extends WXComponent<BFCircleIndicator> {

    private final WXVContainer parentContainer;

    public BFIndicator(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        this.parentContainer = parent;
    }

    @Override
    protected BFCircleIndicator initComponentHostView(Context context) {
        return new BFCircleIndicator(context);
    }

    @Override
    protected void onHostViewInitialized(BFCircleIndicator host) {
        super.onHostViewInitialized(host);
        if (parentContainer instanceof BFVerticalSlider) {
            ((BFVerticalSlider) parentContainer).addIndicator(this);
        }
    }

    public void setShowIndicators(boolean show) {
        if (getHostView() != null) {
            getHostView().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
