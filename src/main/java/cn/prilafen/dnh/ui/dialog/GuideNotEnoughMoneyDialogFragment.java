package cn.prilafen.dnh.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.dnh.R2;

/**
 * 资金不足提示：systemBusyMsg 为提示文字，loanSuperMarket 为其他借款渠道
 */
public class GuideNotEnoughMoneyDialogFragment extends BaseDialogFragment {
    private static final String TAG = GuideNotEnoughMoneyDialogFragment.class.getSimpleName();

    public static void show(@NonNull FragmentManager fragmentManager, Bundle args) {
        GuideNotEnoughMoneyDialogFragment dialog = new GuideNotEnoughMoneyDialogFragment();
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
        Bundle args = getArguments();
        String hint = args == null ? null : args.getString("systemBusyMsg");
        TextView hintView = (TextView) contentView.findViewById(R2.id.tv_dialog_hint);
        if (!TextUtils.isEmpty(hint)) {
            hintView.setText(hint);
        }
        setClickListeners(contentView.findViewById(R2.id.btn_submit));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R2.id.btn_submit) {
            dismiss();
        }
    }
}
