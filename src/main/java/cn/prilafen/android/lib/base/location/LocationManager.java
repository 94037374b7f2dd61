package cn.prilafen.android.lib.base.location;

import android.content.Context;

import cn.prilafen.android.lib.base.common.location.LocationData;
import cn.prilafen.android.lib.base.location.cache.LocationCache;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位：登记监听者，发起一次定位，定位结果写入 LocationCache 后通知监听者。
 * 登记时 once 为 true 的监听者收到一次结果后即被移除。
 */
public class LocationManager implements AMapLocationListener {

    private static final LocationManager INSTANCE = new LocationManager();

    private final List<LocationListener> mListeners = new ArrayList<>();
    private final List<LocationListener> mOnceListeners = new ArrayList<>();
    private AMapLocationClient mClient;

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(LocationListener listener, boolean once) {
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        if (once) {
            mOnceListeners.add(listener);
        }
    }

    public void addLocationListener(LocationListener listener, boolean once) {
        registerListener(listener, once);
    }

    public void addListener(LocationListener listener, boolean once) {
        registerListener(listener, once);
    }

    public void init(LocationListener listener, boolean once) {
        registerListener(listener, once);
    }

    public void start(LocationListener listener, boolean once) {
        registerListener(listener, once);
    }

    public void prepare(LocationListener listener, boolean once) {
        registerListener(listener, once);
    }

    /**
     * 发起一次定位
     */
    public synchronized void startLocation(LocationMode mode, Context context) {
        if (context == null) {
            return;
        }
        if (mClient == null) {
            mClient = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mClient.setLocationOption(option);
            mClient.setLocationListener(this);
        }
        mClient.startLocation();
    }

    public void start(LocationMode mode, Context context) {
        startLocation(mode, context);
    }

    public void requestLocation(LocationMode mode, Context context) {
        startLocation(mode, context);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        boolean success = location != null && location.getErrorCode() == 0;
        synchronized (this) {
            if (mClient != null) {
                mClient.stopLocation();
            }
        }
        if (success) {
            LocationCache.setLatitude(location.getLatitude());
            LocationCache.setLongitude(location.getLongitude());
            LocationCache.setCityName(location.getCity());
            LocationCache.setCityCode(location.getCityCode());
            LocationCache.setDistrict(location.getDistrict());
            LocationCache.setAddress(location.getAddress());
            LocationData.latitude = location.getLatitude();
            LocationData.longitude = location.getLongitude();
            LocationInfo.latitude = location.getLatitude();
            LocationInfo.longitude = location.getLongitude();
        }
        notifyListeners(success);
    }

    private void notifyListeners(boolean success) {
        List<LocationListener> targets;
        synchronized (this) {
            targets = new ArrayList<>(mListeners);
            mListeners.removeAll(mOnceListeners);
            mOnceListeners.clear();
        }
        LocationInfo info = new LocationInfo();
        for (LocationListener listener : targets) {
            listener.onLocationFinished(success, (LocationResult) info);
            listener.onLocationFinished(success, info);
        }
    }

    /**
     * 停止定位并移除所有监听者
     */
    public synchronized void destroy() {
        if (mClient != null) {
            mClient.stopLocation();
            mClient.onDestroy();
            mClient = null;
        }
        mListeners.clear();
        mOnceListeners.clear();
    }
}
