/*
 * Renders one repayment bill from a detail object passed in the launching Intent, and runs
 * repayment through a presenter that calls back into the View2 methods here. initViews reads the
 * order and product ids, wires the buttons and registers for events. loadData renders the detail
 * and requests contracts. showRepayDetail stores the amount, remark, pay type and current period
 * that the confirm request later sends. The confirm dialog, then the presenter's callbacks (SMS
 * code entry in showRepayResult, showLoading and hideLoading), carry the payment to a result
 * notice that closes the page. From here the page opens the card chooser, extension and bill list
 * pages, and it closes itself when an ExtensionSuccEvent arrives.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.view.repay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.BasePresenter2;
import cn.prilafen.android.financialmarketlib.common.FmBaseActivity;
import cn.prilafen.android.financialmarketlib.common.util.AmountFormatter;
import cn.prilafen.android.financialmarketlib.common.util.Logger;
import cn.prilafen.android.financialmarketlib.contract.RepayContract;
import cn.prilafen.android.financialmarketlib.model.bean.eventbus.ExtensionSuccEvent;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiBankCardListRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiContractRequest;
import cn.prilafen.android.financialmarketlib.model.bean.request.ApiRepayConfirmRequest;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiContractResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayDetailResponse;
import cn.prilafen.android.financialmarketlib.model.bean.response.ApiRepayExtensionResponse;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.presenter.RepayBillPresenter;
import cn.prilafen.android.financialmarketlib.statistics.EventTracker;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.RepayEnsureDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.RepayHelpDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.SendSmsDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.dialog.ToastDialog;
import cn.prilafen.android.financialmarketlib.view.activity.api.view.bankcard.FmLoanChooseCardActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 还款账单
 */
@NBSInstrumented
public class FmRepayBillActivity extends FmBaseActivity implements RepayContract.View2 {
    /**
     * Stays -1 when the Intent carries no productId; the contract request in loadData and the
     * records reload in onRestart only run when it is not -1.
     */
    private int productId;
    private String orderNo;
    /**
     * Set from installmentBill in showRepayDetail; sent as periodNos on confirm and passed to the
     * extension page as "current_period_no".
     */
    private String currentPeriodNo;

    private TextView contractView;
    private LinearLayout repayAllLayout;
    private TextView repayAllText;
    private TextView repayOView;
    private TextView repayDescView;
    /**
     * These three fields hold the values from the latest showRepayDetail call; the ensure and help
     * dialogs and the confirm request read them at click time.
     */
    private String repayAmount;
    private String remark;
    private int payType;

    /**
     * Cleared and refilled whenever a detail has an installmentBill, then passed to
     * FmRepayBillListActivity as Serializable extras.
     */
    private List<ApiRepayDetailResponse.RepayBillItem> unpaidBills = new ArrayList<>();
    private List<ApiRepayDetailResponse.RepayBillItem> paidBills = new ArrayList<>();
    private int totalPeriod;

    /**
     * Created on the first showRepayResult and reused after that; showLoading, showRepayProgress
     * and hideLoading act on it only once it exists.
     */
    private SendSmsDialog sendSmsDialog;
    private static Handler handler = new Handler();
    /**
     * Keeps the last scheduled card-chooser redirect so that onDestroy can remove it from the
     * shared handler.
     */
    private Runnable cardRedirectTask;
    /**
     * Starts true and is set false when the first channel-closed redirect is scheduled, so later
     * details with channelClosed == 1 bring no second toast or redirect for this instance.
     */
    private boolean channelClosedHandled = true;

    @Override
    protected BasePresenter2 createPresenter() {
        return createRepayPresenter();
    }

    @Override
    protected int getContentLayout() {
        return AppResources.Layout.activity_fm_api_loan_repay_bill;
    }

