package cn.prilafen.trip.car.ui.main.cartype;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.prilafen.trip.car.R;
import cn.prilafen.trip.car.adapter.CarTypeGridAdapter;
import cn.prilafen.trip.car.bean.CarTypeResponse;

import java.util.ArrayList;

/**
 * 首页车型区的一页：一种车型下的服务商，可多选
 */
public class CarTypeFragment extends Fragment {

    /**
     * 这一页的服务商（ArrayList<ServiceProvidersBean>）与会员状态
     */
    public static final String KEY_PAGE_DATA = "key_page_data";
    public static final String KEY_MEMBER = "key_member";

    private CarTypeGridAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.car_fragment_car_type, container, false);
        GridView grid = (GridView) root.findViewById(R.id.car_fragment_car_type_grid);
        mAdapter = new CarTypeGridAdapter(getProviders());
        grid.setAdapter(mAdapter);
        return root;
    }

    /**
     * 这一页选中的服务商数
     */
    public int getSelectCount() {
        int count = 0;
        for (CarTypeResponse.ServiceBean.ServiceProvidersBean bean : getProviders()) {
            if (bean.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 选中状态在别处（全屏车型页）改变后重画
     */
    public void refresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private ArrayList<CarTypeResponse.ServiceBean.ServiceProvidersBean> getProviders() {
        ArrayList<CarTypeResponse.ServiceBean.ServiceProvidersBean> providers =
                getArguments() == null ? null : getArguments().<CarTypeResponse.ServiceBean.ServiceProvidersBean>getParcelableArrayList(KEY_PAGE_DATA);
        return providers == null ? new ArrayList<CarTypeResponse.ServiceBean.ServiceProvidersBean>() : providers;
    }
}
