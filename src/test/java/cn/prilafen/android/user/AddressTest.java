package cn.prilafen.android.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.lib.base.callback.PageCompletionCallback;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.looppicker.WheelData;
import cn.prilafen.android.user.activity.AddAddressActivity;
import cn.prilafen.android.user.activity.AddressListActivity;
import cn.prilafen.android.user.activity.MapChooseAddrActivity;
import cn.prilafen.android.user.activity.SetAddressActivity;
import cn.prilafen.android.user.activity.SettingActivity;
import cn.prilafen.android.user.view.PersonalSelectAreaView;
import cn.prilafen.host.HostTestSupport;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;

import static cn.prilafen.android.user.AccountTest.loggedIn;
import static cn.prilafen.android.user.AccountTest.openSettings;
import static cn.prilafen.android.user.UserTestSupport.sent;
import static cn.prilafen.android.user.UserTestSupport.shown;
import static cn.prilafen.android.user.UserTestSupport.started;
import static cn.prilafen.android.user.UserTestSupport.tapIcon;
import static cn.prilafen.host.HostTestSupport.tap;
import static cn.prilafen.host.HostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: addresses. From the settings: the list, a new address whose region comes from the map
 * page's manual entry (the map stand-in has no fix) through SetAddressActivity, saved; the
 * pickAddress route hands the tapped address to its caller; the map's locate button centres the
 * map on the user's place.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AddressTest {

    static final String QUERY = "/tnp/app/address/query";
    static final String ADDRESS = "{\"id\":7,\"name\":\"张三\",\"mobile\":\"13800001234\",\"provinceCode\":110000,\"provinceName\":\"北京市\","
            + "\"cityCode\":110100,\"cityName\":\"北京市\",\"districtCode\":\"110105\",\"districtName\":\"朝阳区\",\"address\":\"望京街1号\",\"label\":\"家\",\"defaultFlag\":1}";

    @Rule
    public final HostTestSupport.Pages pages = new HostTestSupport.Pages();

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.startAndPoint();
        stub.ok(QUERY, "{\"list\":[" + ADDRESS + "],\"sum\":1}");
        loggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        UserTestSupport.settle();
        stub.stop();
        LoginFacade.logout();
    }

    @Test
    public void aNewAddressGetsItsRegionByHandFromTheMapPageAndIsSaved() throws Exception {
        stub.ok("/tnp/app/address/add", "{}");
        SettingActivity settings = openSettings();
        tap(settings, "收货地址管理");
        final AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, started(AddressListActivity.class)).setup().get();
        waitFor(() -> ((ListView) list.findViewById(R.id.lv_address_list)).getCount() == 1);

        tap(list, "新增收货地址");
        ActivityController<AddAddressActivity> addController = Robolectric.buildActivity(AddAddressActivity.class, started(AddAddressActivity.class)).setup();
        AddAddressActivity add = addController.get();
        tap(add, "所在地区");
        Intent toMap = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MapChooseAddrActivity.class.getName(), toMap.getComponent().getClassName());
        MapChooseAddrActivity map = Robolectric.buildActivity(MapChooseAddrActivity.class, toMap).setup().get();
        tap(map, "填写详细地址");

        SetAddressActivity byHand = Robolectric.buildActivity(SetAddressActivity.class, started(SetAddressActivity.class)).setup().get();
        // The region wheel's pick.
        PersonalSelectAreaView area = byHand.findViewById(R.id.address_add_select_location);
        area.setmProvice(region("北京市", 110000));
        area.setmCity(region("北京市", 110100));
        area.setmDistrict(region("朝阳区", 110105));
        ((TextView) byHand.findViewById(R.id.address_add_set_detail)).setText("望京街2号");
        tap(byHand, "确定");
        addController.newIntent(started(AddAddressActivity.class));

        ((TextView) add.findViewById(R.id.address_add_set_name)).setText("李四");
        ((EditText) add.findViewById(R.id.address_add_set_phone)).setText("13900005678");
        // the tapped tag looks selected, the one tapped before no longer does
        tap(add, "家");
        tap(add, "公司");
        assertNotEquals(tagColour(add, R.id.address_tag_home), tagColour(add, R.id.address_tag_company));
        assertEquals(tagColour(add, R.id.address_tag_home), tagColour(add, R.id.address_tag_school));
        tap(add, "保存");

        waitFor(() -> add.isFinishing());
        assertEquals("李四", sent(stub, "/tnp/app/address/add").getString("name"));
        assertEquals("13900005678", sent(stub, "/tnp/app/address/add").getString("mobile"));
        assertEquals(110000, sent(stub, "/tnp/app/address/add").getInt("provinceCode"));
        assertEquals("望京街2号", sent(stub, "/tnp/app/address/add").getString("address"));
        assertEquals("公司", sent(stub, "/tnp/app/address/add").getString("label"));
    }

    @Test
    public void theMapsLocateButtonCentresTheMapOnTheUser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationCache.setLatitude(39.99);
        LocationCache.setLongitude(116.48);
        SettingActivity settings = openSettings();
        tap(settings, "收货地址管理");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, started(AddressListActivity.class)).setup().get();
        waitFor(() -> ((ListView) list.findViewById(R.id.lv_address_list)).getCount() == 1);
        tap(list, "新增收货地址");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, started(AddAddressActivity.class)).setup().get();
        tap(add, "所在地区");
        MapChooseAddrActivity map = Robolectric.buildActivity(MapChooseAddrActivity.class,
                shadowOf(add).getNextStartedActivityForResult().intent).setup().get();

        View locate = map.findViewById(R.id.iv_locate_bg);
        assertTrue(HostTestSupport.showsPicture(locate));
        tap(locate);
        CameraPosition shown = ((MapView) map.findViewById(R.id.map_map)).getMap().getCameraPosition();
        assertEquals(39.99, shown.target.latitude, 1e-9);
        assertEquals(116.48, shown.target.longitude, 1e-9);
        LocationCache.setLatitude(0);
        LocationCache.setLongitude(0);
    }

    @Test
    public void anAddressIsEditedFromTheListKeepingItsTag() throws Exception {
        stub.ok("/tnp/app/address/modify", "{}");
        // the list's district code as the edit page reads it (a number, "110105.0")
        stub.ok(QUERY, "{\"list\":[" + ADDRESS.replace("\"110105\"", "110105.0") + "],\"sum\":1}");
        SettingActivity settings = openSettings();
        tap(settings, "收货地址管理");
        final AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, started(AddressListActivity.class)).setup().get();
        waitFor(() -> ((ListView) list.findViewById(R.id.lv_address_list)).getCount() == 1);

        // the row's edit icon
        tapIcon(list.findViewById(R.id.tv_edit));

        final AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, started(AddAddressActivity.class)).setup().get();
        // the edit page's own title bar, with its back; the address's tag 家 shows selected
        assertNotNull(shown(edit, "返回"));
        assertNotEquals(tagColour(edit, R.id.address_tag_home), tagColour(edit, R.id.address_tag_company));
        ((TextView) edit.findViewById(R.id.address_add_set_name)).setText("张三丰");
        tap(edit, "保存");

        waitFor(() -> edit.isFinishing());
        assertEquals(7, sent(stub, "/tnp/app/address/modify").getInt("id"));
        assertEquals("张三丰", sent(stub, "/tnp/app/address/modify").getString("name"));
        assertEquals("家", sent(stub, "/tnp/app/address/modify").getString("label"));
    }

    @Test
    public void pickAddressHandsTheTappedAddressToTheCaller() throws Exception {
        final List<Object> picked = new ArrayList<>();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(UrlRouter.open(caller, "prilafen://hybrid/page/user/pickAddress?parameters={\"pickedId\":7}",
                (PageCompletionCallback<Object>) picked::add));
        Intent toList = started(AddressListActivity.class);
        assertTrue(toList.getBooleanExtra("INTENT_PICK_ADDR_FLAG", false));
        final AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, toList).setup().get();
        final ListView addresses = list.findViewById(R.id.lv_address_list);
        waitFor(() -> addresses.getCount() == 1);

        // a row of the list: the ListView hands it to the page's item listener
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);

        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(1, picked.size());
        assertEquals(7, ((AddressInfo) picked.get(0)).id);
    }

    /** The colour a tag shows in its present state. */
    private static int tagColour(Activity page, int id) {
        return ((GradientDrawable) page.findViewById(id).getBackground().getCurrent()).getColor().getDefaultColor();
    }

    private static WheelData region(String name, long id) {
        WheelData data = new WheelData(name);
        data.currentId = id;
        return data;
    }
}
