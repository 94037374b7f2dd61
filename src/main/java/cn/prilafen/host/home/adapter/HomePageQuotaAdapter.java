/*
 * Renders a single home-page quota card inside a vlayout DelegateAdapter list and routes taps on
 * it. Binding sizes the card from the screen width, picks one of several title, amount and button
 * layouts from the fields of bizOutput, and records the chosen state in quotaStatus. onClick reads
 * that field later, so a tap acts on whatever state the most recent bind selected, and logged-out
 * users are sent to login first. Money strings get a resized first character and a chosen typeface
 * through two small helpers.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.user.model.BizOutput;
import cn.prilafen.host.config.CertPageUri;
import cn.prilafen.host.config.H5Url;
import cn.prilafen.host.utils.LogUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 首页额度部分
 */
@NBSInstrumented
public class HomePageQuotaAdapter extends DelegateAdapter.Adapter implements View.OnClickListener{
    /**
     * Status codes compared against both the dnh and xfd quota statuses; quotaStatus holds one of
     * these or 0.
     */
    private static final int QUOTA_OPENING= 3;
    private static final int QUOTA_SUSPENSION= 5;

    /**
     * Written only in bindQuotaState and read in onClick, so it reflects the last bind; 0 covers
     * every state that is neither suspended nor opening.
     */
    private int quotaStatus = 0;

    private BizOutput bizOutput;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindQuotaHolder((BaseViewHolder2) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQuotaViewHolder(parent,viewType);
    }

