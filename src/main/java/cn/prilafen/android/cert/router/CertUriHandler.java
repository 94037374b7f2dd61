/*
 * Routes URIs for the handler named "cert" to certification screens. handle accepts only the app's
 * own scheme. It copies the JSON in the parameters query into intent extras through applyParams,
 * then picks a target activity by path. Some paths first store the passed callback in a static
 * field on the target activity or on a manager, so the opened screen can report back. The
 * /action/auth/auth path defers to showCertActivity, which picks a screen from the CERT_CODE and
 * SHOW_AUTH_LIST extras. handle returns true for every listed path except /action/cert/peoplebank,
 * and false otherwise.
 */
package cn.prilafen.android.cert.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.prilafen.android.cert.activity.CertAlipayActivity;
import cn.prilafen.android.cert.activity.CertBankCardActivity;
import cn.prilafen.android.cert.activity.CertBaseActivity;
import cn.prilafen.android.cert.activity.CertCarActivity;
import cn.prilafen.android.cert.activity.CertConsumeListActivity;
import cn.prilafen.android.cert.activity.CertCreditCardBillActivity;
import cn.prilafen.android.cert.activity.CertCreditScoreActivity;
import cn.prilafen.android.cert.activity.CertHouseFundActivity;
import cn.prilafen.android.cert.activity.CertHouseListActivity;
import cn.prilafen.android.cert.activity.CertIdCardActivity;
import cn.prilafen.android.cert.activity.CertPersonalInfoActivity;
import cn.prilafen.android.cert.activity.CertPhoneBaseActivity;
import cn.prilafen.android.cert.activity.CertQuotaListActivity;
import cn.prilafen.android.cert.activity.CertSesameActivity;
import cn.prilafen.android.cert.activity.CertTransparentActivity;
import cn.prilafen.android.cert.activity.CheckFaceActivity;
import cn.prilafen.android.cert.api.CertH5Urls;

import cn.prilafen.android.cert.megvii.idcardlib.IDCardScanNewActivity;
import cn.prilafen.android.cert.megvii.livenesslib.LivenessActivity;
import cn.prilafen.android.cert.model.H5Param;
import cn.prilafen.android.cert.utils.CertStatusManager;
import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.activity.TakePicActivity;
import cn.prilafen.android.lib.base.cert.CertOkCallback;
import cn.prilafen.android.lib.base.cert.FaceScanCallback;
import cn.prilafen.android.lib.base.cert.IdCardScanCallbak;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;

