/*
 * Debug screen that lets a tester choose, page by page, whether PageConfig.debugMap routes each
 * listed page to its H5 class or to its native class. The list is TripDebugPageMap.sPageList,
 * filled by initData(). Each row reads debugMap to show its state and writes debugMap when its
 * checkbox is clicked. A global checkbox sets ParamKeys.h5Enabled, which gates the per-row clicks.
 * A select-all checkbox rewrites every entry on a ThreadPool worker, then posts SELLECT_ALL_UPDATE
 * to mHandler so the list refresh and the dialog dismissal run on the main thread. Each write uses
 * two keys per page: the HTTP URL and, when present, the path of the page's prilafen URL.
 */
package cn.prilafen.android.trip.debug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.baseadapter.CommonAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.ViewHolder;
import cn.prilafen.android.trip.config.PageConfig;
import cn.prilafen.android.trip.util.thread.ThreadPool;
import cn.prilafen.android.trip.view.ListDivider;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

@NBSInstrumented
public class TripDebugRouterActivity extends TripBaseNativeActivity {

    /**
     * Message code the select-all worker posts when its loop is done; mHandler is the only place
     * it is handled.
     */
    private static final int SELLECT_ALL_UPDATE = 1;
    private RecyclerView mRecyclerView;
    private PagesAdapter mAdapter;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELLECT_ALL_UPDATE:
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Closes the progress dialog that the select-all listener opened before
                    // starting the worker.
                    dismissProgressDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.trip_debug_switch_h5_native;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mBaseTitleView.getTextView().setText("原生与H5页面切换");
        // Must run before the adapter is built, because the adapter is handed sPageList itself as
        // its data.
        TripDebugPageMap.initData();
        mRecyclerView = (RecyclerView) findViewById(R.id.trip_debug_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDivider(this, 0));
        mAdapter = new PagesAdapter(this, R.layout.trip_debug_item_page_switch, TripDebugPageMap.sPageList);
        mRecyclerView.setAdapter(mAdapter);

