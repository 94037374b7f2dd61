package cn.prilafen.android.cert.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import cn.prilafen.android.cert.R;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.ui.dialog.BFBaseDialogFragment;

/**
 * 未获得额度时推荐去借款：确认去借款，或返回
 */
public class CertBorrowMoneyDialog extends DialogFragment {
    private BFBaseDialogFragment.DialogClickListener listener;

    public static void show(FragmentManager manager, BFBaseDialogFragment.DialogClickListener listener) {
        CertBorrowMoneyDialog dialog = new CertBorrowMoneyDialog();
        dialog.listener = listener;
        dialog.show(manager, "cert_borrow_money");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CommonDialog2 dialog = CommonDialog2.create(getActivity(), getString(R.string.cert_borrow_money_hint),
                getString(R.string.cert_i_want_money), new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }, true, getString(R.string.cert_id_go_back), false);
        return dialog;
    }
}
