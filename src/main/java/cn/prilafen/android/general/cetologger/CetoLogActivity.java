/*
 * A manual test screen for the logging and diagnose features. Its buttons write single or batched
 * entries through CetoLogger, flush, upload, list per-file sizes, delete the last three days'
 * files, set log types and trigger DiagnoseExecutor commands. onCreate inflates the layout, and
 * bindViews then attaches one listener per button. infoView and typeValuesInput stay as fields
 * because listeners read or update them after binding. Each click handler is bracketed by
 * onClickEventEnter and onClickEventExit, and the lifecycle overrides report to NBS
 * instrumentation around their super calls.
 */
package cn.prilafen.android.general.cetologger;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.prilafen.android.CetoLogger;
import cn.prilafen.android.general.GeneralResources.Id;
import cn.prilafen.android.general.GeneralResources.Layout;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * The annotation marks the activity for the NBS instrumentation agent, whose hooks appear in every
 * listener and lifecycle override below.
 */
@NBSInstrumented
public class CetoLogActivity extends Activity {
    /**
     * Tag used for the debug lines printed by the batch-write thread.
     */
    private static final String TAG = CetoLogActivity.class.getName();

    /**
     * Shows the per-file sizes produced by showLogSizes.
     */
    private TextView infoView;
    /**
     * Holds the comma-separated type list read by the set_log_type listener.
     */
    private EditText typeValuesInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the trace covers the whole creation, and
        // activityCreateEndIns closes it only after the views are bound.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(Layout.ceto_activity_log);
        // Must run after setContentView: before the layout is inflated findViewById finds none of
        // these ids, and the first setOnClickListener call would throw.
        bindViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void bindViews() {
        Button writeBtn = findViewById(Id.write_btn);
        Button write_batch_btn = findViewById(Id.write_batch_btn);
        Button flush_btn = findViewById(Id.flush_btn);
        Button send_btn = findViewById(Id.send_btn);
        Button show_log_file_btn = findViewById(Id.show_log_file_btn);
        Button delete_file = findViewById(Id.delete_file);
        Button set_log_type = findViewById(Id.set_log_type);
        Button last_day_btn = findViewById(Id.send_btn_last);
        Button load_diagnose_cmd = findViewById(Id.load_diagnose_cmd);
        infoView = findViewById(Id.info);
        typeValuesInput = findViewById(Id.set_type_values);

        writeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The message is the current time to the second, written with the analysis log
                // type and the string "test".
                CetoLogger.write("" +
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())),
                        CetoLogger.LogType.BFLogType_Analysis, "test");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        write_batch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                writeTestLogs();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        flush_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CetoLogger.flush();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                uploadLogs();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        show_log_file_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showLogSizes();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        delete_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Date cur = new Date(System.currentTimeMillis());
                // Builds yyyy-MM-dd names for today, yesterday and two days ago through
                // formatDate, then asks CetoLogger to delete the files for those three days.
                boolean delete_succ = CetoLogger.deleteLogFiles(new String[] {formatDate(cur, 0),
                        formatDate(cur, -1),
                        formatDate(cur, -2)});
                Log.d("CetoLogger", delete_succ ? "" : "");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        last_day_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Date cur = new Date(System.currentTimeMillis());
                DiagnoseExecutor.uploadLogFiles(new String[] {}, null);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        set_log_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // An empty field returns early, but onClickEventExit is called first so every
                // enter still has a matching exit.
                if (TextUtils.isEmpty(typeValuesInput.getText())) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Splitting "a,,b" yields ["a", "", "b"], and "a,b," yields ["a", "b"] because
                // split drops trailing empty strings.
                CetoLogger.setLogTypes(typeValuesInput.getText().toString().split(","));
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        load_diagnose_cmd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A fresh DiagnoseExecutor is created on every click before commands are fetched.
                DiagnoseExecutor.newInstance().fetchCommands();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // These two buttons are looked up only to attach listeners, so they are not kept in
        // locals.
        findViewById(Id.diagnose_request_cmd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                sendDiagnoseRequest();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(Id.diagnose_webview_cmd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                sendDiagnoseWebview();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void writeTestLogs() {
        // The writes run on a new thread so the sleeps do not block the UI thread. Each click
        // starts another thread, so batches from repeated clicks can interleave.
        new Thread() {
            public void run() {
                super.run();
                try {
                    for (int i = 0; i < 10; i++) {
                        Log.d(TAG, "times : " + i);
                        CetoLogger.write("time" + i, CetoLogger.LogType.BFLogType_Analysis, "test");
                        // A 5 ms pause between writes makes ten writes take at least 50 ms.
                        Thread.sleep(5);
                    }
                    Log.d(TAG, "write log end");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void uploadLogs() {
        DiagnoseExecutor.uploadAllLogs();
    }

    private void showLogSizes() {
        // A null map leaves infoView showing whatever it held before.
        Map<String, Long> sizes = CetoLogger.getLogSizes();

        if (null != sizes) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Long> next : sizes.entrySet()) {
                // Sizes are divided by 1024 with integer division, so 2047 bytes shows as 1 and
                // anything under 1024 shows as 0.
                sb.append("").append(next.getKey()).append("")
                        .append(next.getValue() / 1024).append("\n");
            }
            infoView.setText(sb.toString());
        }
    }

    /**
     * Returns the yyyy-MM-dd form of date shifted by bias days. A negative bias moves into the
     * past, and 0 returns the date itself.
     */
    public String formatDate(Date date, int bias) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar is lenient by default, so an out-of-range day rolls over. On the first of a
        // month, a bias of -1 gives the last day of the previous month.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + bias);
        return sdf.format(calendar.getTime());
    }

    public void sendDiagnoseRequest() {
        // Passes -1 and a fixed JSON body holding a request type, a url and a param object.
        DiagnoseExecutor.newInstance().requestDiagnose(-1, "{\"type\":\"post\"," +
                "\"url\":\"https://api.company.example/gem/gem/app/repay/queryProcessingLoan\"," +
                "\"param\":{\"id\":\"YOUR_MINI_PROGRAM_ID\",\"scene\":\"jjj\",\"page\":\"homemain\"," +
                "\"width\":200,\"autoColor\":true,\"isHyaline\":false}}");
    }

    public void sendDiagnoseWebview() {
        // Passes -1 and a fixed test string to the web diagnose entry point.
        DiagnoseExecutor.newInstance().openWebDiagnose(-1, "aaaa");
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported before the default handling, and the result of super is
        // returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    protected void onRestart() {
        // Begin and end calls bracket super.onRestart, so the instrumentation measures only the
        // framework restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onResume() {
        // Begin and end calls bracket super.onResume in the same way as onRestart.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    protected void onStart() {
        // The state monitor records the start before super.onStart, and activityStartEndIns marks
        // its end.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    protected void onStop() {
        // The stop is reported before super.onStop, and no end call follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
