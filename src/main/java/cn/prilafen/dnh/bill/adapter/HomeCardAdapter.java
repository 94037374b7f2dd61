package cn.prilafen.dnh.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.beans.BankCardInfo;
import cn.prilafen.dnh.model.response.HomeOutput;
import cn.prilafen.dnh.util.UiHelper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的信用卡：每张一行，点一行交给首页的点击处理（示例卡 isSample 1 提示绑卡）
 */
public class HomeCardAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    private final Context context;
    private final List<BankCardInfo> cards = new ArrayList<>();
    private View.OnClickListener clickListener;

    public HomeCardAdapter(Context context) {
        this.context = context;
    }

    public void setData(HomeOutput homeOutput, View.OnClickListener clickListener) {
        cards.clear();
        if (homeOutput != null && homeOutput.creditCards != null) {
            cards.addAll(homeOutput.creditCards);
        }
        this.clickListener = clickListener;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.dnh_item_home_card, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        BankCardInfo card = cards.get(position);
        holder.setText(R.id.tv_bank_name, card.isSample == 1 ? context.getString(R.string.dnh_add_credit_card) : card.bankName);
        holder.setText(R.id.tv_card_number, card.isSample == 1 ? "" : UiHelper.maskCardNumber(card.bankCardNumber));
        holder.getConvertView().setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
