package cn.prilafen.android.lib.base.location;

/**
 * 定位结束回调；按需覆写其中一个（两者收到同一次结果）
 */
public interface LocationListener {

    default void onLocationFinished(boolean success, LocationResult result) {
    }

    default void onLocationFinished(boolean success, LocationInfo info) {
    }
}
