package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;

/**
 * <pre>
 * 新建账单页面view
 * </pre>
 */
public interface CreateBillView extends BaseView {
    
    
}
