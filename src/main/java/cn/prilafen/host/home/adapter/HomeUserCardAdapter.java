/*
 * Builds a one-row vlayout section that shows the user card: a name, a member tag and text, a
 * member button and a loan area. setCardInfo stores the data and triggers a rebind, and a bind
 * fills the stored holder only when that data is present. In audit mode, HomePrefs hides both
 * buttons and shows fixed strings instead of the loan data. Each button carries its link and event
 * id as view tags. The adapter itself is the click listener: it logs the event and opens the link
 * when it is non-empty.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.user.util.PhoneMasker;
import cn.prilafen.host.model.HomeCardInfoOutput;
import cn.prilafen.host.utils.LogUtils;
import cn.prilafen.host.utils.HomePrefs;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HomeUserCardAdapter extends DelegateAdapter.Adapter implements View.OnClickListener {
    private Context context;
    private View cardView;
    private CardHolder cardHolder;
    private HomeCardInfoOutput cardInfo;
    private RequestOptions placeholderOptions;

    public HomeUserCardAdapter(Context context) {
        this.context = context;
        // Circle-crop options that use the app logo as placeholder, error and fallback image.
        placeholderOptions = RequestOptions.circleCropTransform();
        placeholderOptions.placeholder(R.drawable.lib_icon_app_circle_logo)
                .error(R.drawable.lib_icon_app_circle_logo)
                .fallback(R.drawable.lib_icon_app_circle_logo);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 5000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * inflateCard returns the kept view, so the first holder wraps it.
     */
    public CardHolder createHolder(ViewGroup parent, int viewType) {
        View card = inflateCard(parent);
        // A holder made while the kept card is in the list gets a card of its own.
        return new CardHolder(context, card.getParent() == null ? card : LayoutInflater.from(context).inflate(R.layout.host_home_user_card_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CardHolder) holder, position);
    }

    public void bindHolder(CardHolder holder, int position) {
        // Before setCardInfo has been called, the bind only stores the holder and the card keeps
        // what the layout shows.
        cardHolder = holder;
        if (cardInfo != null) {
            boolean inAudit = HomePrefs.isAuditFlag();
            // When logged in, the nickname is shown. Otherwise the masked phone number is shown,
            // and the member tip below is hidden.
            String name = LoginFacade.isLogin() ? LoginFacade.getNickName() : PhoneMasker.mask(LoginFacade.getPhoneNumber());
            cardHolder.username.setText(name);
            cardHolder.vipLabel.setVisibility(cardInfo.showBlackTag ? View.VISIBLE : View.GONE);
            cardHolder.vipTip.setText(cardInfo.memberDesc);
            cardHolder.vipTip.setVisibility(LoginFacade.isLogin() ? View.VISIBLE : View.GONE);

            cardHolder.memberButton.setText(cardInfo.memberButtonDesc);
            // Audit mode hides both buttons and replaces the loan texts with fixed string
            // resources.
            cardHolder.memberButton.setVisibility(inAudit ? View.GONE : View.VISIBLE);

            if (inAudit) {
                cardHolder.loanButton.setVisibility(View.GONE);
                cardHolder.loanTitle.setText(context.getString(R.string.host_audit_user_card_load_text1));
                cardHolder.loanContent.setText(context.getString(R.string.host_audit_user_card_load_text2));
            } else {
                cardHolder.loanButton.setText(cardInfo.loanButtonDesc);
                cardHolder.loanButton.setVisibility(View.VISIBLE);

                // Entry 0 is the title and entry 1 the amount text. If the list is shorter, the
                // matching view keeps whatever text it already had.
                if (cardInfo.loanDesc != null && cardInfo.loanDesc.size() > 0) {
                    cardHolder.loanTitle.setText(cardInfo.loanDesc.get(0));
                }
                if (cardInfo.loanDesc != null && cardInfo.loanDesc.size() > 1) {
                    setLoanText(cardHolder.loanContent, cardInfo.loanDesc.get(1));
                }
            }

            // onClick reads these tags back, and the two buttons are the only views it is set on.
            cardHolder.memberButton.setTag(R.id.host_url, cardInfo.memberButtonLinkUrl);
            cardHolder.memberButton.setTag(R.id.host_event, cardInfo.memberButtonClickId);
            cardHolder.loanButton.setTag(R.id.host_url, cardInfo.loanButtonLinkUrl);
            cardHolder.loanButton.setTag(R.id.host_event, cardInfo.loanButtonClickId);
        }
    }

    /**
     * Splits the text at the first ¥. For example, with "Up to ¥500", pos is 6: "Up to " is bold,
     * "500" gets the number span, bold and 17dp, and the ¥ gets 13dp. Text without a ¥ gives pos
     * -1. The 17dp span then starts at -1, setSpan throws, and the catch shows the text unstyled.
     */
    private void setLoanText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            try {
                int pos = text.indexOf("¥");
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // A ¥ at index 0 leaves no prefix to bold.
                if (pos > 0) {
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // False when the ¥ is the last character, so only the 13dp span is applied.
                if (text.length() > pos + 1) {
                    ssb.setSpan(DensityUtils.getNumberSpan(), pos + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), pos + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //加粗
                    ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 17)), pos, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Added after the 17dp span, which also covers the ¥, so that the symbol alone is
                // given 13dp.
                ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 13)), pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(ssb);
            } catch (Exception e) {
                textView.setText(text);
            }
        }
    }

    /**
     * Inflated once and kept: the home page anchors its scroll listener on it, and the first
     * CardHolder wraps it.
     */
    public View inflateCard(ViewGroup parent) {
        if (cardView == null) {
            cardView = LayoutInflater.from(context).inflate(R.layout.host_home_user_card_layout, parent, false);
        }

        return cardView;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Triggers a rebind of the single row, which fills the card from this data.
     */
    public void setCardInfo(HomeCardInfoOutput cardInfo) {
        this.cardInfo = cardInfo;
        notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Both tags are cast to String, matching the values bindHolder stores.
        String url = (String) v.getTag(R.id.host_url);
        String bi = (String) v.getTag(R.id.host_event);
        LogUtils.logEvent(bi, "");
        if (!TextUtils.isEmpty(url)) {
            UrlRouter.open(context, url);
        }
    }

    class CardHolder extends BaseViewHolder2 {
        View cardRoot;
        TextView loanTitle;
        TextView loanContent;
        TextView loanButton;
        TextView username;
        TextView vipLabel;
        TextView vipTip;
        TextView memberButton;

        private CardHolder(Context context, View itemView) {
            super(context, itemView);
            cardRoot = itemView.findViewById(R.id.rl_host_home_card);
            loanTitle = (TextView) itemView.findViewById(R.id.tv_loan_title);
            loanContent = (TextView) itemView.findViewById(R.id.tv_loan_content);
            loanButton = (TextView) itemView.findViewById(R.id.tv_home_card_loan_btn);
            username = (TextView) itemView.findViewById(R.id.tv_home_card_username);
            vipLabel = (TextView) itemView.findViewById(R.id.tv_home_card_vip_label);
            memberButton = (TextView) itemView.findViewById(R.id.tv_home_card_btn);
            vipTip = (TextView) itemView.findViewById(R.id.tv_home_card_vip_tip);
            loanButton.setOnClickListener(HomeUserCardAdapter.this);
            memberButton.setOnClickListener(HomeUserCardAdapter.this);
        }
    }
}
