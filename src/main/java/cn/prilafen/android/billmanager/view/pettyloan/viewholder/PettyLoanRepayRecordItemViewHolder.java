/*
 * Renders one repayment record as a list row with a card icon, the repaid amount, the card name, a
 * description and a time. The row has no click handling. onCreateView stores the five views in
 * fields, and bind fills them for each record, so it must run after onCreateView. getInstance
 * produces fresh holders from the same context.
 */
package cn.prilafen.android.billmanager.view.pettyloan.viewholder;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources.IdRes2;
import cn.prilafen.android.billmanager.AppResources.LayoutRes2;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.pettyloan.PettyLoanRepayRecordListResponseBean;

/**
 * 类描述：小微账单holder
 */
public class PettyLoanRepayRecordItemViewHolder extends BaseViewHolder<PettyLoanRepayRecordListResponseBean> {

    private ImageView iconView;
    /**
     * The field names do not match what the views show: nameView carries the repayment amount and
     * dateView carries the card name.
     */
    private TextView nameView;
    private TextView dateView;
    private TextView valueView;
    private TextView timeView;


    public PettyLoanRepayRecordItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return LayoutRes2.bm_item_petty_loan_repay_record;
    }

    @Override
    public void onCreateView() {
        this.iconView = (ImageView) findViewById(IdRes2.bm_img_icon);
        this.nameView = (TextView) findViewById(IdRes2.bm_tv_name);
        this.dateView = (TextView) findViewById(IdRes2.bm_tv_date);
        this.valueView = (TextView) findViewById(IdRes2.bm_tv_value);
        this.timeView = (TextView) findViewById(IdRes2.bm_tv_time);
    }

    @Override
    public BaseViewHolder<PettyLoanRepayRecordListResponseBean> getInstance() {
        // Each call returns a new holder bound to this holder's context, so rows never share view
        // fields.
        return new PettyLoanRepayRecordItemViewHolder(getContext());
    }

    @Override
    public void setData(PettyLoanRepayRecordListResponseBean bean, int position) {
        // setData delegates to bind, so both entry points fill the row the same way.
        bind(bean, position);
    }

    public void bind(final PettyLoanRepayRecordListResponseBean bean, final int position) {
        // The card image URL string is parsed into a Uri and handed to the image view as is, on
        // every bind.
        this.iconView.setImageURI(Uri.parse(StringUtils.safeString(bean.cardImgUrl)));
        this.nameView.setText(MoneyFormatter.formatAmount(bean.repaymentAmount));
        this.dateView.setText(StringUtils.safeString(bean.cardName));
        this.valueView.setText(StringUtils.safeString(bean.repaymentDesc));
        this.timeView.setText(StringUtils.safeString(bean.repaymentTime));
    }
}
