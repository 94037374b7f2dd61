package cn.prilafen.trip.car.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.view.impl.DefaultTitleView;
import cn.prilafen.trip.car.R;

/**
 * 安全助手页标题
 */
public class CarSecurityTitleView extends DefaultTitleView {

    public CarSecurityTitleView(Context context) {
        super(context, R.layout.car_title_view);
    }

    @Override
    public void attachTo(ViewGroup parent) {
        super.attachTo(parent);
        getTextView().setText(R.string.car_security_assistant_title);
    }

    @Override
    public TextView getTextView() {
        return (TextView) find(R.id.car_title_tv_title);
    }

    @Override
    public boolean getFixedTitle() {
        return true;
    }
}
