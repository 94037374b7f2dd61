/*
 * Supplies a one-row footer section for a vlayout DelegateAdapter that prompts the user to add a
 * card. The type given to the constructor does two jobs: it picks the label, and it is the value
 * reported to the AddCardListener when the row is tapped. Only types 1 and 2 get a label and a
 * click handler. The click handler reads the listener field when the tap happens, so the listener
 * can be set or replaced after the row is bound.
 */
package cn.prilafen.android.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.user.bankcard.CardResIds;
import cn.prilafen.android.user.url.listener.AddCardListener;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AddCardFooterAdapter extends DelegateAdapter.Adapter {

    private AddCardListener listener;
    /**
     * The only constructor overwrites this, so the default of 1 never takes effect.
     */
    private int type = 1;

    public AddCardFooterAdapter(int type) {
        this.type = type;
    }

    public void setListener(AddCardListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper mLayoutHelper = new SingleLayoutHelper();
        return mLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFooter((AddCardViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, so position is always 0 and the footer is shown even when no
        // listener has been set.
        return 1;
    }

    public AddCardViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(CardResIds.Layout.user_item_layout_bank_card_footer, parent, false);
        return new AddCardViewHolder(view);
    }

    public void bindFooter(AddCardViewHolder holder, final int position) {
        // For any other type no label is set and no click handler is installed, so taps on the row
        // do nothing.
        if (type == 1 || type == 2) {
            holder.label.setText(type == 1 ? CardResIds.StringRes.user_label_add_deposit_card : CardResIds.StringRes.user_label_add_credit_card);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (listener != null) {
                        // Passes the adapter's type, not the position, so the receiver can tell a
                        // deposit-card footer from a credit-card footer.
                        listener.onAddCardClick(type);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    static class AddCardViewHolder extends RecyclerView.ViewHolder {

        final TextView label;

        public AddCardViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(CardResIds.Id.tv_add_band_card);
        }

    }
}
