package cn.prilafen.android.billmanager.contract;

import cn.prilafen.android.billmanager.common.BaseView;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;

import java.util.List;

/**
 * 添加账单首页：常用账单（支付宝、公积金）、信用卡与网贷账单、隐藏的账单
 */
public interface BillMainView extends BaseView {

    void showCreditBills(List<BillTypeBean> bills);

    void showCommonBills(List<BillTypeBean> bills);

    void showHiddenBills(List<BillTypeBean> bills);
}
