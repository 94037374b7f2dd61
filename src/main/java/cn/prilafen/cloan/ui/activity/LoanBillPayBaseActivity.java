/*
 * Base for bill repayment screens. It reads the loan id, bill month and pay type from the intent,
 * loads a repayment preview, and on submit confirms payment with the server and opens
 * PaySdkActivity. When the SDK reports back, the result is queried using the repaymentId saved
 * from the confirm reply. A status of 3 is queried once more after three seconds through
 * ResultHandler; otherwise LoanResultActivity opens and this screen finishes. An empty loanId
 * switches the title, button text and tracking code. Subclasses supply the preview display, the
 * loan account sent on confirm and the business type shown on the result page.
 */
package cn.prilafen.cloan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.cash.activity.PaySdkActivity;
import cn.prilafen.android.cash.component.BfPaySdkConfig;
import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.cash.component.PaySdkParameter;
import cn.prilafen.android.lib.base.ScreenUtils;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.handler.WeakHandler;
import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.lib.base.common.utils.SmDeviceUtil;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.cloan.R;
import cn.prilafen.cloan.R2;
import cn.prilafen.cloan.api.ApiPaths;
import cn.prilafen.cloan.model.beans.BiEvent;
import cn.prilafen.cloan.model.beans.RepayPreviewInfo;
import cn.prilafen.cloan.model.beans.ResultInfo;
import cn.prilafen.cloan.model.request.ConfirmPayInput;
import cn.prilafen.cloan.model.request.RepayCallBackInput;
import cn.prilafen.cloan.model.request.RepayPreviewInput;
import cn.prilafen.cloan.model.response.ComfirmPayOutput;
import cn.prilafen.cloan.model.response.RepayCallBackOutput;
import cn.prilafen.cloan.utils.BiEventTracker;
import cn.prilafen.cloan.util.CommonUtils;
import cn.prilafen.cloan.util.InputUtils;
import cn.prilafen.cloan.utils.TextStyleUtil;
import cn.prilafen.cloan.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

public abstract class LoanBillPayBaseActivity extends BaseActivity {

    @BindView(R2.id.ev_amount)
    EditText amountEv;
    @BindView(R2.id.tv_repay_amount)
    TextView amountTv;
    @BindView(R2.id.iv_repay_fee_info)
    ImageView feeInfoIv;
    @BindView(R2.id.rl_repay_amount)
    RelativeLayout amountLayout;

    @BindView(R2.id.tv_total_balance)
    TextView balanceTv;
    @BindView(R2.id.tv_total_paid)
    TextView paidTv;

    @BindView(R2.id.ll_overdue)
    LinearLayout overdueLayout;
    @BindView(R2.id.ll_overdue_title)
    LinearLayout overdueTitleLayout;
    @BindView(R2.id.cb_check_all)
    CheckBox checkAllCb;

    @BindView(R2.id.tv_overdue)
    TextView overdueTv;
    @BindView(R2.id.rv_overdue)
    RecyclerView overdueRv;

    @BindView(R2.id.btn_submit)
    Button submitBtn;

    /**
     * Read from the pay_type extra, with 1 as the default when it is missing. It is sent as the
     * confirm request's type and passed on to the result page.
     */
    protected int payType;
    // 预还款订单id,支付成功后通过改订单id获取支付结果
    String repaymentId;
    //能延迟更新UI的handler
    ResultHandler handler;
    // 借款ID
    protected String loanId;

    // 账单期数,查看哪一期的账单
    protected String billMonth;

    /**
     * Sends the delayed second result query. The activity is passed to WeakHandler and comes back
     * as A in handle. It is created in loadBill, so a retry can only be scheduled after loadBill
     * has run.
     */
    private static final class ResultHandler extends WeakHandler<LoanBillPayBaseActivity> {
        ResultHandler(LoanBillPayBaseActivity activity) {
            super(activity);
        }

