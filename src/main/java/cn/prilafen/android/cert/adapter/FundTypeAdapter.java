/*
 * Shows fund area options in a list with single selection. Each row shows the option's label and
 * description, a cleared special-description line, and a checkbox that mirrors isSelect. Tapping a
 * row reports its area code to the listener, then clears isSelect on every item, marks the tapped
 * one and refreshes the list. setListener must be called before the first tap, since the listener
 * is invoked without a null check.
 */
package cn.prilafen.android.cert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.model.FundCity;

public class FundTypeAdapter extends
        AbsListAdapter<FundCity> {
    private AreaSelectListener listener;

    public FundTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This holder is discarded when a tagged view is reused below.
        FundTypeViewHolder viewHolder = new FundTypeViewHolder();

        // A recycled view is reused only if its tag is this adapter's holder; otherwise a fresh
        // row is inflated.
        if (convertView == null || !(convertView.getTag() instanceof FundTypeViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(AppResources.layout.cert_list_item_fund_type, null);

            viewHolder.areaText = (TextView) convertView.findViewById(AppResources.id.tv_fund_area);
            viewHolder.descText = (TextView) convertView.findViewById(AppResources.id.tv_fund_desc);
            viewHolder.specialDescText = (TextView) convertView.findViewById(AppResources.id.tv_fund_spcecial_desc);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(AppResources.id.iv_checkbox);
            viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(AppResources.id.rl_content_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FundTypeViewHolder) convertView.getTag();
        }

        final FundCity fundCity = getItem(position);
        if (fundCity != null) {
            viewHolder.areaText.setText(fundCity.label);
            viewHolder.descText.setText(fundCity.labelDesc);
            // Cleared on every bind so a reused row never keeps older text.
            viewHolder.specialDescText.setText("");

            viewHolder.checkBox.setEnabled(true);
            viewHolder.checkBox.setChecked(fundCity.isSelect);

            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the selection flags change, so it sees the previous
                    // selection state.
                    listener.onAreaSelected(fundCity.areaCode);
                    // For example, with three cities and the second one selected, tapping the
                    // third leaves only the third with isSelect true.
                    for(FundCity city : items) {
                        if(city != null) {
                            city.isSelect = false;
                        }
                    }
                    fundCity.isSelect = true;
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    static class FundTypeViewHolder {
        public TextView areaText;
        public TextView descText;
        public TextView specialDescText;
        public CheckBox checkBox;
        public RelativeLayout contentLayout;
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public interface AreaSelectListener {
        void onAreaSelected(String areaCode);
    }
}
