/*
 * Lets the user pick an address by panning a 2D AMap map. Each time the camera settles, a POI
 * search within 500 m of the map centre fills a list, and tapping an item returns that PoiItem to
 * the caller as the activity result. initData asks for location permission and then configures the
 * map; when a location result arrives, the camera jumps to the coordinates held in LocationCache.
 * The search box opens MapSearchAddrActivity with request code 10, and a RESULT_OK from it is
 * passed straight back to this activity's caller. The header menu and the list's "none" option
 * both open SetAddressActivity with the add/edit extras this activity received.
 */
package cn.prilafen.android.user.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.location.LocationHelper;
import cn.prilafen.android.lib.base.location.OnLocationListener;
import cn.prilafen.android.lib.base.location.LocationResult;
import cn.prilafen.android.lib.base.location.LocationMode;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.user.adapter.AvailableAddrListAdapter;
import cn.prilafen.android.user.res.R2;
import cn.prilafen.android.user.view.AddressHeaderView;
import cn.prilafen.android.user.view.EvaluateLoadingView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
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
 * 地图选择地址
 */

@NBSInstrumented
public class MapChooseAddrActivity extends CommonBaseActivity implements OnLocationListener,
                                                                         AvailableAddrListAdapter.SelectListener,
                                                                         AMap.OnCameraChangeListener,
                                                                         AMap.OnMyLocationChangeListener, PoiSearch.OnPoiSearchListener {

    /**
     * Created in getTitleView and kept so initHeaderView can relabel its menu; the null check
     * there covers the case where it was never built.
     */
    private AddressHeaderView headerView;
    private View                   searchLayout;
    private MapView                mapView;
    private AMap                   aMap;
    private ImageView              centerIcon;
    private RecyclerView           resultList;
    private AvailableAddrListAdapter adapter;
    private EvaluateLoadingView      loadingView;
    private View                     locateButton;
    private View                     inputView;

    private int[]                    screenLocation = new int[2];
    private boolean isAddState; // 是否新建
    private AddressInfo addressInfo; // 当前收货地址信息


    @Override
    protected int getContentLayout() {
        return R2.layout.user_activity_map_address;
    }

    @Override
    protected int getTitleResId() {
        return R2.string.user_addr_confirm_title;
    }

    @Override
    protected TitleBar getTitleView() {
        headerView = new AddressHeaderView(this);
        return headerView;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent()!=null) {
            if (getIntent().hasExtra("INTENT_ADDR_ADD_STATE")) {
                // The default true is used only if the extra exists but is not a boolean; when the
                // extra is absent the field keeps its initial false, i.e. edit mode.
                isAddState = getIntent().getBooleanExtra("INTENT_ADDR_ADD_STATE", true);
            }
            if (getIntent().hasExtra("INTENT_ADDR_WRITE_STATE")) {
                addressInfo = (AddressInfo) getIntent().getSerializableExtra("INTENT_ADDR_WRITE_STATE");
            }
        }
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        if (headerView!=null) {
            headerView.getMenu().setText(R2.string.user_address_write_addr_title);
            // Menu clicks come to this activity's onClick, whose lib_tv_header_menu branch opens
            // manual entry.
            headerView.getMenu().setOnClickListener(this);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        inputView = findViewById(R2.id.et_input);
        searchLayout = findViewById(R2.id.rl_search_layout);
        centerIcon = (ImageView) findViewById(R2.id.iv_select_addr);
        centerIcon.getLocationOnScreen(screenLocation);
        mapView = (MapView) findViewById(R2.id.map_map);
        // MapView needs its own onCreate before getMap returns a usable map; it is given no saved
        // bundle here.
        mapView.onCreate(null);
        aMap = mapView.getMap();
        resultList = (RecyclerView) findViewById(R2.id.rv_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        loadingView = (EvaluateLoadingView) findViewById(R2.id.loading_view);
        locateButton = findViewById(R2.id.iv_locate_bg);
        // The input box only opens the search page, and the locate button re-centres the map.
        setOnClickListener(inputView, locateButton);
    }

    /**
     * Cleared when a location result arrives in onLocationFinished; requestLocationPermission does
     * nothing while it is true.
     */
    private boolean isLocating = false;

    /**
     * If permission is granted, LocationHelper is initialised and started with this activity as
     * listener, so the fix arrives in onLocationFinished. A denial does nothing; the locate button
     * asks again.
     */
    private void requestLocationPermission() {
        if (!isLocating) {
            isLocating = false;
            PermissionUtils.requestPermission(mActivity,
                              "android.permission.ACCESS_FINE_LOCATION",
                              new PermissionUtils.PermissionCallback2() {
                                  @Override public void onPermissionRequest(boolean isGranted, String permission) {
                                      if (isGranted) {
                                          LocationHelper.getInstance().init(MapChooseAddrActivity.this, true);
                                          LocationHelper.getInstance().startLocation(LocationMode.MULTY,
                                                  MapChooseAddrActivity.this);
                                      }
                                  }

                                  // Only the single-permission variant above acts; this array
                                  // variant is left empty.
                                  @Override public void onPermissionRequest(boolean isGranted,
                                          @NonNull String[] permissions, int[] grantResults) {

                                  }
                              });
        }
    }


    /**
     * The location request does not need the map to be ready, because onLocationFinished checks
     * aMap before moving the camera.
     */
    @Override
    protected void initData() {
        super.initData();
        requestLocationPermission();
        setupMap();
    }

    /**
     * The camera listener is registered before the initial zoom to 15.15. The built-in locate and
     * zoom buttons are hidden; the layout's own locate button does re-centring.
     */
    private void setupMap() {
        aMap.setOnCameraChangeListener(this);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.15f));
        setupMyLocation();

        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置默认缩放按钮是否显示
        aMap.setOnMyLocationChangeListener(this);
    }


    private void setupMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(
                BitmapDescriptorFactory.fromResource(R2.drawable.user_icon_current_location));
        // Transparent stroke and fill mean only the custom icon is drawn for the user's position,
        // with no accuracy circle.
        myLocationStyle.strokeColor(getResources().getColor(R2.color.evaluate_transparent));
        myLocationStyle.radiusFillColor(getResources().getColor(R2.color.evaluate_transparent));
        // Position updates for the map's own location layer every 2000 ms.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(1);
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView writes its state into the activity's bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // MapView must be resumed, paused and destroyed together with the activity, so each of
        // these callbacks forwards to it.
        mapView.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * Dispatches by view id, and ids not handled here fall through to the base class.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        if (v.getId() == R2.id.et_input) {
            openSearchPage();
        } else if (v.getId()==R2.id.iv_locate_bg) {
            // With permission, the map re-centres on the cached location at once. Without it, the
            // permission request is made, and its location result re-centres the map later.
            if (PermissionUtils.hasPermission(mActivity,
                                  "android.permission.ACCESS_FINE_LOCATION")) {
                moveCameraToCurrentLocation();
            } else {
                requestLocationPermission();
            }
        } else if (v.getId() == R2.id.lib_tv_header_menu) {// 手动填写
            openSetAddressPage();
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Passes the add/edit state on. On Lollipop and later, searchLayout is a shared element whose
     * transition name comes from a string resource. Older versions start the page with no
     * transition.
     */
    @SuppressLint("RestrictedApi")
    private void openSearchPage() {
        Intent intent = new Intent(MapChooseAddrActivity.this, MapSearchAddrActivity.class);
        intent.putExtra("INTENT_ADDR_ADD_STATE", isAddState);
        if (addressInfo!=null) {
            intent.putExtra("INTENT_ADDR_WRITE_STATE", addressInfo);
        }
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            // Request code 10 is the value onActivityResult matches to forward the search result.
            startActivityForResult(intent,
                                   10,
                                   ActivityOptions.makeSceneTransitionAnimation(
                                           MapChooseAddrActivity.this,
                                           searchLayout,
                                           getString(
                                                   R2.string.user_share_addr_head)).toBundle());
        } else {
            startActivityForResult(intent, 10);
            overridePendingTransition(0, 0);
        }
    }


    /**
     * The existing address is passed only in edit mode (isAddState false). The page is started
     * without a result, so this activity stays on the stack.
     */
    private void openSetAddressPage() {
        Intent intent = new Intent(MapChooseAddrActivity.this, SetAddressActivity.class);
        intent.putExtra("INTENT_ADDR_ADD_STATE", isAddState);
        if (!isAddState && addressInfo!=null) {
            intent.putExtra("INTENT_ADDR_WRITE_STATE", addressInfo);
        }
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The search page returns its pick under INTENT_ADDR_POIITEM, the same extra
        // onItemSelected uses, so the caller sees one format from both paths.
        if (requestCode==10 && resultCode==RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reads LocationCache rather than the map's own location layer and zooms to 17, closer than
     * the initial 15.15.
     */
    private void moveCameraToCurrentLocation() {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LocationCache.getLatitude(),
                                                                     LocationCache.getLongitude()),
                                                          17));
    }

    /**
     * isFailed is not checked, so the camera moves to whatever LocationCache holds even after a
     * failed fix.
     */
    @Override public void onLocationFinished(boolean isFailed, LocationResult result) {
        isLocating = false;
        if (aMap!=null) {
            moveCameraToCurrentLocation();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Every settled camera move starts a new search and bounces the pin. Searches can overlap, and
     * whichever result is delivered last fills the list.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        searchPoisAround(cameraPosition);
        animateCenterIcon();
    }

    /**
     * 针对当当前的定位图标执行动画
     */

    private void animateCenterIcon() {
        // AnimatorSet.setDuration applies to each child, so the pin rises 50 px over 600 ms and
        // then drops back over another 600 ms, 1200 ms in total.
        ObjectAnimator uAnim = ObjectAnimator.ofFloat(centerIcon, "TranslationY", 0, -50);
        ObjectAnimator dAnim = ObjectAnimator.ofFloat(centerIcon, "TranslationY", -50, 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(600);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(uAnim).before(dAnim);
        set.start();
    }


    /**
     * Searches by category with an empty keyword and no city. The bound is a 500 m radius around
     * the camera target, and with a page size of 100 only the first 100 POIs are requested. The
     * loading view shown here is hidden in onPoiSearched.
     */
    private void searchPoisAround(CameraPosition cameraPosition) {
        loadingView.setVisibility(View.VISIBLE);
        PoiSearch.Query query = new PoiSearch.Query("",
                                                    "\u98ce\u666f\u540d\u80dc|\u5546\u52a1\u4f4f\u5b85|\u653f\u5e9c\u673a\u6784\u53ca\u793e\u4f1a\u56e2\u4f53|\u516c\u53f8\u4f01\u4e1a|\u5730\u540d\u5730\u5740\u4fe1\u606f",
                                                    "");
        query.setPageSize(100);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(
                new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude),
                500));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * The map layer's location updates are not used; re-centring relies on LocationHelper and
     * LocationCache instead.
     */
    @Override
    public void onMyLocationChange(Location location) {

    }


    /**
     * Hands the chosen PoiItem back to the caller under INTENT_ADDR_POIITEM and closes the picker.
     */
    @Override
    public void onItemSelected(PoiItem item) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_ADDR_POIITEM", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Does the same as openSetAddressPage: in edit mode the current address goes along, and this
     * activity stays open.
     */
    @Override
    public void onNoneClick() {
        Intent intent = new Intent(MapChooseAddrActivity.this, SetAddressActivity.class);
        intent.putExtra("INTENT_ADDR_ADD_STATE", isAddState);
        if (!isAddState && addressInfo!=null) {
            intent.putExtra("INTENT_ADDR_WRITE_STATE", addressInfo);
        }
        startActivity(intent);
    }

    /**
     * The result code is ignored. The loading view is hidden for any outcome, and a null or empty
     * result hides the list instead of showing an empty one.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        loadingView.setVisibility(View.GONE);
        // The adapter is built once and reused, and each search replaces its items.
        if (adapter==null) {
            adapter = new AvailableAddrListAdapter(mActivity);
            adapter.setSelectListener(this);
        }
        if (poiResult!=null && poiResult.getPois()!=null && !poiResult.getPois().isEmpty()) {
            adapter.setItems(poiResult.getPois());
            resultList.setVisibility(View.VISIBLE);
            resultList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            resultList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * This override and the lifecycle and key overrides below only wrap the inherited behaviour in
     * performance-instrumentation calls. Begin and start calls come before super and end calls
     * come after.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
