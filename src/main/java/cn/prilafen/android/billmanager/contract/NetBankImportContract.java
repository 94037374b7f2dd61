package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.netbankimport.NetBankImportGetLoginTypeResponse;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;

/**
 * <pre>
 * 网银导入账单Presenter
 * </pre>
 */
public interface NetBankImportContract {

    interface Presenter extends cn.prilafen.android.billmanager.common.Presenter<View2> {
        void selectBillType(BillTypeBean billType);

        /**
         * All five login fields are strings, including isBinded and loginType, so flags are passed
         * in text form.
         */
        void submitLogin(String userName, String password, String isBinded, String bankCode,String loginType);
    }

    interface View2 extends BaseView {
        void showBankSelection();

        void showLoginType(NetBankImportGetLoginTypeResponse loginType);

        /**
         * The status is an int code shown together with a title.
         */
        void showImportStatus(String title, int status);

        void showPasswordError(String errorMsg);
    }
}
