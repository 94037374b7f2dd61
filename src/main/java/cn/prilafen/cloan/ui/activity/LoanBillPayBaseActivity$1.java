/*
 * Handles the repayment preview reply by hiding the loading indicator on both success and error
 * and handing the bill list to showPreview. After a null or empty list the activity is asked to
 * finish, and showPreview is still called with that list.
 */
package cn.prilafen.cloan.ui.activity;

import cn.prilafen.android.lib.base.net.ApiCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.cloan.model.beans.RepayPreviewInfo;

import java.util.List;

final class LoanBillPayBaseActivity$1 extends ApiCallback<List<RepayPreviewInfo>> {

    final LoanBillPayBaseActivity activity;

    LoanBillPayBaseActivity$1(LoanBillPayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<RepayPreviewInfo> obj, boolean isDataEmpty) {
        this.activity.hideLoading();
        if (obj == null || obj.isEmpty()) {
            this.activity.finish();   //当账单列表为空的时候执行关闭功能.
        }

        this.activity.showPreview(obj);
    }

    @Override
    public void onError(ApiError error) {
        this.activity.hideLoading();
    }
}
