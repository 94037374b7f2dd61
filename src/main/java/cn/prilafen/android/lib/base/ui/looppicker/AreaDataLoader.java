package cn.prilafen.android.lib.base.ui.looppicker;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.prilafen.android.lib.base.city2.CityPickerPresenter;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.ui.looppicker.model.Area;

/**
 * Reads the stored area file (provinces with their cities and districts) into a map of the
 * provinces by area code, in file order. A missing or broken file gives an empty map.
 */
final class AreaDataLoader {
    private AreaDataLoader() {
    }

    static Map<String, Area> load(Context context) {
        Map<String, Area> provinces = new LinkedHashMap<>();
        StringBuilder json = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(CityPickerPresenter.AMAP_CODE_JSON_PATH), "utf-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            JSONArray array = new JSONArray(json.toString());
            for (int i = 0; i < array.length(); i++) {
                Area province = toArea(array.getJSONObject(i));
                provinces.put(province.code, province);
            }
        } catch (IOException | JSONException e) {
            Logger.e("AreaDataLoader", e.getMessage());
        }
        return provinces;
    }

    private static Area toArea(JSONObject object) throws JSONException {
        Area area = new Area();
        area.name = object.optString("name").trim();
        area.code = object.optString("adCode");
        JSONArray children = object.optJSONArray("districts");
        if (children == null) {
            children = object.optJSONArray("district");
        }
        if (children != null) {
            for (int i = 0; i < children.length(); i++) {
                area.children.add(toArea(children.getJSONObject(i)));
            }
        }
        return area;
    }
}
