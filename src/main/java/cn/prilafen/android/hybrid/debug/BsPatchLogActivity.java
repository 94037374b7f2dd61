/*
 * Shows the patch log file as a scrolling list with one row per line, coloured by its level
 * prefix. initData reads the file on a single-thread executor and posts the text, or the
 * IOException message, to the main-thread handler. The handler hides the progress bar, splits the
 * text into rows and attaches a new adapter. The floating button deletes the log file and closes
 * the screen. onDestroy stops the executor and drops queued messages; the remaining lifecycle
 * overrides wrap the base calls in NBS tracing hooks.
 */
package cn.prilafen.android.hybrid.debug;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prilafen.android.hybrid.R;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.utils.FileUtils;
import cn.prilafen.android.hybrid.utils.IOUtils;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.Logger;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@NBSInstrumented
public class BsPatchLogActivity extends BaseActivity {
    private static final int LOAD_FINISH = 1;
    public NBSTraceUnit _nbs_trace;
    private TextView tvLog;
    private ProgressBar progressbar;
    private RecyclerView mLogList;
    private String TAG = "BsPatchLogActivity";
    private ExecutorService executors;
    /**
     * Starts empty and is replaced whole on each load rather than changed in place, since the list
     * from Arrays.asList cannot grow or shrink.
     */
    private List<String> listData = new ArrayList<>();

    /**
     * Runs on the thread that built the activity, so view updates here happen on the UI thread
     * even though the file is read on the executor.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_FINISH:
                    progressbar.setVisibility(View.GONE);
                    // Text with no CRLF becomes a single row. For example, "[INFO] a\r\n[ERROR] b"
                    // gives two rows, "[INFO] a" and "[ERROR] b".
                    listData = Arrays.asList(msg.obj.toString().split("\r\n"));
                    // A new adapter is attached rather than notifying an old one, because none is
                    // set before the first load.
                    mLogList.setAdapter(new LogAdapter());
                    break;
            }
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.activity_patch_log;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        tvLog = (TextView) findById(R.id.tv_patch_log);
        findById(R.id.floatbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The file is deleted and the screen closes, so the list is never shown empty
                // after a clear.
                FileUtils.deleteFile(FsmConfig.getPatchLogFile().getPath());
                BsPatchLogActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mLogList = (RecyclerView) findById(R.id.log_list);
        mLogList.setLayoutManager(new LinearLayoutManager(this));
        progressbar = (ProgressBar) findById(R.id.progress_bar);
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses progressbar, so initContentView must already have run.
        progressbar.setVisibility(View.VISIBLE);
        // Created lazily and kept, so a later initData call reuses the same single worker instead
        // of starting another.
        if (executors == null) {
            executors = Executors.newSingleThreadExecutor();
        }
        executors.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread because the whole file is read into one string
                    // before anything is shown.
                    String result = IOUtils.readFileComplete(FsmConfig.getPatchLogFile());
                    Message msg = handler.obtainMessage();
                    msg.what = LOAD_FINISH;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    Logger.e(TAG, e.getMessage());
                    // On failure the error message is shown as the log's only content, through the
                    // same LOAD_FINISH path, so the progress bar is hidden in both cases.
                    Message msg = handler.obtainMessage();
                    msg.what = LOAD_FINISH;
                    msg.obj = e.getMessage();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    protected int getTitleResId() {
        return R.string.patch_log_title;
    }

    private class LogHolder extends RecyclerView.ViewHolder {

        private final TextView tvLog;

        public LogHolder(View itemView) {
            super(itemView);
            // Looks up the same view id as the activity's tvLog, but inside the inflated row
            // layout.
            tvLog = (TextView) itemView.findViewById(R.id.tv_patch_log);
        }
    }

    private class LogAdapter extends RecyclerView.Adapter<LogHolder> {

        @NonNull
        @Override
        public LogHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log, parent, false);
            return new LogHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LogHolder holder, int position) {
            int adapterPosition = holder.getAdapterPosition();
            // Reads the row text from listData, which the handler fills before the adapter is
            // attached.
            String item = listData.get(adapterPosition);
            // Colour each line by its log level prefix
            if (item.startsWith("[INFO]")) {
                holder.tvLog.setTextColor(Color.parseColor("#5bf70d"));
            } else if (item.startsWith("[ERROR]")) {
                holder.tvLog.setTextColor(Color.parseColor("#ff6155"));
            } else {
                // Any line without an INFO or ERROR prefix gets this third colour, including
                // continuation lines and the error-message text.
                holder.tvLog.setTextColor(Color.parseColor("#c4a000"));
            }
            holder.tvLog.setText(item);
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base class's setup falls inside the
        // traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (executors != null) {
            // shutdownNow interrupts a read still in progress and stops any queued task from
            // starting.
            executors.shutdownNow();
        }
        // A null token removes every pending message, so a result that has already been posted is
        // never handled against a destroyed activity's views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
