/*
 * Weex module that lets a page follow and control background publish tasks. Each instance
 * registers a listener with the PublishManager singleton when it is constructed and removes it in
 * onActivityDestroy. The listener turns a progress or finish callback into a flat map via
 * convertToParams and fires a BuyerShowTaskUpdate event on the weex instance. The JS-callable
 * methods read the current task, or pass a task id from a JSON argument on for retry or delete,
 * and reply with a serialized BuyerShowCallback.
 */
package cn.prilafen.host.weex.module;

import android.text.TextUtils;
import android.util.Log;

import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.stages.publish.PublishManager;
import cn.prilafen.android.stages.publish.PublishTask;
import cn.prilafen.host.model.BuyerShowCallback;
import cn.prilafen.host.utils.EventIdBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class BFBuyerShow extends WXModule {

    /**
     * Kept in a field so onActivityDestroy can remove the same listener instance that was added.
     */
    private PublishManager.Listener mListener;

    {
        // Instance initializer, run on every construction before any activity callback, so task
        // updates reach the page as soon as the module exists.
        Log.d("BuyerShow", "add listener");
        mListener = new PublishManager.Listener() {
            @Override
            public void onProgress(PublishTask task) {
                if (task != null) {
                    Map<String, Object> params = convertToParams(task);
                    // Events during upload carry status uploading; onFinish sends the same map
                    // shape with success or failed.
                    params.put("status", "uploading");
                    Log.d("BuyerShow", "BuyerShowTaskUpdate progress event -> " + JSON.toJSONString(params));
                    mWXSDKInstance.a("BuyerShowTaskUpdate", params);
                }
            }

            @Override
            public void onFinish(boolean success, PublishTask task) {
                if (task != null) {
                    Map<String, Object> params = convertToParams(task);
                    params.put("status", success ? "success" : "failed");
                    mWXSDKInstance.a("BuyerShowTaskUpdate", params);
                    Log.d("BuyerShow", "BuyerShowTaskUpdate result event -> " + JSON.toJSONString(params));
                }
            }
        };
        PublishManager.getInstance().addListener(mListener);
    }

    @JSMethod(uiThread = true)
    public void getPublishTasks(JSCallback jsCallback) {
        // Only the manager's current task is reported, so at most one model is added to tasks;
        // with no current task success is false and nothing is added.
        PublishTask task = PublishManager.getInstance().getCurrentTask();
        if (jsCallback != null) {
            BuyerShowCallback result = new BuyerShowCallback();

            if (task == null) {
                result.success = false;
            } else {
                result.success = true;
                result.tasks.add(new BuyerShowCallback.BuyerShowModel(task));
            }

            try {
                // The result is serialized with JsonUtils and parsed back with fastjson, so the
                // callback receives a fastjson structure rather than the model. If either step
                // throws, the exception is only printed and the callback is never invoked.
                String json = JsonUtils.toJson(result);
                Log.d("BuyerShow", "getPublishTasks -> " + json);
                jsCallback.invoke(com.alibaba.fastjson.JSONObject.parse(json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JSMethod(uiThread = true)
    public void retryTask(String json, JSCallback jsCallback) {
        // The argument is expected as JSON such as {"taskId":"42"}. An empty string or a null
        // parse result skips both the manager call and the callback, and a missing taskId key
        // passes null on.
        if (!TextUtils.isEmpty(json)) {
            JSONObject taskId = JSONObject.parseObject(json);
            if (taskId != null) {
                String id = taskId.getString("taskId");
                PublishManager.getInstance().retryTask(id);

                if (jsCallback != null) {
                    BuyerShowCallback result = new BuyerShowCallback();
                    // success is set to true once the id has been handed to retryTask; the outcome
                    // of the retry itself is not read here.
                    result.success = true;

                    try {
                        String es = JsonUtils.toJson(result);
                        Log.d("retryTask", "getPublishTasks -> " + es);
                        jsCallback.invoke(com.alibaba.fastjson.JSONObject.parse(es));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @JSMethod(uiThread = true)
    public void deleteTask(String json, JSCallback jsCallback) {
        // Same flow as retryTask, but the id goes to deleteTask.
        if (!TextUtils.isEmpty(json)) {
            JSONObject taskId = JSONObject.parseObject(json);
            if (taskId != null) {
                String id = taskId.getString("taskId");
                PublishManager.getInstance().deleteTask(id);

                if (jsCallback != null) {
                    BuyerShowCallback result = new BuyerShowCallback();
                    result.success = true;

                    try {
                        String es = JsonUtils.toJson(result);
                        Log.d("BuyerShow", "deleteTask -> " + es);
                        jsCallback.invoke(com.alibaba.fastjson.JSONObject.parse(es));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        Log.d("BuyerShow", "onActivityCreate");
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();
        Log.d("BuyerShow", "onActivityStart");
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
        Log.d("BuyerShow", "onActivityStop");
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        Log.d("BuyerShow", "onActivityDestroy");
        // Unregistering here stops later task updates from reaching this destroyed page's
        // instance.
        PublishManager.getInstance().removeListener(mListener);
    }

    /**
     * Builds the event payload. percent rescales progress by 100, so progress 45 becomes 0.45.
     */
    private Map<String, Object> convertToParams(PublishTask task) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", task.taskId);
        params.put("desc", task.desc);
        params.put("percent", task.progress / 100f);
        params.put("contentId", task.contentId);
        // For type 1 the contentUrl is built from contentId, so contentId 123 yields
        // ...parameters={'contentId':123}; any other type uses the task's own contentUrl.
        if (task.type == 1) {
            params.put("contentUrl", String.format("examplemall://hybrid/page/buyerShow/videoDetail?parameters={'contentId':%s}", task.contentId));
        } else {
            params.put("contentUrl", task.contentUrl);
        }

        // The icon comes from the first media only: its original path when getMimeType is 0,
        // otherwise its compressed path. The icon key is left out when that path is empty.
        if (task.medias.size() > 0) {
            String iconUrl;
            if (task.medias.get(0).getMimeType() == 0) {
                iconUrl = task.medias.get(0).getPath();
            } else {
                iconUrl = task.medias.get(0).getCompressPath();
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                params.put("icon", EventIdBuilder.fromPath(iconUrl).toString());
            }
        }

        return params;
    }
}
