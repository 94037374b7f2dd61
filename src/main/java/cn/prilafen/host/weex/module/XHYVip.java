/*
 * Weex module whose ensureVip checks the user's member level before a page continues. It first
 * refreshes the base user info from the network and copies it into BaseConfig and LoginFacade. It
 * then calls checkVip whether or not the request succeeded, so on failure the stored level
 * decides. At level 1 JS gets success true; otherwise a HostOpenGoldDialogFragment is shown, and
 * JS gets success false when it is confirmed or cancelled.
 */
package cn.prilafen.host.weex.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.url.UserApi;
import cn.prilafen.android.user.model.UserInfoBaseOutput;
import cn.prilafen.android.user.model.UserInfoOutput;
import cn.prilafen.host.fragment.HostOpenGoldDialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class XHYVip extends WXModule {

    @JSMethod(uiThread = true)
    public void ensureVip(final String jsonStr, final JSCallback callback) {
        NetClient.request(UserApi.USER_INFO_BASE, new Object(), new NetCallback<UserInfoBaseOutput>() {
            @Override
            public void onSuccess(UserInfoBaseOutput data, boolean cache) {
                if (data != null && data.base != null) {
                    setUserInfo(data.base);
                }
                // checkVip runs after setUserInfo, so it sees the level just saved; on error it
                // reads whatever level was stored before.
                checkVip(jsonStr, callback);
            }

            @Override
            public void onError(NetError error) {
                checkVip(jsonStr, callback);
            }
        });
    }

    private void checkVip(String jsonStr, final JSCallback callback) {
        if (LoginFacade.getMemberLevel() == 1) {
            if (callback != null) {
                JSONObject sucObj = new JSONObject();
                sucObj.put("success", true);
                callback.invoke(sucObj);
            }
        } else {
            // With an empty jsonStr no dialog is shown and the callback is never invoked.
            // isNeedLogin is false when the key is absent.
            JSONObject data = getJSONObject(jsonStr);
            if (data != null) {
                boolean isNeedLogin = data.getBooleanValue("isNeedLogin");

                HostOpenGoldDialogFragment mGoldOpenDialog = new HostOpenGoldDialogFragment();
                Bundle args = new Bundle();
                args.putBoolean("IS_NEED_LOGIN", isNeedLogin);
                mGoldOpenDialog.setArguments(args);
                mGoldOpenDialog.setListener(new HostOpenGoldDialogFragment.OnGoldDialogListener() {
                    @Override
                    public void onConfirm() {
                        if (callback != null) {
                            JSONObject sucObj = new JSONObject();
                            sucObj.put("success", false);
                            callback.invoke(sucObj);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            JSONObject sucObj = new JSONObject();
                            sucObj.put("success", false);
                            callback.invoke(sucObj);
                        }
                    }
                });
                Context context = mWXSDKInstance.w();
                // The dialog needs a BaseActivity's fragment manager; for any other context
                // nothing is shown and the callback is never invoked.
                if (context instanceof BaseActivity) {
                    mGoldOpenDialog.show(((BaseActivity) context).getSupportFragmentManager(), new Bundle());
                }

            }
        }
    }

    private JSONObject getJSONObject(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        } else {
            return JSONObject.parseObject(jsonStr);
        }
    }

    private void setUserInfo(UserInfoOutput outData) {
        if (outData != null) {
            // An absent avatar is stored as an empty string, so an older url does not remain.
            if (TextUtils.isEmpty(outData.avatarUrl)) {
                BaseConfig.saveAvatarUrl("");
            } else {
                BaseConfig.saveAvatarUrl(outData.avatarUrl);
            }

            boolean verify = outData.idCardFlag == 1;

            if (verify != LoginFacade.isIdCardVerified()) {
                LoginFacade.setIdCardVerified(verify);
            }

            // Each identity field is filled only when nothing is stored locally and the server
            // sent a value, so stored values are never overwritten by the response.
            if (TextUtils.isEmpty(LoginFacade.getIdNumber()) && !TextUtils.isEmpty(outData.idNumber)) {
                LoginFacade.setIdNumber(outData.idNumber);
            }

            if (TextUtils.isEmpty(LoginFacade.getRealName()) && !TextUtils.isEmpty(outData.realName)) {
                LoginFacade.setRealName(outData.realName);
            }

            if (TextUtils.isEmpty(LoginFacade.getCardNum()) && !TextUtils.isEmpty(outData.cardNum)) {
                LoginFacade.setCardNum(outData.cardNum);
            }

            if (TextUtils.isEmpty(LoginFacade.getPinyin()) && !TextUtils.isEmpty(outData.pinyin)) {
                LoginFacade.setPinyin(outData.pinyin);
            }

            // expireTime is replaced only by a non-empty value, while hasSetPassword is always
            // overwritten.
            if (!TextUtils.isEmpty(outData.expireTime)) {
                LoginFacade.setExpireTime(outData.expireTime);
            }

            LoginFacade.setHasSetPassword(outData.hasSetPassword);

            // superMemberStatus 3 forces level 0 regardless of memberLevel. Status 3 with
            // memberLevel 1 stores 0, and checkVip then shows the dialog.
            int memberLevel = outData.superMemberStatus == 3 ? 0 : outData.memberLevel;
            LoginFacade.setMemberLevel(memberLevel);

        }
    }
}
