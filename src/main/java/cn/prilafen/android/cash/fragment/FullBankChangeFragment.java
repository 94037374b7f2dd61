/*
 * Shows a dialog list for choosing a bank card. setPayWays and setSelectedIndex keep data in
 * fields, and initViews hands it to FullBankChooseAdapter. Once the adapter exists, setPayWays
 * also pushes the data and the stored index to it directly, while setSelectedIndex alone does not,
 * so it has to come first to update a live list. Tapping a row posts PageSwitchEvent(false, 1)
 * carrying that row's pay way; closing posts the same event without one.
 */
package cn.prilafen.android.cash.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.cash.adapter.FullBankChooseAdapter;
import cn.prilafen.android.cash.adapter.base.OnItemClickListener;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.commonview.ResourceItemDivider;
import cn.prilafen.android.cash.util.CollectionUtils;
import cn.prilafen.android.cash.event.PageSwitchEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选银行卡弹窗
 */
@NBSInstrumented
public class FullBankChangeFragment extends CashBaseFragment implements OnItemClickListener {
    private List<PayWay> payWayList;
    private RecyclerView bankList;
    private FullBankChooseAdapter adapter;
    /**
     * Adapter position to highlight, 0 unless set.
     */
    private int selectedIndex;
    private PayWay payWay;

    public void setPayWays(PayWay payWay, List<PayWay> payWayList) {
        // A null or empty list is ignored, and the earlier payWay and list are kept.
        if (!CollectionUtils.isEmpty(payWayList)) {
            this.payWay = payWay;
            this.payWayList = payWayList;
            if (adapter != null) {
                adapter.setPayWays(payWay, payWayList);
                adapter.setSelectedPosition(selectedIndex);
            }
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cash_fragment_change_default_pay_way;
    }

    @Override
    protected void initViews() {
        super.initViews();
        bankList = (RecyclerView) rootView.findViewById(R.id.card_list);
        bankList.setLayoutManager(new LinearLayoutManager(getContext()));
        bankList.addItemDecoration(new ResourceItemDivider(getContext(), R.drawable.cash_linear_divider));
        adapter = new FullBankChooseAdapter(getContext());
        adapter.setItemClickListener(this);
        // Applies data stored before the views existed; both may still be null if setPayWays was
        // never called.
        adapter.setPayWays(payWay, payWayList);
        adapter.setSelectedPosition(selectedIndex);
        bankList.setAdapter(adapter);

        TextView dialogTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        dialogTitle.setText(getString(R.string.cash_choose_bank_card));

        setClickListeners(rootView.findViewById(R.id.iv_dialog_close));
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter != null) {
            // The pay way is taken from the adapter by position and posted as returned.
            PayWay changedPayWay = adapter.getPayWay(position);
            PageSwitchEvent pageSwitchEvent = new PageSwitchEvent(false, 1);
            pageSwitchEvent.payWay = changedPayWay;
            EventBus.getDefault().post(pageSwitchEvent);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vId = v.getId();
        if (vId == R.id.iv_dialog_close) {
            // Same event as a row pick but with no pay way, so the receiver sees only a close.
            EventBus.getDefault().post(new PageSwitchEvent(false, 1));
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
