/*
 * Builds the city picker data for flight search from a SQLite city table, the stored history list
 * and the located city. initCityData runs on a ThreadPool thread. It makes sure the table exists
 * and matches the version file (initDbTable), puts the located city ahead of the history, adds
 * header and placeholder rows, the hot cities, all cities by pinyin and the sidebar labels, and
 * hands everything to the view in one setUI call. selectCity runs a substring search on the same
 * table. The sp, gson and helper fields are assigned inside initCityData's task, so initDbTable
 * and selectCity depend on that task having run first.
 */
package cn.prilafen.android.trip.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import cn.prilafen.android.hybrid.cache.CacheHelper;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.storage.Preferences;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.model.common.city.FlightCity;
import cn.prilafen.android.trip.ui.SearchCityView;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.util.thread.ThreadPool;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.BasePresenter;
import cn.prilafen.android.tripbaselib.stat.db.DatabaseHolder;
import cn.prilafen.android.tripbaselib.stat.db.SqliteOrmHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SearchCityPresenter extends BasePresenter<SearchCityView> {

    /**
     * Assigned inside initCityData's task. initDbTable reads and writes the city table version
     * through it.
     */
    private Preferences sp;
    private Gson gson;
    /**
     * Assigned inside initCityData's task. selectCity dereferences it without a check, so a search
     * needs that task to have run first.
     */
    private SqliteOrmHelper helper;
    /**
     * Bit flags summed into historyAndLocationFlag: 1 means history only, 2 means location only, 3
     * means both.
     */
    private int historyMask = 1;
    private int locationMask = 1 << 1;

    public SearchCityPresenter(SearchCityView view) {
        super(view);
    }

    /**
     * 初始化城市数据
     */
    public void initCityData(final String cityJson1) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // sp must be assigned before initDbTable runs, because initDbTable stores the
                // table version through it.
                sp = PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.PREFS_NAME);
                gson = new Gson();
                Type collectionType;
                List<FlightCity> cityList = new ArrayList<>();
                List<String> sideBarList = new ArrayList<>();
                //DB帮助类
                helper = DatabaseHolder.getHelper();
                //初始化城市表
                initDbTable(helper);

                List<FlightCity> cityListTemp = new ArrayList<>();
                int historyAndLocationFlag = 0;
                // The history list is stored as a JSON array of FlightCity. The empty default
                // skips parsing, and the history bit is set only when the parsed list has entries.
                String cityListJson = sp.getString(FlightConstants.FLIGHT_HISTORY_CITY, "");
                if (!TextUtils.isEmpty(cityListJson)) {
                    collectionType = new TypeToken<List<FlightCity>>() {
                    }.getType();
                    cityListTemp = gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, cityListJson, collectionType) : gson.fromJson(cityListJson, collectionType);
                    if (cityListTemp.size() > 0) {
                        historyAndLocationFlag += historyMask;
                    }
                }

                String code = LocationCache.getCityCode();
                // The located city's code. The value "0" skips the location lookup.
                if (!"0".equals(code)) {
                    // The located city is looked up by exact cityCode, and only the first match is
                    // used.
                    List<FlightCity> cityListLocationTemp = helper.queryWhere(FlightCity.class, null, "", "cityCode=?", new String[]{code});
                    if (cityListLocationTemp != null && cityListLocationTemp.size() > 0) {
                        historyAndLocationFlag += locationMask;
                        FlightCity locationCity = cityListLocationTemp.get(0);
                        // Type 1 marks the entry as the located city.
                        locationCity.setType(1);
                        // The located city is placed first. The loop then removes the first later
                        // entry with the same name, so a city in both history and location appears
                        // once. Only that first duplicate is removed.
                        cityListTemp.add(0, locationCity);
                        for (int i = 1; i < cityListTemp.size(); i++) {
                            FlightCity currentCity = cityListTemp.get(i);
                            if (currentCity.getCityName().equals(locationCity.getCityName())) {
                                cityListTemp.remove(i);
                                break;
                            }
                        }
                        // Caps the list at 9 entries. With 9 history cities and a location not
                        // among them the list grows to 10, and the last history city is dropped.
                        // subList returns a view over the same list.
                        if (cityListTemp.size() > 9) {
                            cityListTemp = cityListTemp.subList(0, 9);
                        }
                    }
                }

                // One header row is chosen from the flag: type 2 for history, type 1 for location,
                // type 12 with a string resource for both. Flag 0 adds no header. With both set,
                // the sidebar gets the same label as the history-only case.
                if (historyAndLocationFlag == historyMask) {
                    //历史
                    FlightCity city = new FlightCity();
                    city.setCityName("历史");
                    city.setType(2);
                    city.setSection("历史");
                    cityList.add(0, city);
                    sideBarList.add("历史");
                } else if (historyAndLocationFlag == locationMask) {
                    //定位
                    FlightCity city = new FlightCity();
                    city.setCityName("定位");
                    city.setType(1);
                    city.setSection("定位");
                    cityList.add(0,city);
                    sideBarList.add("定位");
                } else if (historyAndLocationFlag == historyMask + locationMask){
                    FlightCity city = new FlightCity();
                    city.setType(12);
                    city.setCityName(mView.getActivity().getResources().getString(R.string.locate_history));
                    city.setSection(mView.getActivity().getResources().getString(R.string.locate_history));
                    cityList.add(0,city);
                    sideBarList.add("历史");
                }

                //热门
                List<FlightCity> cityHotListTemp = helper.queryListWithLimit(FlightCity.class, "hotFlag ASC", 15);

                //热门占位
                FlightCity cityHot = new FlightCity();
                // Placeholder row of type 3, appended after any header. The hot cities themselves,
                // up to 15 ordered by hotFlag, travel separately as cityHotListTemp.
                cityHot.setCityName("热门城市");
                cityHot.setType(3);
                cityHot.setSection("热门");
                cityList.add(cityList.size(), cityHot);
                sideBarList.add("热门");
                // Every city row follows the placeholder, sorted by lowercase pinyin.
                cityList.addAll(helper.queryList(FlightCity.class, "cityNamePy ASC"));
                // Distinct section letters, sorted, follow the header labels in the sidebar.
                List<String> sideList = helper.queryColumn(FlightCity.class, true, "section ASC", new String[]{"section"});
                sideBarList.addAll(sideList);
                //设置以前选中城市
                setSelectedCity(cityListTemp, cityJson1);
                //设置以前选中城市
                setSelectedCity(cityHotListTemp, cityJson1);
                // The view receives the full list, the history-plus-location list, the hot list
                // and the sidebar labels in that order.
                mView.setUI(cityList,cityListTemp, cityHotListTemp, sideBarList);
            }
        });
    }

    /**
     * Marks the first city whose name equals curCity.cityName in cityJson1, then stops. An empty
     * list or empty JSON does nothing. A missing curCity object throws JSONException, which is
     * caught, so nothing is selected.
     */
    private void setSelectedCity(List<FlightCity> city, String cityJson1) {
        if (city.size() > 0 && !TextUtils.isEmpty(cityJson1)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(cityJson1);
                JSONObject curCityJsonObject = jsonObject.getJSONObject("curCity");
                String curCity = curCityJsonObject.optString("cityName");
                if (!TextUtils.isEmpty(curCity)) {
                    for (int i = 0; i < city.size(); i++) {
                        if (city.get(i).getCityName().equals(curCity)) {
                            city.get(i).setSelected(true);
                            return;
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the table is missing, it is built from the cached city JSON file and the version from the
     * version file is stored (default 1). If the table exists and the file's version is higher
     * than the stored one, the table is dropped and rebuilt by calling this method again. That
     * rebuild stores the file's version, so the recursion stops after one level.
     */
    private void initDbTable(SqliteOrmHelper helper) {
        String localDbVersionPath = CacheHelper.getInstance().getLocalPathFromUrl(TripApiConfig.TRIP_CITY_DB_VERSION.getUrl());
        if (!helper.tableExists(FlightCity.class)) {
            //如果表不存在
            String flightCityPath = CacheHelper.getInstance().getLocalPathFromUrl(TripApiConfig.TRIP_FLIGHT_CITY.getUrl());
            try {
                String flightCityJson = Utils.file2Str(flightCityPath);
                if (!TextUtils.isEmpty(flightCityJson)) {
                    Type collectionType = new TypeToken<List<FlightCity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<FlightCity> cityList = gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, flightCityJson, collectionType) : gson.fromJson(flightCityJson, collectionType);
                    for (int i = 0; i < cityList.size(); i++) {
                        String temp = cityList.get(i).getCityNamePY();
                        // Pinyin is lowercased, and its first letter becomes the section, so
                        // "Beijing" is saved as "beijing" with section "b".
                        cityList.get(i).setCityNamePY(temp.toLowerCase());
                        cityList.get(i).setSection(temp.toLowerCase().substring(0, 1));
                    }
                    helper.saveCollection(cityList);
                    if (!TextUtils.isEmpty(localDbVersionPath)) {
                        String localJsonVersion = Utils.file2Str(localDbVersionPath);
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(localJsonVersion);
                        int flightCityVersion = jsonObject.optInt(FlightConstants.DB_FLIGHT_CITY, 1);
                        sp.putInt(FlightConstants.DB_FLIGHT_CITY, flightCityVersion);
                    } else {
                        // With no version file the stored version is 1. Since the stored value
                        // also defaults to 1, only a file version of 2 or more later triggers a
                        // rebuild.
                        sp.putInt(FlightConstants.DB_FLIGHT_CITY, 1);
                    }
                } else {
                    // An empty city file leaves the table missing, so the next initCityData call
                    // tries again.
                    Utils.showToast(BaseConfig.getAppContext(), "机场json为空", Toast.LENGTH_SHORT);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(localDbVersionPath)) {
                try {
                    String localJsonVersion = Utils.file2Str(localDbVersionPath);
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(localJsonVersion);
                    int flightCityVersion = jsonObject.optInt(FlightConstants.DB_FLIGHT_CITY, 1);
                    int localFlightCityVersion = sp.getInt(FlightConstants.DB_FLIGHT_CITY, 1);
                    // A file version of 3 against a stored 2 drops the table and rebuilds it;
                    // equal or lower versions keep the existing rows.
                    if (flightCityVersion > localFlightCityVersion) {
                        //删除老版本数据重新写入
                        helper.dropTable(FlightCity.class);
                        //重新初始化
                        initDbTable(helper);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The text is wrapped in % for a substring match against code, pinyin and name, so "bj"
     * becomes "%bj%". It is passed as a bound argument, and results are ordered by hotFlag. A null
     * or empty result shows the empty page.
     */
    public void selectCity(String code) {
        String param = "%" + code + "%";
        String tableNameFlight = helper.tableName(FlightCity.class);
        List<FlightCity> list = helper.queryRaw(FlightCity.class, "select * from " + tableNameFlight + " where cityCode like ? or cityNamePY like ? or cityName like ? order by hotFlag ASC;", new String[]{param, param, param});
        if (list != null && !list.isEmpty()) {
            mView.setSearchResult(list);
        }else {
            mView.showEmptyPage();
        }
    }
}
