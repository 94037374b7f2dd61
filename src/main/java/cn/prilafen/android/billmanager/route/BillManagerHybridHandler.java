package cn.prilafen.android.billmanager.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.helper.BillOverviewHelper;
import cn.prilafen.android.billmanager.helper.NoFeeBillHelper;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.model.bean.BillInfo;
import cn.prilafen.android.billmanager.view.BmMainActivity;
import cn.prilafen.android.billmanager.view.activity.AddBillMainActivity;
import cn.prilafen.android.billmanager.view.activity.AddCreditBillMainActivity;
import cn.prilafen.android.billmanager.view.bfloanbill.BfBillDetailActivity;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmCloanDetailEntrance;
import cn.prilafen.android.billmanager.view.bfloanbill.entrance.BmDnhDetailEntrance;
import cn.prilafen.android.billmanager.view.bld.BldBillDetailActivity;
import cn.prilafen.android.billmanager.view.creditrepay.CouponsAvaliableBillListActivity;
import cn.prilafen.android.billmanager.view.creditrepay.HomePageDebitCardListActivity;
import cn.prilafen.android.billmanager.view.main.BmCreditBillDetailActivity;
import cn.prilafen.android.billmanager.view.pettyloan.PettyLoanBillDetailActivity;
import cn.prilafen.android.billmanager.view.pettyloan.PettyLoanHomePageActivity;
import cn.prilafen.android.billmanager.view.recombine.BfBillListActivity;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.user.MyBillOutput;
import cn.prilafen.android.lib.base.router.PageResultCallback;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：账单管理模块scheme网页跳转 handler
 */
@NBSInstrumented
public class BillManagerHybridHandler implements UrlRouter.UrlHandler {
    public BillManagerHybridHandler() {
    }

    @Override
    public String getName() {
        return "billmanager";
    }

