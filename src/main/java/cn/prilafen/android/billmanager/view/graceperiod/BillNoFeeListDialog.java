/*
 * Full-screen dialog that lists grace-period bills and sends the user to a bill's detail page.
 * initViews wires the close button and a vertical RecyclerView. setBills must come after the views
 * exist, because it installs a CommonRecyclerAdapter over the given list with a
 * BillNoFeeItemViewHolder as the row template. Tapping a row routes to the detail page and then
 * closes the dialog.
 */
package cn.prilafen.android.billmanager.view.graceperiod;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.BaseFullScreenDialog;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.model.bean.response.BillNoFeeResponseBean;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class BillNoFeeListDialog extends BaseFullScreenDialog {
  private ImageView closeView;
  private RecyclerView recyclerView;

  public BillNoFeeListDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutRes() {
    return AppResources.LayoutRes.bm_dialog_bill_nofee_list;
  }


  @Override
  protected void initViews() {
    closeView = (ImageView) findViewById(AppResources.IdRes.bm_img_close);
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        cancel();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    recyclerView = (RecyclerView) findViewById(AppResources.IdRes.bm_rv_bill_nofee);
    // Touches outside the content do not close the dialog, but setCancelable(true) still lets the
    // back key cancel it.
    setCanceledOnTouchOutside(false);
    setCancelable(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
    recyclerView.setLayoutManager(layoutManager);
  }

  public void setBills(final List<BillNoFeeResponseBean> bills) {
    // The adapter takes a holder instance as its row template, and the holder's getInstance
    // produces each row.
    CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<BillNoFeeResponseBean>(bills,new BillNoFeeItemViewHolder(getContext()));
    adapter.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
      @Override public void onItemClicked(View view, int postiton) {
        // Builds the detail deep link from the tapped bill's bankNo and cardNumber. For example,
        // bankNo A and cardNumber 1234 give ...billdetail?bankNo=A&cardNumber=1234. The values are
        // appended unencoded.
        String url = "exampleapp://hybrid/page/billmanager/billdetail?bankNo=" + bills.get(postiton).bankNo + "&cardNumber=" + bills.get(postiton).cardNumber;
        // 调用UrlRouter的方法即可跳转到对应页面
        UrlRouter.open(getContext(), Uri.parse(url));
        // The dialog is cancelled after routing, so it is already gone when the user comes back
        // from the detail page.
        BillNoFeeListDialog.this.cancel();
      }
    });
    recyclerView.setAdapter(adapter);
  }
}
