package cn.prilafen.dnh.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.dnh.R2;
import cn.prilafen.dnh.model.response.LoanPlan;

/**
 * 所选分期方案的还款说明：期数与月供
 */
public class RepayMonthPlanDialog extends BaseDialogFragment {
    private static final String TAG = RepayMonthPlanDialog.class.getSimpleName();

    public static void show(@NonNull FragmentManager fragmentManager, @NonNull LoanPlan plan) {
        RepayMonthPlanDialog dialog = new RepayMonthPlanDialog();
        Bundle args = new Bundle();
        args.putSerializable("param_plan", plan);
        dialog.setArguments(args);
        fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutRes() {
        return R2.layout.dnh_dialog_guide_hint;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        LoanPlan plan = (LoanPlan) getArguments().getSerializable("param_plan");
        TextView hintView = (TextView) contentView.findViewById(R2.id.tv_dialog_hint);
        hintView.setText(getString(R2.string.dnh_value_term_no, plan.stagedNum) + "\n"
                + getString(R2.string.dnh_value_month_repay, plan.monthRepay));
        setClickListeners(contentView.findViewById(R2.id.btn_submit));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R2.id.btn_submit) {
            dismiss();
        }
    }

    @Override
    protected boolean isBottomSheet() {
        return true;
    }
}
