package cn.prilafen.trip.car;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;
import cn.prilafen.android.event.database.DBManager;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.trip.car.ui.main.CarHomeActivity;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the car tests share: the car endpoints on the backend stand-in, orders in each state, and
 * opening the car home through its route.
 */
final class CarTestSupport {

    static final String ORDER_DETAIL = "/trip/car/order/detail";
    static final String CREATE_ORDER = "/trip/car/order/create";
    static final String CANCEL_ORDER = "/trip/car/order/cancel";
    static final String CANCEL_FEE = "/trip/car/order/cancelFee";
    static final String PRE_PAY = "/trip/car/order/prePay";
    static final String SEARCH_CAR_INFO = "/trip/car/searchCarInfo";
    static final String CITY_LIST = "/trip/car/cityList";
    static final String RECORD_AUTH = "/trip/car/recordAuth/query";
    static final String UPDATE_RECORD_AUTH = "/trip/car/recordAuth/update";
    static final String MEMBER_ADDRESS = "/trip/car/member/address";

    private static final String ROUTE = "{\"orderId\":\"2001\",\"flat\":\"31.23\",\"flng\":\"121.47\",\"tlat\":\"31.20\",\"tlng\":\"121.44\"";
    private static final String DRIVER = ",\"driverName\":\"王师傅\",\"driverCard\":\"沪A12345\",\"driverPhone\":\"13900000000\","
            + "\"source\":\"滴滴出行\",\"carType\":\"fast\",\"driverCarColor\":\"白色\",\"driverCarType\":\"大众朗逸\","
            + "\"driverLevel\":\"4.9\",\"dlat\":\"31.22\",\"dlng\":\"121.46\"";

    /** Dispatching: two cars are called at once. */
    static final String CALLING = ROUTE + ",\"state\":1,\"newState\":1,\"waitTime\":\"5\","
            + "\"waitCar\":[{\"carName\":\"滴滴快车\"},{\"carName\":\"曹操专车\"}]}";
    static final String ANSWERED = ROUTE + DRIVER + ",\"state\":2,\"newState\":2}";
    static final String DRIVING = ROUTE + DRIVER + ",\"state\":4,\"newState\":4}";
    static final String WAIT_PAY = ROUTE + DRIVER + ",\"state\":5,\"newState\":5,\"discountedAmount\":\"35.50\",\"duration\":\"25\"}";

    /** Cancelled by the passenger after the driver answered, with a fee not yet paid. */
    static final String CANCELLED_WITH_FEE = ROUTE + DRIVER + ",\"state\":9,\"newState\":9,\"damageAmount\":\"5\",\"damagePayoff\":0}";

    private CarTestSupport() {
    }

    /**
     * Each car test's start: the backend stand-in, a logged-in user who allowed the app to locate
     * them, and frames that run only as the clock is advanced (the calling state's seconds counter
     * animates without end).
     */
    static BackendStub start() throws Exception {
        ShadowChoreographer.setPaused(true);
        BackendStub stub = BackendStub.startAndPoint();
        LoginFacade.onLoginSuccess("13800000000", "tok", "alias");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return stub;
    }

    private static final List<ActivityController<CarHomeActivity>> OPENED = new ArrayList<>();

    /** Opens the car home through its route, as a push or another part does. */
    static CarHomeActivity openHome(String parameters) {
        String url = "prilafen://hybrid/page/car/home" + (parameters == null ? "" : "?parameters=" + parameters);
        assertTrue(UrlRouter.open(RuntimeEnvironment.getApplication(), url));
        Intent started = nextStarted(CarHomeActivity.class);
        assertNotNull(started);
        ActivityController<CarHomeActivity> home = Robolectric.buildActivity(CarHomeActivity.class, started).setup();
        OPENED.add(home);
        return home.get();
    }

    /**
     * Closes the car homes a test opened, so their order polling threads stop, and drops the stat
     * events they queued: both outlive the test, and the event queue shows only its oldest rows.
     */
    static void closeAll() {
        for (ActivityController<CarHomeActivity> home : OPENED) {
            home.pause().stop().destroy();
        }
        OPENED.clear();
        List<JSONObject> queued;
        while (!(queued = DBManager.getInstance().queryEventList()).isEmpty()) {
            DBManager.getInstance().removeEventList(queued);
        }
    }

    /** The text a view of the page shows, "" while its layout is not shown yet. */
    static String text(Activity page, int id) {
        TextView view = (TextView) page.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Whether the page's view is on screen with a size: a view shown by a reply is laid out in a later frame. */
    static boolean laidOut(Activity page, int id) {
        View view = page.findViewById(id);
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** Runs the main looper until the condition holds, for order polls that come every 10 s. */
    static void waitUp(long millis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }
}
