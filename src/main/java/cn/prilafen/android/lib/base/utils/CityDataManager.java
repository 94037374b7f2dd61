/*
 * Keeps three local JSON files (a city list, hot cities and map codes) seeded from bundled assets
 * and refreshed from the server. startUpdate chooses a path from a flag in the default
 * preferences. On first run, updateCityData runs on TaskRunner. On later runs, checkAndUpdate runs
 * on the calling thread. Both paths copy any missing asset, stamp LAST_UPDATE_DATE in the named
 * store and start the matching load request; checkAndUpdate also reloads when the stamp is empty
 * or at least 30 days old by daysBetween. Each request callback serializes a non-empty result and
 * passes it to writeFile, which replaces the file.
 */
package cn.prilafen.android.lib.base.utils;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.user.CityInput;
import cn.prilafen.android.lib.base.beans.user.CityOutput;
import cn.prilafen.android.lib.base.beans.user.HotCityInput;
import cn.prilafen.android.lib.base.beans.user.MapInfoInput;
import cn.prilafen.android.lib.base.beans.user.MapInfoOutpupt;
import cn.prilafen.android.lib.base.city2.CityPickerPresenter;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.constant.CityPrefKeys;
import cn.prilafen.android.lib.base.constant.PrefsConfig;
import cn.prilafen.android.lib.base.net.ApiUrls;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.storage.Preferences;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class CityDataManager {

    /**
     * Named preference store holding LAST_UPDATE_DATE; assigned at the start of updateCityData and
     * checkAndUpdate, so it is null until one of them has run.
     */
    private Preferences preferences;

    /**
     * 开始更新城市数据
     */
    public void startUpdate(final FragmentActivity activity) {
        //第一次进app的时候
        boolean isFirst = PreferencesFactory.getDefault(BaseConfig.getAppContext()).getBoolean("BASE_IS_FIRST_UPDATE", true);
        // The flag lives in the default preferences, not the named store, and defaults to true, so
        // a fresh install takes this branch.
        if (isFirst) {//第一次更新
            TaskRunner.execute(new TaskRunner.Task() {
                @Override
                public void run() {
                    updateCityData(activity);
                }
            });
        } else {//判断多次进app的时候
            checkAndUpdate();
        }
    }

    /**
     * 更新城市信息
     */
    private void updateCityData(FragmentActivity activity) {
        preferences = PreferencesFactory.get(BaseConfig.getAppContext(), PrefsConfig.PREFS_NAME);
        // The stamp is a plain calendar date in the same pattern that daysBetween later parses.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));

        // On this path only missing files are handled; an existing file is left as it is and
        // triggers no request.
        if (!FileUtils2.exists(CityPickerPresenter.CITY_JSON_PATH)) {
            FileUtils2.copyAsset(BaseConfig.getAppContext(), "city.json");
            // The bundled asset is copied first so the picker has data even if the request below
            // fails; then today's date is stamped and a fresher copy is requested.
            preferences.putString(CityPrefKeys.LAST_UPDATE_DATE, currentDate);
            loadCities();
        }

        if (!FileUtils2.exists(CityPickerPresenter.HOT_CITY_JSON_PATH)) {
            FileUtils2.copyAsset(BaseConfig.getAppContext(), "hotcity.json");
            preferences.putString(CityPrefKeys.LAST_UPDATE_DATE, currentDate);
            loadHotCities();
        }

        if (!FileUtils2.exists(CityPickerPresenter.AMAP_CODE_JSON_PATH)) {
            FileUtils2.copyAsset(BaseConfig.getAppContext(), "amap_code.json");
            preferences.putString(CityPrefKeys.LAST_UPDATE_DATE, currentDate);
            loadMapInfo();
            // The first-run flag is cleared only here, so unless amap_code.json was missing on
            // this pass, the next start takes the first-run path again.
            PreferencesFactory.getDefault(BaseConfig.getAppContext()).putBoolean("BASE_IS_FIRST_UPDATE",false);
        }
    }

    /**
     * 回归正常更新， 更新条件判断
     */
    private void checkAndUpdate() {
        preferences = PreferencesFactory.get(BaseConfig.getAppContext(), PrefsConfig.PREFS_NAME);

        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // Read once before any section writes a new stamp, so all three sections below compare
        // against the same old value even after an earlier section has replaced it.
        String lastUpdateTime = preferences.getString(CityPrefKeys.LAST_UPDATE_DATE, "");

        if (!FileUtils2.exists(CityPickerPresenter.CITY_JSON_PATH)) {
            FileUtils2.copyAsset(BaseConfig.getAppContext(), "city.json");
            preferences.putString(CityPrefKeys.LAST_UPDATE_DATE, currentDate);
            loadCities();
        } else {
            if (TextUtils.isEmpty(lastUpdateTime)) {
                //如果时间 更新的时间为空 则存入当前时间，下次更新的时候取当前时间和存入时间比较
                preferences.putString(CityPrefKeys.LAST_UPDATE_DATE, currentDate);
                loadCities();
            } else {
                // 两次时间差，如果达到30天则更新数据
                long days = daysBetween(lastUpdateTime, currentDate, "yyyy-MM-dd");
                // Example: a stamp 30 days before today makes daysBetween return 30, so the list
                // reloads and the stamp moves to today; at 29 days nothing happens.
                if (days >= 30) {
                    preferences.putString(CityPrefKeys.LAST_UPDATE_DATE, currentDate);
                    loadCities();
                }
            }
        }

        // The hot-city and map-code sections repeat the city logic for their own file and request,
        // but all three share one stamp.
        if (!FileUtils2.exists(CityPickerPresenter.HOT_CITY_JSON_PATH)) {
            FileUtils2.copyAsset(BaseConfig.getAppContext(), "hotcity.json");
            preferences.putString(CityPrefKeys.LAST_UPDATE_DATE, currentDate);
            loadHotCities();
        } else {
            if (TextUtils.isEmpty(lastUpdateTime)) {
                //如果时间 更新的时间为空 则存入当前时间，下次更新的时候取当前时间和存入时间比较
                preferences.putString(CityPrefKeys.LAST_UPDATE_DATE, currentDate);
                loadHotCities();
            } else {
                // 两次时间差，如果达到30天则更新数据
                long days = daysBetween(lastUpdateTime, currentDate, "yyyy-MM-dd");
                if (days >= 30) {
                    preferences.putString(CityPrefKeys.LAST_UPDATE_DATE, currentDate);
                    loadHotCities();
                }
            }
        }

        if (!FileUtils2.exists(CityPickerPresenter.AMAP_CODE_JSON_PATH)) {
            FileUtils2.copyAsset(BaseConfig.getAppContext(), "amap_code.json");
            preferences.putString(CityPrefKeys.LAST_UPDATE_DATE, currentDate);
            loadMapInfo();
        } else {
            if (TextUtils.isEmpty(lastUpdateTime)) {
                //如果时间 更新的时间为空 则存入当前时间，下次更新的时候取当前时间和存入时间比较
                preferences.putString(CityPrefKeys.LAST_UPDATE_DATE, currentDate);
                loadMapInfo();
            } else {
                // 两次时间差，如果达到30天则更新数据
                long days = daysBetween(lastUpdateTime, currentDate, "yyyy-MM-dd");
                if (days >= 30) {
                    preferences.putString(CityPrefKeys.LAST_UPDATE_DATE, currentDate);
                    loadMapInfo();
                }
            }
        }
    }

    /**
     * Returns whole days from date1 to date2, both parsed with format. The result is never
     * negative, and two equal dates give 1 rather than 0.
     */
    private long daysBetween(String date1, String date2, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        long days = 0;
        try {
            // 毫秒ms
            long diff = df.parse(date2).getTime() - df.parse(date1).getTime();
            // Integer division truncates toward zero, e.g. a 30-day gap of 2,592,000,000 ms gives
            // 30.
            days = diff / (1000 * 60 * 60 * 24);

            // The hour, minute and second remainders only feed the log line below; with a
            // date-only format they are normally zero.
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))/ (1000 * 60);
            long second = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000 * 60 * 60)-minutes*(1000*60))/(1000);
            System.out.println("" + "时间相差：" + days + "天" + hours + "小时" + minutes + "分钟" + second + "秒。");
            // Folds the result: 0 becomes 1, and any negative count becomes 0, so a date2 earlier
            // than date1 yields 0.
            if (days < 1) {
                if(days == 0){
                    days = 1;
                }else {// 时间差为负的情况
                    days = 0;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable date gives 0, which is below the 30-day threshold, so no reload
            // happens.
            days=0;
        }
        return days;
    }

    private void loadCities() {
        CityInput input = new CityInput(3, 0);
        // The response arrives in the callback, so this method returns before any data is written.
        NetClient.request(ApiUrls.CITY_URL, input, new NetCallback(){

            @Override
            public void onSuccess(Object result, boolean isCache) {
                handleCities((List<CityOutput>) result, isCache);
            }

            // Failures are ignored. The existing file stays, and the stamp already moved to today,
            // so the next attempt waits until the stamp is 30 days old again.
            @Override
            public void onError(NetError error) {

            }

            public void handleCities(List<CityOutput> cities, boolean isCache) {
                if (cities != null && !cities.isEmpty()) {
                }
                // A null or empty response writes nothing, keeping the current file.
                if (cities != null && !cities.isEmpty())
                    writeFile(CityPickerPresenter.CITY_JSON_PATH, JsonUtils.toJson(cities));
            }

        });
    }

    /**
     * Same flow as loadCities for the hot-city list, also read as CityOutput items, written to
     * HOT_CITY_JSON_PATH.
     */
    public void loadHotCities() {
        HotCityInput input = new HotCityInput(15);
        NetClient.request(ApiUrls.HOT_CITY_URL, input, new NetCallback(){
            @Override
            public void onSuccess(Object result, boolean isCache) {
                handleCities((List<CityOutput>) result, isCache);
            }

            @Override
            public void onError(NetError error) {

            }

            public void handleCities(List<CityOutput> cities, boolean isCache) {
                if (cities != null && !cities.isEmpty()) {
                }

                if (cities != null && !cities.isEmpty())
                    writeFile(CityPickerPresenter.HOT_CITY_JSON_PATH, JsonUtils.toJson(cities));
            }

        });
    }

    /**
     * 访问network({@link ApiUrls#MAP_INFO_URL})解析获取城市信息
     */
    public void loadMapInfo() {
        MapInfoInput input = new MapInfoInput(null, null, null, 2, 3, 1);
        // Map-code entries go to AMAP_CODE_JSON_PATH with the same empty-result and error handling
        // as the city lists.
        NetClient.request(ApiUrls.MAP_INFO_URL, input, new NetCallback(){
            @Override
            public void onSuccess(Object result, boolean isCache) {
                handleMapInfo((List<MapInfoOutpupt>) result, isCache);
            }

            @Override
            public void onError(NetError error) {

            }

            public void handleMapInfo(List<MapInfoOutpupt> mapInfos, boolean isCache) {
                if (mapInfos != null && !mapInfos.isEmpty()) {
                }

                if (mapInfos != null && !mapInfos.isEmpty())
                    writeFile(CityPickerPresenter.AMAP_CODE_JSON_PATH, JsonUtils.toJson(mapInfos));

            }
        });
    }

    /**
     * 把数据写入到文件中
     *
     * @param filePath 文件路径
     * @param content  写入的内容
     */
    public void writeFile(String filePath, String content) {
        // Replaces the whole file in UTF-8 by writing a temporary file and renaming it over the
        // target, so a failed write keeps the previous copy. IO errors are printed and swallowed,
        // so callers never learn of a failed write.
        Writer out = null;
        // The temporary file sits beside the target, so the rename stays within one directory.
        File tmp = new File(filePath + ".tmp");
        boolean written = false;
        try {
            out = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8");
            out.write(content);
            // Closing inside the try flushes the writer. out is set to null so the finally block
            // does not close it again, and written is set only after a successful close, so a
            // failed flush counts as a failed write.
            out.close();
            out = null;
            written = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The temporary file is deleted both when writing failed and when the rename did not
        // succeed, so a stray .tmp file is not kept.
        if (!written || !tmp.renameTo(new File(filePath)))
            tmp.delete();
    }

}
