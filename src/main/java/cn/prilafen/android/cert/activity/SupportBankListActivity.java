/*
 * Shows the banks supported for a card, as a list with a side letter bar for jumping between
 * sections. The base class drives setup: getIntentData reads the credit-card flag, initContentView
 * attaches an empty adapter and the letter bar, and initData starts the request. A successful
 * response replaces the adapter with one built from the rows and fills the bar with that adapter's
 * section letters. An empty or failed response shows the error page, and its refresh runs the same
 * request again. The remaining lifecycle overrides wrap the superclass calls with NetworkBench
 * instrumentation.
 */
package cn.prilafen.android.cert.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.adapter.BankListAdapter;
import cn.prilafen.android.cert.api.CertApi;
import cn.prilafen.android.cert.customview.LettersBar;
import cn.prilafen.android.cert.model.QuerySupportBankInput;
import cn.prilafen.android.cert.model.SupportBankOutput;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.cert.view.CertDefaultTitle;
import cn.prilafen.android.lib.base.view.TitleBar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/** 支持的银行列表页面
 * */
@NBSInstrumented
public class SupportBankListActivity extends BaseActivity implements LettersBar.OnLetterChangeListener{

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private BankListAdapter adapter;

    private LettersBar letterBar;
    private TextView letterDialogView;

    private boolean isCreditCard; // 是否是信用卡

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The current field value (false) is the default, so a missing extra gives the non-credit
        // list. Both the adapter and the request's card type read this flag, so it has to be set
        // before them.
        isCreditCard = getIntent().getBooleanExtra("my_bank_card_is_credit_card", isCreditCard);
    }

    @Override
    protected int getContentLayout() {
        return AppResources.layout.cert_activity_support_bank_list;
    }

    @Override
    protected int getTitleResId() {
        return AppResources.string.cert_support_bank;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected TitleBar getTitleView() {
        return new CertDefaultTitle(this);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        ImageView backView = (ImageView) mTitleView.getBackView();
        backView.setImageResource(AppResources.drawable.cert_icon_arrow_left);
        // Only the left side gets the h_dp13 padding; the other three sides are set to 0.
        backView.setPadding(getResources().getDimensionPixelSize(AppResources.dimen.h_dp13), 0, 0, 0);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView = findById(AppResources.id.rv_container);

        letterBar = findById(AppResources.id.letter_bar);
        letterDialogView = findById(AppResources.id.tv_letter_dialog);

        layoutManager =  new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no rows so the list is attached before the response arrives;
        // showBanks swaps in a populated one.
        adapter = new BankListAdapter(mActivity, null, isCreditCard);
        recyclerView.setAdapter(adapter);
        letterBar.setTextDialog(letterDialogView);
        // This activity receives the bar's letter changes in onTouchingLetterChanged.
        letterBar.setOnLetterChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        loadSupportBanks();
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        loadSupportBanks();
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Offset 0 puts the section's first row at the top of the list. The adapter field is read
        // at touch time, so after a load the position comes from the adapter built from the
        // response.
        layoutManager.scrollToPositionWithOffset(adapter.getPositionOf(letter),0);
    }
    private void loadSupportBanks() {
        // Both the success and the error path dismiss this dialog.
        showProgressDialog();
        final QuerySupportBankInput input = new QuerySupportBankInput();

        // The request's card type is 2 when the credit-card flag is set and 1 otherwise.
        if (isCreditCard) {
            input.bankCardType = 2;
        } else {
            input.bankCardType = 1;
        }

        NetClient.request(this, CertApi.bankCardSupportBank, input, new NetCallback<SupportBankOutput>() {
            @Override
            public void onSuccess(SupportBankOutput data, boolean fromCache) {
                showBanks(data, fromCache);
            }

            public void showBanks(SupportBankOutput data, boolean fromCache){
                dismissProgressDialog();
                // A null response, null rows or zero rows all lead to the error page with code -1,
                // so the user gets a retry instead of an empty list.
                if (data == null || data.rows == null || data.rows.size() < 1) {
                    showErrorPage(-1);
                    return;
                }

                showContent();
                // A new adapter is built rather than updating the old one, and the bar is refilled
                // from it because its letters come from the loaded rows. For example, rows under
                // sections A, B and Z give a three-letter bar.
                adapter = new BankListAdapter(mActivity, data.rows, isCreditCard);
                List<String> sectionLetters = adapter.getSectionLetters();
                String letters[] = sectionLetters.toArray(new String[sectionLetters.size()]);
                letterBar.setLetters(letters);
                // requestLayout lets the bar re-measure for the new letter count, and invalidate
                // redraws it.
                letterBar.requestLayout();
                letterBar.invalidate();
                recyclerView.setAdapter(adapter);

            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                // The server's error code is passed to the error page unchanged.
                showErrorPage(error.getCode());
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The instrumentation calls bracket super.onCreate so the trace covers the base class
        // setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
