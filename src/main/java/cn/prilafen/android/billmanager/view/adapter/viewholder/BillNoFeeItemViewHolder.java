/*
 * Renders one card in a list of cards showing their grace period. bindData hides the divider on
 * the first row, loads the icon from the billIcon URI or falls back to fish_logo, and fills the
 * card line, the available limit and the grace days. recycle must look up the views before
 * bindData. createHolder builds a new holder with the same context.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.model.bean.response.BillNoFeeResponseBean;

public class BillNoFeeItemViewHolder extends BaseViewHolder<BillNoFeeResponseBean> {

    private ImageView iconImage;
    private TextView bankText; //银行名字
    private TextView limitText;// 可用额度
    private TextView graceDayText; //天数
    private View dividerView;

    @Override
    public final void bindData(BillNoFeeResponseBean data, int position) {
        this.dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // TextUtils.isEmpty treats null and an empty string alike, so both use the bundled logo.
        if (!TextUtils.isEmpty(data.billIcon)) {
            this.iconImage.setImageURI(Uri.parse(data.billIcon));
        } else {
            this.iconImage.setImageResource(R.drawable.fish_logo);
        }
        // The card line is the bank name, the card-number string from getCardNoStr and the holder
        // name, separated by spaces.
        this.bankText.setText(data.bankName + " " + data.getCardNoStr() + " " + data.name);
        // parseDouble throws on null or non-numeric text. For example, "5000" becomes 5000.0
        // before MoneyFormatter formats it after the "可用额度约 " prefix.
        this.limitText.setText("可用额度约 " + MoneyFormatter.format(Double.parseDouble(data.balance)));
        // gracePeriod is shown as its plain decimal value.
        this.graceDayText.setText(String.valueOf(data.gracePeriod));
    }

    public BillNoFeeItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bm_item_bill_no_fee;
    }

    @Override
    public final void recycle() {
        this.iconImage = (ImageView) findView(R.id.bm_img_icon);
        this.bankText = (TextView) findView(R.id.bm_tv_title);
        this.limitText = (TextView) findView(R.id.bm_tv_limit);
        this.graceDayText = (TextView) findView(R.id.bm_tv_day);
        this.dividerView = findView(R.id.bm_view_line);
    }

    @Override
    public final BaseViewHolder<BillNoFeeResponseBean> createHolder() {
        return new BillNoFeeItemViewHolder(getContext());
    }
}
