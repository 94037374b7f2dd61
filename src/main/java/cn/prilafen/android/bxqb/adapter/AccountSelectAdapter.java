/*
 * A RecyclerView adapter for choosing one account product. Each row shows the product name and a
 * "余额：" balance built from a two-decimal amount plus the cp_yuan string. A check icon is visible
 * only for the product whose isSelect() is true. Row clicks report the layout position to the
 * listener, which must update isSelect and rebind for the check to move.
 */
package cn.prilafen.android.bxqb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.bxqb.AppResources.IdRes;
import cn.prilafen.android.bxqb.AppResources.LayoutRes;
import cn.prilafen.android.bxqb.AppResources.StringRes;
import cn.prilafen.android.bxqb.netRequest.response.AccountInfoOutput;
import cn.prilafen.android.bxqb.util.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 账户选择列表Adapter
 */
public class AccountSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<AccountInfoOutput.ProductListBean> products;

    private OnItemClickListener listener;
	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

	public AccountSelectAdapter(Context context, List<AccountInfoOutput.ProductListBean> products, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);

        // The context, list and listener are all stored only for a non-null list. Otherwise
        // getItemCount returns 0 and no row is built.
        if (products != null) {
			this.context = context;
            this.products = products;
			setListener(listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ListViewHolder(context, inflater.inflate(LayoutRes.cp_item_zhc_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    	final ListViewHolder viewHolder = (ListViewHolder) holder;
        final AccountInfoOutput.ProductListBean product = products.get(position);

        //持有总额
		CharSequence holdTotalAmt = StringUtils.formatTwoDecimals(product.getHoldTotalAmt()) +
				StringUtils.getStrings(context, new int[]{StringRes.cp_yuan});

        // If formatTwoDecimals yields "12.50", the row reads "余额：12.50" followed by the cp_yuan
        // text.
        viewHolder.setText2(IdRes.tv_title, product.getProductName())//标题（产品名称）
                .setText2(IdRes.tv_amount, "余额：" + holdTotalAmt);//持有金额（剩余金额）

		// The icon is set both ways on each bind, so recycled rows never keep an old check.
		viewHolder.findView(IdRes.iv_checkbox).setVisibility(product.isSelect() ? View.VISIBLE : View.GONE);

        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    // The position is read when the click happens, not when the row was bound.
                    listener.onItemClick(viewHolder.getItemView(), viewHolder.getLayoutPosition());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return products == null ? 0 : products.size();
    }

}
