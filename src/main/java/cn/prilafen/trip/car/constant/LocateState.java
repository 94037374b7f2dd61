package cn.prilafen.trip.car.constant;

/**
 * 首页定位的结果：成功，没有定位权限，逆地理失败，定位失败，取不到开通城市
 */
public enum LocateState {
    SUCCESS,
    FAIL_PERMISSION_LIMITED,
    FAIL_GEO_ERROR,
    FAIL_LOCATE_ERROR,
    FAIL_GET_CITY_ERROR
}
