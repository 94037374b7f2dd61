package cn.com.dorrario.dfp.android;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import cn.com.dorrario.dfp.android.client.retry.DfpClientProvider;
import cn.com.dorrario.dfp.android.obj.ex.InvalidStateException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FRMSTest {

    private static final String PROFILE = "/rdc/profile";

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * The first get reports the collected device profile to the risk-control server and returns
     * nothing yet; once the server's fingerprint is in, get returns it.
     */
    @Test
    public void profileIsReportedAndFingerprintKept() throws Exception {
        stub.ok(PROFILE, "\"dfp-0001\"");
        Application app = RuntimeEnvironment.getApplication();
        try {
            FRMS.getInstance().get();
            fail("get before init must fail");
        } catch (InvalidStateException expected) {
        }
        FRMS.getInstance().init(app);

        assertEquals("", FRMS.getInstance().get());

        long end = System.currentTimeMillis() + 10000;
        while (DfpClientProvider.getInstance().getDfp(app).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("dfp-0001", FRMS.getInstance().get());

        BackendStub.Recorded request = stub.requests(PROFILE).get(0);
        assertEquals("POST", request.method);
        JSONObject profile = new JSONObject(gunzip(new JSONObject(request.body).getString("profile")));
        assertEquals("ANDROID", profile.getString("platform"));
        assertEquals(app.getPackageName(), profile.getString("packageName"));
        assertNotNull(profile.opt("androidId"));
        assertEquals(1, stub.requests(PROFILE).size());
    }

    private static String gunzip(String base64) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
