/*
 * Shows a debug screen that reads a latest.json file from disk and displays it pretty-printed.
 * onCreate picks the path from the "type" extra, reads the file with IOUtils.readFile, and passes
 * non-empty text through getFormatJson. A read failure or a parse failure puts the exception
 * message in the text view instead. The other lifecycle and key overrides only wrap the superclass
 * calls with NBS tracing hooks.
 */
package cn.prilafen.android.hybrid.debug;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.prilafen.android.hybrid.R;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.utils.IOUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;

@NBSInstrumented
public class LatestJsonActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so layout inflation and the file read both fall
        // between this call and activityCreateEndIns at the end of the method.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_latestjson);

        TextView tvLatest = (TextView) findViewById(R.id.tv_latestjson);
        // Any value other than 1 selects the global file. That includes a missing extra, which
        // defaults to 0, so type 2 also shows the global file.
        int type = getIntent().getIntExtra("type", 0); // type 1 : current 不填则全局
        String globalLatest;
        if (type == 1) {
            setTitle("current下latest.json");
            globalLatest = FsmConfig.getCurrentLatestJsonPath();
        } else {
            setTitle("全局下latest.json");
            globalLatest = FsmConfig.getGlobalLatestJson();
        }

        try {
            String s = IOUtils.readFile(globalLatest);
            // TextUtils.isEmpty covers both null and zero-length text, so neither one reaches the
            // JSON parser.
            if (TextUtils.isEmpty(s)) {
                tvLatest.setText("latest.json为空！！");
            } else {
                tvLatest.setText(getFormatJson(s));
            }
        } catch (IOException e) {
            // A read failure shows the I/O error message where the JSON would have been.
            tvLatest.setText(e.getMessage());
        } catch (JsonParseException e) {
            // Thrown from getFormatJson when the file text is not valid JSON.
            tvLatest.setText(e.getMessage());
        } catch (IllegalStateException e) {
            // Thrown by getAsJsonObject when the text parses but its top level is not an object,
            // for example an array such as [1,2].
            tvLatest.setText(e.getMessage());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Parses the text into a JsonObject and serializes it again with pretty printing, so the
     * output is indented with one member per line. Callers must catch JsonParseException and
     * IllegalStateException, as onCreate does.
     */
    private String getFormatJson(String s) {
        JsonParser parser = new JsonParser();
        JsonObject obj = parser.parse(s).getAsJsonObject();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return NBSGsonInstrumentation.toJson(gson, obj);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves the handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
