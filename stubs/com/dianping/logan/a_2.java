// Stand-in for the Logan log store (Meituan-Dianping Logan, not served by Maven Central, named
// "a_2" as the code has it). Logs are kept as plain text, one file per day ("yyyy-MM-dd") in the
// folder given to init; Logan's encryption and mmap cache are not reproduced.
//   h(): upload address, d(): member id, f(): debug flag, g(): log folder,
//   a(dates, runnable): hands each day's file to the runnable on a worker thread.
package com.dianping.logan;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class a_2 {

    private static String logDir;
    private static String uploadUrl = "";
    private static String memberId = "";
    private static boolean debug;

    public static synchronized void init(String dir, String url, boolean isDebug) {
        logDir = dir;
        uploadUrl = url == null ? "" : url;
        debug = isDebug;
        new File(dir).mkdirs();
    }

    public static synchronized void setMemberId(String id) {
        memberId = id == null ? "" : id;
    }

    public static String h() {
        return uploadUrl;
    }

    public static String d() {
        return memberId;
    }

    public static boolean f() {
        return debug;
    }

    public static String g() {
        return logDir;
    }

    /**
     * Appends one line "time type log" to today's file.
     */
    public static synchronized void w(String log, int type) {
        if (logDir == null) {
            return;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        try (Writer out = new FileWriter(new File(logDir, day), true)) {
            out.write(System.currentTimeMillis() + " " + type + " " + log + "\n");
        } catch (IOException ignored) {
        }
    }

    /**
     * Writes are not buffered here, so there is nothing to flush.
     */
    public static void flush() {
    }

    /**
     * Day (file name) to size in bytes of every log file.
     */
    public static synchronized Map<String, Long> getAllFilesInfo() {
        Map<String, Long> info = new HashMap<>();
        File[] files = logDir == null ? null : new File(logDir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    info.put(file.getName(), file.length());
                }
            }
        }
        return info;
    }

    /**
     * Sends the files of the given days, or every file when dates is empty; days without a file are
     * skipped.
     */
    public static void a(final String[] dates, final j runnable) {
        if (logDir == null || runnable == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] files;
                if (dates == null || dates.length == 0) {
                    files = new File(logDir).listFiles();
                } else {
                    files = new File[dates.length];
                    for (int i = 0; i < dates.length; i++) {
                        files[i] = new File(logDir, dates[i]);
                    }
                }
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    if (file != null && file.isFile()) {
                        runnable.a(file);
                    }
                }
            }
        }, "logan-send").start();
    }
}
