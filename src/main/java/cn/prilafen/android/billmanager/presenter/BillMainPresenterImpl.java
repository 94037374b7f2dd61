package cn.prilafen.android.billmanager.presenter;

import android.content.Intent;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.config.RouteConstants;
import cn.prilafen.android.billmanager.contract.BillMainPresenter;
import cn.prilafen.android.billmanager.contract.BillMainView;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加账单首页：账单类型是固定的。信用卡账单(100)与网贷账单(200)按 id 区分，常用账单按位置区分
 * （0 支付宝，1 公积金），与 AddBillMainActivity 的点击处理一致。
 */
public class BillMainPresenterImpl extends BasePresenter<BillMainView> implements BillMainPresenter {

    public BillMainPresenterImpl(BillMainView view) {
        super(view);
    }

    @Override
    public void loadBills() {
        List<BillTypeBean> creditBills = new ArrayList<>();
        creditBills.add(new BillTypeBean(100, "信用卡账单", RouteConstants.routePrefix + R.drawable.bm_icon_cardtype));
        creditBills.add(new BillTypeBean(200, "网贷账单", RouteConstants.routePrefix + R.drawable.bm_icon_total_stages));
        List<BillTypeBean> commonBills = new ArrayList<>();
        commonBills.add(new BillTypeBean(0, "支付宝账单", RouteConstants.routePrefix + R.drawable.bm_icon_func_zfb));
        commonBills.add(new BillTypeBean(0, "公积金账单", RouteConstants.routePrefix + R.drawable.bm_icon_func_fangzu));
        getView().showCommonBills(commonBills);
        getView().showCreditBills(creditBills);
        getView().showHiddenBills(new ArrayList<BillTypeBean>());
    }

    /**
     * The same screens the bill home's Alipay and provident-fund lists open to add an account.
     */
    @Override
    public void openAlipayBill() {
        getView().getActivity().startActivity(new Intent().setClassName(getView().getActivity(),
                "cn.prilafen.android.billmanager.view.activity.AddZfbBillActivity"));
    }

    @Override
    public void openProvidentFundBill() {
        getView().getActivity().startActivity(new Intent().setClassName(getView().getActivity(),
                "cn.prilafen.android.billmanager.view.activity.BmGjjBillSelectActivity"));
    }
}
