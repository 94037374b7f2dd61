/*
 * Adapter that lists repayment tenors as single text cells and highlights one of them. setTenors
 * and setSelectedIndex both store their value and call notifyDataSetChanged, so the list redraws.
 * getView formats each tenor through a string resource and styles the cell by comparing its
 * position with selectedIndex.
 */
package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prilafen.dnh.R;

import java.util.List;

public class RepayInstallmentAdapter extends BaseAdapter {
    /**
     * Null until setTenors is called; getCount treats null as 0 items.
     */
    private List<String> tenors;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The default of 0 highlights the first tenor; an index outside the list highlights none.
     */
    private int selectedIndex = 0;

    public RepayInstallmentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setTenors(List<String> tenors) {
        this.tenors = tenors;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tenors == null ? 0 : tenors.size();
    }

    @Override
    public Object getItem(int position) {
        return getTenor(position);
    }

    public String getTenor(int position) {
        // Returns null instead of throwing when the position is out of range, for example position
        // 3 when there are 3 tenors.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return tenors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView textView;
        if (convertView == null) {
            // The TextView itself is stored as the tag and serves as the holder.
            view = inflater.inflate(R.layout.dnh_item_repay_installment, null);
            textView = (TextView) view.findViewById(R.id.tv_installment);
            view.setTag(textView);
        } else {
            view = convertView;
            textView = (TextView) view.getTag();
        }
        if (tenors != null) {
            // The tenor string fills the placeholder in repay_installment_tenor.
            textView.setText(context.getString(R.string.repay_installment_tenor, tenors.get(position)));
            updateItemStyle(textView, position);
        }
        return view;
    }

    private void updateItemStyle(TextView textView, int position) {
        // Both branches set the background and the text color, so a recycled cell loses an earlier
        // highlight.
        if (selectedIndex == position) {
            textView.setBackgroundResource(R.drawable.dnh_installment_stage_item_selected);
            textView.setTextColor(ContextCompat.getColor(context, R.color.credit_app_default_button_text_color));
        } else {
            textView.setBackgroundResource(R.drawable.dnh_installment_stage_item_normal);
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
        }
    }
}
