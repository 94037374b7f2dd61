/*
 * Lists the user's hidden bills and lets each be restored. initData asks the presenter for the
 * hidden cards, and the presenter returns them through showHiddenCards. That call shows or hides
 * the empty view and rebuilds the vertical list. Each row's revert action is passed to the
 * presenter's revertCard.
 */
package cn.prilafen.android.billmanager.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BasePresenter;
import cn.prilafen.android.billmanager.common.BillTypeAdapter;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.contract.HiddenCardsContract;
import cn.prilafen.android.billmanager.presenter.HiddenCardsPresenter;
import cn.prilafen.android.billmanager.model.bean.response.HiddenBillResponseBean;
import cn.prilafen.android.billmanager.view.adapter.viewholder.ManagerHiddenCardViewHolder;

import java.util.List;

/**
 * 管理隐藏账单
 */
public class BmHiddenCardsManagerActivity extends MVPBaseActivity implements HiddenCardsContract.View {
    private RecyclerView cardsRecyclerView;
    private View emptyView;

    @Override
    protected BasePresenter createPresenter() {
        return new HiddenCardsPresenter(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.bm_title_manager_hidden_cars;
    }

    @Override
    protected void initViews() {
        cardsRecyclerView = (RecyclerView) findViewById(R.id.bm_rv_hidden_cards);
        emptyView = findViewById(R.id.bm_ll_empty);
    }

    @Override
    protected void initData() {
        ((HiddenCardsContract.Presenter) presenter).loadHiddenCards();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.bm_activity_hidden_cards_manager;
    }

    @Override
    public void showHiddenCards(List<HiddenBillResponseBean> cards) {
        // The empty view only covers the null or empty case; the adapter below is still built from
        // the same cards value.
        if ( cards == null || cards.isEmpty() ) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Each call replaces both the layout manager and the adapter, so a repeated
        // showHiddenCards call rebuilds the whole list rather than patching it.
        cardsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        ManagerHiddenCardViewHolder viewHolder = new ManagerHiddenCardViewHolder(getContext());
        // Reverting only forwards the item to the presenter; this screen changes only when
        // showHiddenCards is called again.
        viewHolder.revertListener = new ManagerHiddenCardViewHolder.RevertListener() {
            @Override
            public void onRevert(HiddenBillResponseBean hiddenBillItem) {
                ((HiddenCardsContract.Presenter) presenter).revertCard(hiddenBillItem);
            }
        };
        BillTypeAdapter adapter = new BillTypeAdapter<>(cards, viewHolder);
        cardsRecyclerView.setAdapter(adapter);
    }
}
