/*
 * Checks the patched H5 resources against a server-supplied checksum list and reports the result
 * only through debug toasts. handle fetches the JSON list asynchronously, and the OkHttp callback
 * runs verify, which maps each key to a file under the current H5 directory and compares MD5s.
 * moduleVersionMap caches module versions between lookups. The success event is dispatched in
 * every case, including network failure, so a failed check never stops the state machine.
 */
package cn.prilafen.android.hybrid.update.statehandler;

import android.text.TextUtils;
import android.util.Log;

import cn.prilafen.android.hybrid.net.LogInterceptor;
import cn.prilafen.android.hybrid.update.AutoUpdateFSM;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.update.event.FSMEventBuilder;
import cn.prilafen.android.hybrid.update.util.UpdateUtils;
import cn.prilafen.android.hybrid.utils.PatchUtils;
import cn.prilafen.android.hybrid.utils.Utils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验合并后的文件
 */
@NBSInstrumented
public class CheckBspatchStateHandler extends AbstractStateHandler {

    // 用来缓存每个模块的当前版本，方便其他资源查找
    private Map<String, String> moduleVersionMap = new HashMap<>();

    CheckBspatchStateHandler(AutoUpdateFSM fsm) {
        super(fsm);
    }

    /**
     * handle returns right after enqueueing; the callbacks below run later on an OkHttp thread,
     * which is where the state machine gets its event.
     */
    @Override
    public void handle() {
        // 1. 请求文件md5清单

        OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                .addInterceptor(new LogInterceptor())
                .build();

        Request request = new Request.Builder()
                .url(PatchUtils.getLatestMd5Json())
                .build();
        // 2. 发送请求
        NBSOkHttp3Instrumentation.newCall(client, request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fsm.showDebugToast(e.getMessage());
                // A network failure only shows a toast and still reports success.
                fsm.dispatchEvent(FSMEventBuilder.buildSuccessEvent());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    // string() reads the whole body at once; an empty body only shows a toast and
                    // skips the check.
                    String md5Json = body.string();
                    if (TextUtils.isEmpty(md5Json)) {
                        fsm.showDebugToast("md5json为空！");
                    } else {
                        if (verify(md5Json)) {
                            fsm.showDebugToast("合并文件全部校验通过");
                        } else {
                            fsm.showDebugToast("合并文件校验失败！请检查！！！！！");
                        }
                    }
                } else {
                    fsm.showDebugToast("MD5Json响应体为空");
                }
                // Success is dispatched whatever verify returned.
                fsm.dispatchEvent(FSMEventBuilder.buildSuccessEvent());
            }
        });

    }

    /**
     * 遍历模块，获取到里面的所有文件对比
     */
    private boolean verify(String md5Json) {
        // Keys look like "HomePage/test.js" and map to files under the current H5 directory. The
        // check stops at the first missing file or MD5 mismatch; an empty object returns true, and
        // invalid JSON shows a toast and returns false.
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(md5Json);
            String path = FsmConfig.getH5CurrentDir();
            File h5Current = new File(path);
            Iterator<String> it = obj.keys();
            if (it != null) {
                while (it.hasNext()) {
                    String key = it.next();
                    String filePath = getFilePathFromKey(key);
                    File file = new File(h5Current, filePath);
                    if (file.exists()) {
                        String md5 = obj.optString(key);
                        if (TextUtils.equals(Utils.getMd5(file), md5)) {
                            PatchUtils.writeLog("[验证，文件:" + file.getPath() + "校验通过～]");
                            Log.i(TAG, "[验证，文件:" + file.getPath() + "校验通过～]");
                        } else {
                            PatchUtils.writeError("[验证，文件:" + file.getPath() + "md5不对]");
                            Log.e(TAG, "[验证，文件:" + file.getPath() + "md5不对]");
                            return false;
                        }
                    } else {
                        PatchUtils.writeError("[验证，文件：" + file.getPath() + "不存在]");
                        Log.e(TAG, "[验证，文件：" + file.getPath() + "不存在]");
                        return false;
                    }
                }
            }
            return true;
        } catch (JSONException e) {
            fsm.showDebugToast("json解析异常" + e.getMessage());
            return false;
        }
    }

    /**
     * 将：HomePage/test.js 转换为 HomePage/a34d5da7sd57sd/test.js
     *
     * @return 返回文件路径
     */
    private String getFilePathFromKey(String key) {
        // Each key must contain "/": indexOf returns -1 otherwise, and substring(0, -1) throws.
        int index = key.indexOf("/");
        String module = key.substring(0, index);
        // The kept remainder starts with "/", so "HomePage/test.js" with version "a1" becomes
        // "HomePage/a1/test.js".
        return String.format("%s/%s%s", module, getV(module), key.substring(index));
    }

    /**
     * 获取模块的当前版本号，并缓存
     */
    private String getV(String module) {
        // A null or empty cached value is looked up again. The map lives as long as this handler,
        // so a version cached on one check is reused on later ones.
        String version = moduleVersionMap.get(module);
        if (TextUtils.isEmpty(version)) {
            version = UpdateUtils.getModuleVersionFromJson(module, 1);
            moduleVersionMap.put(module, version);
        }
        return version;
    }
}
