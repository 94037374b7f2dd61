/*
 * Presenter and view for importing bills by email: loadEmailTypes fetches the BmEmailType list
 * that showEmailTypes displays, and the user's pick goes back through selectEmailType.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.emailimport.BmEmailType;

import java.util.List;

/**
 * <pre>
 * 邮箱导入账单Presenter
 * 1、获取邮箱登录类型列表
 * 2、选择邮箱登录类型
 * </pre>
 */
public interface EmailImportContract {
    interface Presenter extends cn.prilafen.android.billmanager.common.Presenter<View2> {
        void loadEmailTypes();

        void selectEmailType(BmEmailType emailType);
    }

    interface View2 extends BaseView {

        void showEmailTypes(List<BmEmailType> emailTypes);

    }
}
