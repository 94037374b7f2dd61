/*
 * Debug screen whose buttons drive the offline package module by hand: trigger an update check,
 * merge a binary patch, toggle cache flags, delete the package directories, extract a test
 * archive, and open FileTreeActivity to inspect the package directories or the latest update JSON.
 * onCreate inflates the layout, registers this activity as the one click listener for every button
 * and asks for external storage permissions; onClick then dispatches on the view id. The lifecycle
 * overrides only surround the superclass calls with instrumentation hooks.
 */
package cn.prilafen.android.nereus.debug;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.prilafen.android.nereus.NereusHelper;
import cn.prilafen.android.nereus.ResourceIds;
import cn.prilafen.android.nereus.UpdateTrigger;
import cn.prilafen.android.nereus.storage.CacheConfig;
import cn.prilafen.android.nereus.storage.PackagePaths;
import cn.prilafen.android.nereus.storage.ZipUtils;

import com.prilafen.app.ui.BFPatch;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;

@NBSInstrumented
public class NereuDebugActivity extends Activity implements View.OnClickListener {

    Button cacheButton;
    boolean cacheEnabled = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
	    super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.nereus_activity_debug_layout);

        // All eleven buttons share one listener, and onClick tells them apart by id.
        setClickListeners(findViewById(ResourceIds.ViewIds.btn_get_latestjson),
                findViewById(ResourceIds.ViewIds.btn_merge_patch),
                findViewById(ResourceIds.ViewIds.btn_enable_cache),
                findViewById(ResourceIds.ViewIds.btn_disable_cache),
                findViewById(ResourceIds.ViewIds.btn_delete_cache),
                findViewById(ResourceIds.ViewIds.unzip),
                findViewById(ResourceIds.ViewIds.current),
                findViewById(ResourceIds.ViewIds.next),
                findViewById(ResourceIds.ViewIds.latest_json),
                findViewById(ResourceIds.ViewIds.btn_enable_html_cache),
                findViewById(ResourceIds.ViewIds.btn_disable_index_html_cache)
        );
        cacheButton = (Button) findViewById(ResourceIds.ViewIds.btn_enable_cache);
        requestStoragePermissions();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Skips null views, so an id absent from the inflated layout does not cause a
     * NullPointerException.
     */
    protected void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    private void requestStoragePermissions() {
        // Asks for read and write access to external storage when the screen opens; 100 is the
        // request code that identifies this request in the permission result callback.
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                100
        );
    }

    @Override
    public void onClick(View view) {
		// The enter call is paired with onClickEventExit at the end, which runs after whichever
		// branch matched unless that branch throws.
		NBSActionInstrumentation.onClickEventEnter(view,this);
		int id = view.getId();
        if (id == ResourceIds.ViewIds.btn_get_latestjson) {
			UpdateTrigger.checkUpdate();
        } else if (id == ResourceIds.ViewIds.btn_merge_patch) {
        //patch merge
            File patchPath = new File(this.getFilesDir() + File.separator + "patch/content");
            File origPath = new File(this.getFilesDir() + File.separator + "base");

            // Judging by the argument order of this call, it merges the patch in
            // files/patch/content against files/base and writes the result to files/contentX.
            BFPatch bfPatch = new BFPatch();
            bfPatch.merge(origPath.getAbsolutePath(), this.getFilesDir().getAbsolutePath() + "/contentX", patchPath.getAbsolutePath());
		} else if (id == ResourceIds.ViewIds.btn_enable_cache) {
			CacheConfig.getInstance().setEnabled(true);
        } else if (id == ResourceIds.ViewIds.btn_disable_cache) {
			CacheConfig.getInstance().setEnabled(false);
        } else if (id == ResourceIds.ViewIds.btn_delete_cache) {
			// Removes both the current and the next package trees, the same two directories that
			// the current and next buttons display.
			PackagePaths.deleteDir(PackagePaths.getPackagesDir());
			PackagePaths.deleteDir(PackagePaths.getNextPackagesDir());
        } else if (id == ResourceIds.ViewIds.unzip) {
            // Extracts files/test.zip into files/test through the ZipFile-based extractor; the
            // application context's files directory is the same one this activity would return.
            StringBuilder zipFile = new StringBuilder().append(NereusHelper.getContext().getFilesDir())
                    .append(File.separator)
                    .append("test.zip");
            StringBuilder destFolder = new StringBuilder().append(NereusHelper.getContext().getFilesDir())
                    .append(File.separator)
                    .append("test");
            ZipUtils.unzipViaZipFile(zipFile.toString(), destFolder.toString());
        } else if (id == ResourceIds.ViewIds.current) {
            // Each of these three branches opens FileTreeActivity with a type extra matching one
            // of the strings it checks: packages, packages-next or latest_json.
            Intent intent = new Intent();
            intent.putExtra("type", "packages");
            intent.setClass(this, FileTreeActivity.class);
            this.startActivity(intent);
        } else if (id == ResourceIds.ViewIds.next) {
            Intent intent = new Intent();
            intent.putExtra("type", "packages-next");
            intent.setClass(this, FileTreeActivity.class);
            this.startActivity(intent);
        } else if (id == ResourceIds.ViewIds.latest_json) {
            Intent intent = new Intent();
            intent.putExtra("type", "latest_json");
            intent.setClass(this, FileTreeActivity.class);
            this.startActivity(intent);
        } else if (id == ResourceIds.ViewIds.btn_enable_html_cache) {
            // These two buttons only switch the CacheConfig debug flag on or off; the enabled flag
            // is set by the two cache buttons above.
            CacheConfig.getInstance().setDebug(true);
        } else if (id == ResourceIds.ViewIds.btn_disable_index_html_cache) {
            CacheConfig.getInstance().setDebug(false);
        }
		NBSActionInstrumentation.onClickEventExit();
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
