/*
 * Polls the wallet open status through its query-timing base class, sending QUERY_OPEN_STATUS on
 * each requestData. Replies go to handleResult and errors to handleError; the overrides decide
 * which replies count as opened and turn outcomes into "openSuccess" or "openFail" events for
 * CPurseMainActivity.
 */
package cn.prilafen.android.bxqb.fragment;

import android.view.View;

import cn.prilafen.android.bxqb.R;
import cn.prilafen.android.bxqb.activity.CPurseMainActivity;
import cn.prilafen.android.bxqb.event.BusEvent;
import cn.prilafen.android.bxqb.netRequest.CpApiConfig;
import cn.prilafen.android.bxqb.netRequest.CpNetCallBack;
import cn.prilafen.android.bxqb.netRequest.request.QueryOpenStatusInput;
import cn.prilafen.android.bxqb.netRequest.response.PreCheckOutput;
import cn.prilafen.android.lib.base.net.NetClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通中，轮询开通状态
 */
public class OpeningFragment extends BaseQueryTimeFragment {

    @Override
    protected boolean isResultValid(Object result) {
        // Returns isOpened, so a reply is valid only for status 1; a status-3 reply also reports
        // the failure.
        return isOpened((PreCheckOutput) result);
    }

    @Override
    protected void onInvalidResult(Object result) {
        // Posts the open-success event for the reply passed in.
        sendOpenSuccessEvent((PreCheckOutput) result);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.cp_fragment_opeing;
    }

    @Override
    protected void initData() {
        super.initData();
        // The go-home button is registered here in initData, not in initContentView.
        setOnClickListener(mRootLayout.findViewById(R.id.tv_go_home));
    }

    @Override
    protected int getMaxRetries() {
        // At most 10 retries are asked of the base class's polling.
        return 10;
    }

    @Override
    protected void requestData() {
        // onComplete is left empty because this poll shows no dialog or spinner to hide.
        NetClient.request(getActivity(), CpApiConfig.QUERY_OPEN_STATUS, new QueryOpenStatusInput(), new CpNetCallBack<PreCheckOutput>() {
            @Override
            protected void onSuccess(PreCheckOutput result) {
                handleResult(result);
            }

            @Override
            protected void onComplete(boolean isSuccess) {

            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                handleError(errorMessage);
            }
        });
    }

    /**
     * Example: status 1 returns true; status 3 passes the reply's error message to handleError and
     * returns false; any other status just returns false.
     */
    protected boolean isOpened(PreCheckOutput preCheckOutput) {
        // 开通状态，1：开通成功，3：开通失败
        int openStatus = preCheckOutput.getBaixinStatus();
        if (openStatus == 3) { // 开通失败
            handleError(preCheckOutput.getErrorMsg());
        }
        return openStatus == 1;
    }

    protected void sendOpenSuccessEvent(PreCheckOutput preCheckOutput) {

        // The reply is not used; only the event name tells the main activity that opening
        // succeeded.
        EventBus.getDefault().post(new BusEvent("openSuccess", CPurseMainActivity.class.getName()));
    }

    @Override
    protected void showError(String errorMessage) {
        // The failure message travels as the payload of the "openFail" event.
        BusEvent busEvent = new BusEvent("openFail", CPurseMainActivity.class.getName());
        busEvent.setPayload(errorMessage);
        EventBus.getDefault().post(busEvent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.tv_go_home) {
            EventBus.getDefault().post(new BusEvent("finish", CPurseMainActivity.class.getName()));
        }
    }
}
