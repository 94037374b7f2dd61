package com.prilafen.app.ui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.prilafen.android.lib.base.event.LibShareResultEvent;
import cn.prilafen.android.lib.base.sso.ShareConfig;
import cn.prilafen.android.lib.base.sso.WeChatShare;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调入口：分享结果以粘性 LibShareResultEvent 发出（会话 1，朋友圈 2；状态 1 成功、0 取消、2 失败），
 * 授权登录的 code 交给 WeChatShare 记下的回调。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 最近一次分享的场景，由 WeChatShare 在发出分享请求时写入
     */
    public static int shareScene = SendMessageToWX.Req.WXSceneSession;

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, ShareConfig.getInstance().getWxAppId(), false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            // 1 is the auth response type, 2 the share response type
            if (resp.getType() == 1) {
                handleAuthResult(resp);
            } else if (resp.getType() == 2) {
                int channel = shareScene == SendMessageToWX.Req.WXSceneTimeline ? 2 : 1;
                int status;
                switch (resp.errCode) {
                    case 0:
                        status = 1;
                        break;
                    case -2:
                        status = 0;
                        break;
                    default:
                        status = 2;
                        break;
                }
                EventBus.getDefault().postSticky(new LibShareResultEvent(channel, status));
            }
        }
        finish();
    }

    private void handleAuthResult(BaseResp resp) {
        String code = resp.errCode == 0 && resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : null;
        if (code != null) {
            if (WeChatShare.authCallback != null) {
                WeChatShare.authCallback.onSuccess(code);
            }
            if (WeChatShare.userInfoCallback != null) {
                WeChatShare.userInfoCallback.onSuccess(code);
            }
        } else {
            if (WeChatShare.authCallback != null) {
                WeChatShare.authCallback.onFailure(resp.errCode);
            }
            if (WeChatShare.userInfoCallback != null) {
                WeChatShare.userInfoCallback.onFailure(resp.errCode);
            }
        }
    }
}
