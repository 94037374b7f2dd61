package cn.prilafen.trip.car.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.trip.car.ui.main.CarHomeActivity;
import cn.prilafen.trip.car.ui.order.CarOrderDetailActivity;

/**
 * 打车路由：
 * prilafen://hybrid/page/car/home?parameters={"orderId":..,"sourceFrom":..} 打开打车首页（参数均可省）；
 * prilafen://hybrid/page/car/orderDetail?parameters={"orderId":..} 打开订单详情。
 */
public class CarPageRouter implements UrlRouter.UrlHandler {

    public static final String PAGE_HOME = "/page/car/home";
    public static final String PAGE_ORDER_DETAIL = "/page/car/orderDetail";

    @Override
    public String getName() {
        return "car";
    }

    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        if (uri == null || !UrlRouter.SCHEME.equals(uri.getScheme()) || !uri.isHierarchical()) {
            return false;
        }
        Intent intent;
        String parameters = uri.getQueryParameter(ParamKeys.PARAMETERS);
        if (PAGE_HOME.equals(uri.getPath())) {
            intent = new Intent(context, CarHomeActivity.class);
            intent.putExtra(ParamKeys.PARAMETERS, parameters);
        } else if (PAGE_ORDER_DETAIL.equals(uri.getPath())) {
            intent = new Intent(context, CarOrderDetailActivity.class);
            intent.putExtra(ParamKeys.INTENT_PARAMS, parameters);
        } else {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