    public HomePageQuotaAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always one row, so the position handed to bind is always 0 and goes unused.
        return 1;
    }
    public BaseViewHolder2 createQuotaViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.host_layout_home_page_quota, parent, false);
        BaseViewHolder2 bh = new BaseViewHolder2(context, view);
        return bh;
    }

    public void bindQuotaHolder(BaseViewHolder2 bh, int position) {
        View layoutQuota = bh.getView(R.id.rl_quota_bg);
        int imgWidth = BaseConfig.getScreenWidth();
        int marginWidth = DensityUtils.dp2px(context,30.0F);
        // Card height is a quarter of the screen width minus 30dp of margin; on a 1080px screen at
        // density 3 that is (1080 - 90) * 0.25 = 247.5, truncated to 247px.
        int imgHeight = (int) (((imgWidth - marginWidth)) * 0.25f);

        layoutQuota.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imgHeight));
        View entrance = bh.getView(R.id.tv_quota_entrance);
        // Padding and text colour are reset on every bind because the opening-state branch zeroes
        // the padding and turns the text white; without the reset a rebound holder would keep
        // those.
        int paddingLeftRight = DensityUtils.dp2px(context, 18.0F);
        int paddingTopBottom = DensityUtils.dp2px(context, 6.0F);
        entrance.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        bh.setTextColor(R.id.tv_quota_entrance, ContextCompat.getColor(context, R.color.host_black_2));

        // The adapter itself is the listener, and onClick dispatches on the clicked view's id.
        layoutQuota.setOnClickListener(this);
        bindQuotaState(bh);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The login check runs before the id switch, so any click while logged out only starts
        // login; the exit call is repeated before the early return to keep instrumentation enter
        // and exit paired.
        if (!LoginFacade.isLogin()) {
            LoginFacade.startLogin(context);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.rl_quota_bg:
                // Suspended opens the credit centre; otherwise the certification list opens unless
                // bizOutput is present and the status is opening, in which case nothing opens but
                // the event is still logged.
                if (quotaStatus == QUOTA_SUSPENSION) {
                    UrlRouter.open(context,H5Url.CreditCenterRoute.getUrl());
                } else {
                    if (bizOutput == null || quotaStatus != QUOTA_OPENING) {
                        UrlRouter.open(context,CertPageUri.certListUri(0));
                    }
                }
                LogUtils.logEvent("090040001001","额度中心");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void bindQuotaState(BaseViewHolder2 bh) {
        // Branch order sets precedence: suspension on either quota wins over opening, which wins
        // over the step-based states, so a suspended dnh quota with an opening xfd quota shows as
        // suspended.
        if (bizOutput != null && ((bizOutput.dnhQuota != null && bizOutput.dnhQuota.status == QUOTA_SUSPENSION )
                    || (bizOutput.xfdQuota != null && bizOutput.xfdQuota.status == QUOTA_SUSPENSION))) {
            //额度挂起
            quotaStatus = QUOTA_SUSPENSION;

            bh.setText(R.id.tv_quota_title, this.context.getString(R.string.host_highest_usable_total_quota));
            bh.setTextSize(R.id.tv_quota_money, 2, 24.0F);
            // An empty available amount falls back to a fixed zero string instead of being
            // formatted.
            String totalMoneyStr = TextUtils.isEmpty(bizOutput.totalAvailableAmount) ? "¥0.00" : this.context.getString(R.string.host_money_symbol, bizOutput.totalAvailableAmount);
            bh.setText(R.id.tv_quota_money, buildMoneySpan(totalMoneyStr, 16));
            bh.setText(R.id.tv_quota_entrance, this.context.getString(R.string.host_i_want_borrow));
            setMoneyStyle((TextView) bh.getView(R.id.tv_quota_money), true);
        } else if (bizOutput != null && ((bizOutput.dnhQuota != null && bizOutput.dnhQuota.status == QUOTA_OPENING )
                || (bizOutput.xfdQuota != null && bizOutput.xfdQuota.status == QUOTA_OPENING))) {
            //开通中
            quotaStatus = QUOTA_OPENING;
            bh.setText(R.id.tv_quota_title, this.context.getString(R.string.host_highest_apply_quota));
            bh.setTextSize(R.id.tv_quota_money, 2, 24.0F);
            bh.setText(R.id.tv_quota_money, buildMoneySpan("¥200,000.00", 16));
            bh.setBackgroundColor(R.id.tv_quota_entrance, ContextCompat.getColor(context, R.color.transparent));
            bh.setText(R.id.tv_quota_entrance, this.context.getString(R.string.host_quota_applying));
            bh.setTextColor(R.id.tv_quota_entrance, ContextCompat.getColor(context, R.color.host_white));
            bh.getView(R.id.tv_quota_entrance).setPadding(0, 0, 0, 0);
            setMoneyStyle((TextView) bh.getView(R.id.tv_quota_money), true);
        } else if (bizOutput == null || bizOutput.authedBaseStep <= 0) {
            quotaStatus = 0;
            bh.setText(R.id.tv_quota_title, this.context.getString(R.string.host_highest_apply_quota));
            bh.setTextSize(R.id.tv_quota_money, 2, 24.0F);
            bh.setText(R.id.tv_quota_money, buildMoneySpan("¥200,000.00", 16));
            bh.setBackground(R.id.tv_quota_entrance, ContextCompat.getDrawable(context, R.drawable.host_bg_btn_default_gradient_selector));
            bh.setText(R.id.tv_quota_entrance, this.context.getString(R.string.host_receive_immediately));
            setMoneyStyle((TextView) bh.getView(R.id.tv_quota_money), true);
        } else {
            quotaStatus = 0;
            // With totalBaseStep 5 and authedBaseStep 3 this gives 2 steps left; equal values give
            // 0, which is raised to 1 so the title never reports zero steps; a negative result
            // switches the title to the continue-certification text.
            int remainSteps = bizOutput.totalBaseStep - bizOutput.authedBaseStep;
            if (remainSteps == 0) {
                remainSteps = 1;
            }
            bh.setText(R.id.tv_quota_title, remainSteps >= 0 ? this.context.getString(R.string.host_quota_left_step, new Object[]{remainSteps}) : this.context.getString(R.string.host_quota_continue_cert));
            bh.setTextSize(R.id.tv_quota_money, 2, 20.0F);
            bh.setText(R.id.tv_quota_money, this.context.getString(R.string.host_highest_quota_tip));
            bh.setBackground(R.id.tv_quota_entrance, ContextCompat.getDrawable(context, R.drawable.host_bg_btn_default_gradient_selector));
            bh.setText(R.id.tv_quota_entrance, this.context.getString(R.string.host_receive_immediately));
            // False gives the default typeface and no letter spacing, since this branch shows tip
            // text rather than an amount.
            setMoneyStyle((TextView) bh.getView(R.id.tv_quota_money), false);
        }
        // Runs after the branch chain and overrides any of its branches, suspension included:
        // accountStatus 2 with a non-empty totalAmount shows the obtained quota and resets
        // quotaStatus to 0, so a tap then opens the certification list. The entrance background
        // and padding set by the earlier branch are left as they were.
        if(bizOutput != null ) {
            if (bizOutput.accountStatus == 2 && !TextUtils.isEmpty(bizOutput.totalAmount)) {
                quotaStatus = 0;
                bh.setText(R.id.tv_quota_title, this.context.getString(R.string.host_already_get_quota));
                bh.setTextSize(R.id.tv_quota_money, 2, 24.0F);
                String totalMoneyStr = this.context.getString(R.string.host_money_symbol, bizOutput.totalAmount);
                bh.setText(R.id.tv_quota_money, buildMoneySpan(totalMoneyStr, 16));
                bh.setText(R.id.tv_quota_entrance, this.context.getString(R.string.host_active_quota));
                setMoneyStyle((TextView) bh.getView(R.id.tv_quota_money), true);
            }
        }
    }

    private void setMoneyStyle(TextView tv, boolean isDINAlterPro) {
        // setLetterSpacing exists only from API 21, so older devices get only the typeface change.
        if (Build.VERSION.SDK_INT >= 21) {
            tv.setLetterSpacing(isDINAlterPro ? 0.1F : 0);
        }
        tv.setTypeface(isDINAlterPro ? DensityUtils.getDinTypeface() : Typeface.DEFAULT);
    }

    /**
     * Resizes just the first character, the currency symbol in every caller's string, to an
     * absolute pixel size from dp2px of the second argument, which is used as a dp value;
     * "¥200,000.00" with 16 draws "¥" at 16dp and leaves the digits at the TextView's size. Null
     * or empty input returns an empty builder, and single-character input gets no span.
     */
    private SpannableStringBuilder buildMoneySpan(String moneyStr, int dimenId) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(moneyStr)) {
            builder.append(moneyStr);
            if (moneyStr.length() > 1) {
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(this.context, dimenId));
                builder.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }


}
