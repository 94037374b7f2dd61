/*
 * A row in a list of instalment plans, either a real plan or a trailing "more" entry. The
 * constructor inflates the row and binds six views; bind casts the item to TrailPlan, chooses the
 * content by isMore, and for a real plan chooses highlighted or gray colours by isSelected. Every
 * call sets the background and the more text colour, so those depend only on the current item.
 */
package cn.prilafen.cloan.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.cloan.R;
import cn.prilafen.cloan.model.beans.TrailPlan;
import cn.prilafen.cloan.ui.commonview.IAdapterView;

public class StageItemView extends LinearLayout implements IAdapterView {

    Context context;

    public StageItemView(Context context) {
        super(context);
        this.context = context;
        View.inflate(context, R.layout.cloan_item_stage, this);
        ButterKnife.bind(this);
    }

    @BindView(R.id.ll_content)
    LinearLayout content;
    @BindView(R.id.ll_title)
    LinearLayout titleLayout;
    @BindView(R.id.tv_period)
    TextView period;
    @BindView(R.id.tv_desc)
    TextView desc;
    @BindView(R.id.tv_repay)
    TextView repay;
    @BindView(R.id.tv_more)
    TextView more;

    @Override
    public void bind(Object item, int position) {
        // Throws ClassCastException for any item that is not a TrailPlan.
        TrailPlan plan = (TrailPlan) item;
        // The "more" row hides the title and repay amount. This branch sets the unselected
        // background and text colour.
        if(plan.isMore) {
            // Period, desc and repay text and colours are left as the last bind set them; only
            // visibility, the background and the more colour change here.
            this.titleLayout.setVisibility(GONE);
            this.repay.setVisibility(GONE);
            this.more.setVisibility(VISIBLE);
            this.content.setBackground(context.getResources().getDrawable(R.drawable.cloan_bg_corner_6dp_gray));
            this.more.setTextColor(context.getResources().getColor(R.color.gray_666666));
        } else {
            this.titleLayout.setVisibility(VISIBLE);
            this.repay.setVisibility(VISIBLE);
            this.more.setVisibility(GONE);
            // The period count is passed to cloan_period as a string, so 12 periods format with
            // "12"; perRepay goes into cloan_rmb as it is.
            this.period.setText(context.getString(R.string.cloan_period, String.valueOf(plan.periods)));
            this.desc.setText(plan.monthlyDesc);
            this.repay.setText(context.getString(R.string.cloan_rmb, plan.perRepay));
            // Selected plans get the yellow background and one dark colour for all texts;
            // unselected plans get the gray background, with repay in a different gray from the
            // other texts.
            if(plan.isSelected) {
                this.content.setBackground(context.getResources().getDrawable(R.drawable.cloan_bg_corner_6dp_yellow));
                this.period.setTextColor(context.getResources().getColor(R.color.black_1E0F00));
                this.desc.setTextColor(context.getResources().getColor(R.color.black_1E0F00));
                this.repay.setTextColor(context.getResources().getColor(R.color.black_1E0F00));
                this.more.setTextColor(context.getResources().getColor(R.color.black_1E0F00));
            } else {
                this.content.setBackground(context.getResources().getDrawable(R.drawable.cloan_bg_corner_6dp_gray));
                this.period.setTextColor(context.getResources().getColor(R.color.gray_666666));
                this.desc.setTextColor(context.getResources().getColor(R.color.gray_666666));
                this.repay.setTextColor(context.getResources().getColor(R.color.gray));
                this.more.setTextColor(context.getResources().getColor(R.color.gray_666666));
            }
        }
    }
}
