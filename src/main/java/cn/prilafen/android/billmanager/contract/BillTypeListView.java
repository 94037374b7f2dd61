/*
 * A view that receives the bill type list; BillTypePagePresenter binds to this contract.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;

import java.util.List;

/**
 * 管理界面中导航栏抽象
 */

public interface BillTypeListView extends BaseView {
    void showBillTypes(List<BillTypeBean> billTypes);
}
