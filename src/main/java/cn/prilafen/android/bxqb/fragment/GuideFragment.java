/*
 * Web guide page that takes the user's authentication status from its arguments or from
 * setIdentityStatus and intercepts URLs loaded in its WebView. The open-account action path starts
 * a flow chosen by that status: a pay-password dialog, an identity-verification dialog, a
 * not-supported toast, or, once verification has passed, a request for the upload result that
 * opens the account-opening screen. Other URLs are decoded from their first "http" onward and
 * passed to UrlRouter. If that throws, the base WebView handling takes over.
 */
package cn.prilafen.android.bxqb.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.prilafen.android.bxqb.AppResources;
import cn.prilafen.android.bxqb.activity.CPurseOpenActivity;
import cn.prilafen.android.bxqb.activity.CPurseUploadIDCardActivity;
import cn.prilafen.android.bxqb.dialog.IdentifyDialogFragment;
import cn.prilafen.android.bxqb.dialog.SettingPswDialogFragment;
import cn.prilafen.android.bxqb.model.AuthStatus;
import cn.prilafen.android.bxqb.netRequest.CpApiConfig;
import cn.prilafen.android.bxqb.netRequest.CpNetCallBack;
import cn.prilafen.android.bxqb.netRequest.response.UploadOutput;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.webview.BaseNewWebviewFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.net.URLDecoder;

/**
 * @describe 引导页
 */

public class GuideFragment extends BaseNewWebviewFragment {
    /**
     * Decides which branch handleIdentityStatus takes.
     */
    private AuthStatus identityStatus; // 用户认证状态

    @Override
    protected void initContentView() {
        super.initContentView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read under the key "identity_status"; without arguments the field keeps any value
            // set through setIdentityStatus.
            identityStatus = (AuthStatus) bundle.getSerializable("identity_status");
        }
    }

    @Override
    public boolean interceptRequestUrl(WebView view, String url) {
        // Stays true for an empty URL and for the open-account action, so those loads are reported
        // as handled.
        boolean result = true;
        if (!TextUtils.isEmpty(url)) {
            Uri currentUri = Uri.parse(url);
            if (currentUri != null) {
                // 开户动作按认证状态处理,其余链接解码后交给路由
                if ("/action/bxw/openAccount".equals(currentUri.getPath())) {
                    handleIdentityStatus();
                } else {
                    try {
                        String endUrl = URLDecoder.decode(url.substring(url.indexOf("http"), url.length()), "UTF-8");
                        result = UrlRouter.open(getActivity(), endUrl);
                    } catch (Exception ee) {
                        // Any failure in decoding or routing falls back to the base class's
                        // handling of the raw URL.
                        result = super.interceptRequestUrl(view, url);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 根据用户认证的状态,跳转到不同页面,完成开户流程
     */
    private void handleIdentityStatus() {
        switch (identityStatus) {
            case NO_PAY_PASSWORD:
                // After the user confirms, routes to the page for setting a pay password.
                SettingPswDialogFragment.showDialog(getFragmentManager(), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        UrlRouter.open(getActivity(), "prilafen://hybrid/page/user/setpaypwd");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case NO_AUTHOR_IDENTITY:
                IdentifyDialogFragment.showDialog(getFragmentManager(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The JSON options go into the query string as plain text through
                        // String.format.
                        UrlRouter.open(getContext(), String.format("prilafen://hybrid/page/cert/id?parameters=%s", "{\"bizCode\":0, \"authOnce\":true, \"hideOtherAuthType\":true}"));
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case AUTHOR_IDENTITY_NOT_SUPPORT:
                ToastUtils.show(AppResources.string.cp_auth_identity_not_support);
                break;
            case PASS:
                // The progress dialog is closed in onComplete, or in onError for the timeout
                // codes.
                showProgressDialog();
                NetClient.request(getActivity(), CpApiConfig.QUERY_UPLOAD_RESULT, new Object(), new CpNetCallBack<UploadOutput>(false) {
                    @Override
                    protected void onSuccess(UploadOutput resultObj) {
                        handleUploadOutput(resultObj);
                    }

                    protected void handleUploadOutput(UploadOutput uploadOutput) {
                        // Skips navigation when the fragment is no longer attached by the time the
                        // response arrives.
                        if (GuideFragment.this.getContext() != null) {
                            CPurseOpenActivity.startToOpen(GuideFragment.this.getContext(), uploadOutput.fileNo);
                        }
                    }

                    @Override
                    protected void onComplete(boolean requestSuc) {
                        GuideFragment.this.dismissProgressDialog();
                        if (!requestSuc) {
                            // A failed request sends the user to the ID card upload screen
                            // instead.
                            GuideFragment.this.startActivity(new Intent(GuideFragment.this.getActivity(), CPurseUploadIDCardActivity.class));
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        // For these two codes the connect-timeout toast is shown and the progress
                        // dialog closed here; every other error goes to the base callback's
                        // handling.
                        if (error.getCode() == -1 || error.getCode() == -1001) {
                            ToastUtils.show(AppResources.string.connect_timeout);
                            GuideFragment.this.dismissProgressDialog();
                        } else {
                            super.onError(error);
                        }
                    }
                });
                break;
        }
    }

    /**
     * A null status is ignored, keeping the previous value.
     */
    public void setIdentityStatus(AuthStatus status) {
        if (status != null) {
            identityStatus = status;
        }
    }
}
