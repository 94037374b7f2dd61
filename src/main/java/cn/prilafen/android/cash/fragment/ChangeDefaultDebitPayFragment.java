/*
 * Lists the available payment methods so the user can pick a default. Setters may be called before
 * or after the views exist: each stores its value and, once the adapter exists, pushes it straight
 * in, while initView builds the adapter from whatever was stored. Tapping an item is tracked and
 * then routed by channel and type to a page switch event or a page jump event on the EventBus. The
 * back icon returns with PageSwitchEvent(false, 1).
 */
package cn.prilafen.android.cash.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cash.CashResource;
import cn.prilafen.android.cash.H5Url;
import cn.prilafen.android.cash.adapter.PayWayAdapter;
import cn.prilafen.android.cash.adapter.base.OnItemClickListener;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.commonview.ResourceItemDivider;
import cn.prilafen.android.cash.track.CashTracker;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.util.CollectionUtils;
import cn.prilafen.android.cash.util.StringUtils;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 切换默认支付方式界面
 */
public class ChangeDefaultDebitPayFragment extends CashBaseFragment implements OnItemClickListener {

    /**
     * Passed to the adapter as the quick-pay card type and inserted into the open-payment URL.
     */
    private int businessId;
    private List<PayWay> payWays;
    private RecyclerView cardList;
    private PayWayAdapter adapter;
    private TextView noMoneyTipView;
    private String noMoneyTip;



    public void setPayWays(List<PayWay> payWays) {
        // A null or empty list is ignored, so the previously shown ways stay.
        if (!CollectionUtils.isEmpty(payWays)) {
            this.payWays = payWays;

            if (adapter != null) {
                adapter.setPayWays(this.payWays);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置业务id
     *
     * @param businessId 业务id
     */
    public void setBusinessId(int businessId) {
        this.businessId = businessId;
        if (adapter != null) {
            adapter.setQuickPayCardType(businessId);
        }
    }

    /**
     * 选择支付方式
     *
     * @param payWay 支付方式
     */
    public void selectPayWay(PayWay payWay) {
        // Before initView creates the adapter the selection is dropped, not stored for later.
        if (payWay == null || adapter == null) {
            return;
        }

        adapter.selectPayWay(payWay);
    }

    /**
     * Stores the message so initTitleBar can apply it if the view does not exist yet; an empty
     * message hides the tip.
     */
    public void showTitle(String message) {
        noMoneyTip = message;
        if (noMoneyTipView != null) {
            noMoneyTipView.setVisibility(StringUtils.isEmpty(noMoneyTip) ? View.GONE : View.VISIBLE);
            noMoneyTipView.setText(noMoneyTip);
        }
    }

    @Override
    protected int getLayoutId() {
        return CashResource.layout.cash_fragment_change_default_pay_way;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        ((TextView) rootView.findViewById(CashResource.id.tv_dialog_title)).setText(CashResource.string.cash_change_default_pay_way);
        // Applies any message stored by showTitle before this view existed.
        noMoneyTipView = (TextView) rootView.findViewById(CashResource.id.tv_card_no_money_tip);
        noMoneyTipView.setVisibility(StringUtils.isEmpty(noMoneyTip) ? View.GONE : View.VISIBLE);
        noMoneyTipView.setText(noMoneyTip);
        ImageView back = (ImageView) rootView.findViewById(CashResource.id.iv_dialog_back);
        ImageView close = (ImageView) rootView.findViewById(CashResource.id.iv_dialog_close);
        // Only back is offered here; it posts the same PageSwitchEvent(false, 1) as picking an
        // ordinary way, but with no pay way attached.
        close.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventBus.getDefault().post(new PageSwitchEvent(false, 1));
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        cardList = (RecyclerView) rootView.findViewById(CashResource.id.card_list);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        cardList.setLayoutManager(layoutManager);
        cardList.addItemDecoration(new ResourceItemDivider(getContext(), CashResource.drawable.cash_linear_divider));
        // Built with the stored list, which is still null if setPayWays has not been called with a
        // non-empty list.
        adapter = new PayWayAdapter(getContext(), payWays, new LinearLayoutHelper());
        adapter.setItemClickListener(this);
        cardList.setAdapter(adapter);
        adapter.setQuickPayCardType(businessId);
        noMoneyTipView = (TextView) rootView.findViewById(CashResource.id.tv_card_no_money_tip);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(View view, int pos) {
        // A null pay way for this position makes the click do nothing.
        PayWay payWay = adapter.getPayWay(pos);
        if (payWay != null) {
            // The tracked event carries the method name as JSON, e.g. {"payType":"Card"}.
            CashTracker.onEventWithParams(getActivity(), "", "", String.format("{\"payType\":\"%s\"}",
                    payWay.methodName));
            // Checks run in order: channel 141 first whatever its type, then type 7 not yet
            // opened, then type 8 not yet opened; anything else, including an opened type 7 or 8,
            // is chosen as the way.
            if (payWay.payChannel == 141) {
                PageSwitchEvent event = new PageSwitchEvent(true, 3);
                event.setPayWay(payWay);
                EventBus.getDefault().post(event);
            } else if (payWay.payType == 7 && !payWay.openFlag) {
                // businessId goes in as a number, so 5 gives "businessId":5 inside the parameters
                // JSON.
                String url = String.format("prilafen://hybrid/page/scp/shanfuOpen?parameters={\"channelId\":\"NPC\",\"businessId\":%d}", businessId);
                PayJumpPageEvent event = new PayJumpPageEvent(url);
                EventBus.getDefault().post(event);
            } else if (payWay.payType == 8 && !payWay.openFlag){
                CashTracker.onEvent(getContext(),"","");
                EventBus.getDefault().post(new PayJumpPageEvent(H5Url.vipOrder.getUrl()));
            } else {
                PageSwitchEvent event = new PageSwitchEvent(false, 1);
                event.setPayWay(payWay);
                EventBus.getDefault().post(event);
            }
        }
    }
}
