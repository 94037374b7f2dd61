/*
 * Builds the list adapter for these screens from an integer type. Type 0 gives an expandable
 * adapter with year rows as groups and loan rows as children, opened in full and with group taps
 * turned off. Type 1 gives a flat adapter of repayment-record rows, and any other type returns
 * null. A null data list is first swapped for an empty ArrayList, so neither adapter receives
 * null.
 */
package cn.prilafen.android.billmanager.view.bld;

import android.content.Context;

import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonExpandableRcvAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.view.bld.viewholder.BldLoanItemViewHolder;
import cn.prilafen.android.billmanager.view.bld.viewholder.BldRepayRecordItemViewHolder;
import cn.prilafen.android.billmanager.view.bld.viewholder.BldYearItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BldAdapterFactory {

    public static BaseLoadMoreAdapter create(int adapterType, List data, Context context) {
        BaseLoadMoreAdapter adapter = null;
        switch (adapterType) {
            case 0: {
                if (data == null) {
                    data = new ArrayList();
                }
                CommonExpandableRcvAdapter expandableRcvAdapter = new CommonExpandableRcvAdapter(data,
                        new BldYearItemViewHolder(context),
                        new BldLoanItemViewHolder(context));
                //全部展开
                for (int i = expandableRcvAdapter.getItemCount() - 1; i >= 0; i--) {
                    // Counts down from the last item. If opening a group inserts its children
                    // after it, the indices still to be visited stay in place.
                    expandableRcvAdapter.onGroupClick(i);
                }
                expandableRcvAdapter.setGroupClickable(false);
                adapter = expandableRcvAdapter;
                break;
            }
            case 1: {
                if (data == null) {
                    data = new ArrayList();
                }
                adapter = new CommonRecyclerAdapter<>(data, new BldRepayRecordItemViewHolder(context));
                break;
            }
        }
        return adapter;
    }
}
