/*
 * Lets the user choose an installment amount and term for a payment and checks the amount against
 * server-supplied bounds before each request. initViews binds the views and joins the default
 * EventBus, and initData2 asks the presenter to load the installment data. showInstallmentInfo
 * then records the minimum and maximum, fills the term buttons and attaches every click and edit
 * handler. Those handlers share selectedTerm, minAmount and maxAmount, and send preview, agreement
 * and confirmation requests through the presenter. Preview results come back through showPreInfo,
 * and a CloseEvent with shouldFinish set closes the screen.
 */
package cn.prilafen.android.billmanager.view.scpbill;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.DialogUtils;
import cn.prilafen.android.billmanager.common.MVPBaseActivity;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.util.AmountInputFilter;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.contract.ScpInfoContracts;
import cn.prilafen.android.billmanager.event.BillEvent;
import cn.prilafen.android.billmanager.event.CloseEvent;
import cn.prilafen.android.billmanager.event.EventTracker;
import cn.prilafen.android.billmanager.presenter.ScpInstallmentPresenter2;
import cn.prilafen.android.billmanager.model.bean.scp.ScpInstallmentInfoResponseBean;
import cn.prilafen.android.billmanager.model.bean.scp.ScpPreInfoResponseBean;
import cn.prilafen.android.billmanager.view.scpbill.entrance.BmScpRepayPlanListEntrance;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.prilafen.keyboard.edittext.SafeEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class ScpPayInstallmentActivity extends MVPBaseActivity implements ScpInfoContracts.ScpInfoView{


    private SafeEditText amountInput;
    private TextView maxAmountHint;
    private TextView changeAmountView;
    private TextView perAmountView;
    private TextView installmentDescView;
    private TextView agreementView;
    private TextView repayPayView;
    private LinearLayout repaymentPlanLayout;
    /**
     * One slot per term button in the layout; showInstallmentInfo indexes it by product position,
     * so the product list must hold at most six entries.
     */
    private TextView[] planViews = new TextView[6];
    private CheckBox agreementCheckBox;
    /**
     * Term value of the highlighted product, or -1 until a product is flagged isShow or clicked;
     * the agreement link acts only when it is positive, while edit-done, confirm and the plan
     * screen pass it on as it is.
     */
    private int selectedTerm = -1;//未选择
    /**
     * Both bounds are parsed from the response in showInstallmentInfo; every amount check compares
     * the parsed input against them, testing max first, so an amount above max never reaches the
     * min check.
     */
    double minAmount;
    double maxAmount;

    @Override
    protected Presenter createPresenter() {
        // The handlers cast presenter to ScpInfoPresenter, so this must return one; a subclass can
        // override newInstallmentPresenter to supply a different implementation.
        return newInstallmentPresenter();
    }
    @Override
    protected int getContentLayout() {
        return AppResources.LayoutRes2.bf_activity_scp_to_installment;
    }

    protected ScpInfoContracts.ScpInfoPresenter newInstallmentPresenter() {
        return new ScpInstallmentPresenter2(this);
    }

    /**
     * Reached through the default EventBus, which this activity joins in initViews; the screen
     * closes only when the event asks for it.
     */
    @Subscribe
    public void onEvent(CloseEvent event){
        if (event.shouldFinish) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        // Registering here is what lets onEvent receive CloseEvent posts.
        EventBus.getDefault().register(this);
        amountInput = (SafeEditText)findViewById(AppResources.IdRes2.bm_tv_amount);
        maxAmountHint = (TextView)findViewById(AppResources.IdRes2.bm_tv_hint_installment);
        changeAmountView = (TextView)findViewById(AppResources.IdRes2.bm_tv_change_amount);
        // The six term buttons are bound in order, so index i matches product i in
        // showInstallmentInfo.
        planViews[0] = (TextView) findViewById(AppResources.IdRes2.tv_install_plan_0);
        planViews[1] = (TextView) findViewById(AppResources.IdRes2.tv_install_plan_1);
        planViews[2] = (TextView) findViewById(AppResources.IdRes2.tv_install_plan_2);
        planViews[3] = (TextView) findViewById(AppResources.IdRes2.tv_install_plan_3);
        planViews[4] = (TextView) findViewById(AppResources.IdRes2.tv_install_plan_4);
        planViews[5] = (TextView) findViewById(AppResources.IdRes2.tv_install_plan_5);
        perAmountView = (TextView)findViewById(AppResources.IdRes2.bm_tv_defaultPerAmount);
        installmentDescView = (TextView)findViewById(AppResources.IdRes2.bm_tv_defaultInstallmentDesc);
        agreementView = (TextView)findViewById(AppResources.IdRes2.bm_tv_agreement);
        repaymentPlanLayout = (LinearLayout)findViewById(AppResources.IdRes2.ll_repayment_plan);
        repayPayView = (TextView)findViewById(AppResources.IdRes2.bm_tv_repayment_pay);
        agreementCheckBox = (CheckBox)findViewById(AppResources.IdRes2.bm_checkbox);
        amountInput.setShowPlainText(true);
        amountInput.setFilters(new InputFilter[]{new AmountInputFilter()});
    }

    /**
     * Starts the load whose result is rendered by showInstallmentInfo; no click or edit handler
     * exists until that method runs.
     */
    @Override
    protected void initData2() {
        ((ScpInfoContracts.ScpInfoPresenter) presenter).loadInstallmentInfo();
    }

    /**
     * Handlers attached here read amountInput, selectedTerm and the bounds when they fire, not
     * when they are created; only the bean's product list is captured for the term buttons.
     */
    @Override
    public void showInstallmentInfo(final ScpInstallmentInfoResponseBean bean) {
        minAmount = MoneyFormatter.parseAmount(bean.minInstallmentAmount);
        maxAmount = MoneyFormatter.parseAmount(bean.maxInstallmentAmount);
        mTitleView.getTextView().setText(bean.title);
        // The amount field starts at the maximum installment amount.
        amountInput.setText(MoneyFormatter.formatInputAmount(bean.maxInstallmentAmount));
        maxAmountHint.setText("" + bean.maxInstallmentAmount + " ");
        maxAmountHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                UrlRouter.openUrl(ScpPayInstallmentActivity.this.getContext(), BillApi.getHelpDetailUrl(""));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Example: five products fill slots 0 to 4, so the second row is made visible; with three
        // or fewer its visibility is left as the layout sets it.
        if(bean.productInfoList.size()>3){
            findViewById(AppResources.IdRes2.ll_second_line).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < bean.productInfoList.size(); i++) {
            // The index is copied into a final local so each click listener keeps its own
            // position.
            final int position = i;
            planViews[i].setText(bean.productInfoList.get(position).term + "");
            planViews[i].setVisibility(View.VISIBLE);
            // A product flagged isShow is preselected; if several are flagged, each gets the
            // highlighted background but the last one in the list ends up in selectedTerm.
            if(bean.productInfoList.get(i).isShow){
                planViews[i].setTextColor(Color.parseColor(""));
                planViews[i].setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes2.bm_shape_round_button_fecd15_x50));
                this.selectedTerm = bean.productInfoList.get(position).term;
            }
            planViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Only react when a different term than the selected one is chosen
                    if (bean.productInfoList.get(position).term != selectedTerm) {
                        // Example with min 500 and max 5000: typing 6000 shows the max dialog and
                        // 100 shows the min dialog, and neither changes the selection; 2000
                        // requests a preview for the clicked term.
                        if (MoneyFormatter.parseAmount(amountInput.getText().toString()) > maxAmount) {
                            DialogUtils.showCommonDialog(ScpPayInstallmentActivity.this.getContext(), 1,
                                    "" + maxAmount + "", 3);
                        } else if (MoneyFormatter.parseAmount(amountInput.getText().toString()) < minAmount) {
                            DialogUtils.showCommonDialog(ScpPayInstallmentActivity.this.getContext(), 1,
                                    "" + minAmount + "", 3);
                        } else {
                            ((ScpInfoContracts.ScpInfoPresenter) presenter).loadPreInfo(amountInput.getText().toString(), bean.productInfoList.get(position).term);
                            // Highlighting only after validation keeps the buttons in step with
                            // the term actually sent to loadPreInfo.
                            planViews[position].setTextColor(Color.parseColor(""));
                            planViews[position].setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes2.bm_shape_round_button_fecd15_x50));
                            selectedTerm = bean.productInfoList.get(position).term;
                            // Every other button is reset to the plain background, so exactly one
                            // button stays highlighted after a valid click.
                            for (int i = 0; i < bean.productInfoList.size(); i++) {
                                if(i == position){
                                    continue;
                                }
                                planViews[i].setTextColor(Color.parseColor(""));
                                planViews[i].setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes2.bm_shape_round_button_f7f5f6_x50));
                            }
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        perAmountView.setText(MoneyFormatter.formatDisplayAmount(bean.defaultPerAmount));
        installmentDescView.setText(StringUtils.toDisplayText(bean.defaultInstallmentDesc));
        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // With no term chosen the tap does nothing, because selectedTerm stays -1 until a
                // product is selected.
                if(selectedTerm > 0){
                    ((ScpInfoContracts.ScpInfoPresenter) presenter).loadInstallmentAgreement(amountInput.getText().toString(),selectedTerm);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        repaymentPlanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Same bounds check as the term buttons; only a valid amount opens the repayment
                // plan list.
                if (MoneyFormatter.parseAmount(amountInput.getText().toString()) > maxAmount) {
                    DialogUtils.showCommonDialog(ScpPayInstallmentActivity.this.getContext(), 1,
                            "" + maxAmount + "", 3);
                } else if (MoneyFormatter.parseAmount(amountInput.getText().toString()) < minAmount) {
                    DialogUtils.showCommonDialog(ScpPayInstallmentActivity.this.getContext(), 1,
                            "" + minAmount + "", 3);
                } else {
                    // The plan screen receives the raw amount text and the current selectedTerm,
                    // which may still be -1.
                    Intent intent = new Intent(getContext(), BmScpRepayPlanListEntrance.class);
                    intent.putExtra("", 4);
                    intent.putExtra("", amountInput.getText().toString());
                    intent.putExtra("", selectedTerm);
                    startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        repayPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Both events are tracked before any validation, so rejected taps are counted too.
                EventTracker.trackEvent(BillEvent.BM_EVENT_SCAN_INSTALLCONFIRM);
                EventTracker.trackEvent(BillEvent.SCP_EVENT_SCAN_INSTALLCONFIRM);
                // The agreement check comes before the amount errors, then max, then min;
                // confirmInstallment is called only when all three pass.
                if (!agreementCheckBox.isChecked()) {
                    DialogUtils.showCommonDialog(ScpPayInstallmentActivity.this.getContext(), 1,
                            "", 3);
                } else if (MoneyFormatter.parseAmount(amountInput.getText().toString()) > maxAmount) {
                    DialogUtils.showCommonDialog(ScpPayInstallmentActivity.this.getContext(), 1,
                            "" + maxAmount + "", 3);
                } else if (MoneyFormatter.parseAmount(amountInput.getText().toString()) < minAmount) {
                    DialogUtils.showCommonDialog(ScpPayInstallmentActivity.this.getContext(), 1,
                            "" + minAmount + "", 3);
                } else {
                    ((ScpInfoContracts.ScpInfoPresenter) presenter).confirmInstallment(amountInput.getText().toString(),selectedTerm);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        changeAmountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // This only moves focus to the amount field; validation runs when editing
                // finishes.
                amountInput.requestFocus();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Finishing an edit re-runs the bounds check and, if the amount is valid, refreshes the
        // preview for the current term, which may be -1 when none is selected.
        amountInput.setOnEditDoneListener(new SafeEditText.OnEditDoneListener() {
            @Override
            public void onEditDone() {
                if (MoneyFormatter.parseAmount(amountInput.getText().toString()) > maxAmount) {
                    DialogUtils.showCommonDialog(ScpPayInstallmentActivity.this.getContext(), 1,
                            "" + maxAmount + "", 3);
                } else if (MoneyFormatter.parseAmount(amountInput.getText().toString()) < minAmount) {
                    DialogUtils.showCommonDialog(ScpPayInstallmentActivity.this.getContext(), 1,
                            "" + minAmount + "", 3);
                } else {
                    ((ScpInfoContracts.ScpInfoPresenter) presenter).loadPreInfo(amountInput.getText().toString(),selectedTerm);
                }
                // Focus is cleared on every path, whether the amount was valid or not.
                amountInput.clearFocus();
            }
        });
    }

    /**
     * Replaces the per-installment amount and description that showInstallmentInfo first filled
     * from the default fields with the preview for the requested amount and term.
     */
    @Override
    public void showPreInfo(ScpPreInfoResponseBean bean) {
        perAmountView.setText(MoneyFormatter.formatDisplayAmount(bean.perInstallmentAmount));
        installmentDescView.setText(StringUtils.toDisplayText(bean.installmentDesc));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the whole creation falls
        // inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press, then leaves handling to the default implementation.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end markers bracket super.onRestart, as the other lifecycle callbacks do.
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
        // Only the stop is reported here, before super; unlike the other callbacks, there is no
        // end marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
