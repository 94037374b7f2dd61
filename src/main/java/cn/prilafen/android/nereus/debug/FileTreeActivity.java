/*
 * Shows a selectable text view holding either an indented tree of a package directory or the
 * pretty-printed latest update description, picked by the intent's "type" extra. For the two
 * directory types, onCreate resolves the path, and listTree and appendTree walk it recursively
 * into the shared builder before the text is set. For "latest_json", a worker thread loads the
 * update from the URL built by getDescriptionUrl, formatJson reindents it, and the text is posted
 * back to the UI thread.
 */
package cn.prilafen.android.nereus.debug;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.prilafen.android.nereus.NereusHelper;
import cn.prilafen.android.nereus.ResourceIds;
import cn.prilafen.android.nereus.model.H5Update;
import cn.prilafen.android.nereus.storage.LatestUpdateLoader;
import cn.prilafen.android.nereus.storage.PackageJson;
import cn.prilafen.android.nereus.storage.PackagePaths;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;

@NBSInstrumented
public class FileTreeActivity extends Activity {

    TextView treeView;
    private String indent = "  ";
    private String branch = "|-";
    /**
     * Collects the whole tree text across the recursive appendTree calls; it is never cleared, so
     * it holds one listing per activity instance.
     */
    private StringBuilder builder = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
	    super.onCreate(savedInstanceState);

        setContentView(ResourceIds.LayoutIds.nereus_activity_file_tree);
        treeView = (TextView) findViewById(ResourceIds.ViewIds.tv_file_tree);
        treeView.setTextIsSelectable(true);

        // Callers must pass one of the three type values checked below; any other value leaves
        // path null when it reaches the File constructor.
        String path = null;
        String type = getIntent().getStringExtra("type");
        if ("packages".equals(type)) {
            path = PackagePaths.getPackagesDir();
        } else if ("packages-next".equals(type)) {
            path = PackagePaths.getNextPackagesDir();
        } else if ("latest_json".equals(type)) {
            // The load runs off the main thread because it fetches over the network, and the
            // result comes back through runOnUiThread because the view may only be touched on the
            // UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final H5Update response = new LatestUpdateLoader(getDescriptionUrl()).load();
                    final String s = formatJson(PackageJson.toJson(response));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            treeView.setText(s);
                        }
                    });
                }
            }).start();
            // Returning here keeps the directory branch, which needs a non-null path, from
            // running.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        File fileDir = new File(path);
        // A missing path or a plain file shows a message naming the path instead of a tree.
        if (!fileDir.exists() || !fileDir.isDirectory()) {
            treeView.setText("不存在目录：" + path);
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

		listTree(fileDir);
        treeView.setText(builder.toString());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void listTree(File fileDir) {
		appendTree(0, fileDir);
    }

    /**
     * Writes one line per file: level copies of the two-space indent, the branch marker and the
     * name. Children are visited with level + 2, so each depth adds four spaces; a root at level 0
     * prints "|-packages", a child "    |-a", and a grandchild starts eight spaces in. Children
     * come in listFiles order, which is not sorted.
     */
    private void appendTree(int level, File root) {
		for(int i = 0; i < level; i++) {
            builder.append(indent);
        }
        builder.append(branch).append(root.getName()).append("\n");

        if(root.isDirectory()) {
            // listFiles returns null on an I/O error, which is treated like an empty directory.
            File[] pathDirs = root.listFiles();
            if(pathDirs != null && pathDirs.length > 0) {
                for(int i = 0; i < pathDirs.length; i++) {
					appendTree(level + 2, pathDirs[i]);
                }
            }
        }
    }

    /**
     * Returns an empty string for null or empty input; otherwise the text must parse as a JSON
     * object or the parser throws. The instanceof check is always true for the Gson just built, so
     * the instrumented toJson call does the pretty-printed serialization.
     */
    private String formatJson(String json) {
        String desJson = "";
        if(TextUtils.isEmpty(json)) {
            return desJson;
        } else {
            JsonObject jsonEle = new JsonParser().parse(json).getAsJsonObject();
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            desJson = !(gson instanceof Gson) ? gson.toJson(jsonEle)
                    : NBSGsonInstrumentation.toJson(gson, jsonEle);
        }
        return desJson;
    }

    /**
     * Uses the configured description host, falling back to a test or production host by the debug
     * flag. The appended path has no leading slash, so a configured host is expected to end with
     * one, as both fallbacks do.
     */
    private String getDescriptionUrl() {

        String url = NereusHelper.getDescriptionHost();
        if(TextUtils.isEmpty(url)) {
            if(NereusHelper.isDebug()) {
                url = "http://testin.example/tnp/";
            } else {
                url = "https://api.example/tnp/";
            }
        }
        url += "app/offlinePackage/getDescriptionContent";

        return url;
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
}}