    /**
     * createPresenter returns this protected factory's result, so a subclass can override it to
     * supply a different RepayContract.Presenter.
     */
    protected RepayContract.Presenter createRepayPresenter() {
        return new RepayBillPresenter(this);
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void initViews() {
        mStatusBar.setTitleView(findViewById(AppResources.Id.rl_title));
        // Both ids come from the Intent; the detail itself is read later in loadData.
        orderNo = getIntent().getStringExtra("orderNo");
        productId = getIntent().getIntExtra("productId", -1);

        setPageTitle("还款账单");
        findViewById(AppResources.Id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(AppResources.Id.tv_repay_instruction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ((RepayContract.Presenter) mPresenter).loadRepayDetail(productId);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(AppResources.Id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Shows the ensure dialog with the amount plus a yuan suffix and the remark; a
                // request is built only when the user confirms.
                EventTracker.onEvent(getContext(), EventTracker.EVENT_REPAY_COMMIT);
                final RepayEnsureDialog dialog = new RepayEnsureDialog(getContext());
                dialog.setAmountAndContent(repayAmount + "元", remark);
                dialog.setOnEnsureListener(new RepayEnsureDialog.OnEnsureListener() {
                    @Override
                    public void onEnsure() {
                        // Built from the fields as they are at confirm time, so it reflects the
                        // latest showRepayDetail; repayAll is always false, so this pays only
                        // currentPeriodNo for repayAmount.
                        ApiRepayConfirmRequest request = new ApiRepayConfirmRequest();
                        request.orderNo = orderNo;
                        request.productId = productId;
                        request.periodNos = currentPeriodNo;
                        request.repayAll = false;
                        request.amount = repayAmount;
                        request.payType = payType;
                        ((RepayContract.Presenter) mPresenter).confirmRepayWithDialog(request, dialog);
                    }
                });
                dialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(AppResources.Id.iv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                RepayHelpDialog dialog = new RepayHelpDialog(getContext());
                dialog.setAmountAndContent(repayAmount + "元", remark);
                dialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        contractView = (TextView) findViewById(AppResources.Id.tv_contract);
        repayDescView = (TextView) findViewById(AppResources.Id.tv_repay_desc);
        repayAllLayout = (LinearLayout) findViewById(AppResources.Id.ll_repay_all);
        repayAllText = (TextView) findViewById(AppResources.Id.tv_repay_all);
        repayOView = (TextView) findViewById(AppResources.Id.tv_repay_o);

        // Needed for responseEventBusMainThread to receive ExtensionSuccEvent.
        registerEventBus();
    }

    @Override
    protected void loadData() {
        EventTracker.onEvent(getContext(), EventTracker.EVENT_REPAY_BILL_SHOW);
        // The detail is taken from the Intent's "data" extra, not fetched here; when it is missing
        // the page shows an error toast and finishes.
        ApiRepayDetailResponse data = (ApiRepayDetailResponse) getIntent().getSerializableExtra("data");
        if (data != null) {
            showRepayDetail(data);
        } else {
            showToast("系统错误");
            finish();
        }
        if (productId != -1) {
            ApiContractRequest contractRequest = new ApiContractRequest();
            contractRequest.productId = productId;
            contractRequest.orderNo = orderNo;
            contractRequest.returnUrl = "bj://hybrid/action/finish";
            ((RepayContract.Presenter) mPresenter).loadContract(contractRequest);
        }
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        // On return from another page, such as the card chooser or the extension page, the
        // presenter reloads repayment records with both flags false.
        if (productId != -1) {
            ApiContractRequest contractRequest = new ApiContractRequest();
            contractRequest.productId = productId;
            contractRequest.orderNo = orderNo;
            ((RepayContract.Presenter) mPresenter).loadRepayRecords(orderNo, productId, false, false);
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void showRepayDetail(ApiRepayDetailResponse data) {
        repayAmount = data.repayAmount;
        remark = data.remark;
        payType = data.payType;
        ((TextView) findViewById(AppResources.Id.tv_amount)).setText(AmountFormatter.format(data.repayAmount));
        ((TextView) findViewById(AppResources.Id.tv_repay_date)).setText("还款日：" + data.repayDate);
        // For an overdue bill the title carries the day count; for example, delayDays 3 makes it
        // "还款金额(逾期3天)".
        if (data.delay) {
            ((TextView) findViewById(AppResources.Id.tv_amount_title)).setText("还款金额(逾期" + data.delayDays + "天)");
        }
        ((TextView) findViewById(AppResources.Id.tv_plan)).setText(String.valueOf(data.installmentBillBrief));

        // The card section is filled only when repayCard is present; the label is the bank name
        // followed by the last four digits in parentheses.
        if (data.repayCard != null) {
            ((ImageView) findViewById(AppResources.Id.iv_bank_icon)).setImageURI(Uri.parse(String.valueOf(data.repayCard.bankIcon)));
            ((TextView) findViewById(AppResources.Id.tv_bank_name)).setText(data.repayCard.bankName + "(" + data.repayCard.cardNoLast4 + ")");
            // The change-card button shows only when canReplaceBankcard is set; it opens the card
            // chooser with page REPAY and type 1.
            if (data.canReplaceBankcard) {
                findViewById(AppResources.Id.tv_change_card).setVisibility(View.VISIBLE);
                findViewById(AppResources.Id.tv_change_card).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent intent = new Intent(getContext(), FmLoanChooseCardActivity.class);
                        intent.putExtra("productId", productId);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("page", ApiBankCardListRequest.REPAY);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                findViewById(AppResources.Id.tv_change_card).setVisibility(View.GONE);
            }
        }

        //展期
        if (data.canExtendStage) {
            repayAllLayout.setVisibility(View.VISIBLE);
            repayDescView.setText("还款有压力？可 ");
            repayAllText.setText("续期");
            repayOView.setText(" 哦!");
            repayAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventTracker.onEvent(FmRepayBillActivity.this, "click_renewal");
                    Intent intent = new Intent(FmRepayBillActivity.this, FmRepayExtensionActivity.class);
                    intent.putExtra("current_period_no", currentPeriodNo);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("productId", productId);
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (data.canRepayAll) {//一次结清
            repayAllLayout.setVisibility(View.VISIBLE);
            repayDescView.setText("还款无压力？可 ");
            repayAllText.setText("结清全部");
            // The pay-all variant hides the trailing text that the extension variant fills.
            repayOView.setVisibility(View.GONE);
            repayAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ((RepayContract.Presenter) mPresenter).loadRepayRecords(orderNo, productId, true, false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            repayAllLayout.setVisibility(View.GONE);
        }
        //账单列表
        if (data.installmentBill != null) {
            // Clearing before adding keeps repeated details from duplicating entries; a null
            // pending or paid list leaves that side empty.
            unpaidBills.clear();
            paidBills.clear();
            totalPeriod = data.installmentBill.totalPeriod;
            currentPeriodNo = data.installmentBill.currentPeriodNo;
            if (data.installmentBill.pendingRepayBills != null) {
                unpaidBills.addAll(data.installmentBill.pendingRepayBills);
            }
            if (data.installmentBill.alreadyRepayBills != null) {
                paidBills.addAll(data.installmentBill.alreadyRepayBills);
            }
        }
        // The bill-list entry is made visible and clickable only for more than one period; for
        // example, totalPeriod 1 leaves it as the layout has it.
        if (data.installmentBill != null && data.installmentBill.totalPeriod > 1) {
            findViewById(AppResources.Id.ll_bill_repay_list).setVisibility(View.VISIBLE);
            findViewById(AppResources.Id.ll_bill_repay_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(getContext(), FmRepayBillListActivity.class);
                    // The lists are ArrayLists, so the casts hold; FmRepayBillListActivity reads
                    // them back under these same keys.
                    intent.putExtra("unpayList", (Serializable) unpaidBills);
                    intent.putExtra("paidList", (Serializable) paidBills);
                    intent.putExtra("totalPeriod", totalPeriod);
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // When the payment channel is closed, a toast is shown and the card chooser opens 1000 ms
        // later; the flag limits this to once per instance.
        if (data.channelClosed == 1 && channelClosedHandled) {
            channelClosedHandled = false;
            showToast("支付通道关闭，需重新绑卡");
            // Posted on the static handler, and the runnable is saved so onDestroy can cancel it
            // when the page dies before the delay ends.
            handler.postDelayed(cardRedirectTask = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(FmRepayBillActivity.this, FmLoanChooseCardActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("productId", productId);
                    startActivity(intent);
                }
            }, 1000);
        }
    }

    @Override
    public void showRepayResult(final ApiRepayConfirmRequest request) {
        // The listener is replaced on each call, so a submit always sends the request from the
        // most recent callback.
        if (sendSmsDialog == null) {
            sendSmsDialog = new SendSmsDialog(getContext());
        }
        sendSmsDialog.setOnSubmitListener(new SendSmsDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String verifyCode) {
                // The entered code is written into that same request object, which then goes to
                // confirmRepay, not confirmRepayWithDialog.
                request.verifyCode = verifyCode;
                ((RepayContract.Presenter) mPresenter).confirmRepay(request);
            }
        });
        sendSmsDialog.show();
    }

    @Override
    public void showRepayProgress() {
        // Only dismisses the SMS dialog when it is open.
        if (sendSmsDialog != null && sendSmsDialog.isShowing())
            sendSmsDialog.dismiss();
    }

    @Override
    public void showLoading() {
        // Here this clears the code entered in the SMS dialog rather than showing a spinner.
        if (sendSmsDialog != null) {
            sendSmsDialog.clearCode();
        }
    }

    @Override
    public void hideLoading() {
        // Dismisses the SMS dialog and shows a notice that the request was submitted; cancelling
        // that notice closes the page.
        if (sendSmsDialog != null && sendSmsDialog.isShowing())
            sendSmsDialog.dismiss();

        ToastDialog dialog = new ToastDialog(getContext());
        dialog.setIcon(AppResources.Drawable2.fm_icon_order_deal);
        dialog.setContent("您的申请已经提交\n请耐心等待还款结果");
        dialog.setOnCancelListener(new ToastDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                closePage();
            }
        });
        dialog.show();
    }

    @Override
    public void showContracts(final List<ApiContractResponse> contracts) {
        // The contract link stays inactive until this callback sets it, and clicking it opens only
        // the first contract's URL.
        contractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                WebNavigator.open(getContext(), contracts.get(0).contractUrl);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void showExtension(ApiRepayExtensionResponse result) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is static, so only this instance's pending redirect is dropped here.
        if (handler != null) {
            handler.removeCallbacks(cardRedirectTask);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void responseEventBusMainThread(Object event) {
        // Other event types are ignored; the isFinishing check keeps the page from closing a
        // second time.
        if (event instanceof ExtensionSuccEvent) {
            Logger.log("====msg_eve", "  --- event: " + event);
            if (!isFinishing()) {
                closePage();
            }
        }
    }

    /**
     * This and the lifecycle overrides below only wrap the super calls with tracing
     * instrumentation.
     */
    @Override
    protected void onCreate(Bundle bundle) {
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
