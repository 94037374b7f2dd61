/*
 * Shows the outcome of a loan or repayment request, taken from a ResultInfo extra, with an
 * optional product list below it. getIntentData reads the result and product extras and closes the
 * screen when no result arrives. initView then binds the views, builds five shared click listeners
 * and uses resultInfo.type and resultInfo.status to choose the icon, the texts and the listener
 * each of the two buttons forwards to. Button callbacks record a BiEvent through BiEventTracker
 * before navigating, and most targets finish this screen after starting the next one.
 */
package cn.prilafen.cloan.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.customerservice.bean.LibServiceCrm;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.utils.BiEventTracker;
import cn.prilafen.cloan.util.CommonUtils;
import cn.prilafen.cloan.util.CrmParamEncoder;
import cn.prilafen.cloan.model.beans.BiEvent;
import cn.prilafen.cloan.model.beans.ProductInfo;
import cn.prilafen.cloan.model.beans.ResultInfo;
import cn.prilafen.cloan.ui.listener.ItemClickListener;
import cn.prilafen.cloan.ui.adapter.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请结果
 */
public class LoanResultActivity extends BaseActivity {

    @BindView(AppResources.id.iv_status)
    ImageView statusIcon;   // 状态图标

    @BindView(AppResources.id.tv_status)
    TextView statusText;    // 状态文本

    @BindView(AppResources.id.tv_repay_sum)
    TextView repaySum;      // 实际还款

    @BindView(AppResources.id.tv_explain)
    TextView explainText;   // 说明文字

    /**
     * Hidden only in the repayment success branch below; every other branch leaves its visibility
     * as the layout sets it.
     */
    @BindView(AppResources.id.rl_unpaid)
    RelativeLayout unpaidLayout;    // 未还

    @BindView(AppResources.id.tv_unpaid_month)
    TextView unpaidMonth;   // 未还月

    @BindView(AppResources.id.tv_unpaid_amount)
    TextView unpaidAmount;  // 未还金额

    /**
     * The text and click target of both buttons are set per outcome in initView, and btnRight is
     * hidden in the two waiting states.
     */
    @BindView(AppResources.id.btn_left)
    Button btnLeft;

    @BindView(AppResources.id.btn_right)
    Button btnRight;

    /**
     * A click opens resultInfo.helpCenterUrl. The link is made visible in the waiting and failure
     * branches of initView.
     */
    @BindView(AppResources.id.tv_friendly_reminder)
    TextView friendlyReminder;  // 联系客服

    @BindView(AppResources.id.product_recycler)
    RecyclerView productRecycler;

    /**
     * Set from the intent in getIntentData. In initView, type 1 selects the loan branch and any
     * other value selects the repayment branch, while status picks the outcome within each branch.
     */
    ResultInfo resultInfo;

    private ProductAdapter productAdapter;

    /**
     * Optional list taken from the intent. The recycler only gets an adapter when this list is
     * non-null and has at least one entry.
     */
    private List<ProductInfo> products;

    @Override
    protected final int getLayoutId() {
        return AppResources.layout.cloan_activity_repay_result;
    }

    @Override
    protected final int getTitleResId() {
        // Gives the repayment title only when resultInfo is already set and its type is 2. A null
        // result or any other type yields the loan title: type 2 gives cloan_repay_result, type 1
        // gives cloan_loan_result.
        return resultInfo != null && 2 == resultInfo.type ? AppResources.string.cloan_repay_result: AppResources.string.cloan_loan_result;
    }

    @Override
    protected final void initHeaderView() {
        super.initHeaderView();
        // Hides the header's back arrow. The null checks cover a header that has no title bar or
        // no back view.
        if(titleBar != null && titleBar.getBackView() != null){
            titleBar.getBackView().setVisibility(View.GONE);
        }
    }

    @Override
    protected final void getIntentData() {
        super.getIntentData();
        // Both values come from the launching intent. products is an unchecked cast of a
        // Serializable extra to List<ProductInfo>.
        resultInfo = getIntent().getParcelableExtra("");
        products = (List<ProductInfo>) getIntent().getSerializableExtra("");
        // With no result there is nothing to display, so the screen is closed right away.
        if(resultInfo == null){
            finish();
        }
    }

