/*
 * Lets the user choose a province, city and district and type a street address, then passes the
 * result to AddAddressActivity. When an AddressInfo arrives in the intent, its fields fill the
 * area view. Otherwise the area comes from LocationCache: the activity first asks for location
 * permission, and if every cached name is "未知" it starts a location request whose callback runs
 * applyLocation again. Cached names become picker indexes by reading amap_code.json from the app
 * files dir and matching a six-digit adCode level by level. A missing district code is first
 * looked up by name on a worker thread and handed back through DistrictHandler. The indexes found
 * this way also set the starting position of the area picker dialog, which is built once and then
 * reused.
 */
package cn.prilafen.android.user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.beans.user.AddressInfo;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.common.handler.SafeHandler;
import cn.prilafen.android.lib.base.common.utils.Formatter2;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.dialog.AreaPickerDialog;
import cn.prilafen.android.lib.base.location.LocationListener;
import cn.prilafen.android.lib.base.location.LocationManager;
import cn.prilafen.android.lib.base.location.LocationMode;
import cn.prilafen.android.lib.base.location.LocationResult;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.ui.looppicker.WheelData;
import cn.prilafen.android.user.resource.R2;
import cn.prilafen.android.user.view.PersonalSelectAreaView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for location results so that a fresh fix can refill the area view through
 * onLocationFinished.
 */
@NBSInstrumented
public class SetAddressActivity extends CommonBaseActivity implements LocationListener {
    /**
     * Built once when the class loads, from the application context's files directory. Both
     * findAdCode and matchAreaIndexes read this file in full on every call; if it is absent they
     * log the IOException and return 0 or false.
     */
    public static final String amapCodePath = BaseConfig.getAppContext().getFilesDir() + File.separator + "amap_code.json";
    /**
     * 新增地址状态
     */
    private boolean addState;
    private boolean updatePending = false;
    private Button submitButton;
    /**
     * Written on the worker thread in resolveDistrictCode and read back on the main thread by
     * DistrictHandler after the message arrives, or set directly from LocationCache in
     * applyLocation.
     */
    private long districtCode;
    /**
     * Filled from LocationCache by applyLocation. Comparing the province and city names decides
     * whether matching uses three levels or two, both there and in DistrictHandler.
     */
    private String provinceName;
    private String cityName;
    private String districtName;
    private PersonalSelectAreaView areaView;
    private TextView detailText;
    private WheelData provinceData;
    private WheelData cityData;
    private WheelData districtData;
    private AddressInfo newAddress;
    /**
     * Non-null only when the caller passed INTENT_ADDR_WRITE_STATE; it switches initAddress into
     * edit mode.
     */
    private AddressInfo editAddress;
    /**
     * Created on the first showAreaPicker call and then kept, so later calls reopen the same
     * dialog without rebuilding it or restoring its position again.
     */
    private AreaPickerDialog.Builder areaPickerBuilder;
    private AreaPickerDialog areaPickerDialog;
    /**
     * Output of matchAreaIndexes. All three are reset to 0 at the start of each call and set as
     * each level matches, so after a failed match they can hold a partial result, such as a found
     * province with city 0.
     */
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;
    private int pickerPosition;

    @Override
    protected int getTitleResId() {
        return R2.Strings.user_address_write_addr_title;
    }

    @Override
    protected int getContentLayout() {
        return R2.Layout.user_activity_address_set;
    }

    @Override
    protected void getIntentData() {
        // addState changes only when its extra is present; without the extra it keeps its default
        // of false.
        super.getIntentData();
        if (getIntent() != null) {
            if (getIntent().hasExtra("INTENT_ADDR_ADD_STATE")) {
                addState = getIntent().getBooleanExtra("INTENT_ADDR_ADD_STATE", true);
            }
            if (getIntent().hasExtra("INTENT_ADDR_WRITE_STATE")) {
                editAddress = (AddressInfo) getIntent().getSerializableExtra("INTENT_ADDR_WRITE_STATE");
            }
        }
    }

