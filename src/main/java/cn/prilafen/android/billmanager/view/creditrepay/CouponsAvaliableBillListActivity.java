/*
 * Shows the credit cards that can be repaid, as loaded by the presenter, and reloads them every
 * time the activity resumes. The base class obtains the presenter through createPresenter, which
 * delegates to createPresenter4. The presenter answers through showCoupons, which either fills the
 * list view or, for an empty list, shows a toast and then hands the user to the add-credit-bill
 * screen.
 */
package cn.prilafen.android.billmanager.view.creditrepay;

import android.content.Intent;
import android.widget.ListView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonAdapter;
import cn.prilafen.android.billmanager.contract.CouponsContract;
import cn.prilafen.android.billmanager.presenter.CouponsPresenter;
import cn.prilafen.android.billmanager.model.bean.creditrepay.CouponsAvaliableBillInfo;
import cn.prilafen.android.billmanager.view.activity.AddCreditBillMainActivity;
import cn.prilafen.android.billmanager.view.creditrepay.viewholder.RepayCreditCardCouponViewHolder;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import java.util.List;

public class CouponsAvaliableBillListActivity extends MVPBaseActivity implements CouponsContract.View2 {

  private ListView couponListView;

  /**
   * Builds the presenter with this activity as its view; onResume later casts the stored presenter
   * back to CouponsContract.Presenter, so both must agree on the type.
   */
  protected CouponsContract.Presenter  createPresenter4(){
    return new CouponsPresenter(this);
  }

  @Override protected int getContentLayout() {
    return AppResources.LayoutRes2.bm_activity_repayment_card_list_coupons;
  }

  @Override protected void initViews() {
    titleView.setTitle("选择需还款的卡片");
    couponListView = (ListView) findViewById(AppResources.IdRes2.bm_lv_cards);
  }

  @Override protected void initData2() {

  }

  /**
   * The load runs on every resume, not only the first, so the list is requested again whenever the
   * user comes back to this screen.
   */
  @Override public void onResume() {
    super.onResume();
    ((CouponsContract.Presenter) presenter).loadCoupons();
  }

  @Override public void showCoupons(List<CouponsAvaliableBillInfo> datas) {
    // A non-empty result gets a new view holder and adapter on each call, replacing whatever
    // adapter the list view had before.
    if(datas.size() > 0){
      RepayCreditCardCouponViewHolder viewHolder = new RepayCreditCardCouponViewHolder(this);
      CommonAdapter adapter = new CommonAdapter(datas,viewHolder);
      couponListView.setAdapter(adapter);
    }else {
      // The toast appears at once, while finishing this activity and starting
      // AddCreditBillMainActivity wait 500 ms on the list view's message queue.
      couponListView.postDelayed(new Runnable() {
        @Override public void run() {
          finish();
          Intent intent1 = new Intent(getContext(),AddCreditBillMainActivity.class);
          startActivity(intent1);
        }
      },500);
      ToastUtils.show(getContext(),"暂无可还款的信用卡片，快去添加一张吧");
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override protected Presenter createPresenter() {
    return this.createPresenter4();
  }
}
