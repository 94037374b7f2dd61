/*
 * Lists the payments in a RecyclerView and reports a back press as a bus event instead of
 * navigating itself. The payment list and the item listener come in through setters. They must be
 * set before initData builds the adapter, because the adapter receives both values only then.
 * initData also relies on the recyclerView that initContentView finds and configures.
 */
package cn.prilafen.android.lib.base.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.general.GeneralResources;
import cn.prilafen.android.lib.base.beans.Payment;
import cn.prilafen.android.lib.base.event.LibPayEvent;
import cn.prilafen.android.lib.base.ui.baseadapter.PaymentAdapter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class LibChoosePaymentFragment extends BaseFragment {

  private RecyclerView recyclerView;
  private List<Payment> payments;
  private PaymentAdapter.PaymentActionListener itemListener;

  /**
   * Handed to the adapter in initData, so a listener set afterwards does not reach an adapter that
   * is already built.
   */
  public void setItemListener(PaymentAdapter.PaymentActionListener itemListener) {
    this.itemListener = itemListener;
  }

  @Override
  protected int getContentLayout() {
    return GeneralResources.Layout.lib_fragment_choose_payment;
  }

  @Override
  protected void initContentView() {
    super.initContentView();
    mRootLayout.findViewById(GeneralResources.Id.iv_dialog_back).setVisibility(View.VISIBLE);
    // INVISIBLE hides the close button but keeps its space in the title bar.
    mRootLayout.findViewById(GeneralResources.Id.iv_dialog_close).setVisibility(View.INVISIBLE);
    ((TextView) mRootLayout.findViewById(GeneralResources.Id.tv_title)).setText(GeneralResources.Strings.lib_choose_first_payment);
    recyclerView = (RecyclerView) mRootLayout.findViewById(GeneralResources.Id.recycler_payment);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    setOnClickListener(mRootLayout.findViewById(GeneralResources.Id.iv_dialog_back));
  }

  @Override
  protected void initData() {
    super.initData();
    // payments may still be null if setPayments was never called; the adapter gets whatever
    // reference is held at this moment.
    PaymentAdapter adapter = new PaymentAdapter(getContext(), payments, itemListener);
    recyclerView.setAdapter(adapter);
  }

  public void setPayments(List<Payment> payments) {
    this.payments = payments;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    if (v.getId() == GeneralResources.Id.iv_dialog_back) {
      // Posts the same (2, -1, 1) event that the password screen posts on back; the fragment does
      // not remove itself.
      EventBus.getDefault().post(new LibPayEvent(2, -1, 1));
    } else {
      super.onClick(v);
    }
    NBSActionInstrumentation.onClickEventExit();
  }

}
