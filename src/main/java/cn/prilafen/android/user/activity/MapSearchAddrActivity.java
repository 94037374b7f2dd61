/*
 * Searches addresses by keyword. Every edit of the text box and every tap of the search button
 * runs an asynchronous POI search scoped to the cached city code, and the results replace the
 * list. Picking an item finishes with RESULT_OK and the PoiItem under INTENT_ADDR_POIITEM, which
 * MapChooseAddrActivity forwards to its own caller. The list's "none" option opens
 * SetAddressActivity with the add/edit extras this activity received. Leaving through the title
 * back button or after a pick skips the exit transition animation.
 */
package cn.prilafen.android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.user.adapter.AvailableAddrListAdapter;
import cn.prilafen.android.user.res.R2;
import cn.prilafen.android.user.view.EvaluateLoadingView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 *
 * 选择地址
 */

@NBSInstrumented
public class MapSearchAddrActivity extends CommonBaseActivity implements
                                                              AvailableAddrListAdapter.SelectListener,
                                                              PoiSearch.OnPoiSearchListener {

    private EditText                 searchInput;
    private TextView                 searchButton;

    private RecyclerView             resultList;
    private AvailableAddrListAdapter adapter;
    private EvaluateLoadingView      loadingView;

    private boolean isAddState; // 是否新建
    private AddressInfo addressInfo; // 当前收货地址信息

    @Override
    protected int getContentLayout() {
        return R2.layout.user_activity_search_address;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent()!=null) {
            if (getIntent().hasExtra("INTENT_ADDR_ADD_STATE")) {
                // The default true applies only if the extra exists but is not a boolean; when the
                // extra is absent the field stays false.
                isAddState = getIntent().getBooleanExtra("INTENT_ADDR_ADD_STATE", true);
            }
            if (getIntent().hasExtra("INTENT_ADDR_WRITE_STATE")) {
                addressInfo = (AddressInfo) getIntent().getSerializableExtra("INTENT_ADDR_WRITE_STATE");
            }
        }
    }

    @Override
    protected int getTitleResId() {
        return R2.string.user_addr_add_title;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        searchInput = (EditText) findViewById(R2.id.et_input);
        searchButton = (TextView) findViewById(R2.id.tv_search);
        resultList = (RecyclerView) findViewById(R2.id.rv_available_addr);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        setOnClickListener(searchInput, searchButton);
        loadingView = (EvaluateLoadingView) findViewById(R2.id.loading_view);
        // Searches on every edit, deletions included, so the list follows the typed text without
        // pressing the button.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s!=null) {
                    // The text is not trimmed here, unlike the button path.
                    searchPois(s.toString());
                }
            }
        });
    }

    /**
     * Returning true marks the back press as handled. Calling overridePendingTransition(0, 0)
     * after finish removes the closing animation.
     */
    @Override
    protected boolean onTitleBack() {
        finish();
        overridePendingTransition(0, 0);
        return true;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        int id = v.getId();
        if (id == R2.id.et_input) {
            // clicks on the input field are ignored
        } else if (id == R2.id.tv_search) {
            // Trimmed text is used, so the button with "  " typed becomes "" and searchPois skips
            // it, while typing "  " searches with the spaces.
            searchPois(searchInput.getText().toString().trim());
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void searchPois(String keywords) {
        // Empty text starts no search and shows no loading view, and the previous results stay on
        // screen.
        if (!TextUtils.isEmpty(keywords)) {
            loadingView.setVisibility(View.VISIBLE);
            // The third argument, which PoiSearch.Query takes as the city, is the located city's
            // code; it is empty (no city limit) while no location is known.
            PoiSearch.Query query = new PoiSearch.Query(keywords,
                                                        "\u98ce\u666f\u540d\u80dc|\u5546\u52a1\u4f4f\u5b85|\u653f\u5e9c\u673a\u6784\u53ca\u793e\u4f1a\u56e2\u4f53|\u516c\u53f8\u4f01\u4e1a|\u5730\u540d\u5730\u5740\u4fe1\u606f",
                                                        LocationCache.getCityCode());
            // Only the first page of up to 100 POIs is requested.
            query.setPageSize(100);
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // The result code is not checked. A null result keeps the previous list, while a non-null
        // result with no POIs shows the list with whatever the adapter makes of an empty set.
        loadingView.setVisibility(View.GONE);
        if (poiResult == null) {
            return;
        }
        // The adapter is built once and reused. When searches overlap, the last result delivered
        // wins.
        if (adapter==null) {
            adapter = new AvailableAddrListAdapter(mActivity);
            adapter.setSelectListener(this);
        }
        adapter.setItems(poiResult.getPois());
        resultList.setVisibility(View.VISIBLE);
        resultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onItemSelected(PoiItem item) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_ADDR_POIITEM", item);
        setResult(RESULT_OK, intent);
        finish();
        // Skips the closing animation, as onTitleBack does, so the return to the map page has no
        // transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onNoneClick() {
        // The current address is passed only in edit mode, and this search page stays open beneath
        // the form.
        Intent intent = new Intent(MapSearchAddrActivity.this, SetAddressActivity.class);
        intent.putExtra("INTENT_ADDR_ADD_STATE", isAddState);
        if (!isAddState && addressInfo!=null) {
            intent.putExtra("INTENT_ADDR_WRITE_STATE", addressInfo);
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base class's onCreate runs and is closed right after it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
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
