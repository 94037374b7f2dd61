/*
 * Chooses which server line the app uses by querying a list of HTTP lookup endpoints one at a time
 * until one answers, then drawing a line at random, weighted by the answer. start resets
 * retryIndex and fires the first request; each failure or unusable response moves on to the next
 * endpoint from OkHttp's callback thread. The outcome is posted to a main-Looper handler, so
 * selectWeightedIp or onAllFailed runs on the main thread. Both call applyServerUrls to save and
 * apply the line, then notify the listener if it is still reachable.
 */
package cn.prilafen.host.domain;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.prilafen.android.dfp.FRCSDK;
import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.url.UrlRewriter;
import cn.prilafen.host.model.DomainParseOutput;
import cn.prilafen.host.utils.HomePrefs;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 域名选择器
 */
@NBSInstrumented
public class DomainSwitcher {

    /**
     * Called on the main thread: onDomainSelected with the weighted pick, or onFailure2 after
     * every endpoint has failed and the saved backup line has been applied.
     */
    public interface SwitchListener {
        /**
         * 选中配置线路
         */
        void onDomainSelected(int line);

        /**
         * 所有请求失败后回调
         */
        void onFailure2();
    }

    /**
     * 4001 carries the first ips entry as msg.obj; 4002 means the list of endpoints is used up.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4001: {
                    String ipListText = (String) msg.obj;
                    selectWeightedIp(ipListText);
                }
                break;
                case 4002:
                    onAllFailed();
                    break;
            }
        }
    };

    private WeakReference<SwitchListener> listenerRef;
    private OkHttpClient httpClient;

    /**
     * Index of the next endpoint to try; start resets it, and each attempt advances it by one from
     * whichever thread runs the callback.
     */
    private int retryIndex = 0;
    private List<String> domains;

    private static DomainSwitcher instance;

    private DomainSwitcher() {
        domains = new ArrayList<>();
        domains.add(String.format("http://%s/%s/d?host=%s", "203.107.1.1", "YOUR_ACCOUNT_ID", "switch.main.example"));
        domains.add(String.format("http://%s/%s/d?host=%s", "203.107.1.33", "YOUR_ACCOUNT_ID", "switch.main.example"));
        domains.add(String.format("http://%s/%s/d?host=%s", "203.107.1.34", "YOUR_ACCOUNT_ID", "switch.main.example"));
        domains.add(String.format("http://%s/%s/d?host=%s", "203.107.1.35", "YOUR_ACCOUNT_ID", "switch.main.example"));
    }

    public static DomainSwitcher getInstance() {
        if (instance == null) {
            instance = new DomainSwitcher();
        }
        return instance;
    }

    public void start(SwitchListener listener) {
        // Resetting here lets start run a fresh pass from the first endpoint; the client with its
        // 5-second timeouts is built once and then reused.
        retryIndex = 0;
        listenerRef = new WeakReference<>(listener);

        if (httpClient == null) {
            httpClient = NBSOkHttp3Instrumentation.builderInit()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .build();
        }

        requestDomain(retryIndex++);
    }

    private void requestDomain(int index) {
        // With four endpoints, the fifth attempt (index 4) ends the pass and posts 4002.
        if (index >= domains.size()) {
            Logger.d("DomainSwitcher", "Failure: all httpdns request failed.");
            Message.obtain(handler, 4002).sendToTarget();
            return;
        }

        final String url = domains.get(index);
        Request request = new Request.Builder().url(url).get().build();
        Call call = !(httpClient instanceof OkHttpClient)? httpClient.newCall(request) : NBSOkHttp3Instrumentation.newCall(httpClient,request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.d("DomainSwitcher", url + " Failure: " + e.toString());
                requestDomain(retryIndex++);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check; a non-200 code, JSON that does not
                    // parse or an empty ips array all fall through to the next endpoint.
                    String str = response.body().string();
                    if (response.code() == 200) {
                        // success
                        Logger.d("DomainSwitcher", "onResponse: " + str);
                        DomainParseOutput parseOutput = JsonUtils.fromJson(str, DomainParseOutput.class);
                        if (parseOutput != null && parseOutput.ips != null && parseOutput.ips.length > 0) {
                            String ipListText = parseOutput.ips[0];

                            // 成功获取服务器列表
                            Message.obtain(handler, 4001, ipListText).sendToTarget();
                            return;
                        }
                    }

                    requestDomain(retryIndex++);
                } catch (Exception e) {
                    Logger.d("DomainSwitcher", url + " Failure: " + e.toString());
                    requestDomain(retryIndex++);
                }
            }
        });
    }

    /**
     * 根据权重值选择新服务器
     */
    private void selectWeightedIp(String ipListText) {
        int newLine = 0;
        try {
            String[] ipWeightList = ipListText.split("\\.");
            int[] weights = new int[ipWeightList.length];
            int sum = 0;
            for (int i = 0; i < ipWeightList.length; i++) {
                int value = Integer.parseInt(ipWeightList[i]);
                weights[i] = value;
                sum += value;
            }

            Random random = new Random();
            int randomNumber = random.nextInt(sum);

            newLine = 0;
            for (int i = 0; i < weights.length; i++) {
                randomNumber -= weights[i];
                if (randomNumber < 0) {
                    newLine = i;
                    break;
                }
            }
        } catch (Exception e) {
        }
        // After a parse error, or a zero sum that makes nextInt throw, the empty catch leaves
        // newLine at 0 and that line is applied.
        applyServerUrls(newLine);

        SwitchListener listener = listenerRef.get();
        if (listener != null) {
            listener.onDomainSelected(newLine);
        }
    }

    /**
     * 所有域名请求都失败
     */
    private void onAllFailed() {
        Logger.d("DomainSwitcher", "all call request failed.");
        // Reads the line with the same first argument that applyServerUrls passes to
        // HomePrefs.setBakLine.
        int newLine = HomePrefs.getBakLine(1);
        applyServerUrls(newLine);

        SwitchListener listener = listenerRef.get();
        if (listener != null) {
            listener.onFailure2();
        }
    }

    /**
     * A value of 1 selects the alt hosts for the FRC server and the event host; any other value
     * selects the main hosts. The line is also passed to HomePrefs.setBakLine and
     * UrlRewriter.setLine, both with first argument 1.
     */
    private void applyServerUrls(int newLine) {
        HomePrefs.setBakLine(1, newLine);
        UrlRewriter.getInstance().setLine(1, newLine);

        // update frc server
        String frcServerUrl = newLine == 1 ? "https://rdc.alt.example" : "https://rdc.main.example";
        FRCSDK.getInstance().updateServerUrl(frcServerUrl);

        // The event host is switched only while not logged in; otherwise this call leaves it as it
        // is.
        if (!BaseConfig.getLoginFlag()){
            // update bfstats server host
            EventSDK.updateServerHost(newLine == 1 ? "api.alt.example" : "api.main.example");
        }
    }
}
