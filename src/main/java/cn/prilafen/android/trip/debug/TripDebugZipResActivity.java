/*
 * Debug screen for the hybrid resource package. It can show the latest package description, reload
 * the package from the default source, or reload it from an address the tester types or from a
 * build number. onClick dispatches on the tapped view's id. Each reload path first calls
 * cleanNativeStorage to stop use of the cached resources, then sets CacheHelper's custom-server
 * flag and address, and only then calls AutoUpdateFSM.start(). The two input dialogs share one
 * layout and differ only in title, prefill or hint, and how the entered text becomes the address.
 */
package cn.prilafen.android.trip.debug;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.prilafen.android.hybrid.cache.CacheHelper;
import cn.prilafen.android.hybrid.cache.HybridApiConfig;
import cn.prilafen.android.hybrid.debug.ViewPackageActivity;
import cn.prilafen.android.hybrid.update.AutoUpdateFSM;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class TripDebugZipResActivity extends TripBaseNativeActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.trip_debug_zip_resource;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mBaseTitleView.getTextView().setText("资源包管理");

        // Registers the four rows through the base-class helper; onClick below tells them apart by
        // view id.
        setOnClickListener(findViewById(R.id.trip_debug_tv_latest_json),
                findViewById(R.id.trip_debug_tv_reload_zip),
                findViewById(R.id.trip_debug_tv_load_zip_from_local),
                findViewById(R.id.trip_debug_tv_load_zip_from_jenkins)
        );
    }

    /**
     * Each branch handles one of the four registered ids. Any other id falls through to the exit
     * marker with no action.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int i = view.getId();
        if (i == R.id.trip_debug_tv_latest_json) {
            Intent intent = new Intent();
            intent.setClass(TripDebugZipResActivity.this, ViewPackageActivity.class);
            startActivity(intent);
        } else if (i == R.id.trip_debug_tv_reload_zip) {
            // Default source: the custom-address flag is cleared before start(). An address stored
            // by an earlier dialog stays in CacheHelper but is no longer flagged for use.
            cleanNativeStorage();
            CacheHelper.getInstance().setLoadFromCustomServerAddr(false);
            AutoUpdateFSM.getInstance().start();
        } else if (i == R.id.trip_debug_tv_load_zip_from_local) {
            AlertDialog.Builder ipDialog = new AlertDialog.Builder(this);
            LayoutInflater ipInflater = LayoutInflater.from(this);
            // Inflated with a null parent because the AlertDialog provides the container through
            // setView.
            View ipView = ipInflater.inflate(R.layout.trip_debug_dialog_update_zip, null, false);
            ((TextView) ipView.findViewById(R.id.trip_debug_tv_zip_title)).setText("指定IP地址");
            ipDialog.setView(ipView);
            final AlertDialog ipAlertDialog = ipDialog.create();
            final EditText etUrl = (EditText) ipView.findViewById(R.id.trip_debug_et_zip_url);
            // Prefilled default address that the tester can edit before confirming.
            etUrl.setText("http://203.0.113.32/btc/h5/latest.json");
            ipView.findViewById(R.id.trip_debug_btn_update_zip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // On empty input nothing happens and the dialog stays open. Otherwise the text
                    // is stored unchanged as the full address before the update starts.
                    if (!TextUtils.isEmpty(etUrl.getText().toString())) {
                        cleanNativeStorage();
                        CacheHelper.getInstance().setLoadFromCustomServerAddr(true);
                        CacheHelper.getInstance().setCustomServerAddr(etUrl.getText().toString());
                        AutoUpdateFSM.getInstance().start();
                        ipAlertDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            ipAlertDialog.show();
        } else if (i == R.id.trip_debug_tv_load_zip_from_jenkins) {
            AlertDialog.Builder jenkinsDialog = new AlertDialog.Builder(this);
            LayoutInflater jenkinsInflater = LayoutInflater.from(this);
            View jenkinsView = jenkinsInflater.inflate(R.layout.trip_debug_dialog_update_zip, null, false);
            ((TextView) jenkinsView.findViewById(R.id.trip_debug_tv_zip_title)).setText("指定jenkins构建号");
            jenkinsDialog.setView(jenkinsView);
            final AlertDialog jenkinsAlertDialog = jenkinsDialog.create();
            final EditText etUrl = (EditText) jenkinsView.findViewById(R.id.trip_debug_et_zip_url);
            etUrl.setHint("构建号");
            jenkinsView.findViewById(R.id.trip_debug_btn_update_zip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (!TextUtils.isEmpty(etUrl.getText().toString())) {
                        cleanNativeStorage();
                        CacheHelper.getInstance().setLoadFromCustomServerAddr(true);
                        // Builds the address around the entered text. For example, input 42 gives
                        // getHead() + "/42/package/latest.json". The text is not checked to be
                        // numeric.
                        CacheHelper.getInstance().setCustomServerAddr(HybridApiConfig.getHead() + "/" + etUrl.getText().toString() + "/package/latest.json");
                        AutoUpdateFSM.getInstance().start();
                        jenkinsAlertDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            jenkinsAlertDialog.show();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void cleanNativeStorage() {
        // Clearing the cache-use flag is the only storage change made here; the toast just reports
        // the step.
        CacheHelper.getInstance().setCacheUseFlag(false);
        ToastHelper.showToast("清除本地资源...");
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    /**
     * No presenter; the actions call CacheHelper and AutoUpdateFSM directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String pageId() {
        return null;
    }

    @Override
    protected String pageName() {
        return null;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing brackets super.onCreate. The remaining lifecycle overrides likewise only wrap
        // their super call with instrumentation markers.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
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
