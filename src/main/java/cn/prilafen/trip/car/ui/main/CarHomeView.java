package cn.prilafen.trip.car.ui.main;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.user.imageengine.BFImageView;
import cn.prilafen.trip.car.base.CarBaseController;
import cn.prilafen.trip.car.bean.CarAdBannerOutput;
import cn.prilafen.trip.car.bean.CarHomeConfig;
import cn.prilafen.trip.car.bean.CarMarketingOutput;
import cn.prilafen.trip.car.bean.CarOrderDetail;
import cn.prilafen.trip.car.bean.LocationInfo;
import cn.prilafen.trip.car.bean.RemoteBanner;
import cn.prilafen.trip.car.constant.CarOrderStatus;
import cn.prilafen.trip.car.utils.SensorEventHelper;
import cn.prilafen.trip.car.widget.CarMainTitleView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 打车首页：地图、按订单状态切换的控制器与各状态的布局，行程起终点与订单，会员与活动入口
 */
public interface CarHomeView {

    CarHomeActivity get();

    /**
     * 按订单状态换上对应的控制器
     */
    void setPageStatus(CarOrderStatus status);

    void setController(CarBaseController controller);

    CarBaseController getController();

    int getInitOrderState();

    void setOrderDetail(CarOrderDetail orderDetail);

    CarOrderDetail getOrderDetail();

    // 地图与定位

    AMap getMap();

    Point getMapCenterPosition();

    SensorEventHelper getSensorHelper();

    void setCurrentLocation(AMapLocation location);

    AMapLocation getCurrentLocaion();

    // 行程起终点与订单中的坐标

    LocationInfo getTravelStartLocation();

    void setTravelStartLocation(LocationInfo startLocation);

    LocationInfo getTravelDestLocation();

    void setTravelDestLocation(LocationInfo destLocation);

    LatLng getTravelStartLatLng();

    LatLng getTravelDestLatLng();

    LatLng getFromLatLngOrderDetail();

    LatLng getToLatLngOrderDetail();

    LatLng getDriverLatLng();

    // 各状态的布局

    CarMainTitleView getMainTitleView();

    View getTopTablayout();

    View getFromToLayout();

    View getPickupStationLayout();

    View getCouponLayout();

    View getWaitingCarLayout();

    View getDriverComingLayout();

    View getCarTypeLayout();

    View getDriverInfoLayout();

    View getWaitPayLayout();

    View getTravelTerminateLayout();

    RelativeLayout getCancelBtnParent();

    ImageView getSafeAssistantBtn();

    ImageView getMyLocationBtn();

    ImageView getMemberVerifyBtn();

    ImageView getMemberActivityBtn();

    BFImageView getImHelpActivity();

    FrameLayout getWebContentLayout();

    ImageView getWebPlaceHolder();

    void showWebContent(String url);

    void removeWebContent();

    /**
     * 遮罩：行程结束与订单详情时挡住地图
     */
    void backgroundAlpha(boolean isBlack);

    void showLoginHintDialog();

    // 会员、活动与营销

    int getMemberStatus();

    void setMemberStatus(int memberStatus);

    void setMemberRightInfo(CarHomeConfig info);

    CarHomeConfig getMemberRightInfo();

    void handleMemberRightsError(NetError e);

    void utilSetCouponUI();

    void setActivityIcon(List<RemoteBanner> bannerList);

    void queryCarAdBanner();

    void updateAdBanner(CarAdBannerOutput output);

    CarAdBannerOutput getCarAdBannerOutput();

    void showCouponDialog(CarMarketingOutput response);

    CarMarketingOutput getCarMarketingOutput();
}
