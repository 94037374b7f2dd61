/*
 * Builds the single credit-quota card on the home page from a quota result and a cash-stage
 * result, both set through setData. Binding sizes the card from the screen width and picks one of
 * three states from the two status codes. It then fills the credit and shop quota lines, shows or
 * hides the cash-stage row, and uses elevation or a fallback shadow view by API level. The chosen
 * state is stored in quotaStatus and read later by onClick, which serves all four clickable areas,
 * needs login, and opens app links picked by the same status codes.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.prilafen.android.lib.base.ScreenUtils;
import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.host.config.PageRouter;
import cn.prilafen.host.model.HomePageCashStageOutput;
import cn.prilafen.host.model.HomePageQuotaOutput;
import cn.prilafen.host.utils.LogUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 新春吉祥额度
 */
public class HomePageNewYearHeaderAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {

    private static final String TAG = HomePageNewYearHeaderAdapter.class.getSimpleName();


    private Context context;

    /**
     * Either result may be null; a null quota result leads to the default state and the
     * fixed-figure texts.
     */
    private HomePageQuotaOutput quotaOutput;
    private HomePageCashStageOutput cashStageOutput;
    private View headerView;
    /**
     * Holds 0, 3 or 5, set on every bind and read when the overall quota area is clicked; it stays
     * 0 until the first bind.
     */
    private int quotaStatus = 0;

    public HomePageNewYearHeaderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both results are replaced together and the card is rebound, so a caller must pass both each
     * time.
     */
    public void setData(HomePageQuotaOutput quotaOutput, HomePageCashStageOutput cashStageOutput) {
        this.quotaOutput = quotaOutput;
        this.cashStageOutput = cashStageOutput;
        notifyDataSetChanged();
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        final LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always one item, so the card shows its default state before any data arrives.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        headerView = LayoutInflater.from(context).inflate(R.layout.host_layout_home_page_newyear_header, parent, false);
        return new BaseViewHolder2(context, headerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BaseViewHolder2 viewHolder = (BaseViewHolder2) holder;

        //设置卡片的尺寸(约16:9)
        View quotaLayout = viewHolder.getView(R.id.rl_quota_head);
        // Card width is the screen minus 30dp of side margins, and its height is 0.57 of that. For
        // example, a 1080px screen at density 3 gives 1080 - 90 = 990 and a height of 564.
        int screenWidth = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(context, 30);
        int height = (int) (0.57f * screenWidth);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        int margin = DensityUtil.dp2px(context, 15);
        // 15dp on the sides and bottom, and 4dp on top.
        param.setMargins(margin, DensityUtil.dp2px(context, 4f), margin, margin);
        quotaLayout.setLayoutParams(param);

        //额度区域设置
        if (quotaOutput != null && (quotaOutput.dnhStatus == 5 || quotaOutput.fqsStatus == 5)) {
            this.quotaStatus = 5;
            viewHolder.setText(R.id.tv_quota_title, context.getString(R.string.host_highest_usable_total_quota));
            // The total is shown with its last two characters enlarged by formatAmount.
            viewHolder.setText(R.id.tv_quota_money, formatAmount(quotaOutput.totalAvailableAmount));
            viewHolder.setBackgroundColor(ContextCompat.getColor(context, R.color.host_transparent));
            viewHolder.refresh();
            //获取额度入口，不显示
            viewHolder.setText(R.id.tv_quota_entrance, "");
        } else if (quotaOutput != null && (quotaOutput.dnhStatus == 3 || quotaOutput.fqsStatus == 3)) {
            this.quotaStatus = 3;
            viewHolder.setText(R.id.tv_quota_title, context.getString(R.string.host_highest_apply_quota));
            // An empty string yields an empty builder, so no amount is shown in this state.
            viewHolder.setText(R.id.tv_quota_money, formatAmount(""));
            viewHolder.setBackgroundColor(ContextCompat.getColor(context, R.color.host_transparent));
            viewHolder.refresh();
            //获取额度入口，授权中
            viewHolder.setText(R.id.tv_quota_entrance, context.getString(R.string.host_quota_applying));
        } else {
            this.quotaStatus = 0;
            viewHolder.setText(R.id.tv_quota_title, context.getString(R.string.host_highest_apply_quota));
            viewHolder.setText(R.id.tv_quota_money, formatAmount(""));
            // Only the default state gives the entrance its button background.
            Drawable frameLayoutDrawable = ContextCompat.getDrawable(context, R.drawable.host_loan_btn_selector);
            viewHolder.getView(R.id.tv_quota_entrance).setBackgroundDrawable(frameLayoutDrawable);
            viewHolder.refresh();
            //获取额度入口，立即获取
            viewHolder.setText(R.id.tv_quota_entrance, context.getString(R.string.host_receive_immediately));
        }

        //集团额度
        if (quotaOutput != null && quotaOutput.dnhStatus == 5) {
            // An empty credit amount falls back to "0.00". Any other status shows a string
            // resource with a fixed figure instead.
            viewHolder.setText(R.id.tv_credit_quota, context.getString(R.string.host_can_use_money, TextUtils.isEmpty(quotaOutput.dnhAvailableAmount) ? "0.00" : quotaOutput.dnhAvailableAmount));
        } else {
            viewHolder.setText(R.id.tv_credit_quota, context.getString(R.string.host_highest_quota, "5"));
        }

        //有分期额度，显示金额
        if (quotaOutput != null && quotaOutput.fqsStatus == 5) {
            // The shop line follows the same rule with the fqs fields.
            viewHolder.setText(R.id.tv_shop_quota, context.getString(R.string.host_can_use_money, TextUtils.isEmpty(quotaOutput.fqsAvailableAmount) ? "0.00" : quotaOutput.fqsAvailableAmount));
        } else {
            viewHolder.setText(R.id.tv_shop_quota, context.getString(R.string.host_highest_quota, "2"));
        }

        //启用现金分期
        if (cashStageOutput != null && cashStageOutput.enable == 1) {
            //显示现金分期
            viewHolder.setVisible(R.id.rl_cash_quota, true);
            viewHolder.setVisible(R.id.view_line_below_header, true);
            // The amount is formatted into the resource and parsed as HTML. Any RuntimeException
            // hides the row and its divider, so a failed format never leaves a half-filled row.
            try {
                viewHolder.setText(R.id.tv_cash_stage_money, Html.fromHtml(context.getString(R.string.host_get_cash_tip, cashStageOutput.availableAmount)));
            } catch (RuntimeException e) {
                viewHolder.setVisible(R.id.rl_cash_quota, false);
                viewHolder.setVisible(R.id.view_line_below_header, false);
            }

        } else {
            //不显示现金分期
            viewHolder.setVisible(R.id.rl_cash_quota, false);
            viewHolder.setVisible(R.id.view_line_below_header, false);
        }

        //现金分期点击
        viewHolder.setOnClickListener(R.id.rl_cash_quota, this);

        //根据版本来修改阴影效果
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewHolder.getView(R.id.rl_quota_head).setElevation(DensityUtil.dp2px(context, 4f));
            viewHolder.setVisible(R.id.view_header_shadow, false);
        } else {
            viewHolder.setVisible(R.id.view_header_shadow, true);
        }

        //点击事件
        viewHolder.setOnClickListener(R.id.rl_all_quote, this);
        viewHolder.setOnClickListener(R.id.rl_credit_quota, this);
        viewHolder.setOnClickListener(R.id.rl_shop_quota, this);

    }

