package cn.prilafen.android.trip.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.storage.Preferences;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.model.common.city.FlightCity;
import cn.prilafen.android.trip.model.common.city.FlightCityEntity;
import cn.prilafen.android.trip.model.common.city.TrainCityEntity;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 城市选择的结果：记入选择历史，按打开时的 "for"（0 出发、1 到达）存为首页的出发或到达城市，
 * 再以 {"data": 城市 JSON}（Base64）返回给打开选择页的页面并关闭选择页
 */
public class CityChooseUtils {

    private static final int MAX_HISTORY = 9;

    public static void setFlightResult(Activity activity, FlightCity city, String currInfo) {
        Preferences sp = PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.SP_NAME);
        List<FlightCity> history = JsonUtils.fromJson(sp.getString(FlightConstants.FLIGHT_HISTORY_CITY, "[]"),
                new TypeToken<List<FlightCity>>() {
                }.getType());
        if (history == null) {
            history = new ArrayList<>();
        }
        for (Iterator<FlightCity> it = history.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getCityCode(), city.getCityCode())) {
                it.remove();
            }
        }
        FlightCity item = new FlightCity();
        item.setCityCode(city.getCityCode());
        item.setCityName(city.getCityName());
        item.setCityNamePY(city.getCityNamePY());
        item.setSection(city.getSection());
        item.setType(2);
        history.add(0, item);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        sp.putString(FlightConstants.FLIGHT_HISTORY_CITY, JsonUtils.toJson(history));

        String cityJson = JsonUtils.toJson(new FlightCityEntity(city.getCityCode(), city.getCityName(), true));
        sp.putString(isArrive(currInfo) ? FlightConstants.KEY_SP_FLIGHT_ARRIVE_CITY : FlightConstants.KEY_SP_FLIGHT_DEPART_CITY, cityJson);
        finishWithResult(activity, cityJson);
    }

    public static void setTrainResult(Activity activity, TrainCityEntity city, String currInfo) {
        Preferences sp = PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.SP_NAME);
        List<TrainCityEntity> history = JsonUtils.fromJson(sp.getString(FlightConstants.TRAIN_HISTORY_CITY, "[]"),
                new TypeToken<List<TrainCityEntity>>() {
                }.getType());
        if (history == null) {
            history = new ArrayList<>();
        }
        city.setSelected(false);
        history.add(0, city);
        removeDuplicateDate(history);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        sp.putString(FlightConstants.TRAIN_HISTORY_CITY, JsonUtils.toJson(history));

        String cityJson = JsonUtils.toJson(city);
        sp.putString(isArrive(currInfo) ? FlightConstants.KEY_SP_TRAIN_ARRIVE : FlightConstants.KEY_SP_TRAIN_DEPART, cityJson);
        finishWithResult(activity, cityJson);
    }

    /**
     * 去掉所选名称重复的历史，保留靠前的一条
     */
    public static void removeDuplicateDate(List<TrainCityEntity> history) {
        Set<String> names = new HashSet<>();
        for (Iterator<TrainCityEntity> it = history.iterator(); it.hasNext(); ) {
            if (!names.add(String.valueOf(it.next().getChooseName()))) {
                it.remove();
            }
        }
    }

    private static boolean isArrive(String currInfo) {
        if (TextUtils.isEmpty(currInfo)) {
            return false;
        }
        try {
            return new JSONObject(currInfo).optInt("for") == 1;
        } catch (JSONException e) {
            return false;
        }
    }

    private static void finishWithResult(Activity activity, String cityJson) {
        String result = "{\"data\":" + cityJson + "}";
        Intent data = new Intent();
        data.putExtra(ParamKeys.DATA, Base64.encodeToString(result.getBytes(), Base64.DEFAULT));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
