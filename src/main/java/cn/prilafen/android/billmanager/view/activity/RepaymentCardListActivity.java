/*
 * Lists the user's credit cards and returns an authenticated one to the calling screen. The
 * presenter reloads cards on every onResume and hands them to showCards, which builds a new
 * adapter. Tapping an unauthenticated card starts authentication and keeps the list open. Tapping
 * an authenticated card returns it under "repay_credit_card" with RESULT_OK and finishes.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.content.Intent;
import android.widget.ListView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.contract.CardListContract;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.BaseListAdapter;
import cn.prilafen.android.billmanager.common.BillTypeAdapter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.presenter.RepaymentCardListPresenter;
import cn.prilafen.android.billmanager.model.CardAuthNavigator;
import cn.prilafen.android.billmanager.model.bean.response.CreditCardInfo;
import cn.prilafen.android.billmanager.view.adapter.viewholder.RepayCreditCardViewHolder;

import java.util.List;

public class RepaymentCardListActivity extends MVPBaseActivity implements CardListContract.CardListView {
    private ListView cardListView;

    @Override
    protected final BasePresenter createPresenter() {
        return new RepaymentCardListPresenter(this);
    }

    @Override
    protected final int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_activity_repayment_card_list;
    }

    @Override
    protected final int getTitleResId() {
        return BillManagerResources.StringRes2.bm_title_kuaijiehuankuan;
    }

    @Override
    protected final void initView() {
        cardListView = (ListView) findViewById(BillManagerResources.IdRes.bm_lv_cards);
    }

    /**
     * Loading happens in onResume instead.
     */
    @Override
    protected final void loadData() {
    }

    @Override
    public void onResume() {
        // Reloading on each resume shows cards that were authenticated while this screen was in
        // the background.
        super.onResume();
        ((CardListContract.CardListPresenter)presenter).loadCards();
    }

    @Override
    public final void showCards(final List<CreditCardInfo> cards) {
        // A new adapter is built for each delivered list.
        BaseListAdapter adapter = new BaseListAdapter<>(cards, new RepayCreditCardViewHolder(this));
        adapter.setOnItemClickListener(new BillTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CreditCardInfo card = cards.get(position);
                // The list stays open during authentication and refreshes through onResume on
                // return.
                if (!card.isAuthenticated) {
                    CardAuthNavigator.start(getActivity());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("repay_credit_card", card);
                    RepaymentCardListActivity.this.setResult(RESULT_OK, intent);
                    RepaymentCardListActivity.this.finish();
                }
            }
        });
        cardListView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
