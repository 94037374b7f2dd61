/*
 * Loads one month of staged bills for the month named in the launching Intent and shows it. The
 * requested month is kept so that a response with an empty month field is shown under the month
 * that was asked for.
 */
package cn.prilafen.android.billmanager.presenter;

import android.text.TextUtils;

import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.contract.StageMonthContracts;
import cn.prilafen.android.billmanager.model.StageBillApi;
import cn.prilafen.android.billmanager.model.bean.stage.StageMonthBill;

public class StageMonthBillPresenter extends BasePresenter<StageMonthContracts.StageMonthView> implements StageMonthContracts.StageMonthPresenter {

    public StageMonthBillPresenter(StageMonthContracts.StageMonthView stageMonthView) {
        super(stageMonthView);
    }
    @Override
        public void loadMonthBill() {
        getView().showLoading("");
        // Final so the callback can read it and put it back into a response that comes without a
        // month.
        final String month = getView().getActivityIntent().getStringExtra("month");
        StageBillApi.getStageMonthBill(getView().getActivity(), month, new ResultCallback<StageMonthBill>() {
            @Override
            public void onSuccess(StageMonthBill data) {
                // TextUtils.isEmpty covers both null and "", so either case shows the month from
                // the Intent.
                if(TextUtils.isEmpty(data.month)) {
                    data.month = month;
                }
                // The bill is shown before loading is hidden, so the indicator stays up until the
                // content is in place.
                getView().showMonthBill(data);
                getView().hideLoading();
            }

            @Override
            public void onError(String msg) {
                // On failure loading is hidden first and the message is shown as a toast.
                getView().hideLoading();
                getView().showToast(msg);
            }
        });
    }


}
