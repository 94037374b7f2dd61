/*
 * Debug screen for H5 resource updates: a developer picks a "current" and a "remote" version,
 * downloads their packages into a scratch folder, unpacks them into the cache directories and can
 * then start the auto-update state machine. Version choices come back from SelectVersionActivity
 * through onActivityResult. There they are stored both in fields and in the static
 * DebugAutoUpdateConfig, and a chosen current version also gets a latest-JSON file written into
 * the current directory. download later reads a latest-JSON file through getDownloadList to build
 * its task list. Completion arrives on a download callback, extraction runs on a single-thread
 * executor, and progress text is posted through the handler to one shared progress dialog. Other
 * buttons open viewers for the JSON files, the three directory trees and the patch log, or zip the
 * root directory and send it to an FTP server on a separate thread.
 */
package cn.prilafen.android.hybrid.debug;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.prilafen.android.hybrid.R;
import cn.prilafen.android.hybrid.cache.CacheMappingTable;
import cn.prilafen.android.hybrid.cache.LatestJson;
import cn.prilafen.android.hybrid.download.DownloadBean;
import cn.prilafen.android.hybrid.download.HybridDownloadManager;
import cn.prilafen.android.hybrid.update.AutoUpdateFSM;
import cn.prilafen.android.hybrid.update.DebugAutoUpdateConfig;
import cn.prilafen.android.hybrid.update.config.FsmConfig;
import cn.prilafen.android.hybrid.update.util.UpdateUtils;
import cn.prilafen.android.hybrid.utils.Constants;
import cn.prilafen.android.hybrid.utils.ExtractUtils;
import cn.prilafen.android.hybrid.utils.FTPClientHelper;
import cn.prilafen.android.hybrid.utils.FileUtils;
import cn.prilafen.android.hybrid.utils.IOUtils;
import cn.prilafen.android.hybrid.utils.Utils;
import cn.prilafen.android.hybrid.utils.ZipCompress;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class DebugUpdateActivity extends BaseActivity {
    private String TAG = "DebugUpdateActivity";

    /**
     * Request codes tell onActivityResult which selection came back; download and getDownloadList
     * reuse the same two values as a mode flag (current versus remote).
     */
    private int request_code_current = 111;
    private int request_code_remote = 222;

    private TextView tvLog;

    private TextView tvCurrentV;
    private View btDownloadCurrent;

    private TextView tvRemoteV;
    private View btDownloadRemote;

    private View btStartMain;

    private CheckBox switcher;

    /**
     * Handler message kinds: SHOW_PROGRESS expects a String in obj and shows or updates the
     * dialog, while HIDE_PROGRESS dismisses it.
     */
    private final int SHOW_PROGRESS = 1;
    private final int HIDE_PROGRESS = -1;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_debug_update;
    }

    @Override
    protected boolean immersionEnabled() {
        return false;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        tvLog = (TextView) findById(R.id.debug_update_tv_log);

        tvCurrentV = (TextView) findById(R.id.debug_update_tv_current_v);
        btDownloadCurrent = findById(R.id.debug_update_bt_download_current);

        tvRemoteV = (TextView) findById(R.id.debug_update_tv_remote_v);
        btDownloadRemote = findById(R.id.debug_update_bt_download_remote);

        btStartMain = findById(R.id.debug_update_bt_start);

        switcher = (CheckBox) findById(R.id.switch_debug);
        // The listener writes straight into the static DebugAutoUpdateConfig.isDebug, so the
        // choice stays in effect for any code reading that flag until the process ends.
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                DebugAutoUpdateConfig.isDebug = isChecked;
                if (isChecked) {
                    switcher.setText("已打开");
                    ToastUtils.showText((CharSequence) "debug开关已打开，配置生效");
                } else {
                    switcher.setText("关闭");
                    ToastUtils.showText((CharSequence) "debug开关已关闭！");
                }
            }
        });
        // Because the listener is already attached, syncing the checkbox with the stored flag
        // fires it, and its toast, only when the flag differs from the checkbox's initial state.
        switcher.setChecked(DebugAutoUpdateConfig.isDebug);

        setOnClickListener(tvCurrentV, tvRemoteV, btDownloadCurrent, btDownloadRemote, btStartMain);

        // Each of these buttons routes to this activity's onClick, where the view id selects the
        // action.
        findById(R.id.bt_current_latestjosn).setOnClickListener(this);
        findById(R.id.bt_remote_latestjson).setOnClickListener(this);
        findById(R.id.bt_current_pkg).setOnClickListener(this);
        findById(R.id.bt_next_pkg).setOnClickListener(this);
        findById(R.id.bt_patched_pkg).setOnClickListener(this);
        findById(R.id.bt_view_log).setOnClickListener(this);
        findViewById(R.id.bt_upload).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // Each directory shows either its version or "不存在" when it is missing. The selectors 1, 2
        // and 3 passed to UpdateUtils.getVersion follow the same order (current, next, patched) as
        // the type extras onClick sends to FileTreeActivity.
        File currentFile = new File(FsmConfig.getH5CurrentDir());
        File nextFile = new File(FsmConfig.getH5NextDir());
        File patchedFile = new File(FsmConfig.getDiffPatchedDir());

        String currentS = "不存在";
        String nextS = "不存在";
        String patchedS = "不存在";

        if (currentFile.exists())
            currentS = UpdateUtils.getVersion(1) + "";
        if (nextFile.exists())
            nextS = UpdateUtils.getVersion(2) + "";
        if (patchedFile.exists())
            patchedS = UpdateUtils.getVersion(3) + "";

        // The template fills current, next and patched in that order. For example, with only the
        // current directory present at version 5, the text reads
        // "current:5\nnext:不存在\npatched:不存在".
        tvLog.setText(String.format(log, currentS, nextS, patchedS));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A current selection updates the field, the static config and the label, then writes a
        // latest-JSON file into the current directory. download keeps that file when it clears the
        // directory.
        if (resultCode == RESULT_OK && requestCode == request_code_current) {
            //处理根据选择版本生成的JSON数据
            SelectVersionActivity.VersionBean selected = data.getParcelableExtra("version");
            currentVersion = selected.getVersion();
            DebugAutoUpdateConfig.currentVersion = selected.getVersion();
            DebugAutoUpdateConfig.setDownloadTasks(selected.getPkgList(), tstDownloadPath);
            tvCurrentV.setText(selected.getVersion());
            //写入本地JSON文件
            generateJson(currentVersion, selected.getPkgList(), 0);
        } else if (resultCode == RESULT_OK && requestCode == request_code_remote) {
            SelectVersionActivity.VersionBean selected = data.getParcelableExtra("version");
            remoteVersion = selected.getVersion();

            // A remote selection writes no JSON; its download list is read later from the global
            // latest-JSON file.
            DebugAutoUpdateConfig.remoteVersion = selected.getVersion();
            DebugAutoUpdateConfig.setDownloadTasks(selected.getPkgList(), tstDownloadPath);
            tvRemoteV.setText(selected.getVersion());
        }
    }

    /**
     * Replaced with a new helper on every upload run.
     */
    private FTPClientHelper ftpClient;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.debug_update_tv_current_v) {
            //选择当前版本
            Intent intent = new Intent();
            intent.setClass(this, SelectVersionActivity.class);
            startActivityForResult(intent, request_code_current);
        } else if (id == R.id.debug_update_tv_remote_v) {
            //选择远程版本
            Intent intent = new Intent();
            intent.setClass(this, SelectVersionActivity.class);
            startActivityForResult(intent, request_code_remote);
        } else if (id == R.id.debug_update_bt_download_current) {
            //当前版本下载
            if (!TextUtils.isEmpty(currentVersion)) {
                download(request_code_current);
            }
        } else if (id == R.id.debug_update_bt_download_remote) {
            //远程版本下载
            if (!TextUtils.isEmpty(remoteVersion)) {
                download(request_code_remote);
            }
        } else if (id == R.id.debug_update_bt_start) {
            AutoUpdateFSM.getInstance().start();
        } else if (id == R.id.bt_current_latestjosn) {
            Intent intent = new Intent();
            intent.setClass(this, LatestJsonActivity.class);
            // The "type" extra decides which JSON file LatestJsonActivity shows.
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (id == R.id.bt_remote_latestjson) {
            Intent intent = new Intent();
            intent.setClass(this, LatestJsonActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        } else if (id == R.id.bt_current_pkg) {
            Intent intent = new Intent();
            intent.setClass(this, FileTreeActivity.class);
            // For FileTreeActivity, types 1, 2 and 3 select the current, next and diff-patched
            // directories.
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (id == R.id.bt_next_pkg) {
            Intent intent = new Intent();
            intent.setClass(this, FileTreeActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (id == R.id.bt_patched_pkg) {
            Intent intent = new Intent();
            intent.setClass(this, FileTreeActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        } else if (id == R.id.bt_view_log) {
            Intent intent = new Intent();
            intent.setClass(this, BsPatchLogActivity.class);
            startActivity(intent);
        } else if (id == R.id.bt_upload) {
            // The dialog is shown on the UI thread before the worker starts, and each exit path of
            // upload's worker dismisses it.
            showDialog("Ftp上传中...");
            upload();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Runs on a new thread: it zips the root directory into a sibling file named rootDir plus
     * ".zip", connects, changes to ".", and uploads under a name such as "h5_cache_android_"
     * followed by a 14-digit yyyyMMddHHmmss timestamp and ".zip". A failed zip returns before any
     * connection is opened. After a successful connect, every later branch disconnects, but a
     * failed connect does not, since no session exists.
     */
    private void upload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //把rootDir压缩
                try {
                    ZipCompress zipCompress = new ZipCompress(FsmConfig.getRootDir() + ".zip", FsmConfig.getRootDir());
                    zipCompress.zip();
                } catch (Exception e) {
                    Utils.showDebugToast("H5资源目录压缩失败");
                    e.printStackTrace();
                    dismissDialog();
                    return;
                }
                Utils.showDebugToast("压缩完成，开始上传...");

                ftpClient = new FTPClientHelper();
                boolean state = ftpClient.ftpConnect("10.33.16.56", "test", "<FTP_PASSWORD>", 8888);
                if (state) {
                    // The upload only goes ahead if the server accepts changing into the working
                    // directory "."; otherwise the session is closed and a toast reports the
                    // failure.
                    boolean stateChangeDirectory = ftpClient.ftpChangeDir(".");
                    if (stateChangeDirectory) {
                        //如果可以切换目录，开始执行
                        Date date = new Date();
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                        String strDate = format.format(date);

                        String sourceFilePath = FsmConfig.getRootDir() + ".zip";
                        String fileName = "h5_cache_android_" + strDate + ".zip";
                        boolean upOk = ftpClient.ftpUpload(sourceFilePath, fileName, "");
                        if (upOk) {
                            Utils.showDebugToast("上传成功");
                            boolean ftpOk = ftpClient.ftpDisconnect();
                            if (ftpOk)
                                Log.e(TAG, "关闭ftp连接成功");
                            else
                                Log.e(TAG, "关闭ftp连接失败");

                            dismissDialog();
                        } else {
                            ftpClient.ftpDisconnect();
                            dismissDialog();
                            Utils.showDebugToast("上传失败");
                        }
                    } else {
                        ftpClient.ftpDisconnect();
                        dismissDialog();
                        Utils.showDebugToast("切换ftp目录失败");
                    }
                } else {
                    Utils.showDebugToast("连接ftp服务器失败");
                    dismissDialog();
                }
            }
        }).start();
    }

    /**
     * Created lazily once and reused, so every progress message replaces the text of the same
     * dialog instead of stacking new ones.
     */
    private ProgressDialog dialog;

    private ProgressDialog getDialog() {
        if (dialog == null)
            dialog = new ProgressDialog(this);
        return dialog;
    }

    private void showDialog(String msg) {
        getDialog().setMessage(msg);
        if (!getDialog().isShowing())
            getDialog().show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so several delayed
     * HIDE_PROGRESS messages can arrive without effect.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Set by onActivityResult. An empty string means no selection yet, which is why onClick checks
     * them before calling download.
     */
    public String currentVersion = "";
    public String remoteVersion = "";

    /**
     * Clears the target directory and the scratch folder, queues one task per package from
     * getDownloadList, registers a completion callback and starts the download. On success the
     * callback extracts every archive in the scratch folder on the executor, then rebuilds the
     * cache mapping table. Current mode extracts into the current directory; remote mode extracts
     * into the full-package unzip directory.
     */
    private void download(final int code) {
        showDialog("清理文件...");
        if (code == request_code_current) {
            File currentDirFile = new File(FsmConfig.getH5CurrentDir());
            File[] listFiles = currentDirFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    // Every entry of the current directory except the latest-JSON file is deleted,
                    // so the package list written for the selected current version survives the
                    // cleanup.
                    if (TextUtils.equals(s, Constants.LATEST_JSON_FILE_NAME)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            });
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    FileUtils.delete(listFiles[i]);
                }
            }
        } else if (code == request_code_remote) {
            FileUtils.deleteFile(FsmConfig.getH5NextDir());
        }

        // The scratch folder is emptied because extraction later unpacks every file found there,
        // so archives left over from an earlier run would otherwise be unpacked again.
        FileUtils.deleteFile(tstDownloadPath);

        showDialog("文件清理成功");

        //准备工作
        HybridDownloadManager.getInstance().prepare();
        HybridDownloadManager.getInstance().addDownloadTasks(getDownloadList(code));

        HybridDownloadManager.getInstance().setDownloadCallback(new HybridDownloadManager.DownloadManagerCallback() {
            @Override
            public void onDownloadFinish(boolean suc, List<DownloadBean> downloadBeen) {
                Message message = handler.obtainMessage();
                message.what = SHOW_PROGRESS;
                message.obj = "资源包下载结束：" + suc;
                handler.sendMessage(message);
                if (suc) {
                    service.execute(new Runnable() {
                        @Override
                        public void run() {
                            File currentF = new File(tstDownloadPath);
                            if (currentF.exists() && currentF.isDirectory()) {
                                File[] files = currentF.listFiles();
                                if (files != null) {
                                    for (int i = 0; i < files.length; i++) {
                                        String outPath;
                                        // The output path is base/module/version, with module and
                                        // version taken from the archive's file name by Utils. For
                                        // example, an archive Utils reads as module M, version 3
                                        // goes to currentDir/M/3 in current mode or to
                                        // fullPkgUnzipDir/M/3 in remote mode.
                                        if (code == request_code_current)
                                            outPath = FsmConfig.getH5CurrentDir() + File.separator
                                                    + Utils.getModuleNameFromFileName(files[i].getName()) + File.separator + Utils.getVersionFromFileName(files[i].getName());
                                        else
                                            outPath = FsmConfig.getFullPkgUnzipDir() + File.separator
                                                    + Utils.getModuleNameFromFileName(files[i].getName()) + File.separator + Utils.getVersionFromFileName(files[i].getName());
                                        Logger.log("解压目录", outPath);
                                        Message msg = handler.obtainMessage();
                                        msg.what = SHOW_PROGRESS;
                                        msg.obj = "解压" + files[i].getName();
                                        handler.sendMessage(msg);
                                        ExtractUtils.extractFile(files[i].getAbsolutePath(), outPath);
                                    }
                                    Logger.log("解压", "完成！！");
                                    Message message1 = handler.obtainMessage();
                                    message1.what = SHOW_PROGRESS;
                                    message1.obj = "解压结束";
                                    handler.sendMessage(message1);
                                    handler.sendEmptyMessageDelayed(HIDE_PROGRESS, 1000);
                                    // The mapping table is rebuilt only after the loop has
                                    // extracted every archive, so it is generated from the
                                    // complete set of unpacked files.
                                    CacheMappingTable.getInstance().generateMap();
                                    Message msg = handler.obtainMessage();
                                    msg.what = SHOW_PROGRESS;
                                    msg.obj = "本地缓存替换成功";
                                    handler.sendMessage(msg);
                                    handler.sendEmptyMessageDelayed(HIDE_PROGRESS, 1000);
                                }
                            }
                        }
                    });
                } else {
                    handler.sendEmptyMessageDelayed(HIDE_PROGRESS, 800);
                }
            }
        });

        HybridDownloadManager.getInstance().startDownload();


        showDialog("资源包下载中...");
    }

    /**
     * Scratch folder for downloaded archives. getDownloadList points every task here, and the
     * success callback walks it for extraction.
     */
    private String tstDownloadPath = FsmConfig.getRootDir() + File.separator + "testdownload";

    /**
     * Builds the same scratch-folder prefix as tstDownloadPath, followed by the given file name.
     */
    private String getFilePath(String fileName) {
        return FsmConfig.getRootDir() + File.separator + "testdownload" + File.separator + fileName;
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity.
     * Executor and download-callback code post dialog updates through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_PROGRESS) {
                showDialog((String) msg.obj);
            } else if (msg.what == HIDE_PROGRESS) {
                dismissDialog();
            }
        }
    };

    /**
     * A single worker thread, so extraction jobs from repeated downloads run one at a time in
     * submission order.
     */
    private ExecutorService service = Executors.newSingleThreadExecutor();

    /**
     * Builds {"updated_at": version, "packages": [{"name", "version", "URL"}, ...]} from the
     * package URLs, taking name and version from the file name in each URL, and saves it into the
     * current directory under Constants.LATEST_JSON_FILE_NAME. JSON and IO exceptions are only
     * printed, and nothing is shown on screen.
     */
    private void generateJson(String version, List<String> fullPkgUrls, int code) {
        JSONObject jo = new JSONObject();
        JSONArray pkgArray = new JSONArray();
        for (int i = 0; i < fullPkgUrls.size(); i++) {
            JSONObject pkg = new JSONObject();
            String name = Utils.getFileNameFromUrl(fullPkgUrls.get(i));
            try {
                pkg.put("name", Utils.getModuleNameFromFileName(name));
                pkg.put("version", String.valueOf(Utils.getVersionFromFileName(name)));
                pkg.put("URL", fullPkgUrls.get(i));
                // Putting at index i keeps the array in the same order as the URL list.
                pkgArray.put(i, pkg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jo.put("updated_at", version);
            jo.put("packages", pkgArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            IOUtils.saveFile(NBSJSONObjectInstrumentation.toString(jo), FsmConfig.getH5CurrentDir(), Constants.LATEST_JSON_FILE_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Format template for tvLog; used by initData with three values.
     */
    private String log = "current:%s\nnext:%s\npatched:%s";

    /**
     * Reads the current latest-JSON file in current mode, or the global one otherwise, and parses
     * it with Gson. Each package becomes a task whose target is the scratch folder plus the file
     * name Utils takes from its URL, so all archives land flat in one folder. On an IOException
     * the list comes back empty, and the download then starts with no tasks.
     */
    private List<DownloadBean> getDownloadList(int code) {
        List<DownloadBean> list = new ArrayList<>();
        try {
            String path;
            if (code == request_code_current)
                path = IOUtils.readFile(FsmConfig.getCurrentLatestJsonPath());
            else
                path = IOUtils.readFile(FsmConfig.getGlobalLatestJson());
            Gson gson = new Gson();
            LatestJson json = NBSGsonInstrumentation.fromJson(gson, path, LatestJson.class);
            for (int i = 0; i < json.getPackages().size(); i++) {
                LatestJson.Package pkg = json.getPackages().get(i);
                list.add(new DownloadBean(pkg.getURL(), "", tstDownloadPath + File.separator + Utils.getFileNameFromUrl(pkg.getURL())));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * The lifecycle and key overrides only wrap the super calls with the tracing agent's begin and
     * end hooks; the screen itself is built through getContentLayout, initContentView and
     * initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
