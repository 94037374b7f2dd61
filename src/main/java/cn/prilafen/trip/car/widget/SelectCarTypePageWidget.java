package cn.prilafen.trip.car.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.adapter.CarTypeGridAdapter;
import cn.prilafen.trip.car.bean.CarTypeResponse;

import java.util.List;

/**
 * 全屏的车型页：按车型列出全部服务商供多选，底部叫车按钮。盖在页面的 DecorView 上，close 时移除。
 */
public class SelectCarTypePageWidget extends FrameLayout {

    private final LinearLayout mContainer;
    private final View mCallButton;

    public SelectCarTypePageWidget(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.car_widget_select_car_type, this);
        mContainer = (LinearLayout) findViewById(R.id.car_widget_select_car_ll_container);
        mCallButton = findViewById(R.id.car_widget_select_car_btn_call);
        findViewById(R.id.car_widget_select_car_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * 每种车型一行标题，其下为它的服务商（选中状态与首页车型区共用）
     */
    public void setData(List<CarTypeResponse.ServiceBean> services) {
        mContainer.removeAllViews();
        if (services == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (CarTypeResponse.ServiceBean service : services) {
            View section = inflater.inflate(R.layout.car_item_select_car_type_section, mContainer, false);
            ((TextView) section.findViewById(R.id.car_select_car_type_tv_name)).setText(service.getTypeName());
            WarpLinearLayout cells = (WarpLinearLayout) section.findViewById(R.id.car_select_car_type_warp);
            CarTypeGridAdapter adapter = new CarTypeGridAdapter(service.getServiceProviders());
            for (int i = 0; i < adapter.getCount(); i++) {
                cells.addView(adapter.getView(i, null, cells));
            }
            mContainer.addView(section);
        }
    }

    /**
     * 叫车按钮的点击
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        mCallButton.setOnClickListener(listener);
    }

    public boolean isPopupShowing() {
        return getParent() != null;
    }

    public void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