        CheckBox cbSwitchH5 = (CheckBox) findViewById(R.id.trip_debug_checkbox_switch_h5);
        // Shows the current global flag. The listener is attached afterwards, so this initial
        // setChecked does not write the flag back.
        cbSwitchH5.setChecked(ParamKeys.h5Enabled);
        cbSwitchH5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Only flips the global flag. No rows are rebound here; each row click reads the
                // flag again.
                ParamKeys.h5Enabled = checked;
            }
        });

        CheckBox cbSelectAll = (CheckBox) findViewById(R.id.trip_debug_checkbox_selectAll);
        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean checked) {
                // Opened on the main thread and dismissed by mHandler once the worker posts
                // SELLECT_ALL_UPDATE.
                showProgressDialog();
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Checked maps every page to its H5 class and unchecked maps every page to
                        // its native class. Unlike the row clicks, this path does not consult
                        // ParamKeys.h5Enabled.
                        if (checked) {
                            for (int i = 0; i < TripDebugPageMap.sPageList.size(); i++) {
                                PageConfig.debugMap.put(TripDebugPageMap.sPageList.get(i).getHttpURL(), TripDebugPageMap.sPageList.get(i).getH5Class());
                                // A page with an empty prilafen URL gets only its HTTP URL key.
                                // Otherwise Uri.getPath() of that URL is stored as a second key
                                // pointing at the same class.
                                if (!TextUtils.isEmpty(TripDebugPageMap.sPageList.get(i).getPrilafenURL())) {
                                    PageConfig.debugMap.put(Uri.parse(TripDebugPageMap.sPageList.get(i).getPrilafenURL()).getPath(), TripDebugPageMap.sPageList.get(i).getH5Class());
                                }
                            }
                        } else {
                            for (int i = 0; i < TripDebugPageMap.sPageList.size(); i++) {
                                PageConfig.debugMap.put(TripDebugPageMap.sPageList.get(i).getHttpURL(), TripDebugPageMap.sPageList.get(i).getNativeClass());
                                if (!TextUtils.isEmpty(TripDebugPageMap.sPageList.get(i).getPrilafenURL())) {
                                    PageConfig.debugMap.put(Uri.parse(TripDebugPageMap.sPageList.get(i).getPrilafenURL()).getPath(), TripDebugPageMap.sPageList.get(i).getNativeClass());
                                }
                            }
                        }

                        // Sent only after the whole loop, so the refresh on the main thread sees
                        // every entry already written.
                        mHandler.sendEmptyMessage(SELLECT_ALL_UPDATE);

                    }
                });
            }
        });
    }

    //==================================PagesAdapter===================================//
    private class PagesAdapter extends CommonAdapter<TripDebugPageBean> {

        /**
         * Binds each TripDebugPageBean from the shared sPageList to a row, so the rows and the
         * select-all loop work on the same entries.
         */
        PagesAdapter(Context context, int layoutId, List<TripDebugPageBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final TripDebugPageBean pageBean, final int positon) {
            holder.setText(R.id.trip_debug_item_tv_pageName, pageBean.getPageName());

            final CheckBox cb = (CheckBox) holder.getView(R.id.trip_debug_item_checkbox_switch_page);

            if (PageConfig.debugMap.get(pageBean.getHttpURL()) != null) {
                if (pageBean.getH5Class().getName().equals(PageConfig.debugMap.get(pageBean.getHttpURL()).getName())) {
                    cb.setChecked(true);
                    holder.setText(R.id.trip_debug_item_tv_type, "h5");
                    holder.setEnable(R.id.trip_debug_item_tv_type, true);
                } else {
                    cb.setChecked(false);
                    holder.setText(R.id.trip_debug_item_tv_type, "原生");
                    holder.setEnable(R.id.trip_debug_item_tv_type, false);
                }
            } else {
                // A page never written to debugMap is shown as H5.
                cb.setChecked(true);
                holder.setText(R.id.trip_debug_item_tv_type, "h5");
                holder.setEnable(R.id.trip_debug_item_tv_type, true);
            }

            // A click listener rather than a checked-change listener, so the setChecked calls made
            // while binding above never trigger a write.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // When onClick runs, the CheckBox has already toggled, so isChecked() is the
                    // new state. Writes are refused unless the global H5 switch is on and the
                    // RecyclerView is not in the middle of a layout pass, since notifyItemChanged
                    // is called below.
                    if (ParamKeys.h5Enabled && !mRecyclerView.isComputingLayout()) {
                        if (cb.isChecked()) {
                            PageConfig.debugMap.put(pageBean.getHttpURL(), pageBean.getH5Class());
                            if (!TextUtils.isEmpty(pageBean.getPrilafenURL()))
                                PageConfig.debugMap.put(Uri.parse(pageBean.getPrilafenURL()).getPath(), pageBean.getH5Class());
                        } else {
                            PageConfig.debugMap.put(pageBean.getHttpURL(), pageBean.getNativeClass());
                            if (!TextUtils.isEmpty(pageBean.getPrilafenURL()))
                                PageConfig.debugMap.put(Uri.parse(pageBean.getPrilafenURL()).getPath(), pageBean.getNativeClass());
                        }
                        // Rebinds only this row so its label matches the class just stored.
                        notifyItemChanged(positon);
                    } else {
                        ToastHelper.showToast("开启切换开关后可用");
                        // Reverts the toggle that already happened, keeping the box in line with
                        // debugMap.
                        cb.setChecked(!cb.isChecked());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen writes PageConfig directly from its listeners.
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
    protected boolean hasTitle() {
        // Requests a title bar; initContentView writes this screen's title through mBaseTitleView.
        return true;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end marker follows it, so the create work
        // falls between the two calls. The lifecycle overrides below likewise only bracket the
        // super call with instrumentation markers.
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
