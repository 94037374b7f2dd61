/*
 * Debug screen for trying file operations on paths typed into two text fields, both prefilled with
 * FsmConfig.getRootDir(). onCreate binds six buttons to this activity, and onClick dispatches on
 * the view id to create a directory, create a file, copy, run FSMGC.gc() or rename. Each operation
 * reads the fields when it runs and reports its outcome by toast, except gc and a failed rename.
 */
package cn.prilafen.android.hybrid.debug;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.prilafen.android.hybrid.R;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.update.util.FSMGC;
import cn.prilafen.android.hybrid.update.util.UpdateUtils;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.IOException;

@NBSInstrumented
public class TestFileActivity extends Activity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    /**
     * etPath is the path used by every operation. etDestPath is read only by copy and rename, as
     * the destination.
     */
    private EditText etPath, etDestPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tst_file);
        etPath = (EditText) findViewById(R.id.et_file_path);
        etDestPath = (EditText) findViewById(R.id.et_dest_path);
        etPath.setText(FsmConfig.getRootDir());
        etDestPath.setText(FsmConfig.getRootDir());
        View btDir = findViewById(R.id.bt_create_dir);
        View btFile = findViewById(R.id.bt_create_file);
        View btDestCopy = findViewById(R.id.bt_copy_dir);
        View btCopyFile = findViewById(R.id.bt_cpyy_file);
        View btGC = findViewById(R.id.bt_gc_file);
        View btTest = findViewById(R.id.bt_rename);
        btGC.setOnClickListener(this);
        btDir.setOnClickListener(this);
        btFile.setOnClickListener(this);
        btDestCopy.setOnClickListener(this);
        btCopyFile.setOnClickListener(this);
        btTest.setOnClickListener(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.bt_create_dir) {
            createDir();
        } else if (id == R.id.bt_create_file) {
            createFile();
        } else if (id == R.id.bt_copy_dir) {
            // The directory-copy and file-copy buttons both run copyFile, which always calls
            // UpdateUtils.copyDir.
            copyFile();
        } else if (id == R.id.bt_cpyy_file) {
            copyFile();
        } else if (id == R.id.bt_gc_file) {
            // Runs synchronously on the UI thread inside the click and shows no toast.
            FSMGC.gc();
        } else if (id == R.id.bt_rename) {
            rename();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Moves the first path to the second with File.renameTo. Only success is reported; a false
     * return shows nothing.
     */
    private void rename() {

        String srcDir = etPath.getText().toString();
        String toDir = etDestPath.getText().toString();

        boolean b = new File(srcDir).renameTo(new File(toDir));
        if (b) {
            ToastUtils.showText("rename成功！");
        }

    }

    /**
     * Needs both fields to be non-empty, otherwise it shows the empty-input toast. The boolean
     * returned by copyDir picks the success or failure toast, and an IOException shows its
     * message.
     */
    private void copyFile() {
        String dir = etPath.getText().toString();
        String entry = etDestPath.getText().toString();
        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(entry)) {
            try {
                boolean copy = UpdateUtils.copyDir(dir, entry);
                if (copy) {
                    ToastUtils.showText("成功");
                } else {
                    ToastUtils.showText("失败");
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showText("异常拷贝：" + e.getMessage());
            }
        } else {
            ToastUtils.showText("不能为空");
        }
    }

    private void createDir() {
        String dir = etPath.getText().toString();
        if (!TextUtils.isEmpty(dir)) {
            // mkdirs also creates any missing parent directories. It returns false if the
            // directory already exists, so a second tap on the same path shows the failure toast.
            // An empty field does nothing.
            boolean mk = new File(dir).mkdirs();
            if (mk) {
                ToastUtils.showText("成功");
            } else {
                ToastUtils.showText("失败");
            }
        }
    }

    private void createFile() {
        String dir = etPath.getText().toString();
        if (!TextUtils.isEmpty(dir)) {
            try {
                // createNewFile returns false when the file already exists. It throws IOException
                // when the file cannot be created, for example when its parent directory is
                // missing, and that message is shown.
                boolean nf = new File(dir).createNewFile();
                if (nf) {
                    ToastUtils.showText("成功");
                } else {
                    ToastUtils.showText("失败");
                }
            } catch (IOException e) {
                ToastUtils.showText("异常" + e.getMessage());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
