/*
 * Feeds a list view with repaid-amount rows for a bill's detail screen, one row per
 * QueryPayedDetailListBean showing its title, pay time and formatted amount. The caller hands over
 * a list with setItems, which redraws the list. getCount, getItemAt and getView all read that same
 * list, and a null list shows no rows. Row views are recycled through a holder kept in each view's
 * tag.
 */
package cn.prilafen.dnh.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.response.QueryPayedOutput;
import cn.prilafen.dnh.util.AmountFormat;

import java.util.List;

/**
 * 账单详情-已还金额-列表适配器
 */
public class RepaidListAdapter extends BaseAdapter{
    private Context context;
    private List<QueryPayedOutput.QueryPayedDetailListBean> items;

    public RepaidListAdapter(Context context){
        this.context = context;
    }

    public void setItems(List<QueryPayedOutput.QueryPayedDetailListBean> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null?0:items.size();
    }

    public QueryPayedOutput.QueryPayedDetailListBean getItemAt(int position){
        // Bounds-checked lookup: any position outside 0..getCount()-1, including every position
        // while the list is null, returns null instead of throwing.
        return (position >= 0 && position < getCount()) ? items.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepaidViewHolder viewHolder = null;
        // A recycled view is reused only when its tag is this holder type; otherwise a fresh row
        // is inflated, so a view built elsewhere is never cast to the holder.
        if(convertView == null || !(convertView.getTag() instanceof RepaidViewHolder)){
            viewHolder = new RepaidViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dnh_item_repaid_list, null);
            viewHolder.descView = (TextView)convertView.findViewById(R.id.tv_repaid_desc);
            viewHolder.timeView = (TextView)convertView.findViewById(R.id.tv_repaid_time);
            viewHolder.amountView = (TextView)convertView.findViewById(R.id.tv_repaid_amount);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (RepaidViewHolder) convertView.getTag();
        }

        QueryPayedOutput.QueryPayedDetailListBean bean = getItemAt(position);
        // When no bean is found, the row keeps whatever text its recycled views already held.
        if(bean != null) {
            viewHolder.descView.setText(bean.payTitle);
            viewHolder.timeView.setText(bean.payTime);
            viewHolder.amountView.setText(AmountFormat.format(bean.payAmount));
        }
        return convertView;
    }

    private static final class RepaidViewHolder{
        public TextView descView;
        public TextView timeView;
        public TextView amountView;
    }
}
