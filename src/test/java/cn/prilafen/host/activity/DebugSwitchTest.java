package cn.prilafen.host.activity;

import android.widget.RadioGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cn.prilafen.host.config.ApiRequest;
import cn.prilafen.host.config.H5Url;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.HostTestSupport;

import com.prilafen.app.ui.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Debug screen: the environment switch moves the API and H5 holders, is stored, and is shown again
 * the next time.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DebugSwitchTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    @Test
    public void theEnvironmentSwitchIsAppliedStoredAndShownAgain() throws Exception {
        TestInputActivity activity = Robolectric.buildActivity(TestInputActivity.class).setup().get();
        HostTestSupport.waitFor(() -> activity.findViewById(R.id.btn_ok).getHeight() > 0);
        // the API and H5 groups carry the same labels: each is tapped in its own group
        HostTestSupport.tap(activity.findViewById(R.id.rd_all), "预发布");
        HostTestSupport.tap(activity.findViewById(R.id.rd_all_h5), "sst");
        HostTestSupport.tap(activity, "切换环境");

        assertEquals(2, HomePrefs.getNetType());
        assertEquals(4, HomePrefs.getH5NetType());
        assertEquals("http://pre.app.example/tnp/app/tfs/query", ApiRequest.tfsQuery.getUrl());
        assertEquals("http://10.32.16.33:7002/m/message", H5Url.message.getUrl());
        assertTrue(activity.isFinishing());

        TestInputActivity again = Robolectric.buildActivity(TestInputActivity.class).setup().get();
        assertEquals(R.id.rd_pre, ((RadioGroup) again.findViewById(R.id.rd_all)).getCheckedRadioButtonId());
        assertEquals(R.id.rd_sst_h5, ((RadioGroup) again.findViewById(R.id.rd_all_h5)).getCheckedRadioButtonId());
    }
}
