// Stands in for the Logan log store (com.dianping.logan, not served by any registry). It keeps one
// plain-text file per day ("yyyy-MM-dd", one "type<TAB>time<TAB>text" line per entry) in the folder
// given to init, holds the upload address, debug flag and member id it is given, and s(dates,
// runnable) hands the files of those days (all days when none are named) to the uploader on a
// background thread.
package com.dianping.logan;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Logan {
    private static String path = "";
    private static String uploadUrl = "";
    private static boolean debug;
    private static String memberId = "";

    private Logan() {
    }

    public static synchronized void init(String dir, String url, boolean debuggable) {
        path = dir == null ? "" : dir;
        uploadUrl = url == null ? "" : url;
        debug = debuggable;
        new File(path).mkdirs();
    }

    public static synchronized void setMemberId(String id) {
        memberId = id == null ? "" : id;
    }

    /** Appends one entry to today's file. */
    public static synchronized void w(String log, int type) {
        if (path.isEmpty()) {
            return;
        }
        File file = new File(path, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        try {
            Writer writer = new FileWriter(file, true);
            try {
                writer.write(type + "\t" + System.currentTimeMillis() + "\t" + log + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            if (debug) {
                e.printStackTrace();
            }
        }
    }

    /** Flush: entries are written at once, so there is nothing to do. */
    public static void flush() {
    }

    /** Day to size in bytes of each log file. */
    public static synchronized Map<String, Long> getAllFilesInfo() {
        Map<String, Long> info = new HashMap<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    info.put(file.getName(), file.length());
                }
            }
        }
        return info;
    }

    /** Sends: hands the files of the given days (every day when none are named) to the runnable. */
    public static void s(String[] dates, final SendLogRunnable runnable) {
        final List<File> files = new ArrayList<>();
        synchronized (Logan.class) {
            if (dates == null || dates.length == 0) {
                File[] all = new File(path).listFiles();
                if (all != null) {
                    for (File file : all) {
                        if (file.isFile()) {
                            files.add(file);
                        }
                    }
                }
            } else {
                for (String date : dates) {
                    File file = new File(path, date);
                    if (file.isFile()) {
                        files.add(file);
                    }
                }
            }
        }
        if (files.isEmpty() || runnable == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    runnable.sendLog(file);
                }
            }
        }, "logan-send").start();
    }

    /** The member id sent with an upload. */
    public static synchronized String getMemberId() {
        return memberId;
    }

    /** Whether debug output is on. */
    public static synchronized boolean isDebug() {
        return debug;
    }

    /** The folder the log files are kept in. */
    public static synchronized String getPath() {
        return path;
    }

    /** The upload address. */
    public static synchronized String getUploadUrl() {
        return uploadUrl;
    }
}
