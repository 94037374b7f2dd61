/*
 * A view contract whose single callback receives the bill type list; BillTypeListView declares the
 * same callback.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;

import java.util.List;

/**
 * 管理界面反馈
 */

public interface BillTypeListCallback extends BaseView {
    void showBillTypes(List<BillTypeBean> billTypes);
}
