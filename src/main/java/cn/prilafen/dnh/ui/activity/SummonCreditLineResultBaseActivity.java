/*
 * Shows the result of a credit-line request, using the intent extras read in getIntentData: a
 * success panel with the amount and a message, or a failure panel. initView reads the fields that
 * getIntentData sets, so the extras must be read before the views are bound. onClick logs a
 * tracking event for each button and then does one of three things: returns to the home screen,
 * opens the help URL, or stores the amount and minimum in SummonInfoStore before starting
 * RepayRequestActivity.
 */
package cn.prilafen.dnh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.util.IntentUtil;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.dnh.R;
import cn.prilafen.dnh.common.SummonInfoStore;
import cn.prilafen.dnh.common.track.BiTracker;
import cn.prilafen.dnh.model.beans.BiEvent;
import cn.prilafen.dnh.util.HomeNavigator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class SummonCreditLineResultBaseActivity extends BaseActivity {
    private TextView summonResultText;
    private TextView dictumText;
    private Button repayButton;
    private LinearLayout successLayout;
    private LinearLayout failLayout;
    /**
     * Boxed, but always filled from getBooleanExtra with a false default, so a missing "result"
     * extra shows the failure panel instead of failing on unboxing.
     */
    Boolean success;

    String summonCount;

    String url;
    String dictum;
    String minAccount;
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    @Override
    protected void getIntentData() {
        super.getIntentData();
        success = getIntent().getBooleanExtra("result", false);
        summonCount = getIntent().getStringExtra("summonCount");

        url = getIntent().getStringExtra("url");
        dictum = getIntent().getStringExtra("dictum");
        minAccount = getIntent().getStringExtra("minAccount");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dnh_activity_summon_creditline_result;
    }

    @Override
    protected int getTitleResId() {
        return R.string.summon_creditline;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // Hides the header's back control; the null check covers a layout that has no such view.
        View view = findView(R.id.tv_back);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        summonResultText = (TextView) findView(R.id.tv_summon_result);
        dictumText = (TextView) findView(R.id.tv_dictum);
        successLayout = (LinearLayout) findView(R.id.ll_success);
        repayButton = (Button) findView(R.id.btn_repay_credit_card);
        failLayout = (LinearLayout) findView(R.id.ll_fail);

        // Only the matching panel is made visible; the other keeps whatever visibility the layout
        // gives it.
        if (success) {
            successLayout.setVisibility(View.VISIBLE);
            summonResultText.setText(summonCount);
            dictumText.setText(dictum);
        } else {
            failLayout.setVisibility(View.VISIBLE);
        }
        // All four views send their taps to onClick below.
        setOnClickListeners(findViewById(R.id.btn_back_dnh_home_fail),
                findViewById(R.id.btn_back_dnh_home_success),
                findViewById(R.id.tv_question), repayButton);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Both home buttons navigate the same way; only the tracked event code differs, 0008 for
        // the failure panel and 0007 for the success panel.
        if (id == R.id.btn_back_dnh_home_fail || id == R.id.btn_back_dnh_home_success) {
            if (id == R.id.btn_back_dnh_home_fail) {
                BiTracker.trackEvent(new BiEvent("003", "0008", "001").toString(), "返回代你还首页");
            } else {
                BiTracker.trackEvent(new BiEvent("003", "0007", "001").toString(), "返回代你还首页");
            }

            HomeNavigator.openHome((Context) mActivity);
            // Finishing removes this result screen once home is opened.
            finish();
        } else if (id == R.id.tv_question) {
            BiTracker.trackEvent(new BiEvent("003", "0008", "002").toString(), "帮助中心");
            // 帮助中心
            if (url != null) {
                IntentUtil.openUrl(this, url);
            }
        } else if (id == R.id.btn_repay_credit_card) {
            // Without a payment password the user is sent to set one and repayment does not start,
            // so they must tap again afterwards.
            if (!LoginFacade.isPayPasswordSet()) {
                IntentUtil.openUrl(mActivity, "prilafen://hybrid/page/user/setpaypwd");
            } else {
                BiTracker.trackEvent(new BiEvent("003", "0007", "002").toString(), "还信用卡");
                // The amount and minimum are stored before the next screen starts, because the
                // intent itself carries no extras.
                SummonInfoStore.saveQuotaBody(summonCount);
                SummonInfoStore.saveMinAccount(minAccount);
                Intent intent = new Intent(mActivity, RepayRequestActivity.class);
                startActivity(intent);
            }
        }
    }
}
