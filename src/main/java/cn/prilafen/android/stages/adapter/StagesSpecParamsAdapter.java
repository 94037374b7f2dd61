/*
 * Lists spec name and value pairs as a one-column vlayout grid on a gray background, with 12dp
 * side margins and a 24dp bottom margin. setParams replaces the list and redraws it. The first row
 * gets a 1dp top margin, so it sits 1dp below the top of the gray-backed area. Every row reports
 * the same view type.
 */
package cn.prilafen.android.stages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.bean.SpecParamModel;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.List;

public class StagesSpecParamsAdapter extends DelegateAdapter.Adapter {
    private final Context context;
    private List<SpecParamModel> params;
    /**
     * Static, so every instance shares this value; it is returned for every position.
     */
    private static int viewType = 998;

    public StagesSpecParamsAdapter(Context context) {
        this.context = context;
    }

    public void setParams(List<SpecParamModel> params) {
        this.params = params;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper
                (1);
        // Margins are 12dp left, none on top, 12dp right and 24dp at the bottom, all converted to
        // pixels.
        gridLayoutHelper.setMargin(DensityUtils.dp2px(context, 12f), 0, DensityUtils.dp2px
                (context, 12f), DensityUtils.dp2px(context, 24f));
        gridLayoutHelper.setBgColor(context.getResources().getColor(StagesResources.Colors
                .gray_dddddd));
        // A single column, so turning off auto-expand has no effect on cell width here.
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((SpecParamViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant type for all rows, since every row uses the same layout.
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Null or empty params give no rows.
        return params == null ? 0 : params.size();
    }

    public SpecParamViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new SpecParamViewHolder(LayoutInflater.from(context).inflate(StagesResources.Layout
                .stages_spec_param_view, parent, false));
    }

    /**
     * Rows after the first get their top margin reset to 0, because a holder bound at position 0
     * and later reused at, say, position 5 would otherwise keep the 1dp gap.
     */
    public void bindItemView(SpecParamViewHolder holder, int position) {
        ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = position == 0 ?
                DensityUtils.dp2px(context, 1) : 0;
        // The entry's name goes into the key text and its value into the value text.
        holder.key.setText(params.get(position).name);
        holder.value.setText(params.get(position).value);
    }

    class SpecParamViewHolder extends RecyclerView.ViewHolder {
        TextView key;
        TextView value;

        private SpecParamViewHolder(View itemView) {
            super(itemView);
            key = (TextView) itemView.findViewById(StagesResources.Id.key_tv);
            value = (TextView) itemView.findViewById(StagesResources.Id.value_tv);
        }
    }
}
