package cn.prilafen.android.lib.base.location;

/**
 * 定位结束回调
 */
public interface OnLocationListener extends LocationListener {
}
