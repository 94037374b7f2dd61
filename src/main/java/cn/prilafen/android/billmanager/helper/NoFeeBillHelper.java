/*
 * Fetches the user's grace-period bills and shows them in a dialog tied to the activity given to
 * the constructor. requestBillNoFee sends the request, reports the result to the caller's
 * callback, and then calls showBills. showBills picks a list dialog, or, for an empty or null
 * result, a prompt that routes to the add-bill page.
 */
package cn.prilafen.android.billmanager.helper;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BmCommonDialog;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.model.bean.response.BillNoFeeResponseBean;
import cn.prilafen.android.billmanager.net.RequestSender;
import cn.prilafen.android.billmanager.route.BillManagerHybridHandler;
import cn.prilafen.android.billmanager.view.graceperiod.BillNoFeeListDialog;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.UrlRouter;

import java.util.List;

/**
 * 免息期账单帮助类
 */

public class NoFeeBillHelper {

    private FragmentActivity activity;

    public NoFeeBillHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void requestBillNoFee(final ResultCallback callback) {
        // An empty Object is the request body. On success the caller's callback runs first and
        // only then a dialog opens; on failure the message is reported and no dialog opens.
        RequestSender.send(activity, BillApi.billUserGracePeriodList, new Object(), new NetCallback<List<BillNoFeeResponseBean>>() {
            @Override
            public void onSuccess(List<BillNoFeeResponseBean> response, boolean fromCache) {
                callback.onSuccess(response);

                showBills(response);
            }

            @Override
            public void onError(NetError error) {
                callback.onError(error.getMessage());
            }
        });
    }

    /**
     * Public, so a caller that already holds a list can open the same dialogs without a request.
     * For example, an empty list shows the prompt rather than an empty list dialog.
     */
    public void showBills(List<BillNoFeeResponseBean> bills) {
        if (bills == null || bills.isEmpty()) {
            showEmptyDialog();
        } else {
            showBillDialog(bills);
        }
    }

    private void showBillDialog(List<BillNoFeeResponseBean> bills) {
        BillNoFeeListDialog dialog = new BillNoFeeListDialog(activity);
        dialog.setBills(bills);
        dialog.show();
    }

    private void showEmptyDialog() {
        new BmCommonDialog.Builder(activity)
                .setType(0)
                .setMessage("免息期告诉你今天刷哪张卡最划算\n快去导入信用卡账单吧！")
                .setResultIcon(R.drawable.bm_icon_nofee_empty)
                .setRightButtonText("取消")
                .setLeftButtonText("添加账单")
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转添加信用卡账单页面
                        UrlRouter.open(activity, BillManagerHybridHandler.buildHybridUrl("/page/billmanager/addCreditCardBill"));
                        dialog.cancel();
                    }
                })
                .showCancelIcon()
                .create()
                .show();
    }
}
