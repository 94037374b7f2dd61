/*
 * Routes app URIs under the router's scheme to user-center pages and actions, and reports whether
 * it handled them. Password-related routes are matched by a prefix of the whole URI string, and
 * later ones by exact path. The first match wins, and an unknown path or another scheme returns
 * false. One Intent is prepared per call, with NEW_TASK added when the context is not an Activity;
 * most routes use it directly, and the SMS route gets it through startVerifyPage. Callbacks passed
 * as data are stored in static fields of the target activities before launch.
 */
package cn.prilafen.android.user.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.activity.PayPasswordVerifyActivity;
import cn.prilafen.android.lib.base.beans.LibPayInfo;
import cn.prilafen.android.lib.base.callback.PageCompletionCallback;
import cn.prilafen.android.user.activity.AboutActivity;
import cn.prilafen.android.user.activity.AddressListActivity;
import cn.prilafen.android.user.activity.GetQuotaActivity;
import cn.prilafen.android.user.activity.SettingActivity;
import cn.prilafen.android.user.member.activity.MemberRightsMainActivity;
import cn.prilafen.android.user.model.AddressInputId;
import cn.prilafen.android.user.activity.BankCardVerifyListActivity;
import cn.prilafen.android.user.activity.FindPayPwdSmsActivity;
import cn.prilafen.android.user.activity.ModifyPayPasswordActivity;
import cn.prilafen.android.user.activity.SetPayPasswordActivity;
import cn.prilafen.android.user.activity.UserPayFaceVerifyActivity;
import cn.prilafen.android.user.activity.VerifyIdCardActivity;
import cn.prilafen.android.user.activity.bank.AddBankCardActivity;
import cn.prilafen.android.user.activity.bank.BankCardActivity;
import cn.prilafen.android.user.model.BankcardAddBankCardH5Param;
import cn.prilafen.android.user.model.FindPwdInput;
import cn.prilafen.android.user.model.SendSMSCodeInput;
import cn.prilafen.android.user.model.UserInfoBaseOutput;
import cn.prilafen.android.user.url.BankCardApi;
import cn.prilafen.android.user.util.ActivityNavigator;
import cn.prilafen.android.user.util.UserInfoStore;

import com.prilafen.app.photoselect_library.util.StringUtil;
import com.intsig.ccrengine.ISCardScanActivity;

