/*
 * Builds the list adapter for one of three bill screens from an integer type and a data list.
 * Types 2 and 3 get a two-level CommonExpandableRcvAdapter, with a year view holder for groups and
 * a month view holder for children. Every group is opened up front and group clicks are then
 * switched off. Type 4 gets a flat CommonRecyclerAdapter with a single installment-plan view
 * holder.
 */
package cn.prilafen.android.billmanager.view.scpbill;

import android.content.Context;

import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonExpandableRcvAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.view.scpbill.viewholder.ScpBillHistoryMonthItemViewHolder;
import cn.prilafen.android.billmanager.view.scpbill.viewholder.ScpBillHistoryYearItemViewHolder;
import cn.prilafen.android.billmanager.view.scpbill.viewholder.ScpInstallMonthItemViewHolder;
import cn.prilafen.android.billmanager.view.scpbill.viewholder.ScpInstallYearItemViewHolder;
import cn.prilafen.android.billmanager.view.scpbill.viewholder.ScpInstallmentPlanViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ScpBillAdapterFactory {

    /**
     * @param billType 2表示历史账单，3表示账单分期，4表示分期计划
     * @param beanList List数据集
     * @param context Activity
     * @return 对应的适配器，类型不支持时为 null
     */
    public static BaseLoadMoreAdapter createAdapter(int billType, List beanList, Context context) {
        // Stays null for any billType other than 2, 3 or 4, and that null is what the caller
        // receives.
        BaseLoadMoreAdapter adapter = null;
        BaseLoadMoreAdapter expAdapter = null;
        switch (billType) {
            case 2: //历史账单
                // A null list is swapped for an empty ArrayList in every supported case, so no
                // adapter is built on null. With an empty list, the expand loop below runs zero
                // times.
                if (beanList == null) {
                    beanList = new ArrayList();
                }
                // Only the history month holder is given billType, which here is always 2.
                expAdapter = new CommonExpandableRcvAdapter(beanList,
                        new ScpBillHistoryYearItemViewHolder(context),
                        new ScpBillHistoryMonthItemViewHolder(context, billType));
                adapter = expAdapter;
                // getItemCount is read once, before the loop starts. Positions are then visited
                // from the last down to 0, so if opening a group adds child rows after it, the
                // positions still to be visited keep their indices.
                for(int i=expAdapter.getItemCount()-1;i>=0;i--) {//默认展开所有二级列表，但不让点击
                    ((CommonExpandableRcvAdapter)expAdapter).onGroupClick(i);
                }
                ((CommonExpandableRcvAdapter)expAdapter).setGroupClickable(false);

                break;
            case 3:
                if (beanList == null) {
                    beanList = new ArrayList();
                }
                expAdapter = new CommonExpandableRcvAdapter(beanList,
                        new ScpInstallYearItemViewHolder(context),
                        new ScpInstallMonthItemViewHolder(context));
                adapter = expAdapter;
                // Same expand-all pass as for type 2. Group clicks are switched off only after
                // this loop has opened every group through the same click handler.
                for(int i=expAdapter.getItemCount()-1;i>=0;i--) {//默认展开所有二级列表，但不让点击
                    ((CommonExpandableRcvAdapter)expAdapter).onGroupClick(i);
                }
                ((CommonExpandableRcvAdapter)expAdapter).setGroupClickable(false);

                break;
            case 4:
                if (beanList == null) {
                    beanList = new ArrayList();
                }
                // A flat list with no groups, so nothing is expanded or locked here.
                adapter = new CommonRecyclerAdapter(beanList, new ScpInstallmentPlanViewHolder(context));
                break;
        }
        return adapter;
    }
}
