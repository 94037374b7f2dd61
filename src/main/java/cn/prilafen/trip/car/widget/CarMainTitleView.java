package cn.prilafen.trip.car.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.view.BaseTitleView;
import cn.prilafen.android.lib.base.view.impl.DefaultTitleView;
import cn.prilafen.trip.car.R;

/**
 * 打车首页标题：返回、城市名（点击或点三角切换城市）、个人菜单图标与红点
 */
public class CarMainTitleView extends DefaultTitleView implements BaseTitleView {

    public CarMainTitleView(Context context) {
        super(context, R.layout.car_main_title_view);
    }

    public TextView getTitleView() {
        return (TextView) find(R.id.car_MainTitleView_tv_title);
    }

    @Override
    public TextView getTextView() {
        return getTitleView();
    }

    /**
     * 城市名右侧的三角
     */
    public View getCityRightIcon() {
        return find(R.id.car_MainTitleView_iv_sanjiao);
    }

    /**
     * 个人菜单（订单）入口
     */
    public View getOrderIcon() {
        return find(R.id.car_MainTitleView_iv_user_icon);
    }

    @Override
    public boolean getFixedTitle() {
        return true;
    }
}
