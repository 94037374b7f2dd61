package cn.prilafen.android.general.cetologger;

import android.app.Application;
import android.os.Looper;

import cn.prilafen.android.CetoLogger;
import cn.prilafen.android.lib.base.BaseConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DiagnoseExecutorTest {

    private static final String COMMANDS = "/usb-web/log/api/getMemberStatus";
    private static final String UPLOAD = "/usb-web/log/api/uploadLog";
    private static final String STATUS = "/usb-web/log/api/batchChangeInstruction";

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        BaseConfig.init(RuntimeEnvironment.getApplication(), "xhy", "test", "cn.prilafen.host.fileProvider");
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /**
     * A remote "upload logs" command makes the app send its diagnosis log file to the log service
     * and then report the command done.
     */
    @Test
    public void uploadCommandSendsLogsAndReportsDone() throws Exception {
        stub.ok(COMMANDS, "{\"rows\":[{\"id\":7,\"type\":0,\"instruction\":\"\"}]}");
        stub.put(UPLOAD, "{\"success\":true,\"errorCode\":\"0\",\"msg\":\"\"}");
        stub.ok(STATUS, "null");
        CetoLogger.write("diagnose me", CetoLogger.LogType.BFLogType_Analysis, "test");

        DiagnoseExecutor.newInstance().fetchCommands();

        waitFor(STATUS);
        BackendStub.Recorded upload = stub.last(UPLOAD);
        assertEquals("POST", upload.method);
        assertTrue(upload.body.contains("name=\"memberId\""));
        assertTrue(upload.body.contains("[test] diagnose me"));
        String status = stub.last(STATUS).body;
        assertTrue(status, status.contains("7"));
        assertEquals(1, stub.requests(UPLOAD).size());
    }

    /** An upload the log service turns down is sent again with the same log, and the command is reported failed. */
    @Test
    public void aTurnedDownUploadIsRetriedWithItsLog() throws Exception {
        stub.ok(COMMANDS, "{\"rows\":[{\"id\":7,\"type\":0,\"instruction\":\"\"}]}");
        stub.put(UPLOAD, "{\"success\":false,\"errorCode\":\"500\",\"msg\":\"busy\"}");
        stub.ok(STATUS, "null");
        CetoLogger.write("diagnose me", CetoLogger.LogType.BFLogType_Analysis, "test");

        DiagnoseExecutor.newInstance().fetchCommands();

        waitFor(STATUS);
        assertEquals(4, stub.requests(UPLOAD).size());
        assertTrue(stub.last(UPLOAD).body.contains("[test] diagnose me"));
        assertTrue(stub.last(STATUS).body.contains("\"status\":2"));
    }

    /** The logs an upload command names are the ones sent, also when another command of the batch finishes last. */
    @Test
    public void anUploadSendsTheLogsItNamesWhenAnotherCommandFinishesLast() throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        stub.ok(COMMANDS, "{\"rows\":[{\"id\":7,\"type\":0,\"instruction\":\"" + today + "\"},"
                + "{\"id\":8,\"type\":1,\"instruction\":\"\"}]}");
        stub.put(UPLOAD, "{\"success\":true,\"errorCode\":\"0\",\"msg\":\"\"}");
        stub.ok(STATUS, "null");
        CetoLogger.write("diagnose me", CetoLogger.LogType.BFLogType_Analysis, "test");
        java.io.File otherDay = new java.io.File(com.dianping.logan.Logan.getPath(), "2000-01-01");
        java.nio.file.Files.write(otherDay.toPath(), "1\t0\tan old day\n".getBytes("UTF-8"));
        try {
            DiagnoseExecutor.newInstance().fetchCommands();

            waitFor(STATUS);
            Thread.sleep(500);
            assertEquals(1, stub.requests(UPLOAD).size());
            assertTrue(stub.last(UPLOAD).body.contains("[test] diagnose me"));
            assertTrue(otherDay.exists());
        } finally {
            otherDay.delete();
        }
    }

    private void waitFor(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (stub.last(path) == null && System.currentTimeMillis() < end) {
            // the upload waits 4 s on the main thread after the commands arrive
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertTrue("nothing reached " + path, stub.last(path) != null);
    }
}
