package cn.prilafen.android.hybrid;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.hybrid.cache.CacheHelper;
import cn.prilafen.android.hybrid.debug.DebugUpdateActivity;
import cn.prilafen.android.hybrid.update.AutoUpdateFSM;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.utils.Utils;
import cn.prilafen.host.HostTestSupport;
import io.sigpipe.jbsdiff.Diff;

import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The offline package update run, started from the debug update screen: the server's latest.json
 * is compared with the current package; a package of an older version is patched with the bsdiff
 * package and checked by md5, else (no current package, or a patch that fails its check) every
 * module is downloaded whole, checked against its cache.json and swapped in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OfflinePackageUpdateTest {

    private static final String OLD = "<html>trip home v2</html>";
    private static final String NEW = "<html>trip home v3, with the new fares</html>";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        CacheHelper.getInstance().setCacheUseFlag(false);
        CacheHelper.getInstance().setLoadFromCustomServerAddr(false);
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void withoutACurrentPackageTheModulesAreDownloadedWholeAndServed() throws Exception {
        serveWhole("3", NEW);

        runUpdate();

        File home = new File(FsmConfig.getH5CurrentDir(), "trip/3/main/home/index.html");
        assertEquals(NEW, HybridTestSupport.read(home));
        assertEquals(home.getAbsolutePath(), CacheHelper.getInstance()
                .getLocalPathFromUrl("http://sit.static.example" + HybridTestSupport.PAGE_PATH));
        assertFalse(new File(FsmConfig.getNextDONE()).exists());
    }

    @Test
    public void anOlderPackageIsPatchedWithTheDiffPackage() throws Exception {
        HybridTestSupport.installCurrent(OLD);
        serveDiff(Utils.getStringMD5(NEW));
        stub.put("/h5/diff/latestMD5.json", "{\"trip/main/home/index.html\":\"" + Utils.getStringMD5(NEW) + "\"}");

        runUpdate();

        assertEquals(NEW, HybridTestSupport.read(new File(FsmConfig.getH5CurrentDir(), "trip/3/main/home/index.html")));
        assertFalse(new File(FsmConfig.getH5CurrentDir(), "trip/2").exists());
        assertNotNull(stub.last("/h5/diff/latestMD5.json"));
        assertEquals(null, stub.last("/h5/package/h5-trip-3.zip"));
    }

    @Test
    public void aFileTheDiffPackageDeletesIsGoneFromTheNewVersion() throws Exception {
        File home = HybridTestSupport.installCurrent(OLD);
        File oldScript = new File(home.getParentFile(), "old.js");
        Files.write(oldScript.toPath(), "var old = 1;".getBytes(StandardCharsets.UTF_8));
        serveDiff(Utils.getStringMD5(NEW), "3_2_patch/trip/main/home/old.js.del", "");
        stub.put("/h5/diff/latestMD5.json", "{\"trip/main/home/index.html\":\"" + Utils.getStringMD5(NEW) + "\"}");

        runUpdate();

        assertEquals(NEW, HybridTestSupport.read(new File(FsmConfig.getH5CurrentDir(), "trip/3/main/home/index.html")));
        assertFalse(new File(FsmConfig.getH5CurrentDir(), "trip/3/main/home/old.js").exists());
        assertEquals(null, stub.last("/h5/package/h5-trip-3.zip"));
    }

    @Test
    public void aPatchThatFailsItsMd5CheckFallsBackToTheWholePackage() throws Exception {
        HybridTestSupport.installCurrent(OLD);
        serveDiff("0123456789abcdef0123456789abcdef");
        serveWhole("3", NEW + "<!-- whole -->");

        runUpdate();

        assertEquals(NEW + "<!-- whole -->",
                HybridTestSupport.read(new File(FsmConfig.getH5CurrentDir(), "trip/3/main/home/index.html")));
        assertNotNull(stub.last("/h5/package/h5-trip-3.zip"));
    }

    @Test
    public void aWholePackageWhoseCacheJsonDoesNotMatchIsNotInstalled() throws Exception {
        HybridTestSupport.installCurrent(OLD);
        stub.put("/h5/latest.json", HybridTestSupport.latestJson("3", "http://sit.static.example/h5/package/h5-trip-3.zip"));
        stub.put("/h5/package/h5-trip-3.zip", HybridTestSupport.tripPackage("4", NEW), "application/zip");

        runUpdate();

        assertEquals(OLD, HybridTestSupport.read(new File(FsmConfig.getH5CurrentDir(), "trip/2/main/home/index.html")));
        assertFalse(new File(FsmConfig.getH5CurrentDir(), "trip/3").exists());
    }

    /** Presses the debug screen's start button and waits until the run has ended. */
    private void runUpdate() throws Exception {
        DebugUpdateActivity debug = Robolectric.buildActivity(DebugUpdateActivity.class).setup().get();
        HostTestSupport.tap(debug, "开始更新");
        waitFor(() -> AutoUpdateFSM.getInstance().getState() == AutoUpdateFSM.STATE_IDLE && stub.last("/h5/latest.json") != null);
    }

    private void serveWhole(String version, String page) throws Exception {
        stub.put("/h5/latest.json", HybridTestSupport.latestJson(version, "http://sit.static.example/h5/package/h5-trip-" + version + ".zip"));
        stub.put("/h5/package/h5-trip-" + version + ".zip", HybridTestSupport.tripPackage(version, page), "application/zip");
    }

    /**
     * Version 3 on the server, and its diff package from version 2 with the given md5 of the new
     * page and any further name/content pairs.
     */
    private void serveDiff(String md5, String... more) throws Exception {
        stub.put("/h5/latest.json", HybridTestSupport.latestJson("3", "http://sit.static.example/h5/package/h5-trip-3.zip"));
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(OLD.getBytes(StandardCharsets.UTF_8), NEW.getBytes(StandardCharsets.UTF_8), patch);
        List<String> entries = new ArrayList<>(Arrays.asList(
                "3_2_patch/trip/main/home/index.html.diff", new String(patch.toByteArray(), StandardCharsets.ISO_8859_1),
                "3_2_patch/trip/main/home/index.html.hash", "{\"hash\":\"" + md5 + "\",\"name\":\"index.html\"}"));
        entries.addAll(Arrays.asList(more));
        stub.put("/h5/diff/3_2_patch.zip", HybridTestSupport.zip(entries.toArray(new String[0])), "application/zip");
    }
}
