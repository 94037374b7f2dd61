package cn.prilafen.trip.car.ui;

import android.os.Bundle;

import cn.prilafen.android.hybrid.fragment.TripBaseWebViewFragment;

/**
 * 第三方（滴滴）行程网页：在出行 H5 容器中打开，页面经 preference.jsiGetValue 从出行偏好文件取行程会话（CarStore）
 */
public class DidiWebAppFragment extends TripBaseWebViewFragment {

    public static DidiWebAppFragment getInstance(String url) {
        DidiWebAppFragment fragment = new DidiWebAppFragment();
        Bundle data = new Bundle();
        data.putString("h5_url", url);
        fragment.setArguments(data);
        return fragment;
    }
}
