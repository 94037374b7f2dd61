/*
 * Home screen that fetches the home data from ApiPath.HOME and shows one of four states from the
 * response: a forbidden page, an audit status panel, a promotion page, or quota and bill content.
 * loadHomeData is the single loader, called from onResume, pull-to-refresh and the base error
 * page's retry. Its callbacks clear the progress dialog and the refresh spinner before choosing a
 * state, so every outcome ends the loading UI. homeOutput keeps the last promotion or quota
 * response for the quota title click, and returnToHome from the intent decides whether back goes
 * home or just finishes. The lifecycle overrides wrap their super calls with NBS tracing calls.
 */
package cn.prilafen.tqh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.view.ErrorView;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.api.ApiPath;
import cn.prilafen.tqh.api.Urls;
import cn.prilafen.tqh.util.BiTracker;
import cn.prilafen.tqh.util.ClickDebouncer;
import cn.prilafen.tqh.util.Navigator;
import cn.prilafen.tqh.util.PhoneValidator;
import cn.prilafen.tqh.util.StringUtils;
import cn.prilafen.tqh.model.beans.BiEvent;
import cn.prilafen.tqh.model.request.TqhBaseRequest;
import cn.prilafen.tqh.model.response.HomeOutput;
import cn.prilafen.android.common.finance.ui.commonview.BFImageView;
import cn.prilafen.tqh.ui.commonview.ErrorPageView;
import cn.prilafen.tqh.ui.dialog.MyQuotaDialogFragment;
import cn.prilafen.tqh.ui.view.AnimDecimalTextView;
import cn.prilafen.tqh.ui.view.AnimTextView;
import cn.prilafen.tqh.ui.view.MagicProgressCircle;
import cn.prilafen.tqh.ui.view.TqhTitleView;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;

/**
 * Marks the class for the NBS instrumentation that the lifecycle overrides and click handlers
 * below also call directly.
 */
@NBSInstrumented
public class TqhHomeActivity extends BaseActivity {

    @BindView(TqhResources.Ids.tv_announce)
    TextView announceTv;
    @BindView(TqhResources.Ids.ll_audit)
    LinearLayout auditLayout;
    @BindView(TqhResources.Ids.ll_home_content)
    LinearLayout contentLayout;
    /**
     * Used here only for the forbidden state; network failures go through the base class's
     * showErrorPage instead.
     */
    @BindView(TqhResources.Ids.layout_network_error)
    ErrorPageView errorPageView;//错误页面
    @BindView(TqhResources.Ids.rl_propaganda)
    RelativeLayout propagandaLayout;//宣传页面
    @BindView(TqhResources.Ids.iv_propaganda)
    BFImageView propagandaIv;
    @BindView(TqhResources.Ids.iv_ad)
    BFImageView adIv;// 宣传页右下角图片
    // 审核界面
    @BindView(TqhResources.Ids.iv_status)
    ImageView statusIv;// 状态图片
    @BindView(TqhResources.Ids.tv_status)
    TextView statusText;// 状态文字
    @BindView(TqhResources.Ids.tv_explain)
    TextView explainText;//解释文字
    @BindView(TqhResources.Ids.btn_left)
    Button leftBtn;
    @BindView(TqhResources.Ids.btn_right)
    Button rightBtn;

