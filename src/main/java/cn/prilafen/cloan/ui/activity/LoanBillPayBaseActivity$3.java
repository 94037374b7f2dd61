/*
 * Payment SDK callback for the activity. Unless the reported status is -2, it shows loading and
 * queries the repayment result with the activity's repaymentId, passing the reply to
 * LoanBillPayBaseActivity$4 with retry false. Page-jump requests go to LinkOpener with an empty
 * link and the given type.
 */
package cn.prilafen.cloan.ui.activity;

import cn.prilafen.android.cash.component.PayCallBack;
import cn.prilafen.android.cash.component.PayResult;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.android.lib.base.net.ApiClient;
import cn.prilafen.cloan.api.ApiPaths;
import cn.prilafen.cloan.model.request.RepayCallBackInput;

final class LoanBillPayBaseActivity$3 implements PayCallBack {

    final LoanBillPayBaseActivity activity;

    LoanBillPayBaseActivity$3(LoanBillPayBaseActivity activity) {

        this.activity = activity;
    }

    @Override
    public void payResult(PayResult payResult) {
        if (payResult.status != -2) {
            this.activity.showLoading();
            RepayCallBackInput callbackInput = new RepayCallBackInput();
            callbackInput.repaymentId = activity.repaymentId;
            ApiClient.request(activity.context, ApiPaths.REPAY_CALLBACK, callbackInput, new LoanBillPayBaseActivity$4(activity, false));
        }

    }

    @Override
    public void jumpOtherPage(int type) {
        LinkOpener.open(this.activity.context, "", type);
    }
}
