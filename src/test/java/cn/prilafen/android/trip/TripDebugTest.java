package cn.prilafen.android.trip;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendStub;
import cn.prilafen.android.hybrid.cache.CacheHelper;
import cn.prilafen.android.hybrid.update.AutoUpdateFSM;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.trip.activity.origin.train.NativeTrainListActivity;
import cn.prilafen.android.trip.config.PageConfig;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.debug.TripDebugRouterActivity;
import cn.prilafen.android.trip.debug.TripDebugTraceActivity;
import cn.prilafen.android.trip.debug.TripDebugZipResActivity;
import cn.prilafen.android.tripbaselib.activity.TripH5MainTabActivity;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.host.HostTestSupport;
import cn.prilafen.host.activity.TestInputActivity;

import static cn.prilafen.host.HostTestSupport.nextStarted;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The trip debug screens: the page switch opened from the host's test screen, sending a page to
 * its H5 address; the trace log of tracked events; reloading the offline package from a build.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TripDebugTest {

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
    }

    @After
    public void tearDown() {
        stub.stop();
        // process-wide switches of the debug screens
        PageConfig.debugMap.clear();
        ParamKeys.h5Enabled = false;
        CacheHelper.getInstance().setLoadFromCustomServerAddr(false);
    }

    @Test
    public void theSwitchedPageOpensAtItsH5AddressOnlyOnceSwitchingIsOn() throws Exception {
        TestInputActivity test = Robolectric.buildActivity(TestInputActivity.class).setup().get();
        HostTestSupport.tap(test, "出行调试");
        Intent started = nextStarted(TripDebugRouterActivity.class);
        assertNotNull(started);
        TripDebugRouterActivity debug = Robolectric.buildActivity(TripDebugRouterActivity.class, started).setup().get();
        final RecyclerView pagesList = (RecyclerView) debug.findViewById(R.id.trip_debug_recyclerView);
        waitFor(() -> pagesList.getChildCount() > 0);
        pagesList.scrollToPosition(6);
        HostTestSupport.advance(100);
        HostTestSupport.tap(trainListBox(pagesList));
        // not switched until switching is on
        assertTrue(trainListBox(pagesList).isChecked());
        assertTrue(PageConfig.debugMap.isEmpty());

        HostTestSupport.tap(debug, "开启页面切换");
        HostTestSupport.tap(trainListBox(pagesList));
        HostTestSupport.advance(500);
        assertEquals(NativeTrainListActivity.class, PageConfig.debugMap.get(TripApiConfig.TRIP_TRAIN_LIST.getUrl()));
        HostTestSupport.tap(trainListBox(pagesList));
        HostTestSupport.advance(500);
        assertEquals(PageConfig.H5_CLASS, PageConfig.debugMap.get(TripApiConfig.TRIP_TRAIN_LIST.getUrl()));
        assertTrue(trainListBox(pagesList).isChecked());

        UrlRouter.open(RuntimeEnvironment.getApplication(), TripApiConfig.BLACK_TRAIN_LIST + "?params=" + Uri.encode("{\"trainDate\":\"2030-03-01\"}"));
        Intent web = nextStarted(TripH5MainTabActivity.class);
        assertNotNull(web);
        Uri page = Uri.parse(web.getStringExtra("h5_url"));
        assertEquals(Uri.parse(TripApiConfig.TRIP_TRAIN_LIST.getUrl()).getPath(), page.getPath());
        assertEquals("{\"trainDate\":\"2030-03-01\"}", page.getQueryParameter("params"));
    }

    private static CheckBox trainListBox(RecyclerView pagesList) {
        for (int i = 0; i < pagesList.getChildCount(); i++) {
            View row = pagesList.getChildAt(i);
            if ("火车票列表".equals(((TextView) row.findViewById(R.id.trip_debug_item_tv_pageName)).getText().toString())) {
                return (CheckBox) row.findViewById(R.id.trip_debug_item_checkbox_switch_page);
            }
        }
        return null;
    }

    @Test
    public void theTraceScreenListsTrackedEventsNewestFirstAndClearsThem() throws Exception {
        BaseConfig.setLoginFlag(true);
        try {
            TripDebugTraceActivity trace = Robolectric.buildActivity(TripDebugTraceActivity.class).setup().get();
            HostTestSupport.tap(trace.findViewById(R.id.switch_session_trace));
            StatTracker.trackEvent("170020002009", "价格从高到低", "");
            StatTracker.trackEvent("170020002010", "价格从低到高", "");
            waitFor(() -> stub.requests("/h5/trace/event").size() == 2);

            trace = Robolectric.buildActivity(TripDebugTraceActivity.class).setup().get();
            ListView lines = (ListView) trace.findViewById(R.id.trip_debug_trace_list);
            assertEquals(2, lines.getAdapter().getCount());
            assertTrue(((String) lines.getAdapter().getItem(0)).contains("eventId = 170020002010"));

            HostTestSupport.tap(trace, "清空");
            assertEquals(0, lines.getAdapter().getCount());
            trace = Robolectric.buildActivity(TripDebugTraceActivity.class).setup().get();
            assertEquals("", ((ListView) trace.findViewById(R.id.trip_debug_trace_list)).getAdapter().getItem(0));
        } finally {
            BaseConfig.setLoginFlag(false);
            ((Switch) Robolectric.buildActivity(TripDebugTraceActivity.class).setup().get().findViewById(R.id.switch_session_trace)).setChecked(false);
        }
    }

    @Test
    public void aBuildNumbersPackageListIsFetchedForTheReload() throws Exception {
        stub.put("/h5/123/package/latest.json", "{\"updated_at\":\"1\",\"packages\":[]}");
        TripDebugZipResActivity zip = Robolectric.buildActivity(TripDebugZipResActivity.class).setup().get();
        HostTestSupport.tap(zip, "按构建号加载");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.trip_debug_et_zip_url)).setText("123");
        waitFor(() -> dialog.findViewById(R.id.trip_debug_btn_update_zip).getWidth() > 0);
        HostTestSupport.tap(zip, "更新");
        assertFalse(dialog.isShowing());
        waitFor(() -> stub.last("/h5/123/package/latest.json") != null
                && AutoUpdateFSM.getInstance().getState() == AutoUpdateFSM.STATE_IDLE);
    }
}
