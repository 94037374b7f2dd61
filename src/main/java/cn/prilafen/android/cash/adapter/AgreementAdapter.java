package cn.prilafen.android.cash.adapter;

import android.content.Context;

import java.util.List;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.adapter.base.CardViewHolder;
import cn.prilafen.android.cash.adapter.base.SimpleListAdapter;
import cn.prilafen.android.cash.bean.QuotaAgreement;

/**
 * The contracts of an instalment option as texts (item 0 is the "read and agree" label).
 */
public class AgreementAdapter extends SimpleListAdapter<QuotaAgreement> {

    public AgreementAdapter(Context context, int layoutId, List<QuotaAgreement> agreements) {
        super(context, layoutId, agreements);
    }

    @Override
    protected void convert(CardViewHolder holder, QuotaAgreement item, int position) {
        holder.setText(R.id.tv_text, item == null ? "" : item.contractName);
    }
}