public class UserCenterUriHandler implements UrlRouter.UrlHandler {
    @Override
    public String getName() {
        return "PrilaFenUserCenter";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object data) {
        // A null context or uri, or an empty uri string, is rejected before any parsing.
        if (context == null || uri == null || TextUtils.isEmpty(uri.toString())) {
            return false;
        }
        if (UrlRouter.SCHEME.equals(uri.getScheme())) {
            Intent intent = new Intent();
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is set once here for every route that uses this intent.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Prefix matching lets these routes carry query parameters. Order matters: a URI that
            // begins with an earlier prefix is taken by that branch.
            if (uri.toString().startsWith("prilafen://hybrid/page/user/setpaypwd")) {
                if (data instanceof PageResultCallback) {
                    // The callback goes into a static field on the activity before launch, so the
                    // launched page can report its outcome through it.
                    SetPayPasswordActivity.sPageCompletion = (PageResultCallback) data;
                }
                intent.setClass(context, SetPayPasswordActivity.class);
                context.startActivity(intent);

                return true;

            } else if (uri.toString().startsWith("prilafen://hybrid/page/user/modifyPayPwd")) {
                intent.setClass(context, ModifyPayPasswordActivity.class);
                intent.putExtra("pass_type", 2);
                context.startActivity(intent);

                return true;

            } else if (uri.toString().startsWith("prilafen://hybrid/action/user/forgotPassword")) {
                // 参数为json
                FindPwdInput input = null;
                // The parameters query is JSON. A decode failure is logged and leaves input null,
                // so the route returns false.
                try {
                    String param = uri.getQueryParameter("parameters");
                    input = JsonUtils.fromJson(param, FindPwdInput.class);
                } catch (Exception e) {
                    Logger.error("BankCardRouter", "decode error");
                }
                // Also returns false when the decoded style is not one of the four codes
                // startVerifyPage handles.
                return input != null && startVerifyPage(context, input.style, input.phoneNumber, input.pwdType, intent);
            } else if (uri.toString().startsWith("prilafen://hybrid/page/user/verifyPayPwdSms")) {
                // An empty or missing pass_type becomes 2; otherwise the text goes through
                // Formatter2.parseInt with 2 as its second argument. The four verify routes differ
                // only in the style code they hand to startVerifyPage.
                String passType = uri.getQueryParameter("pass_type");
                return startVerifyPage(context, 93030015, "", !StringUtil.isEmpty(passType) ? Formatter2.parseInt(passType, 2) : 2, intent);
            } else if (uri.toString().startsWith("prilafen://hybrid/page/user/verifyPayPwdIdCard")) {
                String passType = uri.getQueryParameter("pass_type");
                return startVerifyPage(context, 93030014, "", !StringUtil.isEmpty(passType) ? Formatter2.parseInt(passType, 2) : 2, intent);
            } else if (uri.toString().startsWith("prilafen://hybrid/page/user/verifyPayPwdBankCard")) {
                String passType = uri.getQueryParameter("pass_type");
                return startVerifyPage(context, 93030013, "", !StringUtil.isEmpty(passType) ? Formatter2.parseInt(passType, 2) : 2, intent);
            } else if (uri.toString().startsWith("prilafen://hybrid/page/user/verifyPayPwdFace")) {
                String passType = uri.getQueryParameter("pass_type");
                return startVerifyPage(context, 93030020, "", !StringUtil.isEmpty(passType) ? Formatter2.parseInt(passType, 2) : 2, intent);
            } else if (uri.toString().startsWith("prilafen://hybrid/page/user/addBankCard")) {

                BankcardAddBankCardH5Param param = null;
                String params = uri.getQueryParameter("parameters");
                // Without parameters, or when they fail to decode, the card page opens with the
                // defaults below: deposit card, no auto-repay, and zero for status, type and
                // source.
                if (!TextUtils.isEmpty(params)) {
                    try {
                        param = JsonUtils.fromJson(params, BankcardAddBankCardH5Param.class);
                    } catch (Exception e) {
                        Logger.error("JsonUtils", "decode error");
                        param = null;
                    }
                }
                boolean isDepositCard  = true;
                boolean autoRepay  = false;
                int quotaStatus  = 0;
                int type = 0;
                int from = 0;
                if (param != null) {
                    isDepositCard = param.isDepositCard;
                    autoRepay = param.autoRepay;
                    quotaStatus = param.intentType;
                    from = param.bizCode;
                    type = param.type;
                }

                // Launched through the activity's own start method with a fixed true argument, so
                // the prepared intent and its NEW_TASK flag are not used here.
                AddBankCardActivity.start(context, isDepositCard, autoRepay, true, quotaStatus,from, type);
                return true;
            } else if ("/page/user/login".equals(uri.getPath())) {
                LoginFacade.login(context);
                return true;
            } else if ("/page/user/mybankcard".equals(uri.getPath())) {
                intent.setClass(context, BankCardActivity.class);
                context.startActivity(intent);
                return true;
            } else if ("/action/user/bankcardOcr".equals(uri.getPath())) {
                // startActivityForResult needs an Activity; other contexts cannot receive the result.
                if (!(context instanceof Activity)) {
                    return false;
                }
                // The scan result comes back to the calling activity's onActivityResult with
                // request code 3001.
                intent.setClass(context, ISCardScanActivity.class);
                intent.putExtra("EXTRA_KEY_ORIENTATION", "ORIENTATION_VERTICAL");
                intent.putExtra("EXTRA_KEY_GET_NUMBER_IMG", false);
                intent.putExtra("EXTRA_KEY_APP_KEY", "YOUR_CCR_APP_KEY");
                ((Activity) context).startActivityForResult(intent, 3001);
                return true;
            } else if ("/action/user/getInfo".equals(uri.getPath())) {
                // Returns true at once; the request finishes later, and the caller is never told
                // its outcome.
                fetchUserInfo();
                return true;

            } else if ("/page/user/home".equals(uri.getPath())) {
                // The "mine" tab of the main page; a guest logs in first and comes back here.
                if (LoginFacade.isLogin()) {
                    UrlRouter.open(context, "prilafen://hybrid/page/host/main?tabId=" + MINE_TAB_ID);
                } else {
                    LoginFacade.loginWithTarget(context, uri.toString());
                }
                return true;
            } else if ("/action/user/thirdLogin".equals(uri.getPath())) {
                // Needs an Activity; otherwise it returns false without calling ThirdAuthRoute.
                // The data object is passed through as received.
                return context instanceof Activity && ThirdAuthRoute.login((Activity) context, authTypeOf(uri), data);
            } else if ("/action/user/bindthird".equals(uri.getPath())) {
                return context instanceof Activity && ThirdAuthRoute.bind((Activity) context, authTypeOf(uri), data);
            } else if ("/action/user/payCheck".equals(uri.getPath())) {
                intent.setClass(context, PayPasswordVerifyActivity.class);
                intent.putExtra("is_use_event_bus_notify", true);
                intent.putExtra("pay_info", JsonUtils.fromJson(uri.getQueryParameter("parameters"), LibPayInfo.class));
                context.startActivity(intent);
                return true;
            } else if ("/page/user/pickAddress".equals(uri.getPath())) {
                AddressInputId picked = null;
                try {
                    // A decode failure leaves picked null, and the address id extra then becomes
                    // 0L.
                    picked = JsonUtils.fromJson(uri.getQueryParameter("parameters"), AddressInputId.class);
                } catch (Exception e) {
                    Logger.error("UserCenterUriHandler", "decode error");
                }
                if (data instanceof PageCompletionCallback) {
                    // The callback goes into the shared static slot on CommonBaseActivity, not
                    // into a field of AddressListActivity.
                    CommonBaseActivity.sPageCompletion = (PageCompletionCallback) data;
                }
                intent.setClass(context, AddressListActivity.class);
                intent.putExtra("INTENT_PICK_ADDR_FLAG", true);
                intent.putExtra("INTENT_ADDR_ID", picked == null ? 0L : picked.pickedId);
                context.startActivity(intent);
                return true;
            } else if ("/page/user/getQuota".equals(uri.getPath())) {
                intent.setClass(context, GetQuotaActivity.class);
                context.startActivity(intent);
                return true;
            } else if ("/page/user/memberRightsMain".equals(uri.getPath())) {
                // Opens through the companion object's start method, with both extra arguments
                // null.
                MemberRightsMainActivity.Companion.start(context, null, null);
                return true;
            } else if ("/page/user/about".equals(uri.getPath())) {
                intent.setClass(context, AboutActivity.class);
                context.startActivity(intent);
                return true;
            } else if ("/page/user/setup".equals(uri.getPath())) {
                intent.setClass(context, SettingActivity.class);
                context.startActivity(intent);
                return true;
            }

        }

        // Reached for other schemes and for any path that no branch matches.
        return false;
    }

