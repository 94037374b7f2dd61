/*
 * Builds the train city picker's list data on a worker thread and answers keyword searches against
 * two local SQLite tables, one of cities and one of stations. initData first makes sure both
 * tables exist and match the version numbers in a cached version file, reloading a table from
 * cached JSON when it is missing or its version rose. It then assembles one flat list of
 * placeholder header rows and stations, plus history, hot cities, the located city and an index
 * bar, and hands them to the view. queryStation reads mHelper, which initData assigns inside its
 * runnable, so it only works after that runnable has started.
 */
package cn.prilafen.android.trip.presenter;

import android.text.TextUtils;

import cn.prilafen.android.hybrid.cache.CacheHelper;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.storage.Preferences;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.model.common.city.TrainCity;
import cn.prilafen.android.trip.model.common.city.TrainCityEntity;
import cn.prilafen.android.trip.model.common.city.TrainQueryResult;
import cn.prilafen.android.trip.model.common.city.TrainStation;
import cn.prilafen.android.trip.ui.TrainSearchCityView;
import cn.prilafen.android.trip.util.CityChooseUtils;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class TrainCityPresenter extends BasePresenter<TrainSearchCityView> {
    private static final String TAG = "TrainCityPresenter";
    /**
     * Shared preferences holding the history city JSON and the last loaded version of each table.
     */
    private Preferences sp;
    /**
     * Flat list passed to setUI: an optional location or history header at index 0, then the hot
     * city header, then every station ordered by stationNameJP; each initData call appends to it.
     */
    private List<TrainStation> data;
    private Gson mGson;
    /**
     * Assigned on the worker thread in initData; queryStation dereferences it without a null
     * check.
     */
    private SqliteOrmHelper mHelper;

    public TrainCityPresenter(TrainSearchCityView mView) {
        super(mView);
        mGson = new Gson();
        data = new ArrayList<>();
        sp = PreferencesFactory.get(BaseConfig.getAppContext(), ParamKeys.SP_NAME);
    }

    /**
     * currentCity is JSON whose curCity.chooseName names the city to mark as selected; an empty
     * string, unparsable JSON or a missing curCity leaves no selection. All the work runs on a
     * ThreadPool thread, including the final mView.setUI call.
     */
    public void initData(final String currentCity) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mHelper = DatabaseHolder.getHelper();
                long start = System.currentTimeMillis();
                Logger.log(TAG, "初始化table 开始：" + start);
                // The city table is built before the station table, and both must exist before the
                // queries below read them.
                initTrainCityTable();
                initTrainStationTable();
                long end = System.currentTimeMillis();
                Logger.log(TAG, "初始化table 结束：" + end + " 耗时：" + (end - start));
                // 索引条
                List<String> indexs = new ArrayList<>();
                String mCurrentCity = "";
                if (!TextUtils.isEmpty(currentCity)) {
                    try {
                        JSONObject jb = NBSJSONObjectInstrumentation.init(currentCity);
                        JSONObject jo = jb.optJSONObject("curCity");
                        if (jo != null) {
                            mCurrentCity = jo.optString("chooseName");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mCurrentCity = "";
                    }
                }
                // Ordered by popularLevel so that the first entries are the hot cities taken
                // further down.
                List<TrainCity> trainCityList = mHelper.queryList(TrainCity.class, "popularLevel ASC");
                // 当前定位城市
                TrainCity localTrainCity = null;
                String adCode = LocationCache.getCityCode();
                // An adCode of "0" skips the whole loop, so then no located city is found and no
                // city is marked selected here. There is no break, so when several cities share
                // the code the last one wins.
                if (!"0".equals(adCode)) {
                    for (int i = 0; i < trainCityList.size(); i++) {
                        if (adCode.equals(trainCityList.get(i).getCityCode())) {
                            localTrainCity = trainCityList.get(i);
                        }
                        if (mCurrentCity.equals(trainCityList.get(i).getCityName())) {
                            trainCityList.get(i).setSelected(true);
                        }
                    }
                }
                // 历史城市集合
                String cacheCitys = sp.getString(FlightConstants.TRAIN_HISTORY_CITY, "");
                List<TrainCityEntity> history = new ArrayList<TrainCityEntity>();
                if (!TextUtils.isEmpty(cacheCitys)) {
                    // An empty preference string leaves history as the new empty list; otherwise
                    // the parsed list is deduplicated in place before initHistoryData sees it.
                    history = NBSGsonInstrumentation.fromJson(mGson, cacheCitys, new TypeToken<List<TrainCityEntity>>() {
                    }.getType());
                    CityChooseUtils.removeDuplicateDate(history);
                }
                // On a first call data is still empty here, so any header this inserts at index 0
                // ends up ahead of the hot city header appended next.
                initHistoryData(mCurrentCity, localTrainCity, history, indexs);

                // At most the first 15 cities are taken. The view shares element objects with
                // trainCityList, ordered by popularLevel, so setSelected marks the same objects.
                List<TrainCity> hotCitys = trainCityList.subList(0, Math.min(15, trainCityList.size()));
                TrainStation localTrainStation = new TrainStation();
                localTrainStation.setStationName("热门城市");
                localTrainStation.setSection("热门城市");
                // A placeholder row whose section is its own label; it is appended after any
                // header initHistoryData put at index 0.
                data.add(data.size(), localTrainStation);
                indexs.add("热门");
                for (int i = 0; i < hotCitys.size(); i++) {
                    // Only the first hot city with the same name is marked; the loop above may
                    // already have marked it.
                    if (hotCitys.get(i).getCityName().equals(mCurrentCity)) {
                        hotCitys.get(i).setSelected(true);
                        break;
                    }
                }
                long start1 = System.currentTimeMillis();
                Logger.log(TAG, "查询所有车站 开始：" + start1);
                List<TrainStation> trainStationList = mHelper.queryList(TrainStation.class, "stationNameJP ASC");
                long end1 = System.currentTimeMillis();
                Logger.log(TAG, "查询所有车站 结束：" + end1 + " 耗时：" + (end1 - start1));
                data.addAll(trainStationList);
                // Distinct section letters from both tables are merged and sorted, then appended
                // after the fixed labels, so the index bar reads, for example, 定位, 热门, A, B, C.
                List<String> cityIndex = mHelper.queryColumn(TrainCity.class, true, "section ASC", new String[]{"section"});
                List<String> stationIndex = mHelper.queryColumn(TrainStation.class, true, "section ASC", new String[]{"section"});
                indexs.addAll(generateIndexList(cityIndex, stationIndex));
                if (mView != null) {
                    mView.setUI(data, history, hotCitys, localTrainCity, indexs);
                }
            }
        });
    }

    /**
     * Keeps the cityIndex order, appends the station sections not yet present, then sorts by
     * natural String order. For example, city [B, A] and station [A, C] give [B, A, C], which
     * sorts to [A, B, C].
     */
    private List<String> generateIndexList(List<String> cityIndex, List<String> stationIndex) {
        List<String> indexs = new ArrayList<>(cityIndex);
        for (int i = 0; i < stationIndex.size(); i++) {
            if (!indexs.contains(stationIndex.get(i))) {
                indexs.add(stationIndex.get(i));
            }
        }
        Collections.sort(indexs);
        return indexs;
    }

    /**
     * Each input character is followed by %, so "bj" becomes the pattern b%j%. That matches values
     * that start with b and contain j later on, so matching is anchored at the start. The same
     * pattern is bound to both placeholders of each query.
     */
    public void queryStation(String input) {
        char[] key = input.toCharArray();
        StringBuilder keyBuilder = new StringBuilder();
        for (int i = 0; i < key.length; i++) {
            keyBuilder.append(key[i]).append("%");
        }
        String cityTableName = mHelper.tableName(TrainCity.class);
        String stationTableName = mHelper.tableName(TrainStation.class);
        String sqlCity = "SELECT "
                + "cityNameQP,cityName,cityCode,popularLevel,cityId,defaultStationCode,"
                + "t2.stationCode AS stationCode,"
                + "stationNameQP,stationName,belongCityId"
                + " FROM " + cityTableName + " AS t1" + " LEFT OUTER JOIN " + stationTableName + " AS t2"
                + " ON t1.cityid=t2.belongCityId"
                + " WHERE t1.cityName LIKE ?" + " OR t1.cityNameQP LIKE ?"
                + " ORDER BY t1.popularLevel ASC,t2.stationNameJP ASC;";
        List<TrainQueryResult> queryCityResult = mHelper.queryRawByClass(TrainQueryResult.class, TrainCity.class, sqlCity, new String[]{keyBuilder.toString(), keyBuilder.toString()});
        if (!queryCityResult.isEmpty()) {
            for (int i = 0; i < queryCityResult.size(); i++) {
                // Type 0 marks the joined row that is the city's default station and 1 every other
                // row; a city with no joined station has a null stationCode and gets 1.
                if (queryCityResult.get(i).getDefaultStationCode().equals(queryCityResult.get(i).getStationCode())) {
                    queryCityResult.get(i).setType(0);
                } else {
                    queryCityResult.get(i).setType(1);
                }
            }
        }
        String sqlStation = "SELECT "
                + "stationCode,stationNameQP,"
                + "stationName,belongCityId"
                + " FROM " + stationTableName
                + " WHERE (stationNameQP LIKE ? OR stationName LIKE ?);";
        // Stations are matched on their own name and QP columns, whether or not their city
        // matched.
        List<TrainQueryResult> queryStationResult = mHelper.queryRawByClass(TrainQueryResult.class, TrainStation.class, sqlStation, new String[]{keyBuilder.toString(), keyBuilder.toString()});
        Logger.log("xxx", queryStationResult.size() + "个");
        if (queryCityResult.isEmpty() && queryStationResult.isEmpty()) {
            if (mView != null) {
                mView.showEmptyPage();
            }
        } else {
            // For each city row, the first station result with the same station name is removed,
            // so a station already shown under its city is not listed twice; later results with
            // that name stay.
            for (int i = 0; i < queryCityResult.size(); i++) {
                for (int j = 0; j < queryStationResult.size(); j++) {
                    if (queryStationResult.get(j).getStationName().equals(queryCityResult.get(i).getStationName())) {
                        queryStationResult.remove(j);
                        break;
                    }
                }
            }
            if (mView != null) {
                //更新UI
                mView.setQueryResultUI(queryCityResult, queryStationResult);
            }
        }
    }

    /**
     * Mutates data, indexs and history in place. With a located city, the header is "定位" when
     * history was empty and the locate_history string otherwise, and the located city becomes the
     * new first history entry. Without one, a "历史" header is added only if history is non-empty.
     */
    private void initHistoryData(String mCurrentCity, TrainCity localTrainCity, List<TrainCityEntity> history, List<String> indexs) {
        if (localTrainCity != null) {
            // 将当前城市添加到索引条中
            if (history.isEmpty()) {
                TrainStation localTrainStation = new TrainStation();
                localTrainStation.setStationName("定位");
                localTrainStation.setSection("定位");
                data.add(0, localTrainStation);
                indexs.add("定位");
            } else {
                TrainStation historyTrainStation = new TrainStation();
                historyTrainStation.setStationName(mView.getActivity().getString(R.string.locate_history));
                historyTrainStation.setSection(mView.getActivity().getString(R.string.locate_history));
                data.add(0, historyTrainStation);
                indexs.add("历史");

                // Compares by cityCode against the located city, which is re-added at the front
                // just below.
                for (int i = 0; i < history.size(); i++) {
                    if (localTrainCity.getCityCode().equals(history.get(i).getCityCode())) {
                        history.remove(i);
                    }
                }
            }
            // The located city's default station code fills two of the arguments and its city name
            // two others.
            TrainCityEntity trainCityEntity = new TrainCityEntity(localTrainCity.getCityCode(),
                    localTrainCity.getDefaultStationCode(), localTrainCity.getCityName(),
                    localTrainCity.getCityName(), "", localTrainCity.getDefaultStationCode());
            history.add(0, trainCityEntity);
        } else {
            // 判断集合是否有数据
            if (!history.isEmpty()) {
                TrainStation historyTrainStation = new TrainStation();
                historyTrainStation.setStationName("历史");
                historyTrainStation.setSection("历史");
                data.add(0, historyTrainStation);
                indexs.add("历史");
            }
        }

        // Marks at most one entry: the first whose chooseName or cityName equals mCurrentCity,
        // which can be the located city just inserted.
        for (int i = 0; i < history.size(); i++) {
            if (!TextUtils.isEmpty(mCurrentCity)) {
                if (mCurrentCity.equals(history.get(i).getChooseName()) || mCurrentCity.equals(history.get(i).getCityName())) {
                    history.get(i).setSelected(true);
                    break;
                }
            }
        }
    }

    /**
     * Reads the version file on every call, even when the table exists. A missing table is filled
     * from the cached city JSON, and the version is stored even if that JSON was empty. An
     * existing table is dropped and rebuilt only when the file's DB_TRAIN_CITY version exceeds the
     * stored one, with a default of 1 on both sides. For example, stored 3 and file 4: drop, the
     * recursive call takes the missing-table branch once, and 4 is stored.
     */
    private void initTrainCityTable() {
        //缓存文件存放路径
        try {
            String versionJson = Utils.file2Str(CacheHelper.getInstance().getLocalPathFromUrl(TripApiConfig.TRIP_CITY_DB_VERSION.getUrl()));
            if (!mHelper.tableExists(TrainCity.class)) {
                String cityJson = Utils.file2Str(CacheHelper.getInstance().getLocalPathFromUrl(TripApiConfig.TRIP_TRAIN_CITY.getUrl()));
                // 创建火车城市表，并保存数据到表中
                if (!TextUtils.isEmpty(cityJson)) {
                    List<TrainCity> trainCityList = NBSGsonInstrumentation.fromJson(mGson, cityJson, new TypeToken<List<TrainCity>>() {
                    }.getType());
                    for (int i = 0; i < trainCityList.size(); i++) {
                        // Section is the first character of cityNameJP, so substring needs that
                        // name to be non-empty.
                        trainCityList.get(i).setSection(trainCityList.get(i).getCityNameJP().substring(0, 1));
                    }
                    mHelper.saveAll(trainCityList, TrainCity.class);
                }
                saveDbVersion(FlightConstants.DB_TRAIN_CITY, versionJson);
            } else {
                if (!TextUtils.isEmpty(versionJson)) {
                    int version = NBSJSONObjectInstrumentation.init(versionJson).optInt(FlightConstants.DB_TRAIN_CITY, 1);
                    int lastVersion = sp.getInt(FlightConstants.DB_TRAIN_CITY, 1);
                    if (version > lastVersion) {
                        mHelper.dropTable(TrainCity.class);
                        initTrainCityTable();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as the city table, except that the version is stored only when the
     * station JSON was non-empty; with an empty file no version is written, and the stored default
     * of 1 applies next time.
     */
    private void initTrainStationTable() {
        try {
            String versionJson = Utils.file2Str(CacheHelper.getInstance().getLocalPathFromUrl(TripApiConfig.TRIP_CITY_DB_VERSION.getUrl()));
            // 判断数据库中是否有TrainStation表
            if (!mHelper.tableExists(TrainStation.class)) {
                // 没有，就创建该表并存入最新数据
                String stationJson = Utils.file2Str(CacheHelper.getInstance().getLocalPathFromUrl(TripApiConfig.TRIP_TRAIN_STATION.getUrl()));
                if (!TextUtils.isEmpty(stationJson)) {
                    List<TrainStation> trainStationList = NBSGsonInstrumentation.fromJson(mGson, stationJson, new TypeToken<List<TrainStation>>() {
                    }.getType());
                    for (int i = 0; i < trainStationList.size(); i++) {
                        // Section is the first character of stationNameJP, which must be
                        // non-empty.
                        trainStationList.get(i).setSection(trainStationList.get(i).getStationNameJP().substring(0, 1));
                    }
                    mHelper.saveAll(trainStationList, TrainStation.class);
                    saveDbVersion(FlightConstants.DB_TRAIN_STATION, versionJson);
                }
            } else {
                // 有则判断表中版本号
                if (!TextUtils.isEmpty(versionJson)) {
                    int lastVersion = sp.getInt(FlightConstants.DB_TRAIN_STATION, 1);
                    int dbVersion = NBSJSONObjectInstrumentation.init(versionJson).optInt(FlightConstants.DB_TRAIN_STATION, 1);
                    if (dbVersion > lastVersion) {
                        mHelper.dropTable(TrainStation.class);
                        initTrainStationTable();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the file's integer under key, or 1 when the file is empty or lacks that key;
     * malformed JSON throws to the caller.
     */
    private void saveDbVersion(String key, String versionJson) throws JSONException {
        if (!TextUtils.isEmpty(versionJson)) {
            JSONObject jb = NBSJSONObjectInstrumentation.init(versionJson);
            int version = jb.optInt(key, 1);
            sp.putInt(key, version);
        } else {
            sp.putInt(key, 1);
        }
    }
}
