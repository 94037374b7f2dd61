/*
 * Shows a wallet home screen with the user's name, avatar, account amounts and the first offered
 * product, and routes taps to recharge, withdraw, balance, red-packet and plan screens or to
 * routed URLs. Each resume and each pull-to-refresh calls refreshData, which queries the base
 * account info for memberLevel and keeps a non-null result in accountInfo. updateAmountDisplay
 * then writes the amounts, either formatted from accountInfo or masked, as the shared preference
 * "cp_amount_show_state" decides. The outcome of the query is reported to CPurseMainActivity
 * through EventBus events, and most account screens can only be opened once accountInfo has been
 * loaded.
 */
package cn.prilafen.android.bxqb.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.bxqb.R;
import cn.prilafen.android.bxqb.activity.CPurseBalanceActivity;
import cn.prilafen.android.bxqb.activity.CPurseCashBackRedPacketActivity;
import cn.prilafen.android.bxqb.activity.CPurseMainActivity;
import cn.prilafen.android.bxqb.activity.CPurseRechargeWithdrawActivity;
import cn.prilafen.android.bxqb.activity.CPurseZHCActivity;
import cn.prilafen.android.bxqb.event.BusEvent;
import cn.prilafen.android.bxqb.global.CPH5UrlConfig;
import cn.prilafen.android.bxqb.model.TradeType;
import cn.prilafen.android.bxqb.netRequest.CpApiConfig;
import cn.prilafen.android.bxqb.netRequest.CpNetCallBack;
import cn.prilafen.android.bxqb.netRequest.request.QueryBaseInfoInput;
import cn.prilafen.android.bxqb.netRequest.response.AccountInfoOutput;
import cn.prilafen.android.bxqb.util.StringUtils;
import cn.prilafen.android.bxqb.util.TraceUtils;
import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.PreferenceUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.NetClient;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends CPurseBaseFragment {

    /**
     * The pull gesture re-runs refreshData, and the query's onComplete turns its spinner off
     * again.
     */
    private SwipeRefreshLayout refreshLayout;

    private BFImageView userLogoView;
    private TextView nameText;
    private TextView myAmountText;
    private TextView balanceText;
    private TextView interestRateText;
    private TextView earningsYesterdayText;
    private TextView zhcAmountText;
    private TextView cashBackAmountText;
    private TextView hintText;
    private ImageView eyeIcon;

    private View productLayout;
    private View contentLayout;
    private BFImageView productAdView;
    private ConstraintLayout productInfoLayout;

    /**
     * Member level sent with the info query and passed to child screens as "account_member_level";
     * read from the "member_level" argument in initData (0 when absent) and replaceable through
     * setMemberLevel.
     */
    private int memberLevel;
    /**
     * Last non-null result of the base info query; null until the first success, and a later
     * success that returns null leaves the previous value in place.
     */
    private AccountInfoOutput accountInfo;

    @Override
    protected int getContentLayout() {
        return R.layout.cp_home_layout;
    }

    @Override
    protected int getPageId() {
        return 7;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        userLogoView = (BFImageView) mRootLayout.findViewById(R.id.iv_user_logo);
        nameText = (TextView) mRootLayout.findViewById(R.id.tv_name);
        balanceText = (TextView) mRootLayout.findViewById(R.id.tv_balance);
        myAmountText = (TextView) mRootLayout.findViewById(R.id.tv_my_amount);
        interestRateText = (TextView) mRootLayout.findViewById(R.id.tv_interest_rate);
        eyeIcon = (ImageView) mRootLayout.findViewById(R.id.iv_eye_show);
        productLayout = mRootLayout.findViewById(R.id.ll_product);
        refreshLayout = (SwipeRefreshLayout) mRootLayout.findViewById(R.id.srl_refresh);
        contentLayout = mRootLayout.findViewById(R.id.ll_content);
        earningsYesterdayText = (TextView)mRootLayout.findViewById(R.id.tv_earnings_yesterday);
        zhcAmountText = (TextView) mRootLayout.findViewById(R.id.tv_zhc_amount);
        cashBackAmountText = (TextView) mRootLayout.findViewById(R.id.tv_cash_back_amount);
        hintText = (TextView) mRootLayout.findViewById(R.id.tv_hint);
        productAdView = (BFImageView) mRootLayout.findViewById(R.id.biv_product_ad);
        productInfoLayout = (ConstraintLayout) mRootLayout.findViewById(R.id.cl_product_info);

        // These views are registered for clicks that onClick tells apart by view id, so a view
        // left out of this list never reaches its branch there.
        setOnClickListener(
                earningsYesterdayText,
                mRootLayout.findViewById(R.id.tv_earnings),
                mRootLayout.findViewById(R.id.tv_recharge),
                mRootLayout.findViewById(R.id.tv_withdraw),
                mRootLayout.findViewById(R.id.tv_pay),
                mRootLayout.findViewById(R.id.ll_know_more),
                mRootLayout.findViewById(R.id.cl_product_info_parent),
                mRootLayout.findViewById(R.id.ll_show_my_amount),
                mRootLayout.findViewById(R.id.iv_bottom_banner),
                mRootLayout.findViewById(R.id.tv_zhc_into),
                mRootLayout.findViewById(R.id.ll_balance),
                mRootLayout.findViewById(R.id.ll_cash_back),
                mRootLayout.findViewById(R.id.ll_zhc));
    }

    @Override
    protected void initData() {
        super.initData();
        // A nickname, when set, is shown in place of the account's user name.
        if (LoginFacade.hasNickName()) {
            nameText.setText(LoginFacade.getNickName());
        } else {
            nameText.setText(LoginFacade.getUserName());
        }

        // 加载头像
        if (TextUtils.isEmpty(BaseConfig.getAvatarUrl())) {
            userLogoView.setImageResId(R.drawable.cp_user_icon_default_head);
        } else {
            userLogoView.setImageURL(BaseConfig.getAvatarUrl());
        }

        Bundle data = this.getArguments();
        // Missing arguments or a missing key both give level 0.
        memberLevel = data != null ? data.getInt("member_level", 0) : 0;

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe runs the same query as onResume, so both paths update the screen the
                // same way.
                refreshData();
            }
        });

        // updateAmountDisplay reads the preference through getActivity(), so it only runs while
        // attached; with accountInfo still null it shows the zero placeholders or the mask.
        if (getActivity() != null) {
            updateAmountDisplay();
        }
    }

    /**
     * Fills the five amount texts and the eye icon; a preference that was never written counts as
     * shown. Example: shown with accountInfo null gives "0.00" four times and "+0.00" for
     * yesterday; hidden gives "****" everywhere and the closed eye, whatever data is loaded.
     */
    private void updateAmountDisplay() {
        boolean showAmount = PreferenceUtils.getBoolean("cp_amount_show_state", true, getActivity());
        String showMyAmount = "0.00";
        String showEarningsYesterday = "+0.00";
        String  showCphBalance = "0.00";
        String showZhcAmount = "0.00";
        String showCashBackAmount = "0.00";
        if (!showAmount) {//隐藏金额
            eyeIcon.setImageResource(R.drawable.cp_eye_close);
            showMyAmount = "****";
            showEarningsYesterday = "****";
            showCphBalance = "****";
            showZhcAmount = "****";
            showCashBackAmount = "****";
        } else {
            eyeIcon.setImageResource(R.drawable.cp_eye_open);
            // Without loaded data the zero placeholders set above stay on screen.
            if (accountInfo !=null) {
                showMyAmount = StringUtils.formatMoney(accountInfo.getTotalBalance());
                // The "+" is always prepended to the formatted profit, so yesterday's earnings
                // read as a gain.
                showEarningsYesterday = "+" + StringUtils.formatMoney(accountInfo.getYesterdayTotalProfit());
                showCphBalance = StringUtils.formatMoney(accountInfo.getBalance());
                showZhcAmount = StringUtils.formatMoney(accountInfo.getTotalPrincipal());
                showCashBackAmount = StringUtils.formatMoney(accountInfo.getRedEnvelopeBalance());
            }
        }
        myAmountText.setText(showMyAmount);
        earningsYesterdayText.setText(showEarningsYesterday);
        balanceText.setText(showCphBalance);
        zhcAmountText.setText(showZhcAmount);
        cashBackAmountText.setText(showCashBackAmount);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Each branch is chosen by view id and, except the amount toggle and the banner, records
        // its trace code before acting.
        int id = v.getId();
        if (id == R.id.tv_recharge) {
            TraceUtils.traceClick(12);
            // Recharge needs no account data, so it opens even before the first successful query.
            startActivity(
                    new Intent(getActivity(), CPurseRechargeWithdrawActivity.class)
                            .putExtra("tran_type", TradeType.RECHARGE));
        } else if (id == R.id.tv_withdraw) {
            TraceUtils.traceClick(13);
            // Withdraw passes the loaded account info as "account_info", so the tap is ignored
            // until accountInfo is set.
            if (accountInfo != null) {
                startActivity(
                        new Intent(getActivity(), CPurseRechargeWithdrawActivity.class)
                                .putExtra("tran_type", TradeType.WITHDRAW)
                                .putExtra("account_info", accountInfo));
            }
        } else if (id == R.id.tv_pay) {
            TraceUtils.traceClick(14);
            // The scan payment page opens through the router and does not depend on account data.
            UrlRouter.open(getContext(), "prilafen://hybrid/page/scp/scan?parameters={\"status\":1}");
        } else if (id == R.id.ll_cash_back) {
            TraceUtils.traceClick(11);
            // The red-packet screen gets both the account info and the member level, so it waits
            // for loaded data.
            if (accountInfo !=null) {
                startActivity(
                        new Intent(getActivity(), CPurseCashBackRedPacketActivity.class)
                                .putExtra("account_info", accountInfo)
                                .putExtra("account_member_level", memberLevel));
            }
        } else if (id == R.id.cl_product_info_parent) {
            TraceUtils.traceClick(16);
            // 产品跳转链接是否未能打开
            boolean notOpen = true;
            // The first product's jump URL is tried first; UrlRouter.open returns whether the link
            // was opened, and notOpen keeps the inverse.
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getProductList().get(0).getJumpUrl())) {
                notOpen = !UrlRouter.open(getContext(), accountInfo.getProductList().get(0).getJumpUrl());
            }
            // With no account info, no URL, or a URL the router could not open, the plan screen is
            // the fallback, itself only started when accountInfo is present.
            if (notOpen) {
                if (accountInfo != null) { // 链接未打开，跳转转享计划界面
                    startActivity(
                            new Intent(getActivity(), CPurseZHCActivity.class)
                                    .putExtra("account_info", accountInfo)
                                    .putExtra("account_member_level", memberLevel));
                }
            }
        } else if (id == R.id.ll_know_more || id == R.id.ll_zhc || id == R.id.tv_zhc_into) {
            // Trace code by id: ll_know_more gives 16, ll_zhc gives 10 and tv_zhc_into gives 15;
            // all three then open the plan screen.
            int pt = id == R.id.ll_know_more ? 16 :
                    id == R.id.ll_zhc ? 10 : 15;
            TraceUtils.traceClick(pt);
            // 了解更多或进入计划，跳转到转享计划界面
            if (accountInfo != null) {
                startActivity(
                        new Intent(getActivity(), CPurseZHCActivity.class)
                                .putExtra("account_info", accountInfo)
                                .putExtra("account_member_level", memberLevel));
            }
        } else if (id == R.id.ll_balance) {
            TraceUtils.traceClick(9);
            // Unlike the other account screens, the balance screen is started without a check on
            // accountInfo, so its extra may be null.
            startActivity(
                    new Intent(getActivity(), CPurseBalanceActivity.class)
                            .putExtra("account_info", accountInfo)
                            .putExtra("account_member_level", memberLevel));
        } else if (id == R.id.ll_show_my_amount) {

            // Toggles the masking: an unset preference reads as true, so the first tap stores
            // false and masks every amount. The preference is written only with a context, but the
            // display is redrawn either way.
            boolean isShowMyAmount = PreferenceUtils.getBoolean("cp_amount_show_state", true, getContext());
            if (getContext() != null) {
                PreferenceUtils.putBoolean("cp_amount_show_state", !isShowMyAmount, getContext());
            }
            updateAmountDisplay();
        } else if (id == R.id.iv_bottom_banner) {
            // The banner opens the activity rule page configured in CPH5UrlConfig.
            UrlRouter.open(getActivity(), CPH5UrlConfig.ACTIVE_RULE.getUrl());
        } else if (id == R.id.tv_earnings || id == R.id.tv_earnings_yesterday) {
            // Both earnings views share trace code 17 and open the same earnings detail page.
            TraceUtils.traceClick(17);
            UrlRouter.open(getActivity(), CPH5UrlConfig.EARNINGS_DETAIL.getUrl());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-querying on every resume means returning from any screen opened here fetches the
        // account info again.
        refreshData();
    }

    /**
     * Shows the progress dialog, then queries the base info for the current memberLevel; success
     * stores the result and redraws the amounts, hint and product section, and onComplete hides
     * both the dialog and the pull spinner.
     */
    public void refreshData() {
        showProgressDialog();
        NetClient.request(getActivity(), CpApiConfig.QUERY_BASE_INFO, new QueryBaseInfoInput(memberLevel), new CpNetCallBack<AccountInfoOutput>() {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(AccountInfoOutput result) {
                // The local name hides the field, which is reached as
                // HomeFragment.this.accountInfo below.
                AccountInfoOutput accountInfo = result;
                // 主类中处理网络状态
                BusEvent empty = new BusEvent("showSuccessPage", CPurseMainActivity.class.getName());
                EventBus.getDefault().post(empty);

                if (accountInfo != null) {
                    HomeFragment.this.accountInfo = accountInfo;
                    // INVISIBLE keeps the hint's space in the layout, so the content below does
                    // not shift when a tip appears or goes.
                    if (TextUtils.isEmpty(HomeFragment.this.accountInfo.getTip())) {
                        hintText.setVisibility(View.INVISIBLE);
                    } else {
                        hintText.setText(HomeFragment.this.accountInfo.getTip());
                        hintText.setVisibility(View.VISIBLE);
                    }

                    updateAmountDisplay();
                }

                // The product section is hidden when the result, its list, or the list's content
                // is missing; otherwise only element 0 is shown.
                if (accountInfo == null || accountInfo.getProductList() == null || accountInfo.getProductList().size() < 1) {  // 只展示第一个产品
                    productLayout.setVisibility(View.GONE);
                } else {
                    AccountInfoOutput.ProductListBean productItem = accountInfo.getProductList().get(0);

                    // The rate text is the product rate followed by the localized rate suffix
                    // string.
                    interestRateText.setText(productItem.getProductRate() + StringUtils.getStrings(getContext(), new int[]{R.string.cp_product_rate}));
                    productLayout.setVisibility(View.VISIBLE);
                    // The product item is stored as the layout's tag, so later code can read it
                    // back from the view.
                    productLayout.setTag(productItem);

                    // With no picture URL the text info block is shown; with one, the ad image
                    // replaces it and is loaded from that URL.
                    if (TextUtils.isEmpty(productItem.getPicturesUrl())) {
                        productInfoLayout.setVisibility(View.VISIBLE);
                        productAdView.setVisibility(View.GONE);
                    } else {
                        productInfoLayout.setVisibility(View.GONE);
                        productAdView.setVisibility(View.VISIBLE);
                        productAdView.setImageURL(productItem.getPicturesUrl());
                    }
                }
            }

            @Override
            protected void onComplete(boolean isSuccess) {
                // Runs whatever isSuccess says, so the dialog and the pull spinner are always
                // stopped after a request.
                dismissProgressDialog();
                refreshLayout.setRefreshing(false);
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // 主类中处理网络状态
                BusEvent empty = new BusEvent("showErrorPage", CPurseMainActivity.class.getName());
                empty.setPayload(errorCode);
                EventBus.getDefault().post(empty);
            }
        });
    }

    /**
     * Only stores the level; it is used by the next refreshData and by the extras of screens
     * opened later, and triggers no query itself.
     */
    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }
}
