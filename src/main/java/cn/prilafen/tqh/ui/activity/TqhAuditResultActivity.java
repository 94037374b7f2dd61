/*
 * Shows the result of an audit, choosing the status icon, texts and buttons from intent extras.
 * `getIntentData` copies the extras into fields. `initContentView` binds the views and then calls
 * `updateView` once; `updateView` uses the bound fields, so binding must come first. `auditResult`
 * picks the icon and some button variants, and `auditType` picks the layout: 0 for the in-review
 * case, 1 for an approve/reject decision, 2 for repayment. The header back arrow is hidden and
 * `onBackPressed` does nothing, so the user leaves only through the buttons. The remaining
 * lifecycle overrides wrap the `super` calls in performance instrumentation hooks.
 */
package cn.prilafen.tqh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.customerservice.bean.LibServiceCrm;
import cn.prilafen.android.lib.base.router.Router;
import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.util.BiTracker;
import cn.prilafen.tqh.util.ClickDebouncer;
import cn.prilafen.tqh.util.Navigator;
import cn.prilafen.tqh.util.ParamUtils;
import cn.prilafen.tqh.util.StringUtils;
import cn.prilafen.tqh.model.beans.BiEvent;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TqhAuditResultActivity extends BaseActivity {

    /**
     * A missing extra reads as 0. In `updateView`, 1 or 3 gives the fail icon, 2 gives the success
     * icon, and any other value, including 0, gives the waiting icon. A value of 3 also turns the
     * left button into customer service for types 1 and 2.
     */
    private int auditResult;
    private int auditType;
    private String auditState;
    private String auditExplain;
    private String auditUrl;
    private String repayAmount;

    /**
     * These fields are filled by `ButterKnife.bind` in `initContentView` and are null before that
     * call.
     */
    @BindView(TqhResources.Ids.iv_status)
    ImageView statusIv;
    @BindView(TqhResources.Ids.tv_status)
    TextView statusText;
    @BindView(TqhResources.Ids.tv_explain)
    TextView explainText;
    @BindView(TqhResources.Ids.tv_amount)
    TextView amountText;
    @BindView(TqhResources.Ids.btn_confirm)
    Button confirmBtn;
    @BindView(TqhResources.Ids.ll_btn)
    LinearLayout btnLayout;
    @BindView(TqhResources.Ids.btn_left)
    Button btnLeft;
    @BindView(TqhResources.Ids.btn_right)
    Button btnRight;

    @BindView(TqhResources.Ids.ll_tip)
    LinearLayout tipLayout;

    @Override
    protected int getTitleResId() {
        return TqhResources.Str.tqh_audit_result;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // The title view or its back view may be absent, so both are null-checked before hiding
        // the arrow.
        if (mTitleView != null && mTitleView.getBackView() != null) {
            mTitleView.getBackView().setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentLayout() {
        return TqhResources.Layouts.tqh_activity_audit_result;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Missing int extras default to 0, which selects the in-review layout and the waiting
        // icon; missing string extras stay null.
        auditType = getIntent().getIntExtra("audit_type", 0);
        auditResult = getIntent().getIntExtra("audit_result", 0);
        auditState = getIntent().getStringExtra("audit_state");
        auditExplain = getIntent().getStringExtra("audit_explain");
        repayAmount = getIntent().getStringExtra("repay_amount");
        auditUrl = getIntent().getStringExtra("audit_url");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Binding must come before `updateView`, which dereferences the bound views straight away.
        ButterKnife.bind(this);
        updateView();
    }

    private void updateView() {

        // The raw extras are shown first. Only the type 0 branch replaces them with fallback texts
        // when they are empty, so types 1 and 2 display whatever was passed.
        statusText.setText(auditState);
        explainText.setText(auditExplain);

        // Example: `auditResult` 3 falls through with 1 to the fail icon, while 5 reaches the
        // default and shows the waiting icon.
        switch (auditResult) {
            case 1:
            case 3:
                statusIv.setImageResource(TqhResources.Drawables.finance_common_icon_fail);
                break;
            case 2:
                statusIv.setImageResource(TqhResources.Drawables.finance_common_icon_success);
                break;
            default:
                statusIv.setImageResource(TqhResources.Drawables.finance_common_icon_wait);
                break;
        }
        if (auditType == 0) {
            //审核中
            if (StringUtils.isEmpty(auditState)) {
                statusText.setText(TqhResources.Str.tqh_audit_ongoing);
            }
            if (StringUtils.isEmpty(auditExplain)) {
                explainText.setText(TqhResources.Str.tqh_audit_ongoing_explain);
            }

            if (StringUtils.isEmpty(auditUrl)) { //没有跳转链接时只显示确认按钮
                btnLayout.setVisibility(View.GONE);
                confirmBtn.setVisibility(View.VISIBLE);
                confirmBtn.setText(TqhResources.Str.tqh_i_known);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        Navigator.goBack(mActivity);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                btnLayout.setVisibility(View.VISIBLE);
                confirmBtn.setVisibility(View.GONE);

                btnLeft.setText(TqhResources.Str.tqh_back);
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        Navigator.goHome(mActivity);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                btnRight.setText(TqhResources.Str.tqh_audit_more_product);
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Finishing after opening the link removes this result page, so returning
                        // from the link does not land back here.
                        Router.open(mActivity, auditUrl);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

            }

        } else if (auditType == 1) {
            //审核成功或者拒绝
            btnLayout.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.GONE);
            // Only 3 offers customer service. Every other result of type 1 offers the loan detail
            // and shows the tip layout.
            if (auditResult == 3) {
                btnLeft.setText(TqhResources.Str.tqh_audit_contact_customer_service);
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // The debouncer is applied to the button before the action runs, which
                        // keeps a fast second tap from opening a second chat.
                        ClickDebouncer.debounce(btnLeft, 500L);
                        openCustomerService();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                btnLeft.setText(TqhResources.Str.tqh_audit_loan_detail);
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // This logs an analytics event whose three code parts and label identify
                        // the action; each tracked button uses its own code triple.
                        BiTracker.onEvent(new BiEvent("002", "0002", "002").toString(), "查看借款详情");
                        ClickDebouncer.debounce(btnLeft, 500L);
                        Intent intent = new Intent(mActivity, TqhLoanRecordActivity.class);
                        startActivity(intent);
                        // Finishing after starting the loan record screen keeps this result page
                        // out of the back stack.
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                tipLayout.setVisibility(View.VISIBLE);
            }

            btnRight.setText(TqhResources.Str.tqh_audit_back_home);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    BiTracker.onEvent(new BiEvent("002", "0002", "001").toString(), "返回提钱花首页");
                    Navigator.goHome(mActivity);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            //还款审核
        } else if (auditType == 2) {
            // The repayment flow reuses this screen but retitles it, guarding against a missing
            // title view.
            if (mTitleView != null && mTitleView.getTextView() != null) {
                mTitleView.getTextView().setText(TqhResources.Str.tqh_repay_result);
            }
            // Result 0 here shows only a single back-home button, which also finishes this page.
            if (auditResult == 0) {
                btnLayout.setVisibility(View.GONE);
                confirmBtn.setVisibility(View.VISIBLE);
                confirmBtn.setText(TqhResources.Str.tqh_audit_back_home);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        BiTracker.onEvent(new BiEvent("003", "0005", "001").toString(), "返回提钱花首页");
                        Navigator.goHome(mActivity);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                //还款成功或者拒绝
            } else {
                btnLayout.setVisibility(View.VISIBLE);
                confirmBtn.setVisibility(View.GONE);
                // Result 3 pairs customer service with a "continue repaying" button that just
                // finishes this page and returns to the previous screen.
                if (3 == auditResult) {
                    btnLeft.setText(TqhResources.Str.tqh_audit_contact_customer_service);
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            ClickDebouncer.debounce(btnLeft, 500L);
                            openCustomerService();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    btnRight.setText(TqhResources.Str.tqh_repay_continue);
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                } else if (2 == auditResult) {
                    // Result 2 swaps the explanation for the amount, formatted through the
                    // `tqh_yuan` string with `repayAmount` as its argument.
                    explainText.setVisibility(View.GONE);
                    amountText.setVisibility(View.VISIBLE);
                    amountText.setText(getString(TqhResources.Str.tqh_yuan, repayAmount));

                    btnLeft.setText(TqhResources.Str.tqh_audit_loan_bill);
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            ClickDebouncer.debounce(btnLeft, 500L);
                            Intent intent = new Intent(mActivity, TqhLoanRecordActivity.class);
                            startActivity(intent);
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    btnRight.setText(TqhResources.Str.tqh_audit_back_home);
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            Navigator.goHome(mActivity);
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }

        }
    }


    /**
     * Builds four key/value entries for the chat, with only the last tagged with a type, and
     * serializes the list to JSON. The JSON is appended after `parameters=` in an in-app hybrid
     * URI that `Router` opens.
     */
    private void openCustomerService() {
        List<LibServiceCrm> crmInfoList = new ArrayList<>();
        LibServiceCrm crm1 = new LibServiceCrm();
        crm1.key = "groupId";
        crm1.value = "1050529";
        LibServiceCrm crm2 = new LibServiceCrm();
        crm2.key = "staffId";
        crm2.value = "";
        LibServiceCrm crm3 = new LibServiceCrm();
        crm3.key = "faqGroupId";
        crm3.value = "43086";
        LibServiceCrm crm4 = new LibServiceCrm();
        crm4.type = "crm_param";
        crm4.key = "bizType";
        crm4.value = "6";
        crmInfoList.add(crm1);
        crmInfoList.add(crm2);
        crmInfoList.add(crm3);
        crmInfoList.add(crm4);

        String params = ParamUtils.toJson(crmInfoList);
        String uriCs = "prilafen://hybrid/action/customerService/chat?parameters=" + params;
        Router.open(mActivity, uriCs);
    }

    //结果页屏蔽返回键
    @Override
    public void onBackPressed() {

    }


    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before `super.onCreate`, so the time spent in the base class setup and
        // view binding is included in the measured creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The key press is reported to instrumentation, then default handling continues through
        // the superclass.
        NBSActionInstrumentation.onKeyDownAction(i,getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        // The restart, resume and start overrides each call an instrumentation begin hook before
        // `super` and an end hook after it, to time that step.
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
        // The stop is reported to the state monitor before the superclass handles it; no end hook
        // follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