public class CertUriHandler implements UrlRouter.RouteHandler {
    @Override
    public String getName() {
        return "cert";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object callback) {
        boolean success = false;
        // A null uri or any scheme other than prilafen is not handled and returns false.
        if (uri != null && "prilafen".equals(uri.getScheme())) {
            Intent intent = new Intent();
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context. Later branches add further flags and keep this one.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Extras are filled before the path is checked, so every branch, including
            // showCertActivity and the common path, reads CERT_CODE and the other fields from this
            // one intent.
            applyParams(intent, uri);
            if ("/page/cert/id".equals(uri.getPath())) {
                // The callback is kept in a static field, so a later route to this screen replaces
                // it; callbacks of other types are ignored here.
                if (callback != null && callback instanceof PageResultCallback) {
                    CertIdCardActivity.sPageCompletion = (PageResultCallback) callback;
                }
                intent.setClass(context, CertIdCardActivity.class);
                context.startActivity(intent);
                success = true;
            } else if ("/page/cert/bank".equals(uri.getPath())) {
                intent.setClass(context, CertBankCardActivity.class);
                context.startActivity(intent);
                success = true;
            } else if ("/page/cert/credit".equals(uri.getPath())) {
                intent.setClass(context, CertBankCardActivity.class);
                // Opens the same activity as the bank path; only the BANK_CERT_TYPE extra set to
                // true tells the two apart.
                intent.putExtra("BANK_CERT_TYPE", true);
                context.startActivity(intent);
                success = true;
            } else if ("/page/cert/bill".equals(uri.getPath())) {
                intent.setClass(context, CertCreditCardBillActivity.class);
                context.startActivity(intent);
                success = true;
            } else if ("/page/cert/person".equals(uri.getPath())) {
                intent.setClass(context, CertPersonalInfoActivity.class);
                context.startActivity(intent);
                success = true;
            } else if ("/page/cert/phone".equals(uri.getPath())) {
                intent.setClass(context, CertPhoneBaseActivity.class);
                context.startActivity(intent);
                success = true;
            } else if ("/page/cert/housefund".equals(uri.getPath())) {
                intent.setClass(context, CertHouseFundActivity.class);
                context.startActivity(intent);
                success = true;
            } else if ("/page/cert/sesame".equals(uri.getPath())) {
                intent.setClass(context, CertSesameActivity.class);
                context.startActivity(intent);
                success = true;
            } else if ("/page/cert/list".equals(uri.getPath())) {
                intent.setClass(context, CertQuotaListActivity.class);
                context.startActivity(intent);
                success = true;
            } else if ("/page/cert/common".equals(uri.getPath())) {
                // CERT_CODE is -1 when no parameters were parsed, which matches neither branch
                // below.
                int certType = intent.getIntExtra("CERT_CODE", -1);
                // When the caller is a FragmentActivity, it is finished before the next screen
                // starts.
                if (context instanceof FragmentActivity) {
                    ((FragmentActivity) context).finish();
                }
                // Code 7 opens the house fund screen, and codes 9 or 10 open the transparent web
                // screen, each with CLEAR_TOP added. Any other code starts nothing, yet the method
                // still returns true.
                if (certType == 7) {
                    //公积金
                    intent.setClass(context, CertHouseFundActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if (certType == 9 || certType == 10) {
                    //认证网页
                    intent.setClass(context, CertTransparentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                success = true;
            } else if ("/page/cert/checkface".equals(uri.getPath())) {
                // Requires the context to be a FragmentActivity. The screen starts for result with
                // request code 100, so its result goes back to that activity.
                intent.setClass(context, CheckFaceActivity.class);
                ((FragmentActivity) context).startActivityForResult(intent, 100);
                success = true;
            } else if ("/page/cert/scanIdCard".equals(uri.getPath())) {
                // The id card license is set up before scanning. startIdCardScan uses request code
                // 99 and also needs a FragmentActivity context.
                CertUtils.initIdCardLicense();
                startIdCardScan((FragmentActivity) context);
                success = true;
            } else if ("/action/auth/auth".equals(uri.getPath())) {
                // A CertOkCallback goes to CertStatusManager and a PageResultCallback goes to
                // CertBaseActivity; the first test wins for an object that is both.
                if (callback != null && callback instanceof CertOkCallback) {
                    CertStatusManager.okCallback = (CertOkCallback) callback;
                } else if (callback instanceof PageResultCallback) {
                    CertBaseActivity.sPageCompletion = (PageResultCallback) callback;
                }
                showCertActivity(context, intent);
                success = true;
            } else if ("/page/cert/creditscore".equals(uri.getPath())) {
                intent.setClass(context, CertCreditScoreActivity.class);
                context.startActivity(intent);
                success = true;

            } else if ("/action/cert/idCardScan".equals(uri.getPath())) {
                // Sets up the license first. Unlike /page/cert/scanIdCard, this path uses
                // startActivity with no request code and hands any IdCardScanCallbak to the scan
                // activity instead.
                CertUtils.initIdCardLicense();
                if (callback != null && callback instanceof IdCardScanCallbak) {
                    IDCardScanNewActivity.setIdCardScanCallback((IdCardScanCallbak) callback);
                }

                intent.setClass(context, IDCardScanNewActivity.class);
                context.startActivity(intent);
                success = true;
            } else if ("/action/cert/faceScan".equals(uri.getPath())) {
                // Sets up the liveness license first; a FaceScanCallback, if given, is handed to
                // LivenessActivity before it starts.
                CertUtils.initLivenessLicense();

                if (callback != null && callback instanceof FaceScanCallback) {
                    LivenessActivity.setFaceScanCallback((FaceScanCallback) callback);
                }
                intent.setClass(context, LivenessActivity.class);
                context.startActivity(intent);
                success = true;
            } else if ("/action/cert/peoplebank".equals(uri.getPath())) {
                // 此路径不在这里处理

            } else if ("/action/common/takePic".equals(uri.getPath())) {
                // 拍照（房产、车产等证件照片）：照片通过回调交回
                if (callback instanceof PageResultCallback) {
                    CommonBaseActivity.sPageCompletion = (PageResultCallback) callback;
                }
                intent.setClass(context, TakePicActivity.class);
                // The raw parameters string is passed on too, alongside the fields applyParams
                // already parsed from it.
                intent.putExtra("parameters", uri.getQueryParameter("parameters"));
                context.startActivity(intent);
                success = true;
            } else if ("/action/auth/consume".equals(uri.getPath())) {
                intent.setClass(context, CertConsumeListActivity.class);
                context.startActivity(intent);
                success = true;
            }
        }
        return success;
    }

    /**
     * 根据口令码显示认证
     */
    private void showCertActivity(Context context, Intent intent) {
        if (intent != null) {
            // A SHOW_AUTH_LIST value of 1 opens the list screen, unless the caller is that screen
            // or the list is already on top, so a second copy is not stacked.
            boolean showList = intent.getIntExtra("SHOW_AUTH_LIST", 0) == 1;
            String certList = CertQuotaListActivity.class.getName();
            if (showList && !(context instanceof CertQuotaListActivity) && !CertUtils.isTopActivity(certList)) {
                intent.setClass(context, CertQuotaListActivity.class);
                context.startActivity(intent);
            } else {
                // CERT_CODE defaults to 0 here, which falls to the list screen. Codes 9, 10 and 13
                // share the transparent web activity and differ only by CERT_H5_URL. Codes 2 and 8
                // share the bank activity and are told apart by BANK_CERT_TYPE.
                switch (intent.getIntExtra("CERT_CODE", 0)) {
                    case 3:
                        intent.setClass(context, CertIdCardActivity.class);
                        context.startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(context, CertBankCardActivity.class);
                        context.startActivity(intent);
                        break;
                    case 8:
                        intent.setClass(context, CertBankCardActivity.class);
                        intent.putExtra("BANK_CERT_TYPE", true);
                        context.startActivity(intent);
                        break;
                    case 9:
                        intent.putExtra("CERT_H5_URL", CertH5Urls.bankCardAuth.getUrl());
                        intent.setClass(context, CertTransparentActivity.class);
                        context.startActivity(intent);
                        break;
                    case 10:
                        intent.putExtra("CERT_H5_URL", CertH5Urls.taobaoAuth.getUrl());
                        intent.setClass(context, CertTransparentActivity.class);
                        context.startActivity(intent);
                        break;
                    case 11:
                        intent.setClass(context, CertCarActivity.class);
                        context.startActivity(intent);
                        break;
                    case 12:
                        intent.setClass(context, CertHouseListActivity.class);
                        context.startActivity(intent);
                        break;
                    case 13:
                        intent.putExtra("CERT_H5_URL", CertH5Urls.pbocAuth.getUrl());
                        intent.setClass(context, CertTransparentActivity.class);
                        context.startActivity(intent);
                        break;
                    case 7:
                        intent.setClass(context, CertHouseFundActivity.class);
                        // addFlags keeps any flags added earlier on the intent.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        break;
                    case 5:
                        intent.setClass(context, CertSesameActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        break;
                    case 1:
                        intent.setClass(context, CertPhoneBaseActivity.class);
                        context.startActivity(intent);
                        break;
                    case 14:
                        intent.setClass(context, CertAlipayActivity.class);
                        context.startActivity(intent);
                        break;
                    default:
                        intent.setClass(context, CertQuotaListActivity.class);
                        context.startActivity(intent);
                        break;
                }
            }
        }
    }

    /**
     * 应用携带参数
     */
    private Intent applyParams(Intent intent, Uri uri) {
        // A null or empty parameters value skips parsing, and the intent then carries none of
        // these extras.
        if (!TextUtils.isEmpty(uri.getQueryParameter("parameters"))) {
            // Any RuntimeException while parsing or reading the fields is swallowed, so malformed
            // parameters still open the screen, just without these extras.
            try {
                H5Param arg = JsonUtils.fromJson(uri.getQueryParameter("parameters"), H5Param.class);
                intent.putExtra("CERT_BIZ_TYPE", arg.bizCode);
                intent.putExtra("CERT_STATUS", arg.status);
                intent.putExtra("CERT_CODE", arg.code);
                intent.putExtra("CERT_FORCE_QUOTA", arg.forceQuota);
                intent.putExtra("GET_PHONE_NUMBER", arg.phoneNum);
                intent.putExtra("CERT_ONLY_ONCE", arg.authOnce);
                intent.putExtra("SHOW_AUTH_LIST", arg.showAuthList);
                intent.putExtra("CERT_CALLBACK_URL", arg.callback);
                intent.putExtra("NEED_COMPARE_RESULT", arg.needCompareResult);
                intent.putExtra("CERT_AUTH_TYPE", arg.authType);
                intent.putExtra("HIDE_OTHER_AUTH_TYPE", arg.hideOtherAuthType);
            } catch (RuntimeException e) {
                //ignore
            }
        }
        return intent;
    }


    /**
     * Starts the id card scanner for result with request code 99, so the result returns to the
     * given activity. The side extra is 0 and isvertical is false.
     */
    public void startIdCardScan(FragmentActivity context) {
        Intent intent = new Intent(context, IDCardScanNewActivity.class);
        intent.putExtra("side", 0);
        intent.putExtra("isvertical", false);
        context.startActivityForResult(intent, 99);
    }
}
