/*
 * List row for one repayment record. setData casts each item to BldRepayRecordListResponseBean,
 * and bind copies its card icon, formatted amount, card name, description and time into the views
 * cached by onCreateView.
 */
package cn.prilafen.android.billmanager.view.bld.viewholder;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.bld.BldRepayRecordListResponseBean;

public class BldRepayRecordItemViewHolder extends BaseViewHolder {

    private ImageView iconView;
    private TextView amountText;
    private TextView cardNameText;
    private TextView descText;
    private TextView timeText;

    @Override
    public void setData(Object o, int position) {
        // Each list item is a whole BldRepayRecordListResponseBean, not a nested entry type;
        // anything else throws ClassCastException.
        bind((BldRepayRecordListResponseBean)o, position);
    }

    @Override
    protected int getRootViewId() {
        return AppResources.LayoutRes2.bm_item_bld_repay_record;
    }

    @Override
    public void onCreateView() {
        iconView = (ImageView)findViewById(AppResources.IdRes2.bm_img_icon);
        amountText = (TextView)findViewById(AppResources.IdRes2.bm_tv_name);
        // Ids are reused from another row layout: the card name sits in bm_tv_date and the
        // description in bm_tv_value.
        cardNameText = (TextView)findViewById(AppResources.IdRes2.bm_tv_date);
        descText = (TextView)findViewById(AppResources.IdRes2.bm_tv_value);
        timeText = (TextView)findViewById(AppResources.IdRes2.bm_tv_time);
    }

    public BldRepayRecordItemViewHolder(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<BldRepayRecordListResponseBean> getInstance() {
        return new BldRepayRecordItemViewHolder(getContext());
    }

    public void bind(BldRepayRecordListResponseBean bean, int position) {
        // A null image URL becomes an empty string before parsing, so Uri.parse is never handed
        // null, which would throw. Every string field here goes through nullToEmpty for the same
        // reason.
        iconView.setImageURI(Uri.parse(StringUtils.nullToEmpty(bean.cardImgUrl)));
        amountText.setText(MoneyFormatter.format(bean.repaymentAmount));
        cardNameText.setText(StringUtils.nullToEmpty(bean.cardName));
        descText.setText(StringUtils.nullToEmpty(bean.repaymentDesc));
        timeText.setText(StringUtils.nullToEmpty(bean.repaymentTime));

    }
}
