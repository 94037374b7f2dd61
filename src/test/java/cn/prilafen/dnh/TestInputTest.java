package cn.prilafen.dnh;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import cn.prilafen.dnh.common.config.ApiPaths;
import cn.prilafen.dnh.ui.activity.CertListActivity;
import cn.prilafen.dnh.ui.activity.CreateLoanActivity;
import cn.prilafen.dnh.ui.activity.TestInputActivity;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.tap;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * dnh's debug screen, started by its intent as the host may start it: it switches the dnh API
 * environment and reopens the dnh home, and opens a typed URL.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TestInputTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    @After
    public void tearDown() {
        ApiPaths.switchEnvironment(1);
    }

    private TestInputActivity open() {
        return Robolectric.buildActivity(TestInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestInputActivity.class)).setup().get();
    }

    @Test
    public void okSwitchesTheEnvironmentAndReopensTheHome() {
        String production = ApiPaths.QUERY_QUOTA.getUrl();
        TestInputActivity debug = open();
        ((RadioGroup) debug.findViewById(R.id.rd_all)).check(R.id.rd_sit);
        tap(debug, "确定");

        assertNotEquals(production, ApiPaths.QUERY_QUOTA.getUrl());
        assertNotNull(nextStarted(CreateLoanActivity.class));
        assertTrue(debug.isFinishing());
    }

    @Test
    public void goOpensTheTypedUrl() {
        TestInputActivity debug = open();
        ((TextView) debug.findViewById(R.id.tv_url)).setText("prilafen://hybrid/page/dnh/certList");
        tap(debug, "打开");

        assertNotNull(nextStarted(CertListActivity.class));
    }
}
