package cn.prilafen.trip.car;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendStub;
import cn.prilafen.android.lib.base.webview.BFWebviewActivity;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.trip.car.ui.SecurityAssitantActivity;
import cn.prilafen.trip.car.ui.main.CarHomeActivity;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static cn.prilafen.trip.car.CarTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The safety assistant from the car home: the driver of the ride and a call to 110; an order with
 * its own emergency page opens that page instead.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CarSafetyTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = CarTestSupport.start();
    }

    @After
    public void tearDown() {
        CarTestSupport.closeAll();
        stub.stop();
    }

    @Test
    public void theAssistantShowsTheDriverAndDials110() throws Exception {
        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.ANSWERED);
        final CarHomeActivity home = CarTestSupport.openHome("{\"orderId\":\"2001\"}");
        waitFor(() -> "王师傅".equals(text(home, R.id.car_include_driver_tv_driver_name)));

        HostTestSupport.tap(home.findViewById(R.id.main_btn_safe_assistant));
        Intent started = nextStarted(SecurityAssitantActivity.class);
        assertNotNull(started);
        final SecurityAssitantActivity assistant = Robolectric.buildActivity(SecurityAssitantActivity.class, started).setup().get();
        waitFor(() -> CarTestSupport.laidOut(assistant, R.id.security_assitant_btn_call));

        assertEquals("王师傅", text(assistant, R.id.security_assitant_tv_driver_name));
        assertEquals("沪A12345", text(assistant, R.id.security_assitant_tv_car_num));
        assertEquals("滴滴出行", text(assistant, R.id.security_assitant_tv_company));
        assertEquals(View.GONE, assistant.findViewById(R.id.security_assitant_tv_tips).getVisibility());

        HostTestSupport.tap(assistant, RuntimeEnvironment.getApplication().getString(R.string.car_security_assistant_call));
        Intent dial = shadowOf(assistant).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getData().toString());
    }

    @Test
    public void anOrderWithAnEmergencyPageOpensThatPage() throws Exception {
        stub.ok(CarTestSupport.ORDER_DETAIL, CarTestSupport.ANSWERED.replace("\"state\":2",
                "\"emergencyHelpUrl\":\"https://help.car.example/sos\",\"state\":2"));
        final CarHomeActivity home = CarTestSupport.openHome("{\"orderId\":\"2001\"}");
        waitFor(() -> "王师傅".equals(text(home, R.id.car_include_driver_tv_driver_name)));

        HostTestSupport.tap(home.findViewById(R.id.main_btn_safe_assistant));

        Intent web = nextStarted(BFWebviewActivity.class);
        assertNotNull(web);
        assertTrue(web.getStringExtra("h5_url").startsWith("https://help.car.example/sos"));
    }
}
