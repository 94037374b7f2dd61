/*
 * Shows a single wallet summary row in a vlayout section: four figures and five tappable areas.
 * Callers supply data through the setters, each of which stores its value and refreshes the row.
 * The row only exists after setHasData receives a nonzero value. Each bind formats the figures
 * into styled text, registers the adapter as the click listener of every area, and attaches event
 * parameters to those areas. onClick routes each tap by view id, opening either the stored entry's
 * link or a fixed H5 page.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.lib.base.utils.BFCustomTypefaceSpan;
import cn.prilafen.android.user.UserResources;
import cn.prilafen.android.user.model.PackageInfo;
import cn.prilafen.android.user.model.WalletInfo;
import cn.prilafen.android.user.url.H5Pages;
import cn.prilafen.android.user.util.ActivityNavigator;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 功能：用户中心-钱包adapter
 */
@NBSInstrumented
public class UserCenterWalletAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * Each is read from a fixed index of the list passed to its setter: coinInfo from 0,
     * withdrawInfo from 1, ticketInfo from 2.
     */
    private WalletInfo withdrawInfo, coinInfo, ticketInfo;
    private PackageInfo packageInfo;
    /**
     * This flag alone decides getItemCount, so the data fields can be filled while the row stays
     * hidden.
     */
    private boolean hasData;

    public UserCenterWalletAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper mLayoutHelper = new SingleLayoutHelper();
        mLayoutHelper.setMarginBottom(DensityUtils.dp2px(context, 10.0F));
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);

    }

    @NonNull
    public BaseViewHolder2 createHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(UserResources.Layout.user_adapter_wallet_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindWalletItems((BaseViewHolder2) holder, position);
    }

    public void bindWalletItems(@NonNull BaseViewHolder2 holder, final int position) {
        // A missing object shows the "none" string. An object whose value is null or empty sets
        // nothing, so the view keeps its current text, which on a rebind is the previous value.
        // This applies to all four figures.
        if (packageInfo == null) {
            holder.setText(UserResources.Id.tv_change_num, context.getString(UserResources.StringRes2.user_wallet_none));
        }else {
            if (packageInfo.totalAvailAmount != null && !packageInfo.totalAvailAmount.isEmpty()) {
                // The package total and the withdraw figure go through formatAmount, which gives
                // two decimals below the 万 threshold. The ticket and coin figures use formatCount,
                // which gives whole numbers.
                holder.setText(UserResources.Id.tv_change_num, formatAmount(packageInfo.totalAvailAmount));
            }
        }

        if (withdrawInfo == null) {
            holder.setText(UserResources.Id.tv_withdraw_num, context.getString(UserResources.StringRes2.user_wallet_none));
        } else {
            if (withdrawInfo.detailNum != null && !withdrawInfo.detailNum.isEmpty()) {
                holder.setText(UserResources.Id.tv_withdraw_num, formatAmount(withdrawInfo.detailNum));
            }

        }
        if (ticketInfo == null) {
            holder.setText(UserResources.Id.tv_ticket_num, context.getString(UserResources.StringRes2.user_wallet_none));
        } else {
            if (ticketInfo.detailNum != null && !ticketInfo.detailNum.isEmpty()) {
                holder.setText(UserResources.Id.tv_ticket_num, formatCount(ticketInfo.detailNum));
            }

        }
        if (coinInfo == null) {
            holder.setText(UserResources.Id.tv_coin_num, context.getString(UserResources.StringRes2.user_wallet_none));
        } else {
            if (coinInfo.detailNum != null && !coinInfo.detailNum.isEmpty()) {
                holder.setText(UserResources.Id.tv_coin_num, formatCount(coinInfo.detailNum));
            }

        }
        // The adapter is the shared listener for all five areas, and onClick tells them apart by
        // view id. Null views are skipped.
        bindClickListeners(holder.getView(UserResources.Id.rl_user_withdraw), holder.getView(UserResources.Id.rl_user_change),
                holder.getView(UserResources.Id.rl_user_coin), holder.getView(UserResources.Id.rl_user_ticket), holder.getView(UserResources.Id.rl_user_wallet));
        reportEvents(holder);
    }

    @Override
    public int getItemCount() {
        // Zero or one row, so the whole section disappears while hasData is false.
        return hasData ? 1 : 0;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The withdraw, coin and ticket areas open the link carried by their WalletInfo. They do
        // nothing until that info has been set.
        if (id == UserResources.Id.rl_user_withdraw) {
            // 提现
            if (withdrawInfo != null) {
                UrlRouter.open(context, withdrawInfo.linkUrl);
            }

        } else if (id == UserResources.Id.rl_user_coin) {
            // 现金券
            if (coinInfo != null) {
                UrlRouter.open(context, coinInfo.linkUrl);
            }

        } else if (id == UserResources.Id.rl_user_ticket) {
            //我的钱包
            if (ticketInfo != null) {
                UrlRouter.open(context, ticketInfo.linkUrl);
            }

        } else if (id == UserResources.Id.rl_user_wallet) {
            // 钱包
            UrlRouter.open(context, H5Pages.walletPage.getUrl());

        } else if (id == UserResources.Id.rl_user_change) {
            // The wallet and change areas need no stored data and always open fixed H5 pages. The
            // change area opens redPackageListPage.
            UrlRouter.open(context, H5Pages.redPackageListPage.getUrl());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Takes the entry at index 1, so the list needs at least two entries. A null list is ignored
     * without a refresh.
     */
    public void setWithdrawInfo(List<WalletInfo> list) {
        if (list != null) {
            this.withdrawInfo = list.get(1);
            notifyDataSetChanged();
        }
    }

    /**
     * A null argument is ignored, so once set, the package info cannot be cleared through this
     * method.
     */
    public void setPackageInfo(PackageInfo packageInfo) {
        if (packageInfo != null) {
            this.packageInfo = packageInfo;
            notifyDataSetChanged();
        }
    }


    /**
     * Takes index 2, so the list needs at least three entries.
     */
    public void setTicketInfo(List<WalletInfo> list) {
        if (list != null) {
            this.ticketInfo = list.get(2);
            notifyDataSetChanged();
        }
    }

    /**
     * Takes index 0, so the list needs at least one entry.
     */
    public void setCoinInfo(List<WalletInfo> list) {
        if (list != null) {
            this.coinInfo = list.get(0);
            notifyDataSetChanged();
        }
    }

    /**
     * Any nonzero value shows the row and 0 hides it. The refresh runs even when the value has not
     * changed.
     */
    public void setHasData(int isVisible) {
        hasData = isVisible != 0;
        notifyDataSetChanged();
    }


    /**
     * Turns a count string into styled text. Values of 10000 or more are divided by 10000, passed
     * through ActivityNavigator.formatDecimal and suffixed with 万. For example, 25000 becomes
     * formatDecimal(2.5) followed by 万, while 9999 stays "9999". The whole string gets the digit
     * typeface, and only the 万 character is shrunk to 10dp.
     */
    private SpannableStringBuilder formatCount(String count) {
        int value = Formatter2.parseInt(count, 0);
        String str = "";
        if (value >= 10000) {
            double scaled = (double) value * 1.0 / 10000;
            String endingStr = ActivityNavigator.formatDecimal(scaled);
            endingStr = endingStr + "万";
            str = endingStr;
        } else {
            str = String.valueOf(value);
        }

        SpannableStringBuilder stylestr = new SpannableStringBuilder(str);
        int strIndex = str.indexOf("万");
        stylestr.setSpan(new BFCustomTypefaceSpan("serif", DensityUtils.getDigitTypeface()), 0,
                str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (strIndex > 0) {
            stylestr.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 10.0F)), strIndex,
                    strIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return stylestr;

    }

    /**
     * Works like formatCount but for amounts. The threshold is strictly greater than 10000, so
     * 10000 itself prints as "10000.00". Smaller values always get exactly two decimals: 12.5
     * becomes "12.50" and 0 becomes "0.00". Larger values are divided by 10000 as floats and get
     * the 万 suffix.
     */
    private SpannableStringBuilder formatAmount(String amount) {
        float value = Formatter2.parseFloat(amount, 0.0f);
        String str;
        if (value > 10000) {
            float scaled = value / 10000;
            String endingStr = ActivityNavigator.formatDecimal(scaled);
            endingStr = endingStr + "万";
            str = endingStr;
        } else {
            str = new DecimalFormat("##0.00").format(value);
        }
        SpannableStringBuilder stylestr2 = new SpannableStringBuilder(str);
        int strIndex2 = str.indexOf("万");
        stylestr2.setSpan(new BFCustomTypefaceSpan("serif", DensityUtils.getDigitTypeface()), 0,
                str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (strIndex2 > 0) {
            stylestr2.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 10.0F)), strIndex2,
                    strIndex2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return stylestr2;
    }

    /**
     * Registers this adapter on each view passed; null entries are skipped.
     */
    void bindClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    //加上埋点
    private void reportEvents(BaseViewHolder2 holder) {
        // Pairs each of the five areas with its own event id and label, in the same order in which
        // bindClickListeners received them.
        EventSDK.setEventParams(holder.getView(UserResources.Id.rl_user_withdraw), "201080300100100000", "零钱宝", null, null);
        EventSDK.setEventParams(holder.getView(UserResources.Id.rl_user_change), "201080300100100001", "金币", null, null);
        EventSDK.setEventParams(holder.getView(UserResources.Id.rl_user_coin), "201080300100100002", "优惠券", null, null);
        EventSDK.setEventParams(holder.getView(UserResources.Id.rl_user_ticket), "201080300100100003", "我的钱包", null, null);
        EventSDK.setEventParams(holder.getView(UserResources.Id.rl_user_wallet), "201080300100100004", "返现", null, null);

    }
}
