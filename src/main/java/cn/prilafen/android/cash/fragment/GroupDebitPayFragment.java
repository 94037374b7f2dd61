/*
 * Lists the pay ways of one group so the user can pick a new default. The rows are laid out by a
 * VirtualLayoutManager with one LinearLayoutHelper. payWays and tenor are kept in fields for
 * initViews, while setSelectedPayWay only works once the adapter exists. Tapping a row either
 * opens a URL page for an unopened type-7 pay way or returns the chosen pay way via
 * PageSwitchEvent(false, 1). Closing posts the same event without a pay way, and a tip line shows
 * only when tipText is non-empty.
 */
package cn.prilafen.android.cash.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cash.adapter.base.OnItemClickListener;
import cn.prilafen.android.cash.adapter.PayWayAdapter2;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.commonview.ResourceItemDivider;
import cn.prilafen.android.cash.track.CashTracker;
import cn.prilafen.android.cash.util.CollectionUtils;
import cn.prilafen.android.cash.util.StringUtils;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 选择支付子类Fragment
 *
 */
public class GroupDebitPayFragment extends CashBaseFragment implements OnItemClickListener {

    private PayWayAdapter2 adapter;
    private RecyclerView recyclerView;
    private List<PayWay> payWays;
    /**
     * Passed to the adapter and formatted into the jump URL for unopened type-7 rows.
     */
    private int tenor;
    private TextView tipView;
    private String tipText;

    public void setPayWays(List<PayWay> payWays) {

        // A null or empty list is ignored and the previous list stays.
        if (!CollectionUtils.isEmpty(payWays)) {
            this.payWays = payWays;
            if (adapter != null) {
                adapter.setPayWays(this.payWays);
                // The adapter is told to redraw after its data is swapped.
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setTenor(int tenor) {
        this.tenor = tenor;
        if (adapter != null) {
            adapter.setTenor(tenor);
        }
    }

    public void setSelectedPayWay(PayWay payWay) {
        // Not stored in a field, so it has no effect before initViews creates the adapter.
        if (payWay != null && adapter != null) {
            adapter.setSelectedPayWay(payWay);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cash_fragment_change_default_pay_way;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        TextView dialogTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        dialogTitle.setText(R.string.cash_change_default_pay_way);

        tipView = (TextView) rootView.findViewById(R.id.tv_card_no_money_tip);
        // The tip is hidden when tipText is empty.
        tipView.setVisibility(StringUtils.isEmpty(tipText) ? View.GONE : View.VISIBLE);
        tipView.setText(tipText);

        final ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_dialog_back);
        final ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_dialog_close);

        ivClose.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventBus.getDefault().post(new PageSwitchEvent(false, 1));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.card_list);

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());

        recyclerView.setLayoutManager(virtualLayoutManager);

        //添加支付列表分割线
        recyclerView.addItemDecoration(new ResourceItemDivider(getContext(), R.drawable.cash_linear_divider));

        // Receives whatever payWays holds at this point, possibly null if setPayWays was not
        // called yet.
        adapter = new PayWayAdapter2(getContext(), payWays, new LinearLayoutHelper());
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);
        adapter.setTenor(tenor);

        tipView = (TextView) rootView.findViewById(R.id.tv_card_no_money_tip);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null pay way at this position is ignored.
        PayWay pw = adapter.getPayWay(position);
        if (pw != null) {
            // A type-7 pay way without openFlag opens a page instead of being returned as the
            // selection.
            if (pw.payType == 7 && !pw.openFlag) {
                String url = String.format("", tenor);
                EventBus.getDefault().post(new PayJumpPageEvent(url));
            } else {
                PageSwitchEvent pageSwitchEvent = new PageSwitchEvent(false, 1);
                pageSwitchEvent.setPayWay(pw);
                EventBus.getDefault().post(pageSwitchEvent);
                CashTracker.trackEvent(getContext(), "", "");
            }
        }
    }

}