    /**
     * Pull-to-refresh is enabled only for the promotion and quota states and disabled for the
     * forbidden and audit states.
     */
    @BindView(TqhResources.Ids.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    //审核失败，审核中，额度
    @BindView(TqhResources.Ids.rl_top)
    RelativeLayout topLayout;
    //审核通过
    @BindView(TqhResources.Ids.ll_quota)
    LinearLayout quotaLayout;//额度布局
    @BindView(TqhResources.Ids.mpc_quota)
    MagicProgressCircle quotaMpc;// 额度的圆环
    @BindView(TqhResources.Ids.ll_amount)
    LinearLayout amountLayout;//金额动画
    @BindView(TqhResources.Ids.atv_decimal_amount)
    AnimDecimalTextView decimalAmountAtv;//小数位
    @BindView(TqhResources.Ids.atv_integer_amount)
    AnimTextView integerAmountAtv;// 整数位
    @BindView(TqhResources.Ids.tv_quota_title)
    TextView quotaTitleTv;// 额度标题
    @BindView(TqhResources.Ids.tv_quota_validity)
    TextView quotaValidityTv;// 额度有效期
    @BindView(TqhResources.Ids.rl_bill)
    RelativeLayout billLayout;//账单
    @BindView(TqhResources.Ids.tv_debt_amount)
    TextView debtAmountTv;// 欠款金额
    @BindView(TqhResources.Ids.tv_debt_title)
    TextView debtTitleTv;// 欠款标题
    @BindView(TqhResources.Ids.tv_repay_amount)
    TextView repayAmountTv;// 还款金额
    @BindView(TqhResources.Ids.tv_repay_title)
    TextView repayTitleTv;// 还款标题
    @BindView(TqhResources.Ids.tv_overdue)
    TextView overdueTv;// 逾期金额

    /**
     * Label and click action are set per response by showButton.
     */
    @BindView(TqhResources.Ids.btn_tqh_request)
    Button tqhRequestBtn;//底部按钮


    /**
     * Read once in getIntentData and used by both the title back button and onBackPressed, so both
     * back paths behave the same.
     */
    private boolean returnToHome;//是否返回主页
    /**
     * Set only by showNormalContent and showPropagandaContent; a later forbidden or audit response
     * leaves the earlier value in place.
     */
    private HomeOutput homeOutput;

    @Override
    protected int getTitleResId() {
        return TqhResources.Str.tqh_label;
        //通用标题title
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        if (mTitleView != null && mTitleView.getBackView() != null) {
            mTitleView.getBackView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Same choice as onBackPressed, so the title arrow and the system back key
                    // agree.
                    if (returnToHome) {
                        Navigator.goHome(mActivity);
                        //是否跳转到主页
                    } else {
                        finish();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


        // The share view is reused as a help icon that logs a BI event and opens the help web
        // page.
        ImageView shareView = (ImageView) mTitleView.getShareView();
        if (shareView != null) {
            shareView.setImageResource(TqhResources.Drawables.lib_icon_help);
            //设置图片
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    BiTracker.track(new BiEvent("", "", "").toString(), "");
                    UrlRouter.open(mActivity, Urls.Web.helpUrl());
                    //帮助
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Login state has the final say on the help icon's visibility and overrides the VISIBLE
        // set just above.
        if (LoginFacade.isLogin()) {
            shareView.setVisibility(View.VISIBLE);
        } else {
            shareView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            returnToHome = intent.getBooleanExtra("", false);
            //获取intent内部数据
        }
    }

    @Override
    protected int getContentLayout() {
        return TqhResources.Layouts.tqh_activity_home;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Binding must come first, since the next lines use swipeRefreshLayout. The progress
        // dialog shown here covers the first load, which onResume starts.
        ButterKnife.bind(this);
        showProgressDialog();
        swipeRefreshLayout.setColorSchemeResources(TqhResources.Colors.base_ui_Yellow);
        //SwipeRefreshLayout 刷新颜色
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showProgressDialog();
                loadHomeData();
            }
        });
    }

    @Override
    protected TitleBar getTitleView() {
        // Returning a TqhTitleView is what lets the instanceof checks in setTitleNormal and
        // setTitleYellow reach the divider.
        return new TqhTitleView(this);
        //获取title试图
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        loadHomeData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void loadHomeData() {
        // Branch order matters: forbiddenFlag 1 is checked first, so a response with forbiddenFlag
        // 1 and applyStatus 0 shows the forbidden page, not the promotion. Then applyStatus 2 or 3
        // shows the audit panel and 0 shows the promotion. Any other value, for example 1 or 4,
        // shows quota content with the yellow title.
        NetClient.post(mActivity, ApiPath.HOME, new TqhBaseRequest(), new NetCallback<HomeOutput>() {
            @Override
            public void onSuccess(HomeOutput data, boolean cache) {
                // Dismissing before branching means no state handler needs to clear the loading UI
                // itself.
                dismissProgressDialog();
                stopRefresh();
                if (data != null) {
                    // The base class content view is shown before the chosen state adjusts its own
                    // layouts.
                    showContent();
                    if (data.forbiddenFlag == 1) {
                        setTitleNormal();
                        showForbiddenPage(data);
                    } else if (data.applyStatus == 2 || (data.applyStatus == 3)) {
                        //审核中//审核失败
                        setTitleNormal();
                        showAuditStatus(data);
                    } else if (data.applyStatus == 0) {//需要申请
                        setTitleNormal();
                        showPropagandaContent(data);
                    } else {//申请成功
                        setTitleYellow();
                        showNormalContent(data);
                    }
                } else {
                    // A null body is handled like a network failure, with the white title and the
                    // same error page code.
                    setTitleNormal();
                    showErrorPage(-1);
                }

            }

            @Override
            public void onError(NetError error) {
                stopRefresh(); //SwipeLayout
                dismissProgressDialog();//dismiss加载中
                setTitleNormal();
                showErrorPage(-1);
            }
        });
    }

    /**
     * Hides both the audit and content layouts and disables refresh, so only a new resume or the
     * error page button leads on from here. Without forbiddenInfo, local title and message strings
     * are used.
     */
    private void showForbiddenPage(final HomeOutput data) {
        auditLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(false);
        errorPageView.setVisibility(View.VISIBLE);//显示错误页面
        if (data.forbiddenInfo != null) {
            errorPageView.setNoDataBackground(TqhResources.Drawables.tqh_bg_forbidden, data.forbiddenInfo.title, data.forbiddenInfo.displayMsg);
            //设置 错误页面 标题，内容
        } else {
            errorPageView.setNoDataBackground(TqhResources.Drawables.tqh_bg_forbidden, getString(TqhResources.Str.tqh_forbidden_title), getString(TqhResources.Str.tqh_forbidden_msg));
        }
        // forbiddenInfo.flag 2 shows the already-reminded text on a disabled button; any other
        // flag, or no info, offers the remind action.
        if (data.forbiddenInfo != null && data.forbiddenInfo.flag == 2) {
            errorPageView.setBtnText(getString(TqhResources.Str.tqh_forbidden_has_remind));
            errorPageView.setBtnEnable(false);
        } else {
            errorPageView.setBtnText(getString(TqhResources.Str.tqh_forbidden_set_remind));
            errorPageView.setBtnEnable(true);
        }

        // The listener captures this response's data and re-checks the same flag condition when
        // clicked.
        errorPageView.setOnRefreshListener(new ErrorView.OnRefreshListener() {
            @Override
            public void onRefreshBtnClick() {
                if (data.forbiddenInfo != null && data.forbiddenInfo.flag == 2) {
                    Navigator.goHome(mActivity);
                } else {
                    BiTracker.track(new BiEvent("", "", "").toString(), "");
                    requestRemind();
                }
            }
        });
    }

    /**
     * Shows its own progress dialog. Success ignores the response body and shows the confirmation
     * dialog; failure only toasts, and only when an error object is given.
     */
    private void requestRemind() {
        showProgressDialog();
        NetClient.post(mActivity, ApiPath.REMIND, new TqhBaseRequest(), new NetCallback<Object>() {
            @Override
            public void onSuccess(Object object, boolean isCache) {
                dismissProgressDialog();
                showRemindDialog();
            }

            @Override
            public void onError(NetError error) {
                dismissProgressDialog();
                if (error != null) {
                    ToastUtils.show(mActivity, error.getErrorMsg());
                }
            }
        });
    }

    /**
     * Only confirming the dialog navigates home; cancelling does nothing and leaves the forbidden
     * page showing.
     */
    private void showRemindDialog() {
        CommonDialog2 dialog = CommonDialog2.create(mActivity, true, getString(TqhResources.Str.tqh_set_remind_hint),
                getString(TqhResources.Str.tqh_i_known), new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        Navigator.goHome(mActivity);
                    }

                    @Override
                    public void onCancel() {
                    }
                }, false, null, false);
        dialog.setTitle(getString(TqhResources.Str.tqh_set_remind_success));
        dialog.show();
    }


