package cn.prilafen.host.view;

/**
 * 首页的城市定位视图（LocationPresenter 回调）
 */
public interface HomeView {

    void onCityChanged(String city, String adCode);

    void showChangeCityDialog(String city, String cityCode);

    void showLocationPermissionDialog();
}
