/*
 * Hooks the car bundle into the host app's lifecycle callbacks. At app creation it registers the
 * car page router with UrlRouter and initializes StatTracker. When the network is set, it passes
 * the mode to both API config classes. The other callbacks do nothing.
 */
package cn.prilafen.trip.car;

import android.content.Context;

import cn.prilafen.android.lib.base.delegate.BundleDelegate;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.trip.car.api.CarApiConfig;
import cn.prilafen.trip.car.api.CarServiceApiConfig;
import cn.prilafen.trip.car.router.CarPageRouter;

public class CarBundleInitManager implements BundleDelegate {

    @Override
    public void onAppCreate(Context context) {
        UrlRouter.register(new CarPageRouter());
        StatTracker.init(context);

    }

    @Override
    public void onAppStop(Context context) {

    }

    @Override
    public void onAppResume(Context context) {

    }

    @Override
    public void onWelcomePageStart(Context context) {

    }

    @Override
    public void onMainPageStart(Context context) {

    }

    @Override
    public void onNetworkSet(int mode, int network) {
        CarServiceApiConfig.setHead(mode);
        CarApiConfig.setHead(mode);
    }
}
