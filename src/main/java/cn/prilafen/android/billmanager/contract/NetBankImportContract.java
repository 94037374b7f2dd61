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
         * The login the user typed: the account (fields joined by commas), the password, the login
         * way, and the bank's short name and name.
         */
        void submitLogin(String userName, String password, String loginType, String bankCode, String bankName);
    }

    interface View2 extends BaseView {
        void showBankSelection();

        void showLoginType(NetBankImportGetLoginTypeResponse loginType);

        /**
         * The status is an int code shown together with a title.
         */
        void showImportStatus(String title, int status);

        void showPasswordError(String errorMsg);

        void showRetry();
    }
}
