/*
 * Base for web screens hosted in a BaseNewWebviewFragment. It switches the title bar's right area
 * between share, custom and more buttons, and relays back presses and backgrounding to page
 * JavaScript. The view fields are not assigned in this class, and the menu methods dereference
 * them, so a subclass must set them first. mDelegate, mActivity and mWebviewFragment come from the
 * parent activity.
 */
package cn.prilafen.android.lib.base.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.webview.model.RightButton;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public abstract class NativeWebviewBaseActivity extends CommonBaseWebviewActivity {
    private static final String TAG = NativeWebviewBaseActivity.class.getSimpleName();

    protected TextView mDiyTv;
    protected TextView mDiyRedDotTv;
    protected ImageView mDiyBfiv;
    protected View mShareIv;
    protected View mMoreTv;

    @Override
    protected BaseNewWebviewFragment getWebviewFragment() {
        // Creates the fragment lazily. The cast assumes any fragment already stored is a
        // BaseNewWebviewFragment.
        if (mWebviewFragment == null) {
            mWebviewFragment = new BaseNewWebviewFragment();
        }
        return (BaseNewWebviewFragment) mWebviewFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showShareDialog(int scene, BFShareInfo info) {
        mDelegate.showShareDialog(scene, info);
    }

    public void showLongPicDialog(BFShareInfo info) {
        mDelegate.showLongPicDialog(info);
    }

    /**
     * Always returns false at once, and the real decision arrives asynchronously. The page's
     * BFBridge.canGoBack answer triggers goBackPage when it is empty, "true" or "null". The "null"
     * case covers evaluateJavascript's result when the function is missing or returns nothing. An
     * answer of "false" keeps the page. Without a webview nothing happens.
     */
    @Override
    public boolean interceptGoBack() {
        if (getWebview() != null) {
            getWebview().excuteJsMethod("BFBridge.canGoBack", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    handleCanGoBack((String) value);
                }

                public void handleCanGoBack(String canGoBack) {
                    if (TextUtils.isEmpty(canGoBack) || canGoBack.equals("true") || canGoBack.equals("null")) {
                        goBackPage();
                    }
                }
            });
        }
        return false;
    }

    public void hideRightMenu() {
        // Hides all five right-side views, so none of the menus below stays visible.
        mDiyTv.setVisibility(View.GONE);
        mDiyRedDotTv.setVisibility(View.GONE);
        mDiyBfiv.setVisibility(View.GONE);
        mShareIv.setVisibility(View.GONE);
        mMoreTv.setVisibility(View.GONE);
    }

    public void goBack() {
        getWebviewFragment().goBack();
    }

    @Override
    protected void onGoToBackground() {
        super.onGoToBackground();
        // Runs after the parent's background handling, then tells the page it went to the
        // background.
        getWebview().excuteJsMethod("BFBridge.onEnterBackground");
    }

    public void showShareMenu(final BFShareInfo shareInfo) {
        mDiyTv.setVisibility(View.GONE);
        mDiyRedDotTv.setVisibility(View.GONE);
        mDiyBfiv.setVisibility(View.GONE);
        mShareIv.setVisibility(View.VISIBLE);
        mMoreTv.setVisibility(View.GONE);
        mShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Resolves the image URL against the current page URL just before the dialog
                // opens. It writes back into shareInfo, so repeated clicks resolve the
                // already-resolved value again.
                shareInfo.shareImageUrl = WebViewUtils.resolveUrl(shareInfo.shareImageUrl, getWebview().getUrl());
                mDelegate.showShareDialog(shareInfo.shareScene, shareInfo);
                StatHelper.trackEventTyped(shareInfo.shareEventId, shareInfo.shareEventName);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void showDiyMenu(final RightButton rightButton) {
        mShareIv.setVisibility(View.GONE);
        mMoreTv.setVisibility(View.GONE);
        // Without an icon, a text button is shown. Dot type 1 is an empty 8 dp dot inset 8 dp from
        // the top and 10 dp from the right. Type 2 is a 22 dp badge with no inset showing
        // customBtnDotNum. Any other type hides the badge.
        if (TextUtils.isEmpty(rightButton.customBtnIcon)) {
            mDiyBfiv.setVisibility(View.GONE);
            mDiyTv.setVisibility(View.VISIBLE);
            mDiyTv.setText(rightButton.customBtnTitle);
            if (rightButton.customBtnDotType == 1) {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mDiyRedDotTv.getLayoutParams();
                int size = DensityUtils.dp2px(mActivity, 8.0F);
                param.topMargin = size;
                param.rightMargin = DensityUtils.dp2px(mActivity, 10.0F);
                param.width = size;
                param.height = size;
                mDiyRedDotTv.setLayoutParams(param);
                mDiyRedDotTv.setVisibility(View.VISIBLE);
                mDiyRedDotTv.setText("");
            } else if (rightButton.customBtnDotType == 2) {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mDiyRedDotTv.getLayoutParams();
                int size = DensityUtils.dp2px(mActivity, 22.0F);
                param.topMargin = 0;
                param.rightMargin = 0;
                param.width = size;
                param.height = size;
                mDiyRedDotTv.setLayoutParams(param);
                mDiyRedDotTv.setVisibility(View.VISIBLE);
                mDiyRedDotTv.setText(String.valueOf(rightButton.customBtnDotNum));
            } else {
                mDiyRedDotTv.setVisibility(View.GONE);
            }
            mDiyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // customBtnAction is used as a JS method name. excuteJsMethod drops it unless
                    // it matches the dotted-identifier pattern.
                    getWebview().excuteJsMethod(rightButton.customBtnAction);
                    StatHelper.trackEventTyped(rightButton.shareEventId, rightButton.shareEventName);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // With an icon, the image is loaded by Glide and the text and badge are hidden. A
            // click runs the same action as the text button.
            mDiyBfiv.setVisibility(View.VISIBLE);
            mDiyTv.setVisibility(View.GONE);
            mDiyRedDotTv.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(rightButton.customBtnIcon)
                    .into(mDiyBfiv);
            mDiyBfiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    getWebview().excuteJsMethod(rightButton.customBtnAction);
                    StatHelper.trackEventTyped(rightButton.shareEventId, rightButton.shareEventName);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    public void showMoreMenu(final BFShareInfo shareInfo) {
        mDiyTv.setVisibility(View.GONE);
        mDiyRedDotTv.setVisibility(View.GONE);
        mDiyBfiv.setVisibility(View.GONE);
        mShareIv.setVisibility(View.GONE);
        mMoreTv.setVisibility(View.VISIBLE);
        // Behaves like showShareMenu, but shows and wires the "more" view instead of the share
        // icon.
        mMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shareInfo.shareImageUrl = WebViewUtils.resolveUrl(shareInfo.shareImageUrl, getWebview().getUrl());
                mDelegate.showShareDialog(shareInfo.shareScene, shareInfo);
                StatHelper.trackEventTyped(shareInfo.shareEventId, shareInfo.shareEventName);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Off by default. Subclasses can override it to return true.
     */
    protected boolean needAutoAdapt() {
        return false;
    }
}
