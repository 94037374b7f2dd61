/*
 * Wraps a Weex embed component so that it shows a loading dialog while its nested instance
 * renders, and shows an error page with a retry button when the bundle download fails. The
 * constructors install mEventListener as the nested event listener. Before each nested instance is
 * created, that listener registers an EmbedRenderListener, which routes view creation, render
 * success and exceptions back to it. The refresh method asks the nested page through BFJSCmd
 * whether to reload, and reloads only if the page gives a non-null result.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.prilafen.android.lib.base.BaseResources;
import cn.prilafen.android.lib.base.view.ErrorPageView;
import cn.prilafen.android.lib.base.view.LoadingDialog;
import cn.prilafen.android.lib.base.view.impl.DefaultErrorPageView;
import cn.prilafen.android.lib.base.view.impl.DefaultLoadingDialog;
import cn.prilafen.android.weex.module.BFJSCmd;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXErrorCode;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.utils.WXLogUtils;

/**
 * 这是WXEmbed的包装类
 *
 * 控制该WXEmbed的加载样式,网络异常样式以及BFJSCmd使用等等
 */
public class BFWXEmbed extends WXEmbed {
    /**
     * Shared by both constructors. It drives the loading dialog and the error page for this
     * component's nested instance.
     */
    protected BFInstanceEventListener mEventListener = new BFInstanceEventListener() {
        @Override
        public void onException(NestedContainer container, String errorCode, String errorMessage) {
            // Only a network bundle-download failure on an embed container gets the error page.
            // Any other error code is left unhandled here.
            if (TextUtils.equals(errorCode,
                    WXErrorCode.WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED.getErrorCode())
                && (container instanceof WXEmbed)) {

                final WXEmbed comp = (WXEmbed) container;
                DefaultErrorPageView view = new DefaultErrorPageView(getContext());
                FrameLayout hostView = comp.getHostView();
                // Any partly rendered content is cleared, so the error page becomes the host
                // view's only child.
                hostView.removeAllViews();
                hostView.addView(view);
                view.setOnRefreshListener(new ErrorPageView.OnRefreshListener() {
                    @Override
                    public void onRefreshBtnClick() {
                        // loadContent starts a new load of the same container. If it fails again,
                        // this handler runs again and replaces the error page.
                        comp.loadContent();
                    }
                });
                WXLogUtils.e("WXEmbed", "NetWork failure :" + errorCode + ",\n error message :" + errorMessage);
            }
        }

        @Override
        public boolean onPreCreate(NestedContainer container, String url) {
            // Registration is skipped while no nested instance exists, so in that case no render
            // callbacks reach this listener.
            if (mNestedInstance != null) {
                mNestedInstance.registerRenderListener(new EmbedRenderListener(
                        BFWXEmbed.this, this));
            }
            // Returns true on every call, whether or not a render listener was registered.
            return true;
        }

        @Override
        public String transformUrl(String url) {
            return url;
        }

        @Override
        public void onCreated(NestedContainer container, WXSDKInstance instance) {
            // do nothing here.
        }

        @Override
        public void onViewCreated(WXSDKInstance instance, View view) {
            // Runs before EmbedRenderListener puts the rendered view into the host view.
            showProgressDialog(instance.w());
        }

        @Override
        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
            dismissProgressDialog();
        }
    };

    protected LoadingDialog mLoadingDialog;

    public BFWXEmbed(WXSDKInstance instance, WXVContainer parent, String type,
                     boolean lazy, BasicComponentData bcData) {
        super(instance, parent, type, lazy, bcData);
        // Without this call, neither the loading dialog nor the error page would appear.
        setOnNestEventListener(mEventListener);
    }

    public BFWXEmbed(WXSDKInstance instance, WXVContainer parent, BasicComponentData bcData) {
        super(instance, parent, bcData);
        setOnNestEventListener(mEventListener);
    }

    @JSMethod(uiThread = true)
    public void refresh () {
        // Runs the page-side "onRefresh" command in the nested instance.
        BFJSCmd.eval("onRefresh", null, new BFJSCmd.OnWeexCallback() {
            @Override
            public void onCallback(JSONObject result, Object target) {
                // A null result means the page gave nothing back, so no reload happens.
                if (result != null) {
                    BFWXEmbed.this.reload();
                }
            }
        }, mNestedInstance);
    }

    /**
     * 显示LoadingDialog
     * @param context context
     */
    public synchronized void showProgressDialog(Context context) {
        // The dialog is built lazily on the first show and reused afterwards, so the context from
        // that first call stays bound to it.
        if (mLoadingDialog == null) {
            initProgressDialog(context);
        }
        if (!mLoadingDialog.isShowing()) {
            // show() can throw BadTokenException when the context's window is no longer valid. In
            // that case the dialog simply stays hidden.
            try {
                mLoadingDialog.show();
            } catch (WindowManager.BadTokenException e) {
                // ignore
            }
        }
    }

    public void dismissProgressDialog() {
        // Safe to call before any dialog exists, and safe to call when the dialog is already
        // dismissed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 初始化进度Dialog
     * @param context context
     */
    protected void initProgressDialog(Context context) {
        DefaultLoadingDialog defaultDialog = new DefaultLoadingDialog(context,
                BaseResources.style.LibDefaultLoadingDialogStyle);
        // Touching outside the dialog does not close it, so it stays up until render success
        // dismisses it.
        defaultDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog = defaultDialog;
    }

    /**
     * Adds the render callbacks to the nested-instance listener, so that one object can handle
     * both sets of events.
     */
    interface BFInstanceEventListener
            extends NestedContainer.OnNestedInstanceEventListener {
        void onRenderSuccess(WXSDKInstance instance, int width, int height);

        void onViewCreated(WXSDKInstance instance, View view);
    }

    /**
     * Bridges IWXRenderListener callbacks for a nested instance to the owning component and its
     * BFInstanceEventListener.
     */
    static class EmbedRenderListener implements IWXRenderListener {
        WXEmbed mComponent;
        BFInstanceEventListener mEventListener;

        EmbedRenderListener(WXEmbed mComponent, BFInstanceEventListener mEventListener) {
            this.mComponent = mComponent;
            this.mEventListener = mEventListener;
        }

        @Override
        public void onViewCreated(WXSDKInstance instance, View view) {
            if (mEventListener != null) {
                mEventListener.onViewCreated(instance, view);
            }

            // The rendered view replaces all earlier children of the host view, such as a previous
            // page or an error page.
            FrameLayout hostView = mComponent.getHostView();
            hostView.removeAllViews();
            hostView.addView(view);
        }

        @Override
        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
            if (mEventListener != null) {
                mEventListener.onRenderSuccess(instance, width, height);
            }
        }

        @Override
        public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
            // do nothing here.
        }

        @Override
        public void onException(WXSDKInstance instance, String errorCode, String msg) {
            if (mEventListener != null) {
                // Passes the component, not the instance, because onException checks that the
                // container is a WXEmbed.
                mEventListener.onException(mComponent,
                        errorCode,
                        msg);
            }
        }
    }
}
