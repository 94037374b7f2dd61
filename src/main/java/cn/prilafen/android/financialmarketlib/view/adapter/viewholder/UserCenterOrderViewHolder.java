/*
 * Renders the user center order section: an estimated-limit line with button text, four tab
 * badges, and click routing for the four order tabs and the estimate row. bindData first chooses
 * the estimate text from the login state and mineInfo, then hides all four badges and shows each
 * one whose status count is positive. onClick maps each tab to the order list route with tabIndex
 * 1 to 4 and the estimate row to the limit page, between the instrumentation enter and exit calls.
 * initViews must run first to register the listeners and cache the text views.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;
import cn.prilafen.android.financialmarketlib.model.bean.MineUserInfosBean;
import cn.prilafen.android.financialmarketlib.module.WebNavigator;
import cn.prilafen.android.financialmarketlib.statistics.EventTracker;
import cn.prilafen.android.lib.base.login.LoginFacade;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserCenterOrderViewHolder extends BaseViewHolder<MineUserInfosBean> implements View.OnClickListener {
    /**
     * Badges for tabs 0 to 3 in that order: one pairs with waitCompleteData, two with
     * waitGetMoney, three with waitRepay and four with allOrder.
     */
    private TextView redDotOne;
    private TextView redDotTwo;
    private TextView redDotThree;
    private TextView redDotFour;
    /**
     * Shows the estimated amount or a placeholder; actionButton gets the same text in both bind
     * branches.
     */
    private TextView estimateView;
    private TextView actionButton;

    public UserCenterOrderViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_vh_usercenter_order;
    }


    @Override
    public void initViews() {
        findView(AppResources.Id.ll_tab_0).setOnClickListener(this);
        findView(AppResources.Id.ll_tab_1).setOnClickListener(this);
        findView(AppResources.Id.ll_tab_2).setOnClickListener(this);
        findView(AppResources.Id.ll_tab_3).setOnClickListener(this);
        findView(AppResources.Id.rl_estimate).setOnClickListener(this);
        redDotOne = (TextView) findView(AppResources.Id.tv_reddot_one);
        redDotTwo = (TextView) findView(AppResources.Id.tv_reddot_two);
        redDotThree = (TextView) findView(AppResources.Id.tv_reddot_three);
        redDotFour = (TextView) findView(AppResources.Id.tv_reddot_four);
        estimateView  = (TextView) findView(AppResources.Id.tv_mine_1);
        actionButton = (TextView) findView(AppResources.Id.tv_mine_btn);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int viewId = view.getId();

        // Tab ids start at 0 while tabIndex starts at 1: ll_tab_0 gives "{\"tabIndex\":1}", up to
        // ll_tab_3 giving 4. Only ll_tab_2 also reports an event before navigating.
        if (viewId == AppResources.Id.ll_tab_0) {
            WebNavigator.navigate(getContext(), String.format("bj://hybird/page/financialMarket/api/order/list?parameters=%s", "{\"tabIndex\":" + 1 + "}"));
        } else if (viewId == AppResources.Id.ll_tab_1) {
            WebNavigator.navigate(getContext(), String.format("bj://hybird/page/financialMarket/api/order/list?parameters=%s", "{\"tabIndex\":" + 2 + "}"));
        } else if (viewId == AppResources.Id.ll_tab_2) {
            EventTracker.onEvent(getContext(), EventTracker.orderTabEvent);
            WebNavigator.navigate(getContext(), String.format("bj://hybird/page/financialMarket/api/order/list?parameters=%s", "{\"tabIndex\":" + 3 + "}"));
        } else if (viewId == AppResources.Id.ll_tab_3) {
            WebNavigator.navigate(getContext(), String.format("bj://hybird/page/financialMarket/api/order/list?parameters=%s", "{\"tabIndex\":" + 4 + "}"));
        } else if (viewId == AppResources.Id.rl_estimate) {
            // The estimate row opens the limit page, whatever the login state.
            WebNavigator.navigate(getContext(), "bj://hybird/page/loanMarket/getLimit");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void bindData(MineUserInfosBean mineUserInfosBean, int position) {
        // The amount is shown only when the user is logged in, the bean and mineInfo both exist,
        // and estimatedStatus equals 2. Any other status, a null bean or a logged-out user falls
        // back to the placeholder text.
        if (LoginFacade.isLoggedIn() && mineUserInfosBean != null && mineUserInfosBean.mineInfo != null
                && mineUserInfosBean.mineInfo.estimatedStatus == 2) {
            estimateView.setText(mineUserInfosBean.mineInfo.estimatedAmount);
            actionButton.setText("预估额度");
        } else {
            estimateView.setText("待预估");
            actionButton.setText("预估额度");
        }

        // Hiding all badges first clears counts left from an earlier bind, so a zero or missing
        // count leaves its badge hidden.
        redDotOne.setVisibility(View.GONE);
        redDotTwo.setVisibility(View.GONE);
        redDotThree.setVisibility(View.GONE);
        redDotFour.setVisibility(View.GONE);
        // With a null bean or a null statusResponse, all four badges stay hidden.
        if (mineUserInfosBean != null && mineUserInfosBean.statusResponse != null) {
            // Example: waitCompleteData 3 shows badge one with the text "3"; 0 or a negative value
            // leaves it hidden.
            if (mineUserInfosBean.statusResponse.waitCompleteData > 0) {
                redDotOne.setVisibility(View.VISIBLE);
                redDotOne.setText(String.valueOf(mineUserInfosBean.statusResponse.waitCompleteData));
            }
            if (mineUserInfosBean.statusResponse.waitGetMoney > 0) {
                redDotTwo.setVisibility(View.VISIBLE);
                redDotTwo.setText(String.valueOf(mineUserInfosBean.statusResponse.waitGetMoney));
            }

            if (mineUserInfosBean.statusResponse.waitRepay > 0) {
                redDotThree.setVisibility(View.VISIBLE);
                redDotThree.setText(String.valueOf(mineUserInfosBean.statusResponse.waitRepay));
            }

            // Badge four is only made visible; its text is not set from allOrder.
            if (mineUserInfosBean.statusResponse.allOrder > 0) {
                redDotFour.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public BaseViewHolder<MineUserInfosBean> createViewHolder() {
        return new UserCenterOrderViewHolder(getContext());
    }

}
