/*
 * Shows the directory tree of one H5 cache directory as selectable text. The "type" extra selects
 * the current (1, also the default), next (2) or diff-patched (3) directory. generateFileTree
 * walks that directory recursively into the shared builder, and onCreate sets the text once; if
 * the directory is missing, the path is shown instead.
 */
package cn.prilafen.android.hybrid.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.prilafen.android.hybrid.R;
import cn.prilafen.android.hybrid.update.config.FsmConfig;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;

@NBSInstrumented
public class FileTreeActivity extends Activity {
    /**
     * One indent unit. Each deeper level raises step by 2, so a child is indented two units (four
     * spaces) more than its parent.
     */
    private String emptyStr = "  ";
    private String pre = "|-";
    /**
     * Accumulates the whole tree. It is filled once per onCreate, and its text is shown only after
     * the walk has finished.
     */
    private StringBuilder builder = new StringBuilder();

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_tree);

        TextView tvFileTree = (TextView) findViewById(R.id.tv_file_tree);
        tvFileTree.setTextIsSelectable(true);

        Intent intent = getIntent();

        // A missing extra falls back to 1, the current directory.
        int type = intent.getIntExtra("type", 1);
        String path = null;
        if (type == 1) {
            path = FsmConfig.getH5CurrentDir();
        } else if (type == 2) {
            path = FsmConfig.getH5NextDir();
        } else if (type == 3) {
            path = FsmConfig.getDiffPatchedDir();
        }

        File rootFile = new File(path);
        if (rootFile.exists() && rootFile.isDirectory()) {
            initData(rootFile);
            tvFileTree.setText(builder.toString());
        } else {
            tvFileTree.setText("不存在目录：" + path);
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData(File rootFile) {
        generateFileTree(0, rootFile);
    }

    /**
     * Pre-order walk: a node's line is written before its children's. For example, root "cur"
     * holding file "a" gives "|-cur\n    |-a\n". A plain file, an empty directory or an unreadable
     * directory (null from listFiles) ends the recursion. Sibling order is whatever listFiles
     * returns.
     */
    private void generateFileTree(int step, File rootFile) {
        for (int i = 0; i < step; i++) {
            builder.append(emptyStr);
        }
        builder.append(pre).append(rootFile.getName()).append("\n");
        if (rootFile.isDirectory()) {
            File[] files = rootFile.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    generateFileTree(step + 2, files[i]);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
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
}
