/*
 * Starts mailbox bill imports and bank bill-type imports, and loads the bill types the view lists.
 * Every import goes through the BillImportManager singleton: a one-element list of
 * BankImportConfig is set as the queue and startImport is called right after. Both public email
 * entry points pass an empty value (either "" or null), so each of them opens the mailbox list
 * activity rather than queuing an import. Bill types come from BillTypeService and go straight to
 * the view.
 */
package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.contract.BillTypeListCallback;
import cn.prilafen.android.billmanager.contract.BillTypeSelectPresenter;
import cn.prilafen.android.billmanager.model.BillTypeService;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.model.importer.BillImportManager;
import cn.prilafen.android.billmanager.model.importer.EmailImportManager;
import cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig;
import cn.prilafen.android.billmanager.view.addbill.BmEmailListActivity;

import java.util.ArrayList;
import java.util.List;

public class EmailBillPresenter extends BasePresenter<BillTypeListCallback> implements BillTypeSelectPresenter {
    public EmailBillPresenter(BillTypeListCallback iView) {
        super(iView);

    }

    @Override
    public void openEmailImport() {
        // "" makes TextUtils.isEmpty true, so this opens BmEmailListActivity and never reaches the
        // import branch.
        searchEmailBills("");
    }

    // An empty value opens the mailbox list, otherwise the given mailbox is queued for import
    private void searchEmailBills(String bankAbbr) {
        if (TextUtils.isEmpty(bankAbbr)) {
            getView().getActivity().startActivity(new Intent(getView().getActivity(), BmEmailListActivity.class));
        } else {
            // Only warns the user that a mailbox fetch is already running; the new config is still
            // queued and started below.
            if (EmailImportManager.getInstance().isFetching()) {
                getView().showToast("后台正在更新邮箱账单，请稍后");
            }
            BankImportConfig config = new BankImportConfig();
            // This config sets importType 5 and fills the account field with the mailbox value.
            // The bank-type path below uses importType 1 and the bank fields instead.
            config.importType = 5;
            config.account = bankAbbr;
            ArrayList<BankImportConfig> configs = new ArrayList<>();
            configs.add(config);
            BillImportManager.getInstance().setBillQueue(configs);
            BillImportManager.getInstance().startImport();
        }
    }

    @Override
    public void openEmailList() {
        // TextUtils.isEmpty also treats null as empty, so this opens the mailbox list, the same as
        // openEmailImport.
        searchEmailBills(null);
    }

    @Override
    public void onBillTypeSelected(BillTypeBean billTypeBean) {
        List<BankImportConfig> emailConfigs = new ArrayList<>();
        final BankImportConfig emailConfig = new BankImportConfig();
        // Copies the selected bill type's abbreviation and name into the import config; no other
        // field besides importType is set.
        emailConfig.bankAbbr = billTypeBean.abbr;
        emailConfig.bankName = billTypeBean.name;
        emailConfig.importType = 1;
        emailConfigs.add(emailConfig);
        // The queue must be set before startImport so the import runs on this single config.
        BillImportManager.getInstance().setBillQueue(emailConfigs);
        BillImportManager.getInstance().startImport();
    }

    @Override
    public void loadBillTypes() {
        // The trailing 1 is passed through to BillTypeService unchanged. On success the list goes
        // to the view as is.
        BillTypeService.loadBillTypes(getView().getActivity(), new ResultCallback<List<BillTypeBean>>() {
            @Override
            public void onSuccess(List<BillTypeBean> billTypeBeen) {
                getView().showBillTypes(billTypeBeen);
            }

            @Override
            public void onError(String errorMsg) {

            }
        }, 1);
    }
}