    /**
     * Every area checks login first, so a logged-out tap opens only the login screen.
     */
    @Override public void onClick(View view) {
        if (!LoginFacade.isLogin()) {
            LoginFacade.startLogin(context);
            return;
        }
        switch (view.getId()){
            case R.id.rl_all_quote:
                // In state 5 nothing opens but the event is still logged. State 3 opens the quota
                // page, and state 0 opens the certification list with bizCode 0.
                if (this.quotaStatus != 5){
                    if (quotaOutput != null && quotaStatus == 3){
                        LinkOpener.open(context, "prilafen://hybrid/page/user/getQuota");
                    }else {
                        LinkOpener.open(context, "prilafen://hybrid/page/cert/list" + "?parameters={\"bizCode\":" + 0 + "}");
                    }
                }
                LogUtils.logEvent("","");
                break;
            case R.id.rl_credit_quota:
                // This area uses dnhStatus directly rather than quotaStatus, so it can differ from
                // the overall state.
                if (quotaOutput != null && quotaOutput.dnhStatus == 5) {
                    LinkOpener.open(context,"prilafen://hybrid/page/dnh/home");
                } else if (quotaOutput != null && quotaOutput.dnhStatus == 3) {
                    LinkOpener.open(context, "prilafen://hybrid/page/dnh/grantCredit"+"?parameters={\"applying\":"+true+"}");
                } else {
                    LinkOpener.open(context, "prilafen://hybrid/page/dnh/certList");
                }
                LogUtils.logEvent("","");
                break;
            case R.id.rl_shop_quota:
                if (quotaOutput != null && quotaOutput.fqsStatus == 5) {
                    // The instalment home link carries an encoded parameter built by
                    // buildStageUrl.
                    LinkOpener.open(context, buildStageUrl());
                } else if (quotaOutput != null && quotaOutput.fqsStatus == 3) {
                    LinkOpener.open(context, "prilafen://hybrid/page/stages/certResult");
                } else {
                    LinkOpener.open(context, "prilafen://hybrid/page/stages/certList");
                }
                //分期金额
                LogUtils.logEvent("","");
                break;
            case R.id.rl_cash_quota:
                // A null cash-stage result opens nothing but is still logged.
                if (cashStageOutput != null) {
                    LinkOpener.open(context,cashStageOutput.nativePage);
                }
                //现金分期
                LogUtils.logEvent("","");
                break;
            default:
                break;
        }
    }

    /**
     * 金额文本，末两位字号设为24dp
     *
     * @param amount 金额字符串
     */
    private SpannableStringBuilder formatAmount(String amount) {
        // The last two characters get a 24dp size. For "12345.67" (length 8), the span covers
        // indexes 6 to 8, so "67" is enlarged. A null or empty amount gives an empty builder, and
        // a one-character amount gets no span.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(amount)) {
            sb.append(amount);
            int length = amount.length();
            if (length >= 2) {
                sb.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(context, 24)), length - 2, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }


    /**
     * The JSON parameter is URL-encoded into the stage link. Every Java platform must support
     * UTF-8, so the fallback to the main page with the stage tab id only guards the checked
     * exception.
     */
    private static String buildStageUrl() {
        String url;
        try {
            url = "prilafen://hybrid/page/stages/home" + "?parameters=" + URLEncoder.encode("{\"hasBackIcon\":true}", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            String id = PageRouter.TabIdMapping.STAGE.id;
            url = "prilafen://hybrid/page/host/main" + "?tabId=" + id;
        }
        return url;
    }

}
