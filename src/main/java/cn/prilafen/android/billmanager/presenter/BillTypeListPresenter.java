/*
 * Turns bill types into import jobs. loadBillTypes fetches the list through BillTypeService and
 * hands a successful result to the view. selectBillType wraps the chosen entry in a one-item
 * BankImportConfig queue for the shared BillImportManager and starts the import.
 */
package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.contract.BillTypeListView;
import cn.prilafen.android.billmanager.contract.BillTypePagePresenter;
import cn.prilafen.android.billmanager.model.BillTypeService;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.model.importer.BillImportManager;
import cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig;

import java.util.ArrayList;
import java.util.List;

public class BillTypeListPresenter extends BasePresenter<BillTypeListView> implements BillTypePagePresenter {

    public BillTypeListPresenter(BillTypeListView view) {
        super(view);
    }

    @Override
    public void selectBillType(BillTypeBean data) {
        // Only the name and abbr of the selection are copied into the config. setBillQueue is
        // called before startImport, so the import starts with this one-item queue.
        BankImportConfig queue = new BankImportConfig();
        queue.bankName = data.name;
        queue.bankAbbr = data.abbr;
        List<BankImportConfig> cards = new ArrayList<>();
        cards.add(queue);
        BillImportManager.getInstance().setBillQueue(cards);
        BillImportManager.getInstance().startImport();
    }

    @Override
    public void loadBillTypes() {
        // On error nothing reaches the view, so it keeps whatever list it already shows.
        BillTypeService.loadBillTypes(getView().getActivity(), new ResultCallback<List<BillTypeBean>>() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess(List<BillTypeBean> data) {
                getView().showBillTypes(data);
            }
        }, 1);
    }
}
