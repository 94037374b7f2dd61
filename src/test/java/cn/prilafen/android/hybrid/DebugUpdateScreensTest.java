package cn.prilafen.android.hybrid;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.zip.ZipFile;

import backend.BackendStub;
import cn.prilafen.android.hybrid.debug.DebugUpdateActivity;
import cn.prilafen.android.hybrid.debug.SelectVersionActivity;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.utils.FTPClientHelper;
import cn.prilafen.host.HostTestSupport;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The debug update screens: the version list of reversions.json picks the current version, whose
 * packages are downloaded and unpacked into the current package; the H5 folder is zipped and
 * uploaded by FTP.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DebugUpdateScreensTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    @Rule
    public final TemporaryFolder ftpHome = new TemporaryFolder();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
    }

    @After
    public void tearDown() {
        stub.stop();
        System.clearProperty(FTPClientHelper.SETTING);
    }

    @Test
    public void aVersionPickedFromTheListIsDownloadedAsTheCurrentPackage() throws Exception {
        stub.put("/h5/diff/reversions.json", "{\"5\":[\"http://sit.static.example/h5/package/h5-trip-5.zip\"]}");
        stub.put("/h5/package/h5-trip-5.zip", HybridTestSupport.tripPackage("5", "<html>v5</html>"), "application/zip");
        DebugUpdateActivity debug = Robolectric.buildActivity(DebugUpdateActivity.class).setup().get();

        // the version field shows its hint 选择当前版本 until a version is picked
        HostTestSupport.tap(debug.findViewById(R.id.debug_update_tv_current_v));
        Intent toList = shadowOf(debug).getNextStartedActivityForResult().intent;
        final SelectVersionActivity list = Robolectric.buildActivity(SelectVersionActivity.class, toList).setup().get();
        final RecyclerView versions = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitFor(() -> versions.getChildCount() == 1);
        assertEquals("1个包", ((TextView) versions.getChildAt(0).findViewById(R.id.item_tv_pkg)).getText().toString());
        HostTestSupport.tap(versions, "1个包");
        shadowOf(debug).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("5", ((TextView) debug.findViewById(R.id.debug_update_tv_current_v)).getText().toString());

        HostTestSupport.tap(debug, "下载当前版本");

        // the screen says so once the package is unzipped and the cache map rebuilt
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "本地缓存替换成功".equals(String.valueOf(shadowOf(progress).getMessage())));
        File page = new File(FsmConfig.getH5CurrentDir(), "trip/5/main/home/index.html");
        assertEquals("<html>v5</html>", HybridTestSupport.read(page));
    }

    @Test
    public void theUploadButtonSendsTheZippedH5FolderByFtp() throws Exception {
        HybridTestSupport.installCurrent("<html>trip home v2</html>");
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        FtpServer server = ftpServer(port);
        server.start();
        try {
            System.setProperty(FTPClientHelper.SETTING, "127.0.0.1:" + port);
            DebugUpdateActivity debug = Robolectric.buildActivity(DebugUpdateActivity.class).setup().get();

            HostTestSupport.tap(debug, "上传H5资源");

            // the screen's upload dialog closes once the upload has ended
            final Dialog uploading = ShadowDialog.getLatestDialog();
            waitFor(() -> !uploading.isShowing());
            assertEquals(1, ftpHome.getRoot().list().length);
            File uploaded = ftpHome.getRoot().listFiles()[0];
            assertTrue(uploaded.getName().matches("h5_cache_android_\\d{14}\\.zip"));
            assertEquals(new File(FsmConfig.getRootDir() + ".zip").length(), uploaded.length());
            try (ZipFile zip = new ZipFile(uploaded)) {
                assertNotNull(zip.getEntry("current/trip/2/main/home/index.html"));
            }
        } finally {
            server.stop();
        }
    }

    private FtpServer ftpServer(int port) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("test");
        user.setPassword("<FTP_PASSWORD>");
        user.setHomeDirectory(ftpHome.getRoot().getAbsolutePath());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        return factory.createServer();
    }
}
