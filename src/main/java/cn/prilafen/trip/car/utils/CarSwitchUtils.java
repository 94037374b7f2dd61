package cn.prilafen.trip.car.utils;

/**
 * 进程内的开关：营销发券弹框每次启动只弹一次
 */
public class CarSwitchUtils {

    private static final CarSwitchUtils INSTANCE = new CarSwitchUtils();

    private boolean couponDialogShow;

    public static CarSwitchUtils getInstance() {
        return INSTANCE;
    }

    public boolean isCouponDialogShow() {
        return couponDialogShow;
    }

    public void setCouponDialogShow(boolean show) {
        couponDialogShow = show;
    }
}
