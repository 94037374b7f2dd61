/*
 * Sends analytics events for clicks and page start/end, looked up by index in two lists of
 * name/value pairs read from .properties resources. Each list loads lazily on a background
 * AsyncTask the first time it is needed, is stored in a static field on the main thread in
 * onPostExecute, and then the pending trace call runs; later calls use the cached list at once. A
 * failed load leaves the field null, so the next call tries again. loadTraces warms both lists
 * ahead of time.
 */
package cn.prilafen.android.bxqb.util;

import android.os.AsyncTask;
import android.util.Pair;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.common.util.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据打点工具
 */
public class TraceUtils {
    private TraceUtils() {
    }

    /**
     * Null until a load succeeds; indexes follow the order of the resource's lines that contain
     * "=".
     */
    private static List<Pair<String, String>> clickTraces, pageTraces;

    public static void traceClick(final int index) {
        loadClickTraces(new TraceTask() {
            @Override
            public void run() {
                // An index past the end, or a list still null, drops the event without logging.
                if (clickTraces != null && index < clickTraces.size()) {
                    Pair<String, String> clickTrace = clickTraces.get(index);
                    StatHelper.trackEventTyped(clickTrace.first, clickTrace.second);
                    Logger.log("dev_trace", "traceClick    " + clickTrace.first + " = " + clickTrace.second);
                }
            }
        });
    }

    public static void tracePageStart(final int index, final String ref) {
        loadPageTraces(new TraceTask() {
            @Override
            public void run() {
                if (pageTraces != null && index < pageTraces.size()) {
                    Pair<String, String> pageTrace = pageTraces.get(index);
                    // ref is passed only on page start; tracePageEnd sends just the first value of
                    // the pair.
                    EventSDK.getInstance().onPageStart(pageTrace.first, pageTrace.second, ref);
                    Logger.log("dev_trace", "tracePageStart    " + pageTrace.first + " = " + pageTrace.second + "   ref:" + ref);
                }
            }
        });
    }

    public static void tracePageEnd(final int index) {
        loadPageTraces(new TraceTask() {
            @Override
            public void run() {
                if (pageTraces != null && index < pageTraces.size()) {
                    Pair<String, String> pageTrace = pageTraces.get(index);
                    EventSDK.getInstance().onPageEnd(pageTrace.first);
                    Logger.log("dev_trace", "tracePageEnd    " + pageTrace.first + " = " + pageTrace.second);
                }
            }
        });
    }

    /**
     * 加载数据
     */
    public static void loadTraces() {
        // Null callbacks, so this only fills the caches; lists already loaded are not read again.
        loadClickTraces(null);
        loadPageTraces(null);
    }

    private static void loadClickTraces(TraceTask callback) {
        // The null check and the load aren't tied together: two calls before the first load
        // finishes each start a TraceLoader, and the later result overwrites the earlier one.
        if (clickTraces == null) {
            new TraceLoader(callback).execute("cp_trace_click");
        } else if (callback != null) {
            // With the list cached, the task runs synchronously on the caller's thread.
            callback.run();
        }
    }

    private static void loadPageTraces(TraceTask callback) {
        if (pageTraces == null) {
            new TraceLoader(callback).execute("cp_trace_page");
        } else if (callback != null) {
            callback.run();
        }
    }

    private interface TraceTask {
        void run();
    }

    /**
     * doInBackground reads the resource on a worker thread; onPostExecute stores the result and
     * runs the callback on the main thread, so the static lists are written on the main thread.
     */
    private static class TraceLoader extends AsyncTask<String, Void, List<Pair<String, String>>> {
        private TraceTask callback;

        private TraceLoader(TraceTask callback) {
            this.callback = callback;
        }
        /**
         * Set from the execute argument in doInBackground; applyTraces uses it to choose which
         * list to fill.
         */
        private String assetName = "";

        @Override
        protected List<Pair<String, String>> doInBackground(String... params) {
            assetName = params[0];
            InputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                // Read from the classpath under /assets/; a missing resource yields null, which
                // makes the reader constructor throw, so the load ends up returning null.
                inputStream = TraceUtils.class.getResourceAsStream("/assets/" + assetName + ".properties");
                inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                bufferedReader = new BufferedReader(inputStreamReader);
                String templine;
                List<Pair<String, String>> traces = new ArrayList<>();
                while ((templine = bufferedReader.readLine()) != null) {
                    // Lines aren't parsed as Java properties: comments, escapes and continuations
                    // get no special handling, and lines without "=" are skipped.
                    if (templine.contains("=")) {
                        // Split at the first "=" only, so "a=b=c" keeps "b=c" and a line ending
                        // in "=" gives an empty value.
                        String[] traceItem = templine.split("=", 2);
                        traces.add(new Pair<>(traceItem[0], traceItem[1]));
                    }
                }
                return traces;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Pair<String, String>> result) {
            applyTraces(result);
        }

        /**
         * An unknown asset name stores nothing. A null result still overwrites the field with null
         * but skips the callback, so that pending event is lost.
         */
        protected void applyTraces(List<Pair<String, String>> traces) {
            switch (assetName) {
                case "cp_trace_click":
                    clickTraces = traces;
                    break;
                case "cp_trace_page":
                    pageTraces = traces;
                    break;
            }
            if (callback != null && traces != null) {
                callback.run();
            }
        }
    }
}
