package cn.prilafen.trip.car.widget;

import android.content.Context;
import android.widget.TextView;

import cn.prilafen.android.lib.base.view.impl.DefaultTitleView;
import cn.prilafen.trip.car.R;

/**
 * 订单详情页标题：返回与标题
 */
public class CarOrderDetailTitleView extends DefaultTitleView {

    public CarOrderDetailTitleView(Context context) {
        super(context, R.layout.car_title_view);
    }

    public TextView getTitleView() {
        return (TextView) find(R.id.car_title_tv_title);
    }

    @Override
    public TextView getTextView() {
        return getTitleView();
    }

    @Override
    public boolean getFixedTitle() {
        return true;
    }
}
