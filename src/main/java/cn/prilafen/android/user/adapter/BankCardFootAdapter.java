/*
 * Supplies a single footer row to a vlayout DelegateAdapter list, laid out linearly. Tapping its
 * apply-for-credit-card area opens a web page through UrlRouter. The count is fixed at one, so
 * onCreateViewHolder and onBindViewHolder only ever handle that one row.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.user.bankcard.CardResIds;
import cn.prilafen.android.user.url.WebPath;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BankCardFootAdapter extends DelegateAdapter.Adapter {
    private Context context;
    public BankCardFootAdapter(Context context) {
        this.context = context;
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found through the bank-card resource ids, so the footer layout has to contain this id.
         */
        final LinearLayout applyCardLayout;

        public FootViewHolder(View itemView) {
            super(itemView);
            applyCardLayout = (LinearLayout) itemView.findViewById(CardResIds.Id.ll_apply_credit_card);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FootViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public FootViewHolder createHolder(ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(CardResIds.Layout.user_item_bank_card_foot, parent, false);
        return new FootViewHolder(layout);
    }

    public void bindHolder(FootViewHolder holder, int position) {
        // The listener is set again on every bind and uses the context stored in the constructor,
        // not the view's own.
        holder.applyCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // WebPath.creditCardPage supplies the URL, and the instrumentation enter and exit
                // calls wrap the click.
                UrlRouter.open(context, WebPath.creditCardPage.getUrl());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
