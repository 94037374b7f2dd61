/*
 * Base for screens that pick a bank through another activity. A subclass implements onBankChosen
 * and receives the BillTypeBean returned under the "bankInfo" extra, which BankListActivity sets.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.app.Activity;
import android.content.Intent;

import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;

public abstract class BaseChooseBankActivity<I extends BasePresenter> extends MVPBaseActivity<I> {

    protected abstract void onBankChosen(BillTypeBean bean);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 128 with non-null data is handled, and every
        // other result is ignored after the base call. The picker must therefore be started with
        // request code 128. If the extra is absent, onBankChosen receives null.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 128:
                    if (data != null) {
                        onBankChosen((BillTypeBean) data.getSerializableExtra("bankInfo"));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
