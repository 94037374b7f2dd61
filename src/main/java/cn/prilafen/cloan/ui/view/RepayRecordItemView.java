/*
 * A list row for one past repayment: after the constructor inflates the layout and binds three
 * text views, bind casts the item to PayedDetail and copies its amount, time and title strings in
 * unchanged.
 */
package cn.prilafen.cloan.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.cloan.R;
import cn.prilafen.cloan.model.beans.PayedDetail;
import cn.prilafen.cloan.ui.commonview.IAdapterView;

public class RepayRecordItemView extends LinearLayout implements IAdapterView {

    Context context;

    public RepayRecordItemView(Context context) {
        super(context);
        this.context = context;
        View.inflate(context, R.layout.cloan_item_payed, this);
        ButterKnife.bind(this);
    }

    @BindView(R.id.tv_amount)
    TextView amount;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.tv_title)
    TextView title;

    @Override
    public void bind(Object item, int position) {
        // The item must be a PayedDetail; the strings are shown as stored, with no formatting
        // here.
        PayedDetail obj = (PayedDetail) item;
        amount.setText(obj.payAmount);
        time.setText(obj.payTime);
        title.setText(obj.payTitle);
    }
}
