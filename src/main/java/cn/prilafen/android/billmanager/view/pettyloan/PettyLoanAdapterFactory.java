/*
 * Builds the list adapter for one of two row kinds: type 0 wraps the list in a
 * CommonRecyclerAdapter with a PettyLoanItemViewHolder, type 1 with a
 * PettyLoanRepayRecordItemViewHolder, and a null list is replaced by an empty ArrayList so the
 * adapter always receives a list.
 */
package cn.prilafen.android.billmanager.view.pettyloan;

import android.content.Context;

import cn.prilafen.android.billmanager.common.widget.recyclerview.BaseLoadMoreAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.view.pettyloan.viewholder.PettyLoanItemViewHolder;
import cn.prilafen.android.billmanager.view.pettyloan.viewholder.PettyLoanRepayRecordItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：创建点心贷列表、点心贷还款记录列表Adapter
 */
public class PettyLoanAdapterFactory {

    public static BaseLoadMoreAdapter createAdapter(int type, List list, Context context) {
        BaseLoadMoreAdapter adapter = null;
        switch (type) {
            case 0:
                if (list == null) list = new ArrayList();
                adapter = new CommonRecyclerAdapter<>(list,
                        new PettyLoanItemViewHolder(context));
                break;
            case 1:
                if (list == null) list = new ArrayList();
                adapter = new CommonRecyclerAdapter<>(list,
                        new PettyLoanRepayRecordItemViewHolder(context));
                break;
        }
        // Any type other than 0 or 1 leaves adapter null, e.g. createAdapter(2, list, context)
        // returns null, so callers get no adapter for unknown types.
        return adapter;
    }


}