    /**
     * The views are looked up before initAddress because that method writes to areaView and
     * detailText. itemClickListener is a field set at construction, so it is already non-null
     * here.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        areaView = (PersonalSelectAreaView) findViewById(R2.Id.address_add_select_location);
        detailText = (TextView) findViewById(R2.Id.address_add_set_detail);
        areaView.setOnItemSelectListener(itemClickListener);
        submitButton = (Button) findViewById(R2.Id.address_add_submit);
        submitButton.setOnClickListener(this);
        initAddress();
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the handling so the click is timed; submit runs
        // only for the submit button.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        if (v.getId() == R2.Id.address_add_submit) {
            submit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Acts only when all three wheels are set, the detail text is non-empty and the province has a
     * display name. Blank wheels from createWheelData have an empty display, so they fail the last
     * check. Three province ids are refused with a toast. Any other complete address is copied
     * into a new AddressInfo and handed to AddAddressActivity under INTENT_ADDR_WRITE_NEW_STATE.
     */
    public void submit() {
        if (areaView.getmProvice() != null && areaView.getmCity() != null && areaView.getmDistrict() != null &&
                !TextUtils.isEmpty(detailText.getText()) && !TextUtils.isEmpty(areaView.getmProvice().display)) {
            //点击新增后，先检查用户选定的地区是否支持收货，如果不支持提示用户重新选择。否则将编辑好的地址提交给新增页面。
            if (areaView.getmProvice().currentId == 810000 || areaView.getmProvice().currentId == 820000 || areaView.getmProvice().currentId == 710000) {
                ToastUtils.show(this, "抱歉，当前地区暂不提供服务");
            } else {
                newAddress = new AddressInfo();
                fillAddress(newAddress);
                // Nothing here finishes this activity after starting AddAddressActivity.
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("INTENT_ADDR_WRITE_NEW_STATE", newAddress);
                startActivity(intent);
            }
        } else {
            ToastUtils.show(this, "客官，地址还没有填写哦");
        }
    }

