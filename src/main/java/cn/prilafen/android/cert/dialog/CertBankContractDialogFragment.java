package cn.prilafen.android.cert.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

import cn.prilafen.android.cert.api.CertH5Urls;
import cn.prilafen.android.cert.model.QueryAggregateContractOutput;
import cn.prilafen.android.lib.base.router.UrlRouter;

/**
 * 认证协议列表：点一项打开该协议
 */
public class CertBankContractDialogFragment extends DialogFragment {
    private ArrayList<QueryAggregateContractOutput> contracts = new ArrayList<>();

    public static void show(FragmentManager manager, ArrayList<QueryAggregateContractOutput> contracts) {
        CertBankContractDialogFragment dialog = new CertBankContractDialogFragment();
        if (contracts != null) {
            dialog.contracts = contracts;
        }
        dialog.show(manager, "cert_contracts");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[contracts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = contracts.get(i) == null ? "" : "《" + contracts.get(i).contractTypeName + "》";
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        QueryAggregateContractOutput contract = contracts.get(which);
                        if (contract != null) {
                            UrlRouter.open(getActivity(), String.format(CertH5Urls.contractDetail.getUrl(), contract.contractType));
                        }
                    }
                })
                .create();
    }
}