    @Override
    protected final void initView() {
        super.initView();
        // Fills the @BindView fields through the generated LoanResultActivity_ViewBinding, so
        // every view field below is null until this call.
        ButterKnife.bind(this);

        friendlyReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks when no result is set.
                if(resultInfo == null){
                    return;
                }

                // An event is recorded only for a loan result whose status is 2 or 3. Every click
                // that passes the null guard then opens the help-center URL.
                if(1 == resultInfo.type){
                    if(2 == resultInfo.status ) {
                        BiEventTracker.onEvent(new BiEvent("", "", "").toString(), "");
                    } else if(3 == resultInfo.status){
                        BiEventTracker.onEvent(new BiEvent("", "", "").toString(), "");
                    }
                }

                LinkOpener.open(context, resultInfo.helpCenterUrl);
            }
        });

        // The shared listeners are created before the outcome branches so the button callbacks
        // below can forward to them. Each callback reads the field when the click happens, not
        // when it is built.
        homeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app home page through LinkOpener, then finishes this screen so it is
                // removed from the back stack.
                LinkOpener.open(context, "sampleapp://hybrid/page/xyd/home");
                finish();
            }
        };

        recordListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the installment bill for resultInfo.loanId and finishes this screen.
                Intent intent = new Intent(context, LoanBillInstallActivity.class);
                intent.putExtra("loan_id", resultInfo.loanId);
                context.startActivity(intent);
                finish();
            }
        };

        consultListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds four CRM entries in a fixed order: group, staff, then two entries whose
                // values are fixed here, the last one typed crm_param. CrmParamEncoder encodes
                // them, and the result is appended as the parameters query of the customer-service
                // chat link. Unlike the other targets, this listener does not finish the screen.
                List<LibServiceCrm> crmList = new ArrayList<>();
                LibServiceCrm groupCrm = new LibServiceCrm();
                groupCrm.key = "groupId";
                groupCrm.value = "";
                LibServiceCrm staffCrm = new LibServiceCrm();
                staffCrm.key = "staffId";
                staffCrm.value = "";
                LibServiceCrm levelCrm = new LibServiceCrm();
                levelCrm.key = "";
                levelCrm.value = "39075";
                LibServiceCrm paramCrm = new LibServiceCrm();
                paramCrm.type = "crm_param";
                paramCrm.key = "";
                paramCrm.value = "3";
                crmList.add(groupCrm);
                crmList.add(staffCrm);
                crmList.add(levelCrm);
                crmList.add(paramCrm);
                String crmParam = CrmParamEncoder.encode(crmList);
                LinkOpener.open(context, "sampleapp://hybrid/action/customerService/chat?parameters=" + crmParam);
            }
        };

        billListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bill detail for resultInfo.month and finishes this screen.
                Intent intent = new Intent(context, LoanBillDetailActivity.class);
                intent.putExtra("bill_detail_month", resultInfo.month);
                startActivity(intent);
                finish();
            }
        };

        repayListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // activityType 1 leads to the pay-all screen and any other value leads to partial
                // payment, so activityType 2 opens LoanBillPayPartialActivity. Month, pay type and
                // loan id are passed either way. Because finish is not called, this screen stays
                // behind the payment screen.
                if (1 == resultInfo.activityType) {
                    intent.setClass(context, LoanLoanBillPayAllActivity.class);
                } else {
                    intent.setClass(context, LoanBillPayPartialActivity.class);
                }
                intent.putExtra("bill_month", resultInfo.month);
                intent.putExtra("pay_type", resultInfo.payType);
                intent.putExtra("loan_id", resultInfo.loanId);
                startActivity(intent);
            }
        };

        // Loan results show the server-supplied title. Judged by the icons set below, status 1 is
        // success, 2 is waiting and any other value is failure.
        if(1 == resultInfo.type){
            statusText.setText(resultInfo.title);
            if(resultInfo.status == 1) {
                statusIcon.setImageResource(AppResources.drawable.cloan_icon_success);
                // In every loan branch repaySum is hidden and explainText shows
                // resultInfo.promotionMsg.
                repaySum.setVisibility(View.GONE);
                explainText.setText(resultInfo.promotionMsg);
                // On success the left button opens the loan record through recordListener and the
                // right button goes home; each records an event first.
                btnLeft.setText(AppResources.string.cloan_to_loan_record);
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                "");
                        if(recordListener != null) {
                            recordListener.onClick(v);
                        }
                    }
                });
                btnRight.setText(AppResources.string.back_to_cloan_home);
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                "");
                        if(homeListener != null) {
                            homeListener.onClick(v);
                        }
                    }
                });
            } else if(resultInfo.status == 2){
                statusIcon.setImageResource(AppResources.drawable.cloan_icon_wait);
                repaySum.setVisibility(View.GONE);
                explainText.setText(resultInfo.promotionMsg);
                btnLeft.setText(AppResources.string.back_to_cloan_home);
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                "");
                        if(homeListener != null) {
                            homeListener.onClick(v);
                        }
                    }
                });
                // Waiting leaves a single home button and shows the help-center link.
                btnRight.setVisibility(View.GONE);
                friendlyReminder.setVisibility(View.VISIBLE);
            } else{
                statusIcon.setImageResource(AppResources.drawable.cloan_icon_fail);
                repaySum.setVisibility(View.GONE);
                explainText.setVisibility(View.VISIBLE);
                explainText.setText(resultInfo.promotionMsg);
                // Failure offers online consultation through consultListener on the left and home
                // on the right, and shows the help-center link.
                btnLeft.setText(AppResources.string.cloan_online_consult);
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                "");
                        if(consultListener != null) {
                            consultListener.onClick(v);
                        }
                    }
                });
                btnRight.setText(AppResources.string.back_to_cloan_home);
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                "");
                        if(homeListener != null) {
                            homeListener.onClick(v);
                        }
                    }
                });
                friendlyReminder.setVisibility(View.VISIBLE);
            }
        } else {
            // Repayment results use fixed status strings instead of resultInfo.title. Status 1 is
            // success, 3 is pending and any other value is failure, so status 2 falls through to
            // the failure branch here.
            if(resultInfo.status == 1){
                statusIcon.setImageResource(AppResources.drawable.cloan_icon_success);
                statusText.setText(AppResources.string.cloan_repay_success);
                // repayAmount is formatted into the cloan_amount_unit string resource.
                repaySum.setText(getString(AppResources.string.cloan_amount_unit, resultInfo.repayAmount));
                explainText.setVisibility(View.GONE);
                unpaidLayout.setVisibility(View.GONE);
                // When CommonUtils.isEmpty reports loanId as empty, the left button checks the
                // month's bill through billListener. Otherwise it checks the order through
                // recordListener, which needs the loan id.
                if(CommonUtils.isEmpty(resultInfo.loanId)) {
                    btnLeft.setText(AppResources.string.cloan_check_bill);
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                    "");
                            if(billListener != null) {
                                billListener.onClick(v);
                            }
                        }
                    });
                } else {
                    btnLeft.setText(AppResources.string.cloan_check_order);
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                    "");
                            if(recordListener != null) {
                                recordListener.onClick(v);
                            }
                        }
                    });
                }
                btnRight.setText(AppResources.string.back_to_cloan_home);
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In the repayment branches the event is recorded only when the target
                        // listener is set. The loan branches record it before the null check.
                        if(homeListener != null) {
                            BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                    "");
                            homeListener.onClick(v);
                        }
                    }
                });
            } else if(resultInfo.status == 3){
                // Pending shows the submitted amount and the explanation, with one home button and
                // the help-center link.
                statusIcon.setImageResource(AppResources.drawable.cloan_icon_wait);
                statusText.setText(AppResources.string.cloan_repay_applying);
                repaySum.setText(getString(AppResources.string.cloan_amount_unit, resultInfo.repayAmount));
                explainText.setVisibility(View.VISIBLE);
                explainText.setText(resultInfo.promotionMsg);
                btnLeft.setText(AppResources.string.back_to_cloan_home);
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(homeListener != null) {
                            BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                    "");
                            homeListener.onClick(v);
                        }
                    }
                });
                btnRight.setVisibility(View.GONE);
                friendlyReminder.setVisibility(View.VISIBLE);
            } else {
                statusIcon.setImageResource(AppResources.drawable.cloan_icon_fail);
                statusText.setText(AppResources.string.cloan_repay_fail);
                repaySum.setVisibility(View.GONE);
                explainText.setVisibility(View.VISIBLE);
                explainText.setText(resultInfo.promotionMsg);
                // Same bill-or-order choice as in the repayment success branch.
                if(CommonUtils.isEmpty(resultInfo.loanId)) {
                    btnLeft.setText(AppResources.string.cloan_check_bill);
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(billListener != null) {
                                BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                        "");
                                billListener.onClick(v);
                            }
                        }
                    });
                } else {
                    btnLeft.setText(AppResources.string.cloan_check_order);
                    btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(recordListener != null) {
                                BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                        "");
                                recordListener.onClick(v);
                            }
                        }
                    });
                }
                // On failure the right button starts another payment through repayListener. That
                // target keeps this screen open.
                btnRight.setText(AppResources.string.cloan_repay_continue);
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(repayListener != null) {
                            BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                    "");
                            repayListener.onClick(v);
                        }
                    }
                });
                friendlyReminder.setVisibility(View.VISIBLE);
            }
        }

        // Products are shown only when the list has entries; otherwise productRecycler is left
        // without an adapter.
        if(products != null && !products.isEmpty()){
            productAdapter = new ProductAdapter(LoanResultActivity.this, products);
            productRecycler.setLayoutManager(new LinearLayoutManager(LoanResultActivity.this));
            productRecycler.setAdapter(productAdapter);

            productAdapter.setOnItemClickListener(new ItemClickListener<ProductInfo>() {
                @Override
                public void onItemClick(ProductInfo productInfo, int position) {
                    // Records one event per type and status, following the same split as the
                    // branches above. The product's nativePage is then opened, but only for a
                    // non-null item.
                    if(1 == resultInfo.type){
                        if(resultInfo.status == 1){
                            BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                    "");
                        } else if(resultInfo.status == 2) {
                            BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                    "");
                        } else {
                            BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                    "");
                        }
                    } else {
                        if(resultInfo.status == 1){
                            BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                    "");
                        } else if(resultInfo.status == 3) {
                            BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                    "");
                        } else {
                            BiEventTracker.onEvent(new BiEvent("", "", "").toString(),
                                    "");
                        }
                    }

                    if(productInfo != null) {
                        LinkOpener.open(context, productInfo.nativePage);
                    }
                }
            });
        }
    }

    /**
     * The five listener fields are assigned in initView. The button callbacks null-check them
     * before forwarding a click.
     */
    private View.OnClickListener homeListener;

    private View.OnClickListener recordListener;

    private View.OnClickListener consultListener;

    private View.OnClickListener billListener;

    private View.OnClickListener repayListener;


}
