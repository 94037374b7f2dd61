/*
 * A RecyclerView adapter that lists held products with name, annual rate, principal held,
 * yesterday's profit and total profit. Every row is a ListViewHolder over one layout.
 * onBindViewHolder formats the three amounts, greys them out and marks the row for sold-out
 * products, and sets a click listener that reports the row's layout position to the optional
 * OnItemClickListener.
 */
package cn.prilafen.android.bxqb.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.bxqb.AppResources.ColorRes;
import cn.prilafen.android.bxqb.AppResources.IdRes;
import cn.prilafen.android.bxqb.AppResources.LayoutRes;
import cn.prilafen.android.bxqb.netRequest.response.AccountInfoOutput;
import cn.prilafen.android.bxqb.util.SpanUtil;
import cn.prilafen.android.bxqb.util.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 产品列表Adapter
 */
public class AccountProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * context and products are both set only for a non-null list. With a null list getItemCount
     * returns 0, so no row is ever created or bound.
     */
    private Context context;
    private List<AccountInfoOutput.ProductListBean> products;

    /**
     * Optional, and clicks are ignored while it is null.
     */
    private OnItemClickListener listener;
    public void setListener(OnItemClickListener listener) {
    	this.listener = listener;
	}

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public AccountProductAdapter(Context context, List<AccountInfoOutput.ProductListBean> products) {
        this.inflater = LayoutInflater.from(context);

        if (products != null) {
			this.context = context;
            this.products = products;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(context, inflater.inflate(LayoutRes.cp_item_zhc, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    	final ListViewHolder viewHolder = (ListViewHolder) holder;
        final AccountInfoOutput.ProductListBean product = products.get(position);

        // Each amount is formatted by formatMoney first, and sold-out rows then wrap the result in
        // a span.
        CharSequence riskTotalPrincipal = StringUtils.formatMoney(product.getTotalPrincipal());//持有金额（剩余金额）
		CharSequence riskYesterdayProfit = StringUtils.formatMoney(product.getYesterdayProfit());//昨日收益
		CharSequence riskTotalProfit = StringUtils.formatMoney(product.getTotalProfit());//累计收益

        // A sold-out product gets its three amounts in the cp_gray_6 colour through SpanUtil,
        // shows the label view and sets the item as selected.
        if (product.isSellOut()) {//清仓

			riskTotalPrincipal = new SpanUtil().append(riskTotalPrincipal).setForegroundColor(ContextCompat.getColor(context, ColorRes.cp_gray_6)).create();
			riskYesterdayProfit = new SpanUtil().append(riskYesterdayProfit).setForegroundColor(ContextCompat.getColor(context, ColorRes.cp_gray_6)).create();
			riskTotalProfit = new SpanUtil().append(riskTotalProfit).setForegroundColor(ContextCompat.getColor(context, ColorRes.cp_gray_6)).create();

			//显示标签
			viewHolder.findView(IdRes.tv_label).setVisibility(View.VISIBLE);
			//显示选中效果
			viewHolder.getItemView().setSelected(true);
        }else{
			// The label and selection are reset here, so a reused holder that last showed a
			// sold-out row does not carry them over.
			viewHolder.findView(IdRes.tv_label).setVisibility(View.GONE);
			viewHolder.getItemView().setSelected(false);
		}

        // setText2 takes plain strings, and setText3 takes a CharSequence so the grey spans from
        // above are kept.
        viewHolder.setText2(IdRes.tv_title, product.getProductName())//标题（产品名称）
                .setText2(IdRes.tv_yield_rate, product.getProductRate())//年化利率
                .setText3(IdRes.tv_amount, riskTotalPrincipal)//持有金额（剩余金额）
                .setText3(IdRes.tv_earnings_yesterday, riskYesterdayProfit)//收益（昨日收益）
                .setText3(IdRes.tv_earnings_cumulative, riskTotalProfit);//收益（累计收益）

        // A new listener is set on each bind, replacing the one from the row this holder showed
        // before.
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    // getLayoutPosition is read at click time instead of the bound position, so
                    // the reported index follows the current layout.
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
