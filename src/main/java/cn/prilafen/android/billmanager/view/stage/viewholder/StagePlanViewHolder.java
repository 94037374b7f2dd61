/*
 * Renders one installment plan option as a row with a checkbox, a summary title and a help icon.
 * The checkbox mirrors the plan's isChecked but cannot be clicked, so a selection changes only
 * through the bean and a rebind. Tapping the help icon passes the row's plan to the
 * OnPlanClickListener given through setListener. getInstance goes through createCopy, which hands
 * that listener on to each new holder.
 */
package cn.prilafen.android.billmanager.view.stage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.IdRes;
import cn.prilafen.android.billmanager.AppResources.LayoutRes;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.stage.ExtendStagePlanBean;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class StagePlanViewHolder extends BaseViewHolder {
    public StagePlanViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return LayoutRes.bm_item_stage_plan;
    }

    private CheckBox checkBox;
    private TextView title;
    private ImageView helpIcon;
    /**
     * May be null, in which case help-icon taps do nothing.
     */
    private OnPlanClickListener listener;
    private View divider;

    public void setListener(OnPlanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreateView() {
        checkBox = (CheckBox) findViewById(IdRes.bm_cb);
        title = (TextView) findViewById(IdRes.bm_tv_title);
        helpIcon = (ImageView) findViewById(IdRes.bm_img_help);
        divider = findViewById(IdRes.bm_view_line);
    }

    @Override
    public void setData(Object data, int position) {
        bind((ExtendStagePlanBean.ExtendPlan) data, position);
    }

    public void bind(final ExtendStagePlanBean.ExtendPlan data, int position) {
        divider.setVisibility(position==0?View.GONE:View.VISIBLE);
        checkBox.setChecked(data.isChecked());
        // Taps on the box cannot toggle it, so it never drifts from data.isChecked().
        checkBox.setClickable(false);
        // A new click listener is set on each bind and captures this row's plan, so a reused
        // holder reports the plan it currently shows.
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The field is read at click time, so calling setListener after bind still takes
                // effect.
                if (listener != null) {
                    listener.onPlanClick(data);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // For example, tenor 6 gives "分6期，每月还款" followed by the formatted total and "元".
        title.setText("分"+data.tenor+"期，每月还款"+ MoneyFormatter.formatCurrency(data.total)+"元");
    }

    @Override
    public BaseViewHolder getInstance() {
        return createCopy();
    }

    /**
     * Copies only the listener reference, not any bound plan.
     */
    public StagePlanViewHolder createCopy() {
        StagePlanViewHolder newInstance = new StagePlanViewHolder(getContext());
        newInstance.setListener(listener);
        return newInstance;
    }

    public interface OnPlanClickListener {
        void onPlanClick(ExtendStagePlanBean.ExtendPlan plan);
    }
}
