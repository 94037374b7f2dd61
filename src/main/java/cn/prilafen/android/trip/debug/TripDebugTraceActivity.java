/*
 * Debug screen for the statistics log kept in shared preferences under
 * Constants.SP_KEY_STATISTIC_LOG. initContentView reads the stored text once, splits it into lines
 * and sorts them in reverse string order for the ListView. It also wires four actions: export the
 * text to a file, clear the stored log, toggle HybridTraceUtils' toast flag, and reset the session
 * trace ID before redisplaying TripSessionTrace.UrlSessionResult(). The export always writes the
 * value read when the screen opened, held in the final logText, not the current list contents.
 */
package cn.prilafen.android.trip.debug;

import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import cn.prilafen.android.hybrid.trace.TripSessionTrace;
import cn.prilafen.android.hybrid.utils.Constants;
import cn.prilafen.android.hybrid.utils.HybridTraceUtils;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.base.BasePresenter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@NBSInstrumented
public class TripDebugTraceActivity extends TripBaseNativeActivity {
    /**
     * Backing list for mAdapter. It is a mutable copy of mSub so the clear action can empty it.
     */
    private List<String> mData;
    private BaseAdapter mAdapter;
    private ListView mListView;
    /**
     * Log lines split from the stored text, sorted once when the screen opens.
     */
    private String[] mSub;

    private Switch mSwitch;

    private TextView tvSessionTraceURL;

    @Override
    protected void initContentView() {
        super.initContentView();
        mBaseTitleView.getTextView().setText("埋点日志");
        TextView tvRight = (TextView) mBaseTitleView.getView().findViewById(R.id.trip_base_navigate_titleView_tv_right);
        tvRight.setText("清空");
        mListView = (ListView)findViewById(R.id.trip_debug_trace_list);

        // A missing key yields "", and "".split("\n") returns one empty string, so an empty log
        // shows a single blank row.
        final String logText = PreferencesFactory.getSharedPreferences(BaseConfig.getAppContext(), Constants.SP_FILE_NAME).getString(Constants.SP_KEY_STATISTIC_LOG, "");

        mSub = logText.split("\n");

        // Negating compareTo reverses the natural order; for example "a","c","b" becomes
        // "c","b","a".
        Arrays.sort(mSub, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return -o1.compareTo(o2); // descending
            }
        });

        // The list from Arrays.asList is fixed-size and would reject clear(), so it is copied into
        // an ArrayList.
        mData = new ArrayList<String>(Arrays.asList(mSub));
        mAdapter = new ArrayAdapter<String>(TripDebugTraceActivity.this, android.R.layout.simple_list_item_1, mData);
        // Assign adapter to ListView
        mListView.setAdapter(mAdapter);
        findViewById(R.id.fab_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Date now = new Date();
                System.out.println(now);
                // The timestamp runs down to the second, so exports made in different seconds get
                // different names. saveFile first deletes any existing file with the same name.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                String fileName = format.format(now);
                saveFile(logText, "bf_statistic_log_"+fileName+".txt");
                // Shown right after saveFile returns. saveFile swallows its own errors, so this
                // toast appears even when the write failed.
                ToastUtils.showText((CharSequence) "日志已保存到手机");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Removes the stored log but leaves logText unchanged, so a later export from this
                // screen still writes the earlier text.
                PreferencesFactory.getSharedPreferences(BaseConfig.getAppContext(), Constants.SP_FILE_NAME).remove(Constants.SP_KEY_STATISTIC_LOG);
                mData.clear();
                mAdapter.notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mSwitch = (Switch) findViewById(R.id.switch_session_trace);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                HybridTraceUtils.setIsShowToast(isChecked);
            }
        });
        // The listener is already attached, so this setChecked also calls setIsShowToast, passing
        // back the value just read.
        mSwitch.setChecked(HybridTraceUtils.isIsShowToast());

        tvSessionTraceURL = (TextView) findViewById(R.id.tv_trace_html);
        tvSessionTraceURL.setText(TripSessionTrace.UrlSessionResult());
        findViewById(R.id.bt_goto_html).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The Callback may run off the main thread, so both branches post their TextView
                // updates through runOnUiThread.
                TripSessionTrace.resetSessionID(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSessionTraceURL.setText("重置失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // The body is not read; the response is closed first, and only its arrival
                        // matters for refreshing the URL text.
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSessionTraceURL.setText(TripSessionTrace.UrlSessionResult());
                            }
                        });
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Writes bfinfo to fileName in the external storage root, replacing any existing file;
     * getBytes() uses the platform default charset. Any exception from delete, create or write is
     * printed and not rethrown, so callers cannot tell whether the file was written.
     */
    public static void saveFile(String bfinfo, String fileName) {
        try {
            File myFile = new File(Environment.getExternalStorageDirectory(), fileName);
            if (myFile.exists()) {
                myFile.delete();
            }
            myFile.createNewFile();
            // The finally block closes the stream even when write throws. That exception then
            // reaches the outer catch.
            FileOutputStream outputStream = new FileOutputStream(myFile);
            try {
                outputStream.write(bfinfo.getBytes());
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No presenter; all the work is done in the listeners set up in initContentView.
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

    @Override
    protected int getContentLayout() {
        return R.layout.trip_debug_trace;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle bundle) {
        // Starts tracing before super.onCreate and marks the end after it. The other lifecycle
        // overrides only wrap their super call with the instrumentation library's begin and end
        // markers.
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