        @Override
        public void handle(LoanBillPayBaseActivity A, Message msg) {
            //获取预支付结果
            if (msg != null && msg.what > 0) {
                A.showLoading();
                final RepayCallBackInput input = new RepayCallBackInput();
                input.repaymentId = A.repaymentId;
                // This query uses retry true, so RepayResultCallback opens the result page
                // whatever status returns, including 3. As a result, at most one delayed query
                // follows the first.
                ApiClient.request(A.context, ApiPaths.REPAY_CALLBACK, input, A.new RepayResultCallback(true));
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.cloan_activity_bill_payment;
    }

    /**
     * An empty loanId selects cloan_pay, and any other value selects cloan_prepayment.
     */
    @Override
    protected final int getTitleResId() {
        return CommonUtils.isEmpty(loanId)? R.string.cloan_pay : R.string.cloan_prepayment;
    }

    /**
     * Marked final so subclasses keep the same extras. Missing string extras leave loanId and
     * billMonth null.
     */
    @Override
    protected final void getIntentData() {
        super.getIntentData();
        loanId = getIntent().getStringExtra("loan_id");
        billMonth = getIntent().getStringExtra("bill_month");
        payType = getIntent().getIntExtra("pay_type", 1);
    }

    @Override
    protected void loadBill() {
        super.loadBill();
        // The handler is created before the preview request, so it exists before any result
        // callback can call sendEmptyMessageDelayed.
        handler = new ResultHandler(this);
        showLoading();
        RepayPreviewInput input = new RepayPreviewInput();
        input.loanId = loanId;
        input.month = billMonth;
        ApiClient.request(context, ApiPaths.REPAY_PREVIEW, input, new ApiCallback<List<RepayPreviewInfo>>() {
            @Override
            public void onSuccess(List<RepayPreviewInfo> obj, boolean isDataEmpty) {
                hideLoading();
                // Implementations of showPreview can receive a null or empty list here, because
                // the call below still runs after finish.
                if (obj == null || obj.isEmpty()) {
                    finish();   //当账单列表为空的时候执行关闭功能.
                }

                showPreview(obj);
            }

            @Override
            public void onError(ApiError error) {
                hideLoading();
            }
        });
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Fills the @BindView fields, so submitBtn can only be used after this call. The button
        // text then follows the same loanId test as the title.
        ButterKnife.bind(this);
        if(CommonUtils.isEmpty(loanId)){
            submitBtn.setText(R.string.cloan_bills_confirm_pay);
        }else{
            submitBtn.setText(R.string.cloan_bills_pay_all);
        }
    }

    /**
     * On each finger lift, the soft keyboard is hidden. A lift outside both the back button and
     * amountEv also clears focus from the amount field. A lift inside amountEv changes neither
     * focus nor the keyboard. The event is always passed on to the superclass.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (!TextStyleUtil.isTouchInView(titleBar.getBackView(), ev)) {

                // The array holds the views whose touches keep focus; the loop covers index 0
                // only, which is amountEv.
                View[] temp = new View[]{amountEv};
                boolean isChild = false;

                for (int i = 0; i <= 0; i++) {
                    if (TextStyleUtil.isTouchInView(temp[i], ev)) {
                        isChild = true;
                        break;
                    }
                }

                if (!isChild) {
                    amountEv.clearFocus();
                    InputUtils.hideSoftInput(v);
                }
            } else {
                InputUtils.hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //确认支付
    @OnClick(R2.id.btn_submit)
    protected void submit() {
        // The tracking event's middle code depends on loanId: 0003 when it is empty, 0004
        // otherwise.
        if (CommonUtils.isEmpty(loanId)) {
            BiEvent biEvent = new BiEvent("004", "0003", "001");
            BiEventTracker.onEvent(biEvent.toString(), "");
        } else {
            BiEvent biEvent = new BiEvent("004", "0004", "001");
            BiEventTracker.onEvent(biEvent.toString(), "");
        }

        TextStyleUtil.preventDoubleClick(submitBtn);
        ConfirmPayInput confirmPayInput = new ConfirmPayInput();
        confirmPayInput.billMonth = billMonth;
        confirmPayInput.loadId = loanId;
        confirmPayInput.type = payType;
        confirmPayInput.loadAccount = getLoanAccount();
        ApiClient.request(context, ApiPaths.CONFIRM_PAY, confirmPayInput, new ApiCallback<ComfirmPayOutput>() {
            @Override
            public void onSuccess(ComfirmPayOutput obj, boolean isDataEmpty) {
                if (obj != null) {
                    // Stored on the activity because the later result queries, from both the SDK
                    // callback and ResultHandler, read it from this field rather than from the
                    // reply.
                    repaymentId = obj.repaymentId;
                    PaySdkParameter parameter = new PaySdkParameter();
                    parameter.bizOrderId = obj.repaymentId;
                    parameter.prePayOrderId = obj.prePayOrderId;
                    // bizId is always 1007 and pageCode always 0 for this screen. The other values
                    // come from the login session, the device and the cached location at confirm
                    // time.
                    parameter.bizId = 1007;
                    parameter.phoneNumber = LoginFacade.getPhoneNumber();
                    parameter.token = LoginFacade.getToken();
                    parameter.appPValue = ScreenUtils.getAppPValue();

                    parameter.appVersion = DensityUtil.formatVersion(ScreenUtils.getAppVersion());
                    //定位信息
                    parameter.lat = String.valueOf(LocationCache.latitude);
                    parameter.lon = String.valueOf(LocationCache.longitude);// 经度
                    parameter.locateProvince = LocationCache.getProvince(); // 省名
                    parameter.locateCity = LocationCache.getCity(); // 市名
                    parameter.locateDistrict = LocationCache.getDistrict(); // 县区

                    parameter.deviceId = ScreenUtils.getDeviceId();
                    parameter.deviceIdSm = SmDeviceUtil.getDeviceId();

                    parameter.pageCode = 0;
                    // The callback below travels inside the config in the intent extra, and
                    // PaySdkActivity calls it back with the payment outcome.
                    BfPaySdkConfig bfPaySdkConfig = new BfPaySdkConfig(parameter, new PayCallBack() {
                        @Override
                        public void payResult(PayResult payResult) {
                            // With status -2, nothing more happens here. With any other status,
                            // the result is queried once with retry false, and loading stays shown
                            // until the reply.
                            if (payResult.status != -2) {
                                showLoading();
                                RepayCallBackInput callbackInput = new RepayCallBackInput();
                                callbackInput.repaymentId = repaymentId;
                                ApiClient.request(context, ApiPaths.REPAY_CALLBACK, callbackInput, new RepayResultCallback(false));
                            }
                        }

                        @Override
                        public void jumpOtherPage(Object type) {
                            LinkOpener.open(context, "", type);
                        }
                    });
                    Intent intent = new Intent(LoanBillPayBaseActivity.this, PaySdkActivity.class);
                    intent.putExtra("pay_sdk_parameter", bfPaySdkConfig);
                    startActivity(intent);

                }
            }

            @Override
            public void onError(ApiError error) {
                // Confirm errors show the server's message as a toast, and the screen stays open.
                ToastUtil.show(context, error.mErrorMsg);
            }
        });
    }

    /**
     * 还款结果：处理中且未重试过时，3 秒后再查一次；否则到结果页
     */
    private final class RepayResultCallback extends ApiCallback<RepayCallBackOutput> {

        /**
         * True only for the query sent by ResultHandler. Example: status 3 on the first query
         * waits 3000 ms, then the second query with retry true opens the result page even if it
         * returns 3 again.
         */
        final boolean retry;

        RepayResultCallback(boolean retry) {
            this.retry = retry;
        }

        @Override
        public void onSuccess(RepayCallBackOutput obj, boolean isDataEmpty) {

            //还款成功和还款失败都跳转到结果页
            if (obj != null && obj != null) {

                if (obj.status == 3 && !retry) {  //如果结果等于处理中,那么在延迟3秒后再次去请求结果
                    // The positive message code is what ResultHandler.handle requires before it
                    // sends the query again.
                    handler.sendEmptyMessageDelayed(0x100, 3000);
                } else {    // 结果不是处理中或已重试过,直接显示结果
                    hideLoading();
                    //还款成功和还款失败都跳转到结果页
                    Intent intent = new Intent(context, LoanResultActivity.class);
                    // The first argument is always 2. The server's status, message, url,
                    // repayDictum and repayAmount are paired with this screen's bill month, loan
                    // id, pay type and getBizType().
                    ResultInfo info = new ResultInfo(2, obj.status, billMonth,
                            loanId, obj.message, obj.url, obj.repayDictum,
                            obj.repayAmount, payType, getBizType());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("result", info);
                    intent.putExtras(bundle);

                    if (obj.adItems != null && !obj.adItems.isEmpty()) {
                        intent.putExtra("ad_product", (Serializable) obj.adItems);
                    }
                    startActivity(intent);
                    // The payment screen closes right after the result page is started.
                    finish();
                }

            }
        }

        @Override
        public void onError(ApiError error) {

        }
    }

    /**
     * Called after a successful preview request, even when the list is null or empty.
     */
    protected abstract void showPreview(List<RepayPreviewInfo> obj);

    /**
     * Sent as loadAccount in the confirm request.
     */
    protected abstract String getLoanAccount();

    /**
     * Passed as the last argument of the ResultInfo sent to the result page.
     */
    protected abstract int getBizType();
}
