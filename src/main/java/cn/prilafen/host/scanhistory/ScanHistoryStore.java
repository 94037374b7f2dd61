package cn.prilafen.host.scanhistory;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码历史：最新的在前，最多保留 MAX_ITEMS 条，存在本地
 */
public class ScanHistoryStore {

    private static final String PREFS = "host_scan_history";
    private static final String KEY = "items";
    private static final int MAX_ITEMS = 50;

    private final SharedPreferences prefs;
    private final List<Result> items = new ArrayList<>();

    public ScanHistoryStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void load() {
        items.clear();
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                items.add(new Result(item.getString("text"), null, null,
                        BarcodeFormat.valueOf(item.getString("format")), item.getLong("time")));
            }
        } catch (JSONException | IllegalArgumentException e) {
            items.clear();
        }
    }

    public void addItem(Result result) {
        if (result == null || result.getText() == null) {
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            if (result.getText().equals(items.get(i).getText())) {
                items.remove(i);
            }
        }
        items.add(0, result);
        while (items.size() > MAX_ITEMS) {
            items.remove(items.size() - 1);
        }
        save();
    }

    public Result getItem(int index) {
        return items.get(index);
    }

    List<Result> getItems() {
        return items;
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (Result result : items) {
                JSONObject item = new JSONObject();
                item.put("text", result.getText());
                item.put("format", result.getBarcodeFormat() == null ? BarcodeFormat.QR_CODE.name() : result.getBarcodeFormat().name());
                item.put("time", result.getTimestamp());
                array.put(item);
            }
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString(KEY, array.toString()).apply();
    }
}
