package cn.com.dorrario.dfp.android;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import backend.BackendStub;
import cn.com.dorrario.dfp.android.obj.DfpRequestInfo;
import cn.prilafen.android.lib.base.BaseConfig;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device fingerprint: at start the app reports the collected device profile to the risk-control
 * server, and the fingerprint the server gives back becomes the app's.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FRMSTest {

    private static final String PROFILE = "/rdc/profile";

    private static BackendStub stub;

    @BeforeClass
    public static void startBackend() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok(PROFILE, "\"dfp-0001\"");
    }

    @AfterClass
    public static void stopBackend() {
        stub.stop();
    }

    @Test
    public void theStartReportsTheProfileAndKeepsTheServersFingerprint() throws Exception {
        waitFor(() -> "dfp-0001".equals(BaseConfig.getFingerprint()));

        Application app = RuntimeEnvironment.getApplication();
        BackendStub.Recorded request = stub.requests(PROFILE).get(0);
        assertEquals("POST", request.method);
        JSONObject profile = new JSONObject(gunzip(new JSONObject(request.body).getString("profile")));
        assertEquals("ANDROID", profile.getString("platform"));
        assertEquals(app.getPackageName(), profile.getString("packageName"));
        assertNotNull(profile.opt("androidId"));
    }

    @Test
    public void aPhoneThatRefusesItsIdsStillReportsTheRestOfTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Android 10 and later refuse the device id to an ordinary app even with the permission.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);

        JSONObject profile = DfpRequestInfo.collect(app).deviceInfo;
        assertEquals("ANDROID", profile.getString("platform"));
        assertEquals(app.getPackageName(), profile.getString("packageName"));
    }

    private static String gunzip(String base64) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }
}
