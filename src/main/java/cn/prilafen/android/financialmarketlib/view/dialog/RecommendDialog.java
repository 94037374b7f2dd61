package cn.prilafen.android.financialmarketlib.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.prilafen.android.financialmarketlib.model.bean.response.LoanDetailResponse;

/**
 * 离开详情页前的挽留：推荐一个产品，去申请（onConfirmClick）或仍要离开（onCancelClick）
 */
public abstract class RecommendDialog extends AlertDialog {

    public RecommendDialog(Context context) {
        super(context);
        setTitle("为您推荐");
        setButton(BUTTON_POSITIVE, "立即申请", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onConfirmClick();
            }
        });
        setButton(BUTTON_NEGATIVE, "残忍离开", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onCancelClick();
            }
        });
    }

    public abstract void onCancelClick();

    public abstract void onConfirmClick();

    public void setData(LoanDetailResponse detail) {
        setMessage(detail.name + (detail.description == null ? "" : "\n" + detail.description));
    }
}
