package cn.prilafen.android.cash.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

import cn.prilafen.android.cash.adapter.base.OnItemClickListener;
import cn.prilafen.android.cash.bean.pay.PayWay;

/**
 * The pay way list of the combined payment (GroupDebitPayFragment): PayWayAdapter under the names
 * that page uses; its business id (setTenor) goes into the add-card link.
 */
public class PayWayAdapter2 extends PayWayAdapter {

    public PayWayAdapter2(Context context, List<PayWay> payWays, LayoutHelper layoutHelper) {
        super(context, payWays, layoutHelper);
    }

    public void setTenor(int businessId) {
        setQuickPayCardType(businessId);
    }

    public void setSelectedPayWay(PayWay payWay) {
        selectPayWay(payWay);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemClickListener(listener);
    }
}