    /**
     * Quota state: stores the response for the quota title click, hides the promotion and fills
     * quota, bill and bottom button from the same response.
     */
    private void showNormalContent(HomeOutput homeOutput) {
        auditLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setEnabled(true);
        this.homeOutput = homeOutput;
        showAnnouncement(homeOutput.announcementInfo);// 公告
        propagandaLayout.setVisibility(View.GONE);//宣传，不展示
        quotaLayout.setVisibility(View.VISIBLE);
        billLayout.setVisibility(View.VISIBLE);
        showQuota(homeOutput);//额度
        showLoanInfo(homeOutput);//借款信息、还款信息
        showButton(homeOutput);//底部按钮
    }

    /**
     * Promotion state: quota and bill are hidden and only the announcement, images and bottom
     * button are filled. Images are set only when backImages is present, so without it the views
     * keep whatever they showed before.
     */
    private void showPropagandaContent(final HomeOutput homeOutput) {
        auditLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setEnabled(true);
        this.homeOutput = homeOutput;
        showAnnouncement(homeOutput.announcementInfo);
        propagandaLayout.setVisibility(View.VISIBLE);
        quotaLayout.setVisibility(View.GONE);
        billLayout.setVisibility(View.GONE);
        if (homeOutput.backImages != null) {
            propagandaIv.setImageURL(homeOutput.backImages.mainImg);
            adIv.setImageURL(homeOutput.backImages.additionalImg);
        }
        showButton(homeOutput);
    }

