/*
 * Debug screen that downloads a JSON map of version names to package lists, shows one row per
 * version, and returns the tapped version to its caller. initData shows the spinner and enqueues
 * an OkHttp request. OkHttp runs the callbacks on a worker thread, so both outcomes post back with
 * runOnUiThread before touching any view. setUI turns each top-level key into a VersionBean,
 * reverses the list and hands it to MyAdapter. A row click puts the Parcelable bean into the
 * result Intent with RESULT_OK and finishes the activity. initContentView must run before
 * initData, because initData uses progressBar and setUI uses recyclerView.
 */
package cn.prilafen.android.hybrid.debug;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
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
import cn.prilafen.android.hybrid.cache.HybridApiConfig;
import cn.prilafen.android.hybrid.net.LogInterceptor;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SelectVersionActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    private OkHttpClient httpClient;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Built once per instance from HybridApiConfig.getHead() when the activity object is
     * constructed, so a later change to the head does not affect an already-created screen.
     */
    private String url = HybridApiConfig.getHead() + "/diff/reversions.json";

    private int type = -1;
    private final int TYPE_CURRENT = 0;
    private final int TYPE_REMOTE = 1;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_version;
    }

    @Override
    protected boolean immersionEnabled() {
        return false;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView = (RecyclerView) findById(R.id.recyclerView);
        progressBar = (ProgressBar) findById(R.id.progress_bar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        progressBar.setVisibility(View.VISIBLE);

        // A new client, with LogInterceptor added, is built each time initData runs.
        httpClient = NBSOkHttp3Instrumentation.builderInit().addInterceptor(new LogInterceptor()).build();
        final Request request = new Request.Builder().url(url).build();
        NBSOkHttp3Instrumentation.newCall(httpClient, request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // On failure the list never gets an adapter. Only the error message is toasted,
                // and the spinner is hidden.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText(e.getMessage());
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

            // The HTTP status is not checked here, so any body, including an error page, goes to
            // setUI. Non-JSON text ends in a JSONException toast there.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread and handed to the UI runnable. The
                // progress bar is hidden first, so a null body leaves the list empty with the
                // spinner gone.
                final ResponseBody body = response.body();
                String read = null;
                if (body != null) {
                    try {
                        read = body.string();
                    } catch (IOException e) {
                        // A failed read is only logged. read stays null, so the UI runnable just
                        // hides the spinner.
                        e.printStackTrace();
                    }
                }
                // Copying into a final local lets the anonymous Runnable capture the value.
                final String str = read;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        if (str != null) {
                            setUI(str);
                        }
                    }
                });
            }
        });
    }

    /**
     * Expects a top-level object whose values are arrays of package names. For example,
     * {"1.0":["a","b"],"1.1":["c"]} gives two beans: one with 2 packages and one with 1.
     */
    private void setUI(String str) {
        JSONObject jb;
        try {
            jb = NBSJSONObjectInstrumentation.init(str);
            Iterator<String> keys = jb.keys();
            List<VersionBean> list = new ArrayList<>();
            while (keys != null && keys.hasNext()) {
                String version = keys.next();
                // Every value must be an array. optJSONArray returns null for any other value, and
                // the length() call below would then throw outside the JSONException catch.
                JSONArray jsonArray = jb.optJSONArray(version);
                List<String> mList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString converts each element to text, so numeric entries are kept as
                    // strings.
                    mList.add(jsonArray.optString(i));
                }
                VersionBean bean = new VersionBean(version, mList);
                list.add(bean);
            }
            // Reverses whatever order keys() produced. With the example above, the row for 1.1 is
            // shown above the row for 1.0 when the keys come back in document order.
            Collections.reverse(list);
            MyAdapter myAdapter = new MyAdapter(list);
            recyclerView.setAdapter(myAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showText(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    /**
     * Binds the bean list to rows that alternate between two background colours. A tap on a row
     * ends the screen with that row's bean as the result.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyHolder> {

        List<VersionBean> list;

        public MyAdapter(List<VersionBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BaseConfig.getAppContext()).inflate(R.layout.item_version, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
            // The position is captured once at bind time and reused by the click listener, so a
            // tap returns the bean that was bound to this row.
            final int adapterPosition = holder.getAdapterPosition();
            holder.tvVersion.setText(list.get(adapterPosition).getVersion());
            // Shows the size of the bean's package list. For example, 3 names show "3" followed by
            // the package-count label.
            holder.tvPkg.setText(String.format("%s个包", list.get(adapterPosition).getPkgList().size()));

            // Even positions get green and odd positions get yellow, so row 0 is green and row 1
            // is yellow.
            if (adapterPosition % 2 == 0) {
                holder.itemView.setBackgroundResource(R.color.green_70BF52);
            } else {
                holder.itemView.setBackgroundResource(R.color.base_yellow_EBD6AC);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    Intent intent = new Intent();
                    // VersionBean is Parcelable, so the whole bean, with its version and package
                    // list, travels in the result Intent under the "version" key.
                    intent.putExtra("version", list.get(adapterPosition));
                    setResult(RESULT_OK, intent);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows instead of throwing.
            return list != null ? list.size() : 0;
        }
    }

    private static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tvVersion;
        private final TextView tvPkg;

        public MyHolder(View itemView) {
            super(itemView);
            tvVersion = (TextView) itemView.findViewById(R.id.item_tv_version);
            tvPkg = (TextView) itemView.findViewById(R.id.item_tv_pkg);
        }
    }

    /**
     * Parcel layout is the version string followed by the string list. writeToParcel and the
     * Parcel constructor must keep the same order, or the fields would be read from the wrong
     * positions.
     */
    public static class VersionBean implements Parcelable {
        String version;
        List<String> pkgList;

        public VersionBean(String version, List<String> list) {
            this.version = version;
            this.pkgList = list;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public List<String> getPkgList() {
            return pkgList;
        }

        public void setPkgList(List<String> pkgList) {
            this.pkgList = pkgList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.version);
            dest.writeStringList(this.pkgList);
        }

        protected VersionBean(Parcel in) {
            this.version = in.readString();
            // Reads back the list written by writeStringList as a new ArrayList.
            this.pkgList = in.createStringArrayList();
        }

        public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
            @Override
            public VersionBean createFromParcel(Parcel source) {
                return new VersionBean(source);
            }

            @Override
            public VersionBean[] newArray(int size) {
                return new VersionBean[size];
            }
        };
    }
}