    /**
     * Returns true only when the path is one of the routes below and was consumed; false lets the
     * router treat the URI as not handled. Only the "prilafen" scheme is accepted, and paths are
     * matched ignoring case.
     */
    @Override
    public boolean handle(final Context context, Uri uri, Object arg) {
        // A null context, an empty URI string or any other scheme is rejected before a path is
        // examined.
        if (context == null || TextUtils.isEmpty(uri.toString()) || !"prilafen".equals(uri.getScheme()))
            return false;
        // Every branch reuses this one Intent; only its target class and extras differ.
        Intent intent = new Intent();
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        if ("/page/billmanager/billdetail".equalsIgnoreCase(uri.getPath())) {// 公共信用卡账单详情

            intent.putExtra("show_back", true);
            intent.setClass(context, BmCreditBillDetailActivity.class);
            // Only bankNo and cardNumber are taken from the query; a missing parameter leaves that
            // field null, and all other BillInfo fields keep their defaults.
            BillInfo billInfo = new BillInfo();
            billInfo.bankNo = uri.getQueryParameter("bankNo");
            billInfo.cardNumber = uri.getQueryParameter("cardNumber");
            intent.putExtra("billInfo", billInfo);
            context.startActivity(intent);

            return true;
        } else if ("/page/billmanager/authResult".equalsIgnoreCase(uri.getPath())) {
            // Consumed with no action, so the router does not pass it on.
            return true;

        } else if ("/page/billmanager/addCreditCardBill".equalsIgnoreCase(uri.getPath())) {// 添加信用卡
            intent.setClass(context, AddCreditBillMainActivity.class);
            // Both branches open the same screen; a user who is not logged in also gets an extra
            // naming that screen as the target after login.
            if (LoginFacade.isLoggedIn()) {
                context.startActivity(intent);
            } else {
                intent.putExtra("user_intent_after_login", AddCreditBillMainActivity.class.getName());
                context.startActivity(intent);
            }

            return true;
        } else if ("/page/billmanager/selectCreditcardToRepay".equalsIgnoreCase(uri.getPath())) {// 信用卡列表
            intent.setClass(context, HomePageDebitCardListActivity.class);
            context.startActivity(intent);
            return true;
        } else if ("/page/billmanager/billNoFeeList".equalsIgnoreCase(uri.getPath())) {// 查看无费账单
            // Only a BaseActivity can show the progress dialog. Any other context falls through to
            // the final return false.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showProgressDialog();
                FragmentActivity activity = (FragmentActivity) context;
                // The dialog is dismissed on both outcomes, and an error also shows its message in
                // a toast.
                new NoFeeBillHelper(activity).requestBillNoFee(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        ((BaseActivity) context).dismissProgressDialog();
                    }

                    @Override
                    public void onError(String error) {
                        ((BaseActivity) context).dismissProgressDialog();
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
                return true;
            }
        } else if ("/page/billmanager/billOverviewList".equalsIgnoreCase(uri.getPath())) {// 账单概览列表
            // A context that is not a FragmentActivity falls through to return false.
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                new BillOverviewHelper(activity).loadOverview();
                return true;
            }
        } else if ("/page/billmanager/dnhEntrance".equalsIgnoreCase(uri.getPath())) {
            // Several entrance routes open BfBillDetailActivity and differ only in the billType
            // extra: 5 here, 6 for cloan, 4 for stages, 9 for scp and 10 for white collar.
            intent.setClass(context, BfBillDetailActivity.class);
            intent.putExtra("billType", 5);
            context.startActivity(intent);
            return true;
        } else if ("/page/billmanager/dnhDetail".equalsIgnoreCase(uri.getPath())) {
            intent.setClass(context, BmDnhDetailEntrance.class);
            // The "parameters" query value carries JSON. For example, {"loanId":"123"} puts loanId
            // "123", bizType 2 and billType 5 on the intent. A missing or empty value returns
            // false without starting anything.
            String parameters = uri.getQueryParameter("parameters");
            if (TextUtils.isEmpty(parameters))
                return false;
            try {
                JSONObject paraObj = NBSJSONObjectInstrumentation.init(parameters);
                String loanId = paraObj.getString("loanId");
                intent.putExtra("loanId", loanId);
                intent.putExtra("bizType", 2);
                intent.putExtra("billType", 5);
                context.startActivity(intent);
                return true;
            } catch (JSONException e) {
                // Malformed JSON or a missing loanId is only logged, and control reaches the final
                // return false without starting a screen. The white-collar and petty-loan detail
                // routes behave differently.
                e.printStackTrace();
            }
        } else if ("/page/billmanager/cloanEntrance".equalsIgnoreCase(uri.getPath())) {// 现金贷入口
            intent.setClass(context, BfBillDetailActivity.class);
            intent.putExtra("billType", 6);
            context.startActivity(intent);
            return true;
        } else if ("/page/billmanager/cloanDetail".equalsIgnoreCase(uri.getPath())) {// 现金贷账单详情
            intent.setClass(context, BmCloanDetailEntrance.class);
            String parameters = uri.getQueryParameter("parameters");
            if (TextUtils.isEmpty(parameters))
                return false;
            try {
                JSONObject paraObj = NBSJSONObjectInstrumentation.init(parameters);
                String loanId = paraObj.getString("loanId");
                intent.putExtra("loanId", loanId);
                // Differs from the dnh detail route only in target screen, bizType 3 and billType
                // 6.
                intent.putExtra("bizType", 3);
                intent.putExtra("billType", 6);// 现金贷账单类型
                context.startActivity(intent);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("/page/billmanager/stagesEntrance".equalsIgnoreCase(uri.getPath())) {// 分期贷入口
            intent.setClass(context, BfBillDetailActivity.class);
            intent.putExtra("billType", 4);
            context.startActivity(intent);
            return true;
        } else if ("/page/billmanager/repaidCardList".equalsIgnoreCase(uri.getPath())) {//跳转到有可用券list
            intent.setClass(context, CouponsAvaliableBillListActivity.class);
            context.startActivity(intent);
            return true;
        } else if ("/page/billmanager/scpEntrance".equalsIgnoreCase(uri.getPath())) {
            intent.setClass(context, BfBillDetailActivity.class);
            intent.putExtra("billType", 9);
            context.startActivity(intent);
            return true;
        } else if ("/page/billmanager/whiteCollarEntrance".equalsIgnoreCase(uri.getPath())) {
            intent.setClass(context, BfBillDetailActivity.class);
            intent.putExtra("billType", 10);
            context.startActivity(intent);
            return true;
        } else if ("/page/billmanager/whiteCollarLoanDetail".equalsIgnoreCase(uri.getPath())) {
            intent.setClass(context, BldBillDetailActivity.class);
            intent.putExtra("billType", 10);
            String parameters = uri.getQueryParameter("parameters");
            if (TextUtils.isEmpty(parameters))
                return false;
            try {
                JSONObject paraObj = NBSJSONObjectInstrumentation.init(parameters);
                String loanId = paraObj.getString("loanId");
                intent.putExtra("loanId", loanId);
                context.startActivity(intent);
                return true;
            } catch (JSONException e) {
                // Unlike the dnh and cloan detail routes, a JSON failure here still opens the
                // screen, just without a loanId extra, and reports the URI as handled.
                e.printStackTrace();
                context.startActivity(intent);
                return true;
            }
        } else if ("/action/billmanager/checkInFinish".equalsIgnoreCase(uri.getPath())) {
            // Consumed with no action.
            return true;
        } else if ("/page/billmanager/pettyLoanEntrance".equalsIgnoreCase(uri.getPath())) {//小额贷入口
            intent.setClass(context, PettyLoanHomePageActivity.class);
            context.startActivity(intent);
            return true;
        } else if ("/page/billmanager/pettyLoanDetail".equalsIgnoreCase(uri.getPath())) {//小额贷详情
            intent.setClass(context, PettyLoanBillDetailActivity.class);
            // Uses billType 10, the same value as the white-collar detail route.
            intent.putExtra("billType", 10);
            String parameters = uri.getQueryParameter("parameters");
            if (TextUtils.isEmpty(parameters))
                return false;
            try {
                JSONObject paraObj = NBSJSONObjectInstrumentation.init(parameters);
                String loanId = paraObj.getString("loanId");
                intent.putExtra("loanId", loanId);
                context.startActivity(intent);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                // As with the white-collar route, bad JSON still opens the screen without a
                // loanId.
                context.startActivity(intent);
                return true;
            }

        } else if ("/page/billmanager/creditCardBillList".equalsIgnoreCase(uri.getPath())) {//信用卡账单列表
            // Opens the same list screen as xhyBillList, which passes false instead of true.
            BfBillListActivity.launcher.start(context, true);
            return true;
        } else if ("/page/billmanager/xhyBillList".equalsIgnoreCase(uri.getPath())) {
            BfBillListActivity.launcher.start(context, false);
            return true;
        }else if ("/page/billmanager/repayCreditCard".equalsIgnoreCase(uri.getPath())) {

                // Opens the same screen as selectCreditcardToRepay.
                intent.setClass(context, HomePageDebitCardListActivity.class);
                context.startActivity(intent);
                return true;
        } else if ("/page/billmanager/home".equalsIgnoreCase(uri.getPath())) {// 账单首页（PageRouter 的 BILL）
            intent.setClass(context, BmMainActivity.class);
            context.startActivity(intent);
            return true;
        } else if ("/page/billmanager/addbill".equalsIgnoreCase(uri.getPath())) {// 添加账单
            intent.setClass(context, AddBillMainActivity.class);
            context.startActivity(intent);
            return true;
        }else if ("/action/billmanager/billDetail".equalsIgnoreCase(uri.getPath())) {
            // The summary is requested only when arg is a PageResultCallback; otherwise the path
            // is still reported as handled, but nothing happens.
            if (arg != null && arg instanceof PageResultCallback)
                requestBillDetail((PageResultCallback) arg);
            return true;
        }


        // Unknown paths, and routes whose context check failed or whose JSON could not be read,
        // end here.
        return false;
    }
    public static String buildHybridUrl(String uri) {
        return "prilafen://hybrid" + uri;
    }


    /**
     * 请求我的账单概要并回传给页面
     */
    public void requestBillDetail(final PageResultCallback callback) {
        // The body is an empty Object because the endpoint takes no parameters.
        RequestSender.request(BillApi.billTotalInfoCurrentAndNext, new Object(), new NetCallback<MyBillOutput>() {
            @Override
            public void onSuccess(MyBillOutput data, boolean fromCache) {
                deliverOutput(data, fromCache);
            }

            public void deliverOutput(MyBillOutput data, boolean isCache) {
                // When the data is null the page is never told on success, and a null callback is
                // ignored.
                if (data == null || callback == null) {
                    return;
                }
                callback.onPageComplete(data);
            }

            @Override
            public void onError(NetError error) {
                if (error != null) {
                    // Code 7000017 is returned as an output object whose only field set is
                    // errorCode, so the page can tell it apart from other failures, which all
                    // receive null.
                    if (error.getErrorCode() == 7000017) {
                        MyBillOutput output = new MyBillOutput();
                        output.errorCode = 7000017;
                        callback.onPageComplete(output);
                    } else {
                        callback.onPageComplete(null);
                    }
                } else {
                    callback.onPageComplete(null);
                }
            }

        });
    }

}
