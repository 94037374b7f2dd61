/*
 * Shows the banks that are supported in a vertical RecyclerView, with a side letter bar that
 * scrolls the list to a touched letter. initData starts a network load whose callback builds the
 * adapter on success or shows the error page on failure; the error page's refresh repeats the same
 * load. The adapter field is shared between the load callback and the letter listener, and stays
 * null until the first successful load. Each lifecycle override reports to the tracing agent
 * around its call to super.
 */
package cn.prilafen.android.bxqb.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.prilafen.android.bxqb.adapter.BankListAdapter;
import cn.prilafen.android.bxqb.AppResources;
import cn.prilafen.android.bxqb.global.WhiteTitleView;
import cn.prilafen.android.bxqb.netRequest.CpApiConfig;
import cn.prilafen.android.bxqb.netRequest.CpNetCallBack;
import cn.prilafen.android.bxqb.netRequest.response.BankInfoOutput;
import cn.prilafen.tqh.ui.view.LettersBar;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.view.TitleBar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/**
 * 支持的银行列表
 */
@NBSInstrumented
public class CPurseSupportBankActivity extends CPurseBaseActivity implements LettersBar.OnLetterChangeListener {

    private RecyclerView recyclerView;
    /**
     * Kept as a field because onTouchingLetterChanged needs scrollToPositionWithOffset, which
     * takes a position and an offset.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Set by the load callback and read by the letter listener; a reload replaces it with a new
     * instance.
     */
    private BankListAdapter adapter;

    @Override
    protected int getContentLayout() {
        return AppResources.layout.cp_activity_support_bank;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView = (RecyclerView) findViewById(AppResources.id.rv_container);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The TextView is handed to the letter bar through setTextDialog rather than being updated
        // here.
        TextView dialog = (TextView) findViewById(AppResources.id.tv_letter_dialog);
        LettersBar letterBar = (LettersBar) findViewById(AppResources.id.letter_bar);
        letterBar.setLetterColor(getResources().getColor(AppResources.color.cp_black_2));
        letterBar.setTextDialog(dialog);
        // This activity is the letter bar's listener, so touches arrive in
        // onTouchingLetterChanged.
        letterBar.setOnLetterChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        loadBankList();
    }

    private void loadBankList() {
        // The dialog shown here is dismissed in the callback's onComplete.
        showProgressDialog();
        // The request sends an empty Object as its body, and the response is typed as a list of
        // BankInfoOutput.
        NetClient.request(this, CpApiConfig.QUERY_BANK_LIST, new Object(), new CpNetCallBack<List<BankInfoOutput>>() {
            @Override
            protected void onSuccess(List<BankInfoOutput> outputs) {
                showBanks(outputs);
            }

            // A helper inside the anonymous callback that does not override anything; only
            // onSuccess calls it.
            protected void showBanks(List<BankInfoOutput> banks) {
                showContent();
                // Each success builds a new adapter over the returned list, so letter lookups
                // always use the latest data.
                adapter = new BankListAdapter(CPurseSupportBankActivity.this, banks);
                recyclerView.setAdapter(adapter);
            }

            @Override
            protected void onComplete(boolean isSuc) {
                // isSuc is ignored, so the dialog is dismissed whether the request succeeded or
                // failed.
                dismissProgressDialog();
            }

            @Override
            protected void onError(int errCode, String message) {
                // The base callback's error handling runs first, and then the error page replaces
                // the content.
                super.onError(errCode, message);
                showErrorPage(errCode);
            }
        });
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        // A retry goes through the full load again, including the progress dialog.
        loadBankList();
    }

    @Override
    protected boolean hasErrorPage() {
        // Returning true turns on the error page used by showErrorPage and onErrorRefresh.
        return true;
    }

    @Override
    public void onTouchingLetterChanged(String str) {
        // the bank list may not be loaded yet
        if (adapter == null) {
            return;
        }
        // An offset of 0 puts the matching bank at the top; for example, if positionOf("C")
        // returns 5, item 5 becomes the first visible row.
        layoutManager.scrollToPositionWithOffset(adapter.positionOf(str), 0);
    }

    @Override
    protected TitleBar getTitleView() {
        return new WhiteTitleView(this);
    }

    @Override
    protected int getTitleResId() {
        return AppResources.string.cp_title_support_bank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the creation work falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported before the normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The start and stop events are reported before super runs, so the app state monitor sees
        // the change first.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
