/*
 * Handles the repayment result reply. A status of 3 on a first attempt schedules one more query
 * through the activity's handler. Any other reply opens LoanResultActivity with the outcome and
 * finishes the payment screen.
 */
package cn.prilafen.cloan.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.cloan.model.beans.ResultInfo;
import cn.prilafen.cloan.model.response.RepayCallBackOutput;

import java.io.Serializable;

final class LoanBillPayBaseActivity$4 extends ApiCallback<RepayCallBackOutput> {

    final LoanBillPayBaseActivity activity;
    /**
     * When true, a status of 3 no longer schedules another query and goes straight to the result
     * page instead.
     */
    final boolean retry;

    LoanBillPayBaseActivity$4(LoanBillPayBaseActivity activity, boolean retry) {
        this.activity = activity;
        this.retry = retry;
    }

    @Override
    public void onSuccess(RepayCallBackOutput obj, boolean isDataEmpty) {

        //还款成功和还款失败都跳转到结果页
        if (obj != null && obj != null) {

            if (obj.status == 3 && !retry) {  //如果结果等于处理中,那么在延迟3秒后再次去请求结果
                // 0x100 is 256, which is positive, so ResultHandler accepts the message after the
                // 3000 ms delay and sends the query again. Loading stays shown in the meantime.
                this.activity.handler.sendEmptyMessageDelayed(0x100, 3000);
            } else {    // 结果不是处理中或已重试过,直接显示结果
                activity.hideLoading();
                //还款成功和还款失败都跳转到结果页
                Intent intent = new Intent(activity.context, LoanResultActivity.class);
                // The fixed first argument 2 and the activity's bill month, loan id, pay type and
                // getBizType() are combined with the server's fields. The result is passed as a
                // parcelable under the key result.
                ResultInfo info = new ResultInfo(2, obj.status, activity.billMonth,
                        activity.loanId, obj.message, obj.url, obj.repayDictum,
                        obj.repayAmount, activity.payType, activity.getBizType());
                Bundle bundle = new Bundle();
                bundle.putParcelable("result", info);
                intent.putExtras(bundle);

                if (obj.adItems != null && !obj.adItems.isEmpty()) {
                    // Ad items are attached only when the list is non-empty, as a Serializable
                    // extra under ad_product.
                    intent.putExtra("ad_product", (Serializable) obj.adItems);
                }
                activity.startActivity(intent);
                activity.finish();
            }

        }
    }

    @Override
    public void onError(ApiError error) {

    }
}
