/*
 * Offers the ways to add a credit-card bill: clickable rows for mail, manual and bank import, plus
 * a grid of bank types loaded by EmailBillPresenter. initData subscribes to the event bus and
 * requests the bill types. These come back through showBillTypes and are drawn through
 * CappedAdapter, which shows at most eight cells. A bank tapped in the grid, or one handed back
 * through onBankChosen, goes to the presenter's onBillTypeSelected. A successful LoadBillEvent
 * closes the screen.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseItemAdapter;
import cn.prilafen.android.billmanager.common.BaseListAdapter;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.events.BITraceUtils;
import cn.prilafen.android.billmanager.common.events.BmTraceEnum;
import cn.prilafen.android.billmanager.common.events.LoadBillEvent;
import cn.prilafen.android.billmanager.contract.BillTypeListCallback;
import cn.prilafen.android.billmanager.contract.BillTypeSelectPresenter;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.presenter.EmailBillPresenter;
import cn.prilafen.android.billmanager.view.adapter.viewholder.BillTypeViewHolder2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddCreditBillMainActivity extends BaseChooseBankActivity implements View.OnClickListener, BillTypeListCallback {

    /**
     * Bound in initViews and filled by showBillTypes.
     */
    private GridView netBankGrid;

    @Override
    protected final void initViews() {
        ((LinearLayout) findViewById(BillManagerResources.IdRes.ll_qq_mail)).setOnClickListener(this);
        ((LinearLayout) findViewById(BillManagerResources.IdRes.ll_handbill)).setOnClickListener(this);
        ((LinearLayout) findViewById(BillManagerResources.IdRes.ll_other_mail)).setOnClickListener(this);
        ((LinearLayout) findViewById(BillManagerResources.IdRes.ll_bankbill)).setOnClickListener(this);
        ((LinearLayout) findViewById(BillManagerResources.IdRes.ll_mailbill)).setOnClickListener(this);
        this.netBankGrid = (GridView) findViewById(BillManagerResources.IdRes.bm_gv_netbank_item);
    }

    @Override
    protected final int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_activity_add_credit_bill_main;
    }

    @Override
    protected final int getTitleResId() {
        return BillManagerResources.StringRes2.bm_title_addcreditbill;
    }

    @Override
    protected final BillTypeSelectPresenter createPresenter() {
        // Creates the presenter at most once; later calls return the same instance.
        if (this.presenter == null) {
            this.presenter = new EmailBillPresenter(this);
        }
        return (BillTypeSelectPresenter) this.presenter;
    }

    @Override
    protected final void initData() {
        // Subscribes before loadBillTypes so that an event posted during loading is not missed.
        EventBus.getDefault().register(AddCreditBillMainActivity.this);
        ((BillTypeSelectPresenter) this.presenter).loadBillTypes();
    }

    @Subscribe
    public void onEvent(LoadBillEvent event) {
        // Close once a bill has been loaded successfully
        if (event.isSuccess()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. ll_other_mail and ll_mailbill lead to the same
        // openEmailList call and trace event. ll_qq_mail sends that same trace event but calls
        // openEmailImport instead.
        int id = v.getId();
        if (id == BillManagerResources.IdRes.ll_qq_mail) {
            BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_CCBILL_MAIL);
            ((BillTypeSelectPresenter) this.presenter).openEmailImport();
        } else if (id == BillManagerResources.IdRes.ll_other_mail) {
            BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_CCBILL_MAIL);
            ((BillTypeSelectPresenter) this.presenter).openEmailList();
        } else if (id == BillManagerResources.IdRes.ll_handbill) {
            BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_CCBILL_HAND);
            startActivity(new Intent(this, CreateCreditBillActivity.class));
        } else if (id == BillManagerResources.IdRes.ll_bankbill) {
            BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_CCBILL_BANK);
            Intent intent = new Intent(getActivity(), BankListActivity.class);
            // A non-empty "Target" makes BankListActivity pass the picked bank to its presenter
            // instead of returning it as an activity result.
            intent.putExtra("Target", "ImportBankBill");
            startActivity(intent);
        } else if (id == BillManagerResources.IdRes.ll_mailbill) {
            BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_CCBILL_MAIL);
            ((BillTypeSelectPresenter) this.presenter).openEmailList();
        }
    }

    @Override
    public final void showBillTypes(final List<BillTypeBean> bills) {
        final BillTypeViewHolder2 holder = new BillTypeViewHolder2<>(this,
                1);
        BaseListAdapter adapter = new BaseListAdapter<>(bills, holder);
        // The grid gets the capped wrapper, not the full adapter. The click listener is attached
        // to the wrapped adapter, whose views the wrapper reuses for every cell except the last.
        this.netBankGrid.setAdapter(new CappedAdapter(adapter));
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int i) {
                ((BillTypeSelectPresenter) AddCreditBillMainActivity.this.presenter).onBillTypeSelected(bills.get(i));
            }
        });
    }

    @Override
    protected final void onBankChosen(BillTypeBean bank) {
        ((BillTypeSelectPresenter) this.presenter).onBillTypeSelected(bank);
    }

    /**
     * Shows at most 8 banks; the last cell is replaced by a "more" entry that opens the full bank list.
     */
    final class CappedAdapter extends BaseAdapter {

        /**
         * Supplies the bank cells; the wrapper never changes the list it holds.
         */
        BaseListAdapter listAdapter;

        CappedAdapter(BaseListAdapter adapter) {
            this.listAdapter = adapter;
        }

        @Override
        public final int getCount() {
            // Caps the count at 8. With 12 banks the grid shows 8 cells: positions 0 to 6 are
            // banks and position 7 is the extra entry. With 5 banks it shows 5 cells, and the
            // fifth bank is replaced by the entry. With no banks no cell is drawn.
            return this.listAdapter.getCount() < 8 ? this.listAdapter.getCount() : 8;
        }

        @Override
        public final Object getItem(int i) {
            return this.listAdapter.getItem(i);
        }

        @Override
        public final long getItemId(int i) {
            // Every item reports id 0, so ids cannot tell cells apart.
            return 0;
        }

        @Override
        public final View getView(int i, View convertView, ViewGroup parent) {
            // Compared against the capped count, so the last visible cell becomes the extra entry
            // whether or not the list was cut.
            if (i == getCount() - 1) {
                // A fresh view is inflated for this cell on each call and convertView is ignored,
                // so the entry never shows a recycled bank cell's content. Its click listener is
                // set on the whole view.
                convertView = LayoutInflater.from(AddCreditBillMainActivity.this.getContext())
                        .inflate(BillManagerResources.LayoutRes.bm_item_type_vertical, null, false);

                final SimpleDraweeView iconView = (SimpleDraweeView) convertView.findViewById(BillManagerResources.IdRes.bm_img_icon);
                final TextView nameView = (TextView) convertView.findViewById(BillManagerResources.IdRes.bm_tv_name);

                nameView.setText("\u66f4\u591a");
                iconView.setActualImageResource(BillManagerResources.DrawableRes2.bm_icon_more);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        BITraceUtils.sendClickEvent(BmTraceEnum.BM_EVENT_CCBILL_MORE);
                        // Opens the same bank list with the same "Target" extra as the ll_bankbill
                        // row in onClick.
                        Intent intent = new Intent(AddCreditBillMainActivity.this.getActivity(), BankListActivity.class);
                        intent.putExtra("Target", "ImportBankBill");
                        AddCreditBillMainActivity.this.startActivity(intent);
                    }
                });
            } else {
                // Every other cell is built by the wrapped adapter, so it looks the same as in an
                // uncapped grid.
                convertView = this.listAdapter.getView(i, convertView, parent);
            }
            return convertView;
        }
    }
}