    /**
     * With no editAddress, location permission decides the path. When neither fine nor coarse
     * location is held, both are requested with code 300 and onRequestPermissionsResult continues
     * the flow; otherwise applyLocation runs now. In edit mode the wheels are filled straight from
     * editAddress and LocationCache is not read.
     */
    public void initAddress() {
        //newAddInit
        if (editAddress == null) {
            if (!PermissionUtils.hasPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !PermissionUtils.hasPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        300);
                if (ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        &&
                        ContextCompat.checkSelfPermission(mActivity,
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                }
            } else {
                applyLocation();
            }
        }
        //editAddInit
        else {
            // Edit mode forces addState to false whatever the intent said.
            addState = false;
            provinceData = new WheelData(editAddress.provinceName);
            provinceData.currentId = editAddress.provinceCode;
            cityData = new WheelData(editAddress.cityName);
            cityData.currentId = editAddress.cityCode;
            districtData = new WheelData(editAddress.districtName);
            // AddressInfo stores the district code as a string, so it goes through
            // Formatter2.toInt, while the province and city codes are assigned as they are.
            districtData.currentId = Formatter2.toInt(editAddress.districtCode);
            areaView.setmProvice(provinceData);
            areaView.setmCity(cityData);
            areaView.setmDistrict(districtData);
            areaView.updateValue();
            detailText.setText(editAddress.address);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 300) {
            // Location is applied here when either permission is granted, as in initAddress,
            // which goes straight to applyLocation when either one is already held.
            if (ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission
                            .ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
                    ||
                    ContextCompat.checkSelfPermission(mActivity,
                            Manifest.permission
                                    .ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {
                applyLocation();
            }
        }
        // Forwarded to the base class for every request code, after any location work for code
        // 300.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each successful result re-runs applyLocation, which reads LocationCache again; if all three
     * cached names are still "未知", it starts another request. A failed or null result leaves the
     * wheels untouched.
     */
    @Override
    public void onLocationFinished(boolean success, LocationResult resultLat) {
        if (success && resultLat != null) {
            applyLocation();
        }
    }

    /**
     * Works from LocationCache in one of two ways. When every cached name is "未知", it starts the
     * location manager and requests a fix, with this activity as listener, so the result comes
     * back through onLocationFinished. Otherwise it fills the wheels from the cached names and
     * codes. The item listener is set again here; it is the same one initContentView sets.
     */
    private void applyLocation() {
        areaView.setOnItemSelectListener(itemClickListener);
        if (LocationCache.getProvinceName().equals("未知") &&
                LocationCache.getCityName().equals("未知") && LocationCache.getDistrictName().equals("未知")) {
            LocationManager.getInstance().start(this, true);
            LocationManager.getInstance().requestLocation(LocationMode.MULTY, this);
        } else {
            provinceName = LocationCache.getProvinceName();
            // The province and city codes are parsed into locals only; DistrictHandler reads them
            // from LocationCache again later.
            long provinceCode = Formatter2.toLong(LocationCache.getProvinceCode());
            cityName = LocationCache.getCityName();
            long cityCode = Formatter2.toLong(LocationCache.getCityCode());
            districtName = LocationCache.getDistrictName();
            // The emptiness test uses getAdCode, while the else branch takes its code from
            // getDistrictCode.
            if (LocationCache.getAdCode() == null || LocationCache.getAdCode().isEmpty()) {
                // When the cached adCode is empty, districtCode is filled on a worker thread.
                // DistrictHandler then runs the match and updates all three wheels once the lookup
                // posts its result.
                resolveDistrictCode();
                // Returning here leaves the wheels as they were until DistrictHandler runs.
                return;
            } else {
                districtCode = Formatter2.toLong(LocationCache.getDistrictCode());
            }
            // true: not a municipality, so province, city and district are matched
            boolean threeLevel = !provinceName.equals(cityName);
            // When the province and city carry the same name, threeLevel is false. In that case
            // only the first two digits pick the province, the last four pick the city, and
            // districtIndex stays 0. On a failed match the wheels are still set, but as blank
            // WheelData with no name or id.
            if (matchAreaIndexes(districtCode, threeLevel)) {
                areaView.setmProvice(createWheelData(provinceName, provinceCode));
                areaView.setmCity(createWheelData(cityName, cityCode));
                areaView.setmDistrict(createWheelData(districtName, districtCode));
            } else {
                areaView.setmProvice(createWheelData(null, provinceCode));
                areaView.setmCity(createWheelData(null, cityCode));
                areaView.setmDistrict(createWheelData(null, districtCode));
            }
            areaView.updateValue();
        }
    }

    /**
     * Copies the current wheels and the trimmed detail text into the given AddressInfo, so callers
     * must first check that all three wheels are non-null, as submit does. Province and city ids
     * pass through String.valueOf and Formatter2.toInt, while the district id stays a string: an
     * id of 123456 becomes the int 123456 and the string "123456".
     */
    public void fillAddress(AddressInfo address) {
        address.provinceName = areaView.getmProvice().display;
        address.provinceCode = Formatter2.toInt(String.valueOf(areaView.getmProvice().currentId));
        address.cityName = areaView.getmCity().display;
        address.cityCode = Formatter2.toInt(String.valueOf(areaView.getmCity().currentId));
        address.districtName = areaView.getmDistrict().display;
        address.districtCode = String.valueOf(areaView.getmDistrict().currentId);
        address.address = detailText.getText().toString().trim();
    }

    /**
     * findAdCode reads and parses the whole JSON file, so it runs on a new thread, reading
     * districtName when it starts. The result reaches the main thread as message 1 with the code
     * boxed as a Long, which handleDistrict casts back. A value of 0 arrives when no name matched
     * or the file could not be read.
     */
    public void resolveDistrictCode() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                districtCode = findAdCode(districtName);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = districtCode;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Returns a WheelData with an empty display and the default id unless name is non-empty and
     * not "未知". createWheelData("未知", 5) therefore gives the same blank result as
     * createWheelData(null, 5), and submit rejects that result.
     */
    private WheelData createWheelData(String name, long id) {
        WheelData wheelData = new WheelData("");
        if (!TextUtils.isEmpty(name) && !"未知".equals(name)) {
            wheelData.display = name;
            wheelData.currentId = id;
        }
        return wheelData;
    }

    /**
     * The dialog is built only on the first call, using that call's wheels; later calls just show
     * it again. On that first call, a non-null district has its id matched to fill the index
     * fields, and the picker is moved to those indexes. Matching uses three levels unless the area
     * view's city display is empty.
     */
    private void showAreaPicker(WheelData provice, WheelData city, WheelData district) {
        if (areaPickerDialog == null) {
            areaPickerBuilder = new AreaPickerDialog.Builder(this);
            areaPickerBuilder.setListener(new AreaPickerDialog.AreaPickerListener() {

                @Override
                public void onConfirm(WheelData province, WheelData city, WheelData district) {
                    // A partial selection is ignored, so the view keeps its previous wheels.
                    if (province != null && city != null && district != null) {
                        areaView.setmProvice(province);
                        areaView.setmCity(city);
                        areaView.setmDistrict(district);
                        updatePending = false;
                        areaView.updateValue();
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onDataReady() {
                    // Closes the progress dialog once the picker reports that its data has loaded.
                    dismissProgressDialog();
                }
            }).setProvince(provice).setCity(city).setDistrict(district).build();
            areaPickerDialog = areaPickerBuilder.build();
            if (district != null) {
                matchAreaIndexes(district.currentId, areaView.getmCity().display.isEmpty() ? false : true);
                areaPickerBuilder.restorePosition(provinceIndex, cityIndex, districtIndex, areaView.getmCity().display.isEmpty() ? false : true);
            }
        }
        pickerPosition = 0;
        areaPickerDialog.show();
    }

    /*根据地区名搜索地区adCode*/
    public long findAdCode(String address) {
        // Walks every province, then every city under it, then each city's "districts" list, and
        // returns the adCode of the first district whose name equals address exactly. A name that
        // appears more than once resolves to the first one in file order. Returns 0 when nothing
        // matches, the file is missing or the JSON is malformed.
        InputStream inputStream = null;
        long adCode = 0;
        try {
            // Lines are joined with no separator, which the JSON parser accepts because line
            // breaks between tokens are only whitespace.
            StringBuffer jsonStr = new StringBuffer();
            inputStream = new FileInputStream(amapCodePath);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                jsonStr.append(line);
            }
            JSONArray provinceArray = NBSJSONArrayInstrumentation.init(jsonStr.toString());
            // The target arrays serve only as loop bounds through their lengths.
            String[] targPro = new String[provinceArray.length()];
            for (int i = 0; i < targPro.length; i++) {
                JSONObject provinceObj = provinceArray.getJSONObject(i);
                // A province with neither key keeps this empty array, so its inner loop does
                // nothing.
                JSONArray cityArray = new JSONArray();
                if (provinceObj.has("district")) {
                    cityArray = provinceObj.getJSONArray("district");
                }
                //兼容某些值返回districts字段
                else if (provinceObj.has("districts")) {
                    cityArray = provinceObj.getJSONArray("districts");
                }
                if (cityArray != null) {
                    String[] targCity = new String[cityArray.length()];
                    for (int j = 0; j < targCity.length; j++) {
                        JSONObject cityObj = cityArray.getJSONObject(j);
                        // getJSONArray throws JSONException when a city has no "districts" key,
                        // which ends the whole search with 0.
                        JSONArray districtArray = cityObj.getJSONArray("districts");
                        String[] targDistrict = new String[districtArray.length()];
                        for (int k = 0; k < targDistrict.length; k++) {
                            JSONObject districtObj = districtArray.getJSONObject(k);
                            if (districtObj != null && districtObj.getString("name").equals(address)) {
                                return adCode = Formatter2.toLong(districtObj.getString("adCode"));
                            }
                        }
                    }
                }
            }
            return adCode;

        } catch (IOException e) {
            Logger.e("Error", e.getMessage());
        } catch (JSONException e) {
            Logger.e("Error", e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.e("Error", e.getMessage());
                }
            }
        }
        return adCode;
    }

    /*根据adCode获取选择器的索引位置*/
    public Boolean matchAreaIndexes(long adCode, Boolean threeLevel) {
        // Turns a six-digit adCode into provinceIndex, cityIndex and districtIndex by comparing
        // its two-digit parts. Example with 123456 and three levels: the province whose adCode
        // starts with 12, then the city under it whose third and fourth digits are 34, then the
        // district under that city whose code ends in 56; their positions become the indexes and
        // the result is true. With two levels, the city must match 3456 from the third digit on,
        // and districtIndex stays 0.
        String adCodeStr = String.valueOf(adCode);
        provinceIndex = 0;
        cityIndex = 0;
        districtIndex = 0;
        InputStream inputStream = null;
        try {
            StringBuffer jsonStr = new StringBuffer();
            // Any code without exactly six digits, such as 0 from a failed lookup, skips the file
            // and returns false with all indexes at 0.
            if (adCodeStr.length() == 6) {
                inputStream = new FileInputStream(amapCodePath);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    jsonStr.append(line);
                }
                JSONArray provinceArray = NBSJSONArrayInstrumentation.init(jsonStr.toString());
                String[] targPro = new String[provinceArray.length()];

                if (threeLevel) {
                    for (int i = 0; i < targPro.length; i++) {
                        // The scan continues past a province with a matching prefix whose children
                        // don't match, so a later province with the same prefix can still produce
                        // the match.
                        if (provinceArray.getJSONObject(i).getString("adCode").substring(0, 2)
                                .equals(adCodeStr.substring(0, 2))) {
                            provinceIndex = i;
                            JSONObject provinceObj = provinceArray.getJSONObject(i);
                            JSONArray districtArray = new JSONArray();
                            if (provinceObj.has("district")) {
                                districtArray = provinceObj.getJSONArray("district");
                            } else if (provinceObj.has("districts")) {
                                districtArray = provinceObj.getJSONArray("districts");
                            }
                            if (districtArray != null) {
                                String[] targCity = new String[districtArray.length()];
                                for (int j = 0; j < targCity.length; j++) {
                                    if (districtArray.getJSONObject(j).getString("adCode").substring(2, 4)
                                            .equals(adCodeStr.substring(2, 4))) {
                                        cityIndex = j;
                                        JSONArray cityArray = districtArray.getJSONObject(j).getJSONArray("districts");
                                        String[] targDistrict = new String[cityArray.length()];
                                        for (int k = 0; k < targDistrict.length; k++) {
                                            if (cityArray.getJSONObject(k).getString("adCode").substring(4)
                                                    .equals(adCodeStr.substring(4))) {
                                                districtIndex = k;
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < targPro.length; i++) {
                        if (provinceArray.getJSONObject(i).getString("adCode").substring(0, 2)
                                .equals(adCodeStr.substring(0, 2))) {
                            provinceIndex = i;
                            JSONObject provinceObj = provinceArray.getJSONObject(i);
                            JSONArray districtArray = new JSONArray();
                            if (provinceObj.has("district")) {
                                districtArray = provinceObj.getJSONArray("district");
                            } else if (provinceObj.has("districts")) {
                                districtArray = provinceObj.getJSONArray("districts");
                            }

                            if (districtArray != null) {
                                String[] targCity = new String[districtArray.length()];
                                for (int j = 0; j < targCity.length; j++) {
                                    if (districtArray.getJSONObject(j).getString("adCode").substring(2)
                                            .equals(adCodeStr.substring(2))) {
                                        cityIndex = j;
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (IOException e) {
            Logger.e("Error", e.getMessage());
        } catch (JSONException e) {
            Logger.e("Error", e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.e("Error", e.getMessage());
                }
            }
        }
        // Reached on no match, a code of the wrong length or a caught error; the index fields keep
        // whatever was set before the failure.
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing begins before super.onCreate and its end marker follows it, so the measured time
        // covers the base class setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the super call in NBS markers and add
        // no behaviour of their own.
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
     * Created at construction, before onCreate, so initContentView and applyLocation can register
     * it. A tap on the area view opens the picker with the three wheels the view passes.
     */
    private PersonalSelectAreaView.ItemOnClickListener itemClickListener = new PersonalSelectAreaView.ItemOnClickListener() {
        @Override
        public void onItemClick(WheelData province, WheelData city, WheelData district) {
            showAreaPicker(province, city, district);
        }
    };

    /**
     * Built with this activity, and it receives the code that resolveDistrictCode finds.
     */
    private final DistrictHandler handler = new DistrictHandler(this);

    /**
     * Being static, it holds no implicit reference to the activity; the activity reaches handle as
     * the context object passed to SafeHandler.
     */
    private static class DistrictHandler extends SafeHandler {

        public DistrictHandler(SetAddressActivity context) {
            super(context);
        }

        @Override
        public void handle(Object context, Message msg) {
            handleDistrict((SetAddressActivity) context, msg);
        }

        /**
         * Acts only on message 1. It recomputes threeLevel from the stored names and matches
         * districtCode. The province and city codes are read from LocationCache again, while the
         * district code is the Long carried in msg.obj.
         */
        public void handleDistrict(SetAddressActivity context, Message msg) {
            if (msg != null && context != null && msg.what == 1) {
                boolean threeLevel = !context.provinceName.equals(context.cityName);
                if (context.matchAreaIndexes(context.districtCode, threeLevel)) {
                    // All three wheels are set here, and nothing changes when the match fails.
                    context.areaView.setmProvice(context.createWheelData(context.provinceName, Formatter2.toLong(LocationCache.getProvinceCode())));
                    context.areaView.setmCity(context.createWheelData(context.cityName, Formatter2.toLong(LocationCache.getCityCode())));
                    context.areaView.setmDistrict(context.createWheelData(context.districtName, (Long) msg.obj));
                    context.areaView.updateValue();
                }
            }
        }
    }
}
