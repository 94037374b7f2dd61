/*
 * Lists repayment records by letting BaseItemAdapter drive binding, with each row a
 * RepayRecordItemView from createItemView. The constructor passes null as the base constructor's
 * second argument, and onBindViewHolder adds nothing beyond the base bind.
 */
package cn.prilafen.cloan.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.prilafen.cloan.ui.commonview.IAdapterView;
import cn.prilafen.cloan.ui.view.RepayRecordItemView;

public final class RepayRecordAdapter
        extends BaseItemAdapter {

    public RepayRecordAdapter(Context context) {
        super(context, null);
    }

    @Override
    protected IAdapterView createItemView(Context context) {
        return new RepayRecordItemView(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

    }
}
