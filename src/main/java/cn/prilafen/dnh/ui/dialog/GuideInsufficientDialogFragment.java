package cn.prilafen.dnh.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.dnh.R2;

/**
 * 额度不足提示：dialog_hint 为提示文字
 */
public class GuideInsufficientDialogFragment extends BaseDialogFragment {
    private static final String TAG = GuideInsufficientDialogFragment.class.getSimpleName();

    public static void show(@NonNull FragmentManager fragmentManager, Bundle args) {
        GuideInsufficientDialogFragment dialog = new GuideInsufficientDialogFragment();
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
        String hint = args == null ? null : args.getString("dialog_hint");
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
