package cn.prilafen.android.weex.module;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BFJSCmdTest {

    /** The page side: records the global events the app fires into the page. */
    private static class PageInstance extends WXSDKInstance {
        final Map<String, Object> lastEvent = new HashMap<>();

        PageInstance() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void a(String eventName, Map<String, Object> params) {
            lastEvent.clear();
            lastEvent.put("name", eventName);
            lastEvent.putAll(params);
        }
    }

    /** Calls a module's JS method by name, the way the engine dispatches a call from the page. */
    private static void callFromPage(Object module, String methodName, Object... args) throws Exception {
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)) {
                method.invoke(module, args);
                return;
            }
        }
        throw new AssertionError("no JS method " + methodName);
    }

    @Test
    public void pageAnswerReachesTheWaitingCallbackOnce() throws Exception {
        PageInstance page = new PageInstance();
        final Object[] answer = new Object[2];
        JSONObject params = new JSONObject();
        params.put("scene", 1);

        BFJSCmd.eval("shareProperty", params, new BFJSCmd.OnWeexCallback() {
            @Override
            public void onCallback(JSONObject result, Object rawResult) {
                answer[0] = result;
                answer[1] = rawResult;
            }
        }, page);

        assertEquals("BFJSCmd", page.lastEvent.get("name"));
        assertEquals("shareProperty", page.lastEvent.get("method"));
        String callbackId = (String) page.lastEvent.get("callbackId");

        BFJSCmd module = new BFJSCmd();
        module.mWXSDKInstance = page;
        JSONObject reply = new JSONObject();
        reply.put("shareTitle", "title");
        callFromPage(module, "callback", callbackId, reply);
        assertEquals("title", ((JSONObject) answer[0]).getString("shareTitle"));

        answer[0] = null;
        callFromPage(module, "callback", callbackId, reply);
        assertNull(answer[0]);
    }
}
