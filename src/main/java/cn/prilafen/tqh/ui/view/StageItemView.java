/*
 * Turns a TrailPlan stage into a list row. The row inflates an item layout into itself, and
 * ButterKnife then fills the annotated fields through StageItemView_ViewBinding. An adapter calls
 * bind for each row, then select or unSelect to switch the row between a yellow rounded background
 * with dark text and a gray background with gray text. The bound fields are package-visible
 * because the binding class in this package assigns them directly.
 */
package cn.prilafen.tqh.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.model.beans.TrailPlan;
import cn.prilafen.tqh.ui.commonview.IAdapterView;

import com.prilafen.app.ui.R;

public class StageItemView extends LinearLayout implements IAdapterView<TrailPlan> {

    Context mContext;

    /**
     * Filled by StageItemView_ViewBinding when ButterKnife.bind runs; null before that and again
     * after unbind.
     */
    @BindView(TqhResources.Ids.ll_content)
    LinearLayout content;
    @BindView(TqhResources.Ids.ll_title)
    LinearLayout titleLayout;
    @BindView(TqhResources.Ids.tv_period)
    TextView period;
    @BindView(TqhResources.Ids.tv_desc)
    TextView desc;
    @BindView(TqhResources.Ids.tv_repay)
    TextView repay;
    @BindView(TqhResources.Ids.tv_more)
    TextView more;

    public StageItemView(Context context) {
        super(context);
        mContext = context;
        // Inflation must come before ButterKnife.bind, because the binding looks up each id among
        // the children added here and throws if any one is missing.
        View.inflate(context, TqhResources.Layouts.tqh_item_stage, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(TrailPlan bean, int position) {
        titleLayout.setVisibility(VISIBLE);
        repay.setVisibility(VISIBLE);
        more.setVisibility(GONE);
    }

    public void select() {
        content.setBackground(mContext.getResources().getDrawable(TqhResources.Drawables.tqh_bg_corner_6dp_yellow));
        period.setTextColor(mContext.getResources().getColor(TqhResources.Colors.black_1E0F00));
        desc.setTextColor(mContext.getResources().getColor(TqhResources.Colors.black_1E0F00));
        repay.setTextColor(mContext.getResources().getColor(TqhResources.Colors.black_1E0F00));
        more.setTextColor(mContext.getResources().getColor(TqhResources.Colors.black_1E0F00));
    }

    /**
     * Reverse of select; the repay text gets the plain gray color resource, while the other three
     * texts get gray_666666.
     */
    public void unSelect() {
        content.setBackground(mContext.getResources().getDrawable(TqhResources.Drawables.tqh_bg_corner_6dp_gray));
        period.setTextColor(mContext.getResources().getColor(TqhResources.Colors.gray_666666));
        desc.setTextColor(mContext.getResources().getColor(TqhResources.Colors.gray_666666));
        repay.setTextColor(mContext.getResources().getColor(TqhResources.Colors.gray));
        more.setTextColor(mContext.getResources().getColor(TqhResources.Colors.gray_666666));
    }
}
