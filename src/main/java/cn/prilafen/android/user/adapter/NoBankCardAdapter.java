/*
 * Draws a single-row vlayout section for the case of no bank card: one inflated layout with two
 * messages and an add button. Only modes 1 and 2 fill in the texts and wire the button, which
 * reports the tap through AddCardListener with the mode. For any other mode the layout keeps its
 * inflated defaults.
 */
package cn.prilafen.android.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.prilafen.android.user.card.CardResources;
import cn.prilafen.android.user.fragment.BankCardFragment;
import cn.prilafen.android.user.url.listener.AddCardListener;
import cn.prilafen.android.user.util.StatisticsUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 没有银行卡的列表
 */
public class NoBankCardAdapter extends DelegateAdapter.Adapter {
    /**
     * Set by the constructor and passed back unchanged in onAddCardClick.
     */
    private int mode = 1;//添加卡的模式
    private AddCardListener addCardListener;
    private BankCardFragment bankCardFragment;

    public NoBankCardAdapter(int mode) {
        this.mode = mode;
    }

    public void setAddCardListener(AddCardListener addCardListener) {
        this.addCardListener = addCardListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NoBankCardHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out exactly one item, matching getItemCount.
        return new SingleLayoutHelper();
    }

    public NoBankCardHolder createHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(CardResources.Layout.user_item_layout_without_bank_card, parent, false);
        return new NoBankCardHolder(contentView);
    }

    /**
     * For modes other than 1 and 2, nothing is bound and the button gets no listener.
     */
    public void bindHolder(NoBankCardHolder holder, int position) {
        if (mode == 1 || mode == 2) {
            bankCardFragment = new BankCardFragment();
            holder.largeMessage.setText(CardResources.StringRes.user_label_without_card);
            holder.smallMessage.setText(CardResources.StringRes.user_label_without_bank_card_ext);
            holder.addButton.setText(CardResources.StringRes.user_label_add_card);
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The listener is read when the button is tapped, so it may be set after
                    // binding. Without a listener, the tap neither tracks the event nor calls
                    // back.
                    if (addCardListener != null) {
                        StatisticsUtil.trackEvent("0900070003002");
                        addCardListener.onAddCardClick(mode);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The section always holds exactly one row.
        return 1;
    }

    static class NoBankCardHolder extends RecyclerView.ViewHolder {
        final TextView largeMessage;
        final TextView smallMessage;
        final Button addButton;

        public NoBankCardHolder(View itemView) {
            super(itemView);
            this.largeMessage = (TextView) itemView.findViewById(CardResources.Id.tv_msg_without_band_card_large);
            this.smallMessage = (TextView) itemView.findViewById(CardResources.Id.tv_msg_without_band_card_small);
            this.addButton = (Button) itemView.findViewById(CardResources.Id.btn_add_band_card);
        }
    }
}
