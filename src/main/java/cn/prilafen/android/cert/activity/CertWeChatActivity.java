/*
 * Shows a WeChat certification page with a background image sized to the screen width, a QR code
 * view and a share button. When data is initialized it starts polling through a
 * UserInfoPollPresenter built with this activity as both context and view, and the presenter's
 * loading state is mapped onto the inherited progress dialog. The share button sends an image
 * share that carries the stored URL. Title back asks for exit confirmation while certFinished is
 * false.
 */
package cn.prilafen.android.cert.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.android.cert.presenter.UserInfoPollPresenter;
import cn.prilafen.android.cert.view.ShareCertView;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.utils.ShareUtil;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * Memo: 微信认证相关
 */
@NBSInstrumented
public class CertWeChatActivity extends CertBaseActivity implements ShareCertView {
    private Button shareButton;
    private BFImageView qrCodeView;
    /**
     * Copied into each share as its image URL when shareCert runs.
     */
    private String shareImageUrl;
    private UserInfoPollPresenter shareHelper;
    /**
     * While false, title back goes through confirmExit instead of the base handling.
     */
    private boolean certFinished = false; // 是否通过认证

    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.cert_activity_we_chat;
    }

    @Override
    protected int getTitleResId() {
        return AppResources.StringRes3.cert_we_chat;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        ImageView imageView = (ImageView) findViewById(AppResources.IdRes2.iv_cert_bg);
        // The height is 79% of the screen width, truncated to an int. For example, a
        // 1080-pixel-wide screen gives 1080 * 0.79 = 853.2, so the image is 853 pixels tall.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (BaseConfig.getScreenWidth() * 0.79f));
        imageView.setLayoutParams(layoutParams);
        shareButton = (Button) findViewById(AppResources.IdRes2.btn_cert_share);
        qrCodeView = (BFImageView) findViewById(AppResources.IdRes2.bfiv_qrcode);
        // Registers the share button through the inherited setOnClickListener helper; its taps are
        // handled in onClick below.
        setOnClickListener(shareButton);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter receives this activity as both context and ShareCertView, so its loading
        // calls come back to showLoading and hideLoading here.
        shareHelper = new UserInfoPollPresenter(this, this);
        shareHelper.startPolling();
    }

    @Override
    protected boolean onTitleBack() {
        // True means the back action was handled here and the caller must not close the page.
        boolean intercept;
        if (!certFinished) {
            confirmExit();
            intercept = true;
        } else {
            intercept = super.onTitleBack();
        }
        return intercept;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the share button is handled here; all other view ids fall through to the base
        // class.
        if (v.getId() == AppResources.IdRes2.btn_cert_share) {
            shareCert();
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds a share with type 1, scene 15 and the stored image URL, and hands it to ShareUtil.
     */
    private void shareCert() {
        BFShareInfo shareInfo = new BFShareInfo();
        shareInfo.shareImageUrl = shareImageUrl;
        shareInfo.shareType = 1;
        shareInfo.shareScene = 15;
        ShareUtil.share(this, shareInfo);
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * Shows the inherited progress dialog for the presenter.
     */
    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
