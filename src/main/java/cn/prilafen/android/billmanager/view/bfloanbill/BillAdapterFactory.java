/*
 * Picks a load-more list adapter for a bill screen from two integer codes. bizType chooses the
 * builder: createStageAdapter for 4, and createMonthAdapter for 5, 6, 13 and 14. type then chooses
 * the layout within that builder. Each builder replaces a null data list with an empty ArrayList
 * before wrapping it, so callers may pass null, but any unmatched code yields a null adapter.
 */
package cn.prilafen.android.billmanager.view.bfloanbill;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonExpandableRcvAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.model.bean.stage.StageMallBillItem;
import cn.prilafen.android.billmanager.view.bfloanbill.viewholer.BfRepayRecordViewHolder;
import cn.prilafen.android.billmanager.view.bfloanbill.viewholer.CreditBillViewHolder;
import cn.prilafen.android.billmanager.view.bfloanbill.viewholer.DnhMonthItemViewHolder;
import cn.prilafen.android.billmanager.view.stage.BmStageMonthBillDetailActivity;
import cn.prilafen.android.billmanager.view.stage.viewholder.StageMallBillItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BillAdapterFactory {

    /**
     * Any bizType other than 4, 5, 6, 13 or 14 matches no case, so the caller receives null rather
     * than an adapter.
     */
    public static BaseLoadMoreAdapter createAdapter(int bizType, int type, List dataList, Context context) {
        BaseLoadMoreAdapter adapter = null;
        switch (bizType) {
            case 4:
                adapter = createStageAdapter(type, dataList, context);
                break;
            case 5:
            case 6:
            case 13:
            case 14:
               adapter = createMonthAdapter(bizType, type, dataList, context);
            break;
        }

        return adapter;
    }

    public static BaseLoadMoreAdapter createMonthAdapter(int bizType, int type, List dataList, Context context) {
        BaseLoadMoreAdapter adapter = null;
        // Column count passed to CreditBillViewHolder: bizType 5 or 13 gives 2, and any other
        // value gives 3. Through createAdapter that means 6 or 14 gives 3.
        int spanCount = ((bizType == 5) || (bizType == 13)) ? 2 : 3;
        // Types 1, 2 and 3 each build the same expandable adapter from a month-item holder and a
        // credit-bill holder. Type 4 builds a flat list of repay records, and any other type
        // leaves the result null.
        switch (type) {
            case 1:
                if (dataList == null) {
                    dataList = new ArrayList();
                }
                adapter = new CommonExpandableRcvAdapter(dataList, new DnhMonthItemViewHolder(context), new CreditBillViewHolder(context, spanCount, bizType));


                break;
            case 2:
                if (dataList == null) {
                    dataList = new ArrayList();
                }
                adapter = new CommonExpandableRcvAdapter(dataList, new DnhMonthItemViewHolder(context), new CreditBillViewHolder(context, spanCount, bizType));
                break;
            case 3:
                if (dataList == null) {
                    dataList = new ArrayList();
                }
                adapter = new CommonExpandableRcvAdapter(dataList, new DnhMonthItemViewHolder(context), new CreditBillViewHolder(context, spanCount, bizType));

                break;
            case 4:
                if (dataList == null) {
                    dataList = new ArrayList();
                }
                adapter = new CommonRecyclerAdapter(dataList, new BfRepayRecordViewHolder(context));

                break;
        }

        return adapter;
    }

    public static BaseLoadMoreAdapter createStageAdapter(int type, List dataList, Context context) {
        BaseLoadMoreAdapter adapter = null;
        // The null check runs before the switch, so the click listener below always captures a
        // non-null list.
        if (dataList == null) {
            dataList = new ArrayList();
        }
        switch (type) {
            case 1:
            case 2:
            case 3:
                adapter = new CommonRecyclerAdapter(dataList, new StageMallBillItemViewHolder(context));
                // The listener indexes this same list by the clicked position and casts the
                // element to StageMallBillItem. Every item must be of that type, or the click
                // fails. Its month goes to the month detail screen as the "month" extra.
                final List items = dataList;
                ((CommonRecyclerAdapter) adapter).setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClicked(View view, int position) {
                        Intent intent = new Intent(context, BmStageMonthBillDetailActivity.class);
                        intent.putExtra("month", ((StageMallBillItem) items.get(position)).month);
                        context.startActivity(intent);

                    }
                });
                break;
            case 4:
                // Type 4 matches createMonthAdapter's type 4: a plain repay-record list with no
                // click handling.
                adapter = new CommonRecyclerAdapter(dataList, new BfRepayRecordViewHolder(context));
                break;
        }

        return adapter;
    }
}
