package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

import cn.prilafen.dnh.model.response.RepayRecord;
import cn.prilafen.dnh.util.AppUtils;

/**
 * 还款记录：每条一行，时间、银行、金额、状态
 */
public class RepayRecordAdapter extends DelegateAdapter.Adapter<RepayRecordAdapter.RecordHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    public final List<RepayRecord> dataList = new ArrayList<>();

    public RepayRecordAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = AppUtils.dpToPx(context, 12);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        RepayRecord record = dataList.get(position);
        holder.text.setText(record.repayTime + "  " + record.bankName + "\n¥" + record.amount + "  " + record.statusDesc);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RecordHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