    /**
     * Audit panel. Server-provided exceptionInfo texts win over local strings. The right button is
     * only touched when exceptionInfo exists, so otherwise it keeps its visibility and listener
     * from an earlier call.
     */
    private void showAuditStatus(final HomeOutput data) {
        auditLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(false);
        if (data.exceptionInfo != null) {
            statusText.setText(data.exceptionInfo.title);
            explainText.setText(data.exceptionInfo.displayMsg);
            // Without a url there is nowhere to route, so the right button is hidden.
            if (StringUtils.isEmpty(data.exceptionInfo.url)) {
                rightBtn.setVisibility(View.GONE);
            } else {
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        BiTracker.track(new BiEvent("", "", "").toString(), "");
                        UrlRouter.open(mActivity, data.exceptionInfo.url);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        } else {
            // applyStatus 2 takes the failure strings, and 3, the only other value that reaches
            // here, takes the ongoing strings.
            if (data.applyStatus == 2) {
                statusText.setText(TqhResources.Str.tqh_audit_fail);
                explainText.setText(TqhResources.Str.tqh_audit_fail_explain);
            } else {
                statusText.setText(TqhResources.Str.tqh_audit_ongoing);
                explainText.setText(TqhResources.Str.tqh_audit_ongoing_explain);
            }
        }
        // The icon depends only on applyStatus, even when exceptionInfo supplied the texts.
        if (data.applyStatus == 2) {
            statusIv.setImageResource(TqhResources.Drawables.finance_common_icon_fail);
            //错误图标
        } else {
            statusIv.setImageResource(TqhResources.Drawables.finance_common_icon_wait);
            //审核中图标
        }
        // The left button goes home in every audit case.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Navigator.goHome(mActivity);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Hides the announcement bar when StringUtils.isEmpty reports the text as empty; otherwise
     * shows it.
     */
    private void showAnnouncement(String announcementInfo) {
        if (StringUtils.isEmpty(announcementInfo)) {
            announceTv.setVisibility(View.GONE);
        } else {
            announceTv.setVisibility(View.VISIBLE);
            announceTv.setText(announcementInfo);
        }
    }

    /**
     * White title with divider, used for every state except quota content.
     */
    private void setTitleNormal() {
        if (mTitleView != null && mTitleView.getView() != null) {
            mTitleView.getView().setBackgroundResource(TqhResources.Colors.white);
            if (mTitleView instanceof TqhTitleView && ((TqhTitleView) mTitleView).getDividerView() != null) {
                ((TqhTitleView) mTitleView).getDividerView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Yellow gradient title without divider, used only for the quota state so the header blends
     * with the quota area.
     */
    private void setTitleYellow() {
        if (mTitleView != null && mTitleView.getView() != null) {
            mTitleView.getView().setBackgroundResource(TqhResources.Drawables.tqh_bg_yellow_gradient_0);
            if (mTitleView instanceof TqhTitleView && ((TqhTitleView) mTitleView).getDividerView() != null) {
                ((TqhTitleView) mTitleView).getDividerView().setVisibility(View.GONE);
            }
        }
    }

    private void showQuota(HomeOutput data) {
        // 额度标题
        quotaTitleTv.setText(data.creditTop);
        //至少有一个字符串为空
        if (StringUtils.isEmpty(data.totalCredit) || StringUtils.isEmpty(data.creditExpireDate)) {
            quotaTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // 设置  标题 Drawables
            quotaTitleTv.setOnClickListener(null);
            //点击事件为null
        } else {
            quotaTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, TqhResources.Drawables.tqh_icon_question, 0);
            // Passing this routes the click to the onClick override below.
            quotaTitleTv.setOnClickListener(this);
        }

        // creditPercent drives the ring animation directly.
        quotaMpc.setSmoothPercent(data.creditPercent);//设置百分百

        // Both parts start at 0, so an empty creditMiddle shows blank amount views.
        int intPart = 0;
        int decimalPart = 0;
        if (!StringUtils.isEmpty(data.creditMiddle)) {
            // Text before the found index becomes intPart and text after it decimalPart, each
            // converted by PhoneValidator.toAmount; when nothing is found the whole string is
            // intPart and decimalPart stays 0.
            String amount = data.creditMiddle.replaceAll("", "");
            int index = amount.indexOf("");
            if (index != -1) {//依然有小数
                intPart = PhoneValidator.toAmount(amount.substring(0, index));
                decimalPart = PhoneValidator.toAmount(amount.substring(index + 1, amount.length()));
            } else {//直接是整数
                intPart = PhoneValidator.toAmount(amount);
            }
        }

        // A part of 0 or less shows no text instead of animating; otherwise setMax fixes the
        // target and a percent of 1.0 animates up to the full value, for example counting up to
        // 5000.
        if (intPart <= 0) {
            integerAmountAtv.setText("");
        } else {
            integerAmountAtv.setMax(intPart);
            integerAmountAtv.setSmoothPercent(1.0F);//整数部分，设置相应动画
        }
        if (decimalPart <= 0) {
            decimalAmountAtv.setText("");
        } else {
            decimalAmountAtv.setMax(decimalPart);
            decimalAmountAtv.setSmoothPercent(1.0F);//小数部分设置相应动画
        }

        // feeRateMsg takes priority; creditBottom is shown only when there is no fee rate message.
        if (StringUtils.isEmpty(data.feeRateMsg)) {//设置额度有有效期和利率
            quotaValidityTv.setText(data.creditBottom);
        } else {
            quotaValidityTv.setText(data.feeRateMsg);
        }
    }

    private void showLoanInfo(HomeOutput data) {//借款信息
        // Each block is filled only when its object is present, so a missing loanInfo or
        // recentRepayInfo leaves the previous texts.
        if (data.loanInfo != null) {
            debtAmountTv.setText(StringUtils.isEmpty(data.loanInfo.loanAmount) ? "" : data.loanInfo.loanAmount);
            debtTitleTv.setText(data.loanInfo.tips);
        }
        if (data.recentRepayInfo != null) {//还款信息
            repayAmountTv.setText(StringUtils.isEmpty(data.recentRepayInfo.recentRepayAmount) ? "" : data.recentRepayInfo.recentRepayAmount);
            repayTitleTv.setText(data.recentRepayInfo.tips);
            // The overdue line is shown only when there is overdue text.
            if (StringUtils.isEmpty(data.recentRepayInfo.overdueInfo)) {
                overdueTv.setVisibility(View.GONE);
            } else {
                overdueTv.setVisibility(View.VISIBLE);
                overdueTv.setText(data.recentRepayInfo.overdueInfo);
            }
        }
    }

    private void showButton(final HomeOutput data) {
        // When buttonInfo is null the button is left as it was. The remark check either hides the
        // button and returns early, leaving no new listener, or uses remark as the label.
        if (data.buttonInfo != null) {
            String btnTitle = data.buttonInfo.remark;
            if (!"".equals(btnTitle)) {//隐藏底部按钮
                tqhRequestBtn.setVisibility(View.GONE);
                return;
            } else {
                tqhRequestBtn.setText(btnTitle);
            }
            // buttonType 1 only logs a BI event, 3 logs the user out, and any other type opens the
            // loan record list.
            if (data.buttonInfo.buttonType == 1) {
                tqhRequestBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        BiTracker.track(new BiEvent("", "", "").toString(), "");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else if (data.buttonInfo.buttonType == 3) {
                tqhRequestBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LoginFacade.logout(mActivity);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {//跳转到申请记录列表页
                tqhRequestBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        BiTracker.track(new BiEvent("", "", "").toString(), "");
                        openLoanRecord();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        showProgressDialog();
        loadHomeData();
    }

    /**
     * Bound by ButterKnife to a view by raw id; logs a BI event and opens the same loan record
     * list as repay.
     */
    @OnClick(2131756408)
    public void debt() {
        BiTracker.track(new BiEvent("", "", "").toString(), "");
        openLoanRecord();
    }


    /**
     * Same target as debt, with its own BI event.
     */
    @OnClick(2131756411)
    public void repay() {
        BiTracker.track(new BiEvent("", "", "").toString(), "");
        openLoanRecord();
    }

    /**
     * Opens the loan record screen with no extras; coming back triggers onResume and a reload.
     */
    private void openLoanRecord() {
        Intent intent = new Intent(mActivity, TqhLoanRecordActivity.class);
        startActivity(intent);
    }


    /**
     * Checks first, so calling this when no pull is in progress has no effect.
     */
    public void stopRefresh() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            //SwipeRefreshLayout停止
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        if (view.getId() == TqhResources.Ids.tv_quota_title) {
            //点击额度标题
            BiTracker.track(new BiEvent("", "", "").toString(), "");
            ClickDebouncer.debounce(quotaTitleTv, 600L);
            if (homeOutput == null || StringUtils.isEmpty(homeOutput.totalCredit) || StringUtils.isEmpty(homeOutput.creditExpireDate)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            MyQuotaDialogFragment.newInstance(homeOutput.totalCredit, homeOutput.creditExpireDate).show(getSupportFragmentManager(), "");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        if (returnToHome) {
            Navigator.goHome(mActivity);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super so the base class setup falls inside the trace, and the end
		// call follows it.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports the key press, then keeps the default key handling and its result.
		NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		// Begin and end calls bracket super so the restart work is measured.
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onStart() {
		// The state monitor is told of the start before super runs, and the end call follows it.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		// The stop is reported before super so the state monitor sees it first.
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
