/*
 * Lists all bank bill types in a ListView and lets the user pick one. initData subscribes to the
 * event bus and asks BillTypeListPresenter to load the types, which come back through
 * showBillTypes. A tap either returns the bank to the calling activity or, when the intent carries
 * a "Target" extra, hands it to the presenter's selectBillType. A successful LoadBillEvent closes
 * the list.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseItemAdapter;
import cn.prilafen.android.billmanager.common.BaseListAdapter;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.events.LoadBillEvent;
import cn.prilafen.android.billmanager.contract.BillTypeListView;
import cn.prilafen.android.billmanager.contract.BillTypePagePresenter;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.presenter.BillTypeListPresenter;
import cn.prilafen.android.billmanager.view.adapter.viewholder.BillTypeViewHolder2;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BankListActivity extends MVPBaseActivity implements BillTypeListView {

    private ListView bankListView;

    @Override
    protected final int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_activity_bank_list;
    }

    @Override
    protected final void initViews() {
        this.bankListView = (ListView) this.findViewById(BillManagerResources.IdRes.bm_lv_netbanks);
    }

    @Override
    protected final int getTitleResId() {
        return BillManagerResources.StringRes2.bm_title_choose_credit_card;
    }

    @Override
    protected final BasePresenter createPresenter() {
        // Builds a new presenter on each call. initData casts it to BillTypePagePresenter, so the
        // presenter built here must implement that type.
        return new BillTypeListPresenter(this);
    }

    @Override
    protected final void initData() {
        EventBus.getDefault().register(BankListActivity.this);
        ((BillTypePagePresenter) BankListActivity.this.presenter).loadBillTypes();
    }

    @Override
    public final void showBillTypes(final List<BillTypeBean> bills) {
        final BillTypeViewHolder2 holder = new BillTypeViewHolder2<>(BankListActivity.this,
                3);
        final BaseListAdapter adapter = new BaseListAdapter<>(bills, holder);

        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {

            @Override
            public final void onItemClick(int i) {
                // The extra is read on every tap, not once. An empty string counts as missing, the
                // same as null.
                String target = BankListActivity.this.getIntent().getStringExtra("Target");
                // With no Target, the chosen bank goes back to the caller. "bankInfo" and the
                // result code RESULT_OK must match what BaseChooseBankActivity reads.
                if (TextUtils.isEmpty(target)) {
                    //当前页面所处的场景为 添加信用卡账单时候
                    Intent intent = new Intent();
                    // The cast requires each BillTypeBean to be Serializable; otherwise this tap
                    // throws ClassCastException.
                    intent.putExtra("bankInfo", (Serializable) bills.get(i));
                    BankListActivity.this.setResult(RESULT_OK, intent);
                    BankListActivity.this.finish();
                    return;
                }
                //当前页面所处的场景为 导入信用卡时候
                ((BillTypePagePresenter) BankListActivity.this.presenter).selectBillType(bills.get(i));
            }
        });

        this.bankListView.setAdapter(adapter);
    }

    @Subscribe
    public void onEvent(LoadBillEvent event) {
        // Close once a bill has been loaded successfully
        if (event.isSuccess()) {
            // Reached after either tap branch only if a later load succeeds. The selectBillType
            // branch does not finish the activity itself.
            finish();
        }
    }
}
