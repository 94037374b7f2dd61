package cn.prilafen.host.home2;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.location.LocationClient;
import cn.prilafen.android.lib.base.location.LocationListener;
import cn.prilafen.android.lib.base.location.LocationMode;
import cn.prilafen.android.lib.base.location.LocationResult;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.prefs.UpgradePrefs;
import cn.prilafen.host.view.FixTitleHeaderView;
import cn.prilafen.host.view.HomeView;

/**
 * 首页城市定位：定位到的城市与当前城市不同则询问是否切换；没有定位权限时（用户未拒绝过）提示去设置。
 */
public class LocationPresenter implements LocationListener {
    private Context context;
    private HomeView view;
    private boolean pendingPermissionCheck;

    public LocationPresenter(Context context, HomeView view) {
        this.context = context;
        this.view = view;
    }

    public void init() {
        relocate();
    }

    /**
     * 从设置页回来后重新检查定位权限
     */
    public void refresh() {
        if (pendingPermissionCheck) {
            pendingPermissionCheck = false;
            relocate();
        }
    }

    public void relocate() {
        if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!"cancel".equals(UpgradePrefs.getString("HOST_REQUEST_LOCATION_PERMISSON"))) {
                view.showLocationPermissionDialog();
            }
            return;
        }
        LocationClient.getInstance().registerListener(this, true);
        LocationClient.getInstance().startLocation(LocationMode.MULTY, context);
    }

    public void changeCity(String city, String cityCode) {
        LocationCache.cityName = city;
        LocationCache.cityCode = cityCode;
        view.onCityChanged(city, cityCode);
    }

    public void setPendingPermissionCheck(boolean pending) {
        pendingPermissionCheck = pending;
    }

    @Override
    public void onLocationFinished(boolean success, LocationResult result) {
        String city = LocationCache.cityName;
        if (success && !TextUtils.isEmpty(city) && !city.equals(FixTitleHeaderView.getCityName())) {
            view.showChangeCityDialog(city, LocationCache.cityCode);
        }
    }
}
