/*
 * Caches any object as a JSON file in the app cache directory and reads it back as a given class.
 * Both methods serialize with Gson through the instrumentation wrapper and use Okio streams for
 * file IO. IO errors are printed and swallowed, and a failed load returns null.
 */
package cn.prilafen.android.stages.util;

import android.content.Context;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 本地json数据缓存工具类
 */
@NBSInstrumented
public class JsonFileCache {

    /**
     * 将对象序列化为json写入缓存目录下的文件
     */
    public static void saveJsonToCache(Context context, Object object,
                                       String jsonCacheName) {
        File jsonCache = new File(context.getCacheDir(), jsonCacheName);
        // The cache file is scheduled for deletion when the virtual machine terminates, so an
        // entry is not expected to outlive the running process.
        jsonCache.deleteOnExit();
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(jsonCache));
            Gson gson = new Gson();
            String json = NBSGsonInstrumentation.toJson(gson, object);
            // writeUtf8 only fills the buffer; the bytes reach the file when the sink is closed in
            // the finally block.
            sink.writeUtf8(json);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The sink is still null here if opening the file failed, and a close that fails while
            // flushing is swallowed without a trace.
            Util.closeQuietly(sink);
        }
    }

    /**
     * 从缓存目录读取json并反序列化，文件不存在或读取失败时返回null
     */
    public static <T> T loadJsonFromCache(Context context, Class<T> cls,
                                          String jsonCacheName) {
        // Stays null for a null context, a missing file, or an IO failure while reading.
        T response = null;
        if (context != null) {
            File file = new File(context.getCacheDir(), jsonCacheName);
            if (file.exists()) {
                BufferedSource source = null;
                try {
                    source = Okio.buffer(Okio.source(file));
                    String json = source.readUtf8();
                    Gson gson = new Gson();
                    response = NBSGsonInstrumentation.fromJson(gson, json, cls);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    Util.closeQuietly(source);
                }
            }

        }
        return response;
    }
}