    /**
     * The "mine" tab's id among the main page's tabs.
     */
    private static final String MINE_TAB_ID = "11219_45";

    /**
     * authType of the parameters {"authType": 11 WeChat, 20 QQ, -20 Huawei}, or 0 without one.
     */
    private static int authTypeOf(Uri uri) {
        try {
            // optInt gives 0 for a missing key. A null or malformed parameters string makes the
            // JSONObject constructor throw, and that is also mapped to 0.
            return new JSONObject(uri.getQueryParameter("parameters")).optInt("authType");
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Maps a style code to its verification page and returns false for any other code. In each
     * branch, an empty phone number is replaced by the logged-in user's phone. Example: style
     * 93030014 with passType 2 opens VerifyIdCardActivity with find_pwd_style 93030014 and
     * intent_find_pwd_type 2.
     */
    private boolean startVerifyPage(Context context, int findPwdStyle, String phoneNumber, int passType, Intent intent){
        Bundle bundle;
        boolean checkOk = true;
        switch (findPwdStyle){
            // The bundle-based pages go through ActivityNavigator and do not use the prepared
            // intent or its NEW_TASK flag.
            case 93030013:
                bundle = new Bundle();
                bundle.putString("PHONE_NUMBER", TextUtils.isEmpty(phoneNumber)?LoginFacade.getLoginPhone():phoneNumber);
                bundle.putInt("find_pwd_style", 93030013);
                bundle.putInt("intent_find_pwd_type", passType);
                ActivityNavigator.start(context, BankCardVerifyListActivity.class, bundle);
                break;
            case 93030020:
                bundle = new Bundle();
                bundle.putString("PHONE_NUMBER", TextUtils.isEmpty(phoneNumber)?LoginFacade.getLoginPhone():phoneNumber);
                bundle.putInt("find_pwd_style", 93030020);
                bundle.putInt("intent_find_pwd_type", passType);
                ActivityNavigator.start(context, UserPayFaceVerifyActivity.class, bundle);
                break;
            case 93030014:
                bundle = new Bundle();
                bundle.putString("PHONE_NUMBER", TextUtils.isEmpty(phoneNumber)?LoginFacade.getLoginPhone():phoneNumber);
                bundle.putInt("find_pwd_style", 93030014);
                bundle.putInt("intent_find_pwd_type", passType);
                ActivityNavigator.start(context, VerifyIdCardActivity.class, bundle);
                break;
            case 93030015:
                // Only this branch uses the intent prepared in handle, so it keeps NEW_TASK. It
                // receives passType as intent_find_pwd_type, while pass_type is fixed at 3.
                SendSMSCodeInput input = new SendSMSCodeInput();
                input.phoneNum = TextUtils.isEmpty(phoneNumber)?LoginFacade.getLoginPhone():phoneNumber;
                // 找回交易密码的验证码类型
                input.type = 700;
                intent.setClass(context, FindPayPwdSmsActivity.class);
                intent.putExtra("login_info", input);
                intent.putExtra("intent_find_pwd_type", passType);
                intent.putExtra("pass_type", 3);
                context.startActivity(intent);
                break;
            default:
                checkOk = false;
                break;
        }
        return checkOk;
    }

    private void fetchUserInfo() {
        // Uses the request overload with no activity and an empty Object body.
        NetClient.request(BankCardApi.USER_INFO_BASE, new Object(), new NetCallback<UserInfoBaseOutput>() {

            @Override
            public void onSuccess(UserInfoBaseOutput object, boolean isFromCache) {
                handleUserInfo(object, isFromCache);
            }

            private void handleUserInfo(UserInfoBaseOutput data, boolean isFromCache) {

                // A missing body or base section skips UserInfoStore.save, so the stored info is
                // not overwritten.
                if (data == null || data.base == null) {
                    return;
                }
                UserInfoStore.save(data.base);
            }

            // Errors are ignored, leaving stored user info unchanged.
            @Override
            public void onError(NetError error) {
            }
        });
    }
}
