/*
 * Fetches agreement templates for one or more contract types at once and hands them to a single
 * callback together. loadContracts resets the result list and the expected count, shows a progress
 * dialog and sends one request per type. Each success adds to the shared list; when the list holds
 * as many results as types requested, the dialog is dismissed and the callback receives the whole
 * list. A null result or a network error dismisses the dialog and reports an error code instead.
 * Call setCallback before loading: results that arrive while no callback is set are kept but never
 * delivered.
 */
package cn.prilafen.android.cert.presenter;

import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.model.ContractTemplateInput;
import cn.prilafen.android.cert.model.QueryAggregateContractOutput;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;

import java.util.ArrayList;

public class ContractPresenter {
    private BaseActivity activity;
    private ContractCallback callback;
    private ArrayList<QueryAggregateContractOutput> contracts = new ArrayList<>();
    /**
     * Number of types asked for in the current load; for example, loadContracts(1, 2, 3) sets it
     * to 3 and the callback fires on the third success.
     */
    private int pendingCount;

    public ContractPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public void loadContracts(int... contractType) {
        // A null or empty argument list does nothing: no dialog is shown and no callback fires.
        if (contractType != null && contractType.length > 0) {
            pendingCount = contractType.length;
            // A fresh list per load keeps results from an earlier call out of this count.
            contracts = new ArrayList<>();
            activity.showProgressDialog();

            for (int type : contractType) {
                loadContract(type);
            }
        }
    }

    private void loadContract(int type) {
        ContractTemplateInput input = new ContractTemplateInput();
        input.contractType = type;
        NetClient.request(activity, CertApi.commonQueryAgreementTemplate, input, new NetCallback<QueryAggregateContractOutput>() {
            @Override
            public void onSuccess(QueryAggregateContractOutput result, boolean fromCache) {
                if (result == null) {
                    activity.dismissProgressDialog();
                    if (callback != null) {
                        // A successful response with no body is reported as error code -1.
                        callback.onContractError(-1);
                    }
                } else {
                    contracts.add(result);

                    if (callback != null && contracts.size() >= pendingCount) {
                        activity.dismissProgressDialog();
                        callback.onContractsLoaded(contracts);
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                activity.dismissProgressDialog();
                if (callback != null) {
                    callback.onContractError(error.getErrorCode());
                }
            }
        });
    }

    public void setCallback(ContractCallback callback) {
        this.callback = callback;
    }

    public interface ContractCallback {
        void onContractsLoaded(ArrayList<QueryAggregateContractOutput> contracts);
        void onContractError(int RPCCode);
    }
}
