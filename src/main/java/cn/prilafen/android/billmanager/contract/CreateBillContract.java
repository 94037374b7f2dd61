/*
 * Presenter contract for creating a bill, bound to CreateBillView; createBill takes the whole
 * request as one CreateBillRequestBean.
 */
package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.model.bean.CreateBillRequestBean;

/**
 * <pre>
 * 创建账单Presenter
 * 1、创建新账单
 * </pre>
 */
public interface CreateBillContract extends Presenter<CreateBillView> {
    void createBill(CreateBillRequestBean requestBean);
    
}
