/*
 * Lists the banks whose debit cards are supported, taken from one network request, in a
 * RecyclerView with a letter bar for jumping through the list. The list starts with an empty
 * adapter, and each successful load swaps in a new adapter holding the data. An empty or failed
 * response shows the base class's error page, whose refresh action reloads the list. Touching a
 * letter asks the current adapter for that letter's position and scrolls there.
 */
package cn.prilafen.tqh.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.api.ApiPath;
import cn.prilafen.tqh.model.beans.BankInfo;
import cn.prilafen.tqh.model.request.TqhBaseRequest;
import cn.prilafen.tqh.ui.adapter.BankListAdapter;
import cn.prilafen.tqh.ui.view.LettersBar;
import cn.prilafen.tqh.ui.view.TqhTitleView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class TqhSupportBankActivity extends BaseActivity implements LettersBar.OnLetterChangeListener {

    private RecyclerView bankRecyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced on each successful load; letter lookups always go through the current instance.
     */
    private BankListAdapter bankAdapter;
    private LettersBar lettersBar;
    private TextView letterDialog;

    @Override
    protected int getContentLayout() {
        return TqhResources.Layouts.tqh_activity_support_bank;
    }

    @Override
    protected int getTitleResId() {
        return TqhResources.Str.tqh_support_debit_card;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected TitleBar getTitleView() {
        return new TqhTitleView(this);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // Uses the close icon in place of the back arrow and adds only left padding, from a
        // dimension resource.
        ImageView backView = (ImageView) mTitleView.getBackView();
        backView.setImageResource(TqhResources.Drawables.tqh_icon_login_close);
        backView.setPadding(getResources().getDimensionPixelSize(TqhResources.Dimen.tqh_h_dp13), 0, 0, 0);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        bankRecyclerView = (RecyclerView) findById(TqhResources.Ids.rv_container);
        lettersBar = (LettersBar) findById(TqhResources.Ids.letter_bar);
        letterDialog = (TextView) findById(TqhResources.Ids.tv_letter_dialog);

        layoutManager = new LinearLayoutManager(this);
        bankRecyclerView.setLayoutManager(layoutManager);

        // A placeholder adapter with no data keeps the RecyclerView attached until the real list
        // arrives.
        bankAdapter = new BankListAdapter(mActivity, null);
        bankRecyclerView.setAdapter(bankAdapter);

        // The letter bar shows the touched letter in this TextView and reports changes to
        // onTouchingLetterChanged.
        lettersBar.setTextDialog(letterDialog);
        lettersBar.setOnLetterChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        loadBankList();
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        // The retry action on the error page sends the same request again.
        loadBankList();
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        int index = bankAdapter.getPositionForText(letter);
        // An offset of 0 puts the matching row at the very top of the list, not just somewhere on
        // screen.
        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    private void loadBankList() {
        showProgressDialog();
        // The progress dialog is closed in both callbacks before any other step.
        NetClient.request(this, ApiPath.SUPPORT_BANK_LIST, new TqhBaseRequest(), new NetCallback<List<BankInfo>>() {

            @Override
            public void onSuccess(List<BankInfo> list, boolean isFromCache) {
                dismissProgressDialog();
                // Any non-empty list counts as success; an empty or null list shows the error page
                // with code -1.
                if (list != null && list.size() >= 1) {
                    showContent();
                    // A new adapter is set instead of updating the old one, so the data and the
                    // letter lookups both come from this response.
                    bankAdapter = new BankListAdapter(mActivity, list);
                    bankRecyclerView.setAdapter(bankAdapter);
                } else {
                    showErrorPage(-1);
                }
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                // The server's error code is passed to the error page.
                showErrorPage(error.getErrorCode());
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This and the lifecycle overrides below only wrap the base calls with NBS monitoring
        // hooks.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int v, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(v, this.getClass().getName());
        return super.onKeyDown(v, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
