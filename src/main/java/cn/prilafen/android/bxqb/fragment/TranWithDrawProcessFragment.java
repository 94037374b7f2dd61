package cn.prilafen.android.bxqb.fragment;

import org.greenrobot.eventbus.EventBus;

import cn.prilafen.android.bxqb.activity.CPurseTranResultActivity;
import cn.prilafen.android.bxqb.event.BusEvent;
import cn.prilafen.android.bxqb.model.TradeType;
import cn.prilafen.android.bxqb.netRequest.response.TranOutput;

/**
 * 提现处理中：同转入处理中，结果事件带提现的交易类型
 */
public class TranWithDrawProcessFragment extends TranEarnProcessFragment {

    @Override
    protected void sendSuccessEvent(TranOutput tranOutput) {
        BusEvent busEvent = new BusEvent("tranSuccess", CPurseTranResultActivity.class.getName());
        busEvent.setPayload(tranOutput);
        busEvent.setTag(TradeType.WITHDRAW.getCode());
        EventBus.getDefault().post(busEvent);
    }

    @Override
    protected void showError(String errorMessage) {
        BusEvent busEvent = new BusEvent("tranFail", CPurseTranResultActivity.class.getName());
        busEvent.setPayload(errorMessage);
        busEvent.setTag(TradeType.WITHDRAW.getCode());
        EventBus.getDefault().post(busEvent);
    }
}
