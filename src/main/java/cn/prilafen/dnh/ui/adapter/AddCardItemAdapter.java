package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.util.AppUtils;

/**
 * 卡列表末尾的"添加银行卡"一项：打开添加银行卡页（借记卡或信用卡），并通知弹窗关闭
 */
public class AddCardItemAdapter extends DelegateAdapter.Adapter<AddCardItemAdapter.AddHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final boolean isDebitCard;
    public OnCardSelectListener onCardSelectListener;

    public AddCardItemAdapter(Context context, LayoutHelper layoutHelper, boolean isDebitCard) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.isDebitCard = isDebitCard;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public AddHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = AppUtils.dpToPx(context, 16);
        view.setPadding(padding, padding, padding, padding);
        view.setText(isDebitCard ? R.string.dnh_add_debit_card : R.string.dnh_add_credit_card);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AddHolder(view);
    }

    @Override
    public void onBindViewHolder(AddHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkOpener.open(context, "prilafen://hybrid/page/user/addBankCard?parameters={\"isDepositCard\":"
                        + isDebitCard + ",\"bizCode\":2}");
                if (onCardSelectListener != null) {
                    onCardSelectListener.onCardSelect();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class AddHolder extends RecyclerView.ViewHolder {
        AddHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnCardSelectListener {
        void onCardSelect();
    }
}
