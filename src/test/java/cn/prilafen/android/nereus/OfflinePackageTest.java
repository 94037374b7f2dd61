package cn.prilafen.android.nereus;

import android.app.Application;
import android.util.Base64;
import android.webkit.WebResourceResponse;

import cn.prilafen.android.nereus.download.DownloadManager;
import cn.prilafen.android.nereus.download.DownloadRequest;
import cn.prilafen.android.nereus.download.model.BpDownloadError;
import cn.prilafen.android.nereus.storage.CacheConfig;
import cn.prilafen.android.nereus.storage.PackagePaths;
import cn.prilafen.android.nereus.storage.SignatureVerifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflinePackageTest {

    private static final String DESCRIPTION = "/tnp/app/offlinePackage/getDescriptionContent";
    private static final String ZIP_PATH = "/h5/act-2.zip";
    private static final String PAGE = "<html><body>offline act</body></html>";

    private BackendStub stub;
    private KeyPair keys;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        NereusHelper.init(RuntimeEnvironment.getApplication(), "https://api.example/tnp/", false);
        // The app holds only the public key of its package signer; the test signs with a key pair
        // of its own and puts that public key in the verifier.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        Field field = SignatureVerifier.class.getDeclaredField("publicKey");
        field.setAccessible(true);
        field.set(null, Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * A listed package is downloaded, its signature checked and unpacked; from the next check on
     * a WebView request under its prefix is answered from the package.
     */
    @Test
    public void signedPackageIsDownloadedAndServed() throws Exception {
        byte[] zip = asciiZip("m.example.com/act/index.html", PAGE);
        serve(zip, sign(zip));

        UpdateTrigger.checkUpdate();
        File info = new File(PackagePaths.childPath("act", "2"), "info.json");
        waitFor(info);
        UpdateTrigger.checkUpdate();
        waitForPackages();

        WebResourceResponse response = CacheConfig.getInstance().getResponse("https://m.example.com/act/index.html?from=home");
        assertNotNull(response);
        assertEquals("text/html", response.getMimeType());
        assertTrue(new String(readAll(response), StandardCharsets.UTF_8).startsWith(PAGE));
        assertNull(CacheConfig.getInstance().getResponse("https://m.example.com/other/index.html"));
        downloadsDone();
        assertFalse(new File(PackagePaths.getNextPackagesDir()).list().length > 0);
    }

    /**
     * A package whose signature does not match is deleted and never served.
     */
    @Test
    public void packageWithWrongSignatureIsDropped() throws Exception {
        byte[] zip = asciiZip("m.example.com/act/index.html", PAGE);
        serve(zip, sign("something else".getBytes(StandardCharsets.UTF_8)));

        UpdateTrigger.checkUpdate();
        long end = System.currentTimeMillis() + 10000;
        while (stub.last(ZIP_PATH) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotNull(stub.last(ZIP_PATH));
        downloadsDone();
        assertFalse(new File(PackagePaths.childPath("act", "2"), "info.json").exists());
        String[] left = new File(PackagePaths.getNextPackagesDir()).list();
        assertTrue(left == null || left.length == 0);
    }

    /**
     * Of the versions already unpacked, the newest by number is served while the listed version
     * is fetched, and the listed patch is the one that starts from it: 10 is newer than 9.
     */
    @Test
    public void theNewestHeldVersionIsServedAndPatched() throws Exception {
        unpacked("9", PAGE + "<!--9-->");
        unpacked("10", PAGE + "<!--10-->");
        stub.ok(DESCRIPTION, "{\"packages\":[{\"name\":\"act\",\"version\":\"11\",\"url\":\"https://cdn.example/h5/act-11.zip\","
                + "\"sign\":\"\",\"prefix\":\"m.example.com/act/\",\"min_version\":\"\",\"disable\":0,"
                + "\"patches\":[{\"version\":\"10\",\"url\":\"https://cdn.example/h5/act-10-11.zip\",\"sign\":\"\"}]}]}");
        CacheConfig.getInstance().setUpdate(null);

        UpdateTrigger.checkUpdate();
        waitForPackages();
        downloadsDone();

        WebResourceResponse response = CacheConfig.getInstance().getResponse("https://m.example.com/act/index.html");
        assertNotNull(response);
        assertEquals(PAGE + "<!--10-->", new String(readAll(response), StandardCharsets.UTF_8));
        assertNotNull(stub.last("/h5/act-10-11.zip"));
        assertNull(stub.last("/h5/act-11.zip"));
    }

    /** An unpacked version of the act package whose page is the given text. */
    private static void unpacked(String version, String page) {
        String dir = PackagePaths.childPath("act", version);
        PackagePaths.writeFile(page, dir + "/m.example.com/act", "index.html");
        PackagePaths.saveInfo("{\"name\":\"act\",\"version\":\"" + version + "\",\"prefix\":\"m.example.com/act/\","
                + "\"min_version\":\"\",\"disable\":0}", dir, "info.json");
    }

    private void serve(byte[] zip, String sign) {
        stub.put(ZIP_PATH, new String(zip, StandardCharsets.ISO_8859_1), "application/zip");
        stub.ok(DESCRIPTION, "{\"packages\":[{\"name\":\"act\",\"version\":\"2\",\"url\":\"https://cdn.example" + ZIP_PATH
                + "\",\"sign\":\"" + sign + "\",\"prefix\":\"m.example.com/act/\",\"min_version\":\"\",\"disable\":0}]}");
    }

    private String sign(byte[] data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(data);
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    private static void waitFor(File file) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!file.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue("package not installed: " + file, file.exists());
    }

    private static void waitForPackages() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while ((CacheConfig.getInstance().getPackages() == null || CacheConfig.getInstance().getPackages().isEmpty())
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotNull(CacheConfig.getInstance().getPackages());
    }

    /**
     * Waits until the downloads queued so far have ended, their callbacks included: the download
     * queue runs one request at a time, so a request queued now ends after them.
     */
    private static void downloadsDone() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        DownloadManager.getInstance().enqueue(new DownloadRequest.DownloadRequestBuilder().url("")
                .callback(new DownloadRequest.DownloadCallback() {
                    @Override
                    public void onSuccess(String path) {
                    }

                    @Override
                    public void onFailure(BpDownloadError error) {
                        done.countDown();
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                }).build());
        assertTrue("downloads not ended", done.await(10, TimeUnit.SECONDS));
    }

    private static byte[] readAll(WebResourceResponse response) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = response.getData().read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        response.getData().close();
        return out.toByteArray();
    }

    /**
     * The backend stand-in serves text, so the zip is built with stored entries and padded until
     * every byte is 7-bit and passes through unchanged.
     */
    private static byte[] asciiZip(String name, String content) throws Exception {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
        for (int pad = 0; pad < 4096; pad++) {
            byte[] data = (content + "<!--" + pad + "-->").getBytes(StandardCharsets.US_ASCII);
            CRC32 crc = new CRC32();
            crc.update(data);
            ZipEntry entry = new ZipEntry(name);
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(data.length);
            entry.setCompressedSize(data.length);
            entry.setCrc(crc.getValue());
            entry.setTime(time.getTimeInMillis());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(entry);
                zip.write(data);
                zip.closeEntry();
            }
            byte[] result = bytes.toByteArray();
            boolean ascii = true;
            for (byte b : result) {
                if (b < 0) {
                    ascii = false;
                    break;
                }
            }
            if (ascii) {
                return result;
            }
        }
        throw new AssertionError("no 7-bit zip found");
    }
}
