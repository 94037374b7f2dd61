/*
 * Offers a public static BasePresenter subclass typed to BaseView, so a screen can create a ready
 * presenter without declaring its own.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.BaseView;

public class PresenterHolder {
    static public class BasePresenterImpl extends BasePresenter<BaseView> {
        public BasePresenterImpl(BaseView view) {
            super(view);
        }
    }
}
