/*
 * Renders one selectable bill in a list where the user picks bills: title, amount, pay type, a
 * discount badge and a checkbox. The checkbox and the item's checked flag stay in step both ways.
 * Binding sets the box from the flag, and a user toggle writes the flag back and then notifies
 * OnBillCheckedListener. newInstance copies the listener into each new holder. The listener
 * therefore has to be set on this holder before getInstance creates the row holders.
 */
package cn.prilafen.android.billmanager.view.stage.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.prilafen.android.billmanager.R;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.stage.ExtensibleStageBillItem;

public class StageChooseBillItemViewHolder extends BaseViewHolder<ExtensibleStageBillItem> {


    public interface OnBillCheckedListener {
        void onBillChecked();
    }

    private OnBillCheckedListener listener;
    private View lineView;
    private TextView titleView;
    private TextView amountView;
    private TextView payTypeView;
    private CheckBox checkBox;
    private TextView discountView;

    public StageChooseBillItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.bm_item_stage_choose_bill;
    }

    @Override
    public void onCreateView() {
        lineView = findViewById(R.id.bm_view_line);
        titleView = (TextView) findViewById(R.id.bm_tv_title);
        amountView = (TextView) findViewById(R.id.bm_tv_amount);
        checkBox = (CheckBox) findViewById(R.id.bm_cb);
        payTypeView = (TextView) findViewById(R.id.bm_tv_pay_type);
        discountView = (TextView) findViewById(R.id.bm_tv_discount);
    }

    @Override
    public void setData(ExtensibleStageBillItem data, int pos) {
        bindData(data, pos);
    }

    public void bindData(final ExtensibleStageBillItem item, int pos) {
        // The first row has no divider above it.
        lineView.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        // setChecked calls any attached listener. If the listener from this holder's earlier item
        // were still attached, binding a new item would write that state into the old item and
        // send a spurious notification.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener runs after the item's flag changes, so inside onBillChecked the
                // item already holds its new checked state. setListener must be called before
                // the first tap.
                item.setChecked(isChecked);
                listener.onBillChecked();
            }
        });

        titleView.setText(StringUtils.safeString(item.goodsName));
        // The formatted amount is prefixed with a full-width yuan sign.
        amountView.setText("￥" + MoneyFormatter.formatMoney(item.balance));
        payTypeView.setText(StringUtils.safeString(item.payTypeMsg));

        // The badge depends only on hasDiscount and is hidden otherwise.
        discountView.setVisibility(item.hasDiscount ? View.VISIBLE : View.GONE);

    }

    public void setListener(OnBillCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder<ExtensibleStageBillItem> getInstance() {
        return newInstance();
    }

    public StageChooseBillItemViewHolder newInstance() {
        StageChooseBillItemViewHolder holder = new StageChooseBillItemViewHolder(getContext());
        // Passing the listener on makes every row holder notify the same receiver. A holder made
        // before setListener was called keeps a null listener.
        holder.setListener(listener);
        return holder;
    }
}
