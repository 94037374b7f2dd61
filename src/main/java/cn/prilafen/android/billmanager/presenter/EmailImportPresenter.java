/*
 * Lists the email providers a user can import bills from and starts an import for the chosen one.
 * loadEmailTypes fetches the providers asynchronously and shows them, and selectEmailType turns
 * one provider into a single BankImportConfig and hands it to the import manager.
 */
package cn.prilafen.android.billmanager.presenter;

import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.ResultCallback;
import cn.prilafen.android.billmanager.contract.EmailImportContract;
import cn.prilafen.android.billmanager.model.bean.emailimport.BmEmailType;
import cn.prilafen.android.billmanager.model.importer.BillImportManager;
import cn.prilafen.android.billmanager.model.importer.EmailTypeHelper;
import cn.prilafen.android.billmanager.model.importer.bean.BankImportConfig;

import java.util.ArrayList;
import java.util.List;

public class EmailImportPresenter extends BasePresenter<EmailImportContract.View2> implements EmailImportContract.Presenter {

    public EmailImportPresenter(EmailImportContract.View2 view) {
        super(view);
    }

    @Override
    public void loadEmailTypes() {

        getView().showLoading("加载邮箱列表");
        // Both callbacks hide the loading indicator before the view null check, so it is cleared
        // even when the screen has already gone.
        EmailTypeHelper.fetchEmailTypes(getView().getActivity(), new ResultCallback<List<BmEmailType>>() {
            @Override
            public void onSuccess(List<BmEmailType> data) {
                hideLoading3();
                if(getView() != null) {
                    getView().showEmailTypes(data);
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading3();
                if (getView() != null) {
                    getView().showToast(msg);
                }
            }
        });
    }

    @Override
    public void selectEmailType(BmEmailType emailType) {

        // importType 5 is the value this presenter uses for an email import, and only the
        // provider's host is copied into the config.
        BankImportConfig config = new BankImportConfig();
        config.importType = 5;
        config.host = emailType.host;
        ArrayList<BankImportConfig> importConfigs = new ArrayList<>();
        importConfigs.add(config);

        // The queue must be set before startImport, which then works through the one-element queue
        // on the shared BillImportManager instance.
        BillImportManager.getInstance().setBillQueue(importConfigs);
        BillImportManager.getInstance().startImport();
    }
}
