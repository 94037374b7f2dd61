/*
 * Builds the data for a city picker screen and reports it to the CityListListener held in value.
 * loadCities reads saved history from preferences and city lists from JSON files in the app's
 * files directory. It calls locateCity to put the current location at the head of the history,
 * then hands a sectioned display list to the listener. locateCity either fills the located city
 * from LocationCache or starts a location request whose onLocationFinished callback runs
 * locateCity again. searchCities filters allCities by prefix, so loadCities must have run first.
 */
package cn.prilafen.android.lib.base.city2;

import android.Manifest;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.user.ChosenCity;
import cn.prilafen.android.lib.base.constant.CityPrefKeys;
import cn.prilafen.android.lib.base.constant.PrefsConfig;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.location.LocationCallback;
import cn.prilafen.android.lib.base.location.LocationHelper;
import cn.prilafen.android.lib.base.location.LocationMode;
import cn.prilafen.android.lib.base.location.LocationResult;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.storage.Preferences;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.utils.TaskRunner;
import cn.prilafen.android.lib.base.utils.PinyinUtils;
import cn.prilafen.android.lib.base.view.SideIndexBar;
import cn.prilafen.android.lib.base.view.CityListListener;
import cn.prilafen.android.resources.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPickerPresenter extends ValueHolder<CityListListener> implements LocationCallback {
    /**
     * These data files live in the app's internal files directory; readCities parses the city and
     * hot-city files into ChosenCity lists.
     */
    public static final String CITY_JSON_PATH = BaseConfig.getAppContext().getFilesDir()+File.separator+"city.json";
    public static final String HOT_CITY_JSON_PATH = BaseConfig.getAppContext().getFilesDir()+File.separator+"hotcity.json";
    public static final String AMAP_CODE_JSON_PATH = BaseConfig.getAppContext().getFilesDir()+File.separator+"amap_code.json";

    // Flags added together into locateState
    private int HISTORY_STATE = 1;
    private int LOCATE_STATE = 2;
    /**
     * Saved history from preferences; locateCity puts the located city at index 0, removes a later
     * entry with the same code and keeps at most three entries.
     */
    private List<ChosenCity> chosenCities;
    private List<ChosenCity> hotCities;
    private List<ChosenCity> allCities;
    /**
     * Rows passed to the listener: the header row first, then the hot-cities title, then every
     * city from CITY_JSON_PATH in file order.
     */
    private List<ChosenCity> displayList;
    /**
     * Index labels in the same order as the header groups in displayList, followed by the
     * SideIndexBar letters.
     */
    private List<String> sections;
    /**
     * Sum of the HISTORY_STATE and LOCATE_STATE flags; loadCities resets it to 0.
     */
    private int locateState;
    private Preferences config;
    /**
     * City built from LocationCache, or a placeholder with code "0" while a location is pending;
     * locateCity always sets its type to 1.
     */
    private ChosenCity locatedCity;
    private Gson gson;
    /**
     * Set by locateCity; refreshView only pushes updates while it is true.
     */
    private boolean locationGranted = false;

    public void setLocationGranted(boolean locationGranted) {
        this.locationGranted = locationGranted;
    }

    public CityPickerPresenter(CityListListener value) {
        super(value);
    }

    /**
     * locatedLocalCity is a JSON string with "name" and "adCode" that picks which history entry is
     * marked selected; empty or malformed input leaves nothing selected.
     */
    public void loadCities(String locatedLocalCity) {
        TaskRunner.execute(new TaskRunner.Task() {
            @Override
            public void run() {
                super.run();

                // All shared state is reinitialised here, so each loadCities call starts from an
                // empty display list and empty sections.
                config = PreferencesFactory.create(BaseConfig.getAppContext(), PrefsConfig.PREFS_NAME);
                gson = new Gson();
                sections = new ArrayList<>();
                displayList = new ArrayList<>();
                locateState = 0;
                chosenCities = new ArrayList<>();
                String cities = config.getString(CityPrefKeys.CHOSEN_CITY_LIST, "");
                if (!TextUtils.isEmpty(cities)) {
                    Type type = new TypeToken<List<ChosenCity>>() {}.getType();
                    // History is stored as a Gson-serialized list of ChosenCity under
                    // CHOSEN_CITY_LIST.
                    chosenCities = gson.fromJson(cities, type);
                    if (chosenCities.size() > 0) {
                        locateState = locateState + HISTORY_STATE;
                    }
                }
                locatedCity = new ChosenCity();
                // locateCity always adds LOCATE_STATE, so afterwards locateState is 2 without
                // history and 3 with it, and that value picks the header row below.
                locateCity();
                // Header rows use type 2 for history, 1 for location and 12 for both; each inserts
                // at index 0 and adds one section label.
                if (locateState == HISTORY_STATE) {
                    ChosenCity chosenCity = new ChosenCity();
                    chosenCity.setCityName("历史");
                    chosenCity.setType(2);
                    chosenCity.setSection("历史");
                    displayList.add(0, chosenCity);
                    sections.add("历史");
                } else if (locateState == LOCATE_STATE) {
                    ChosenCity chosenCity = new ChosenCity();
                    chosenCity.setCityName("定位");
                    chosenCity.setType(1);
                    chosenCity.setSection("定位");
                    displayList.add(0, chosenCity);
                    sections.add("定位");
                } else if (locateState == LOCATE_STATE + HISTORY_STATE) {
                    ChosenCity chosenCity = new ChosenCity();
                    chosenCity.setType(12);
                    // For the combined header the label comes from a string resource, while the
                    // section label added is the literal history text.
                    chosenCity.setCityName(value.getCommonActivity().getResources().getString(R.string.locate_history));
                    chosenCity.setSection(value.getCommonActivity().getResources().getString(R.string.locate_history));
                    displayList.add(0, chosenCity);
                    sections.add("历史");
                }
                // readCities returns null when the file is missing or holds no cities, so
                // hotCities may be null when passed to the listener.
                hotCities = readCities(HOT_CITY_JSON_PATH);
                ChosenCity hotCitesTitle = new ChosenCity();
                hotCitesTitle.setCityName("热门城市");
                hotCitesTitle.setType(3);
                hotCitesTitle.setSection("热门城市");
                displayList.add(displayList.size(), hotCitesTitle);
                sections.add("热门");

                allCities = readCities(CITY_JSON_PATH);
                // The fallback keeps displayList.addAll and searchCities from receiving null.
                if (allCities == null) {
                    allCities = new ArrayList<>();
                }
                displayList.addAll(allCities);

                // The bar is created only to read its section letters, which are appended after
                // the header labels.
                SideIndexBar sideIndexBar = new SideIndexBar(value.getCommonActivity());
                List<String> list = sideIndexBar.getSection();
                sections.addAll(list);
                // Runs before showCityLists, so the listener receives the list with the matching
                // entry already selected.
                markSelectedCity(chosenCities, locatedLocalCity);

                value.showCityLists(displayList, chosenCities, hotCities, sections);
            }
        });

    }


    /**
     * Sets cityCode and adCode to the same value and derives pinyin and section from the name: if
     * PinyinUtils returns "Shanghai", the fields become "shanghai" and "s".
     */
    public static void fillCity(ChosenCity chosenCity, String cityName, String cityCode) {
        chosenCity.setCityName(cityName);
        chosenCity.setCityCode(cityCode);
        chosenCity.setAdCode(cityCode);
        chosenCity.setCityNamePY(PinyinUtils.toPinyin(cityName).toLowerCase());
        chosenCity.setSection(PinyinUtils.toPinyin(cityName).toLowerCase().substring(0, 1));
    }


    @Override
    public void onLocationFinished(boolean successful, LocationResult location) {
        // A failed or empty result leaves the placeholder located city unchanged.
        if (!successful || location == null) {
            return;
        }
        // On success, locateCity reads the fresh LocationCache value and rebuilds the history
        // order.
        locateCity();
    }

    public void refreshView(){
        // Pushes only when a real location was obtained and the history list is non-empty.
        if(locationGranted == true){
            if(!chosenCities.isEmpty() && locatedCity != null){
                value.updateSelectedCity(chosenCities, locatedCity);
            }
        }
    }

    public void locateCity() {
        boolean permission = true;
        // The city counts as located only when both location permissions are granted and the
        // cached short city name is neither the unknown marker nor empty.
        if (ContextCompat.checkSelfPermission(value.getCommonActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)!=0
                || ContextCompat.checkSelfPermission(value.getCommonActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)!=0
                || LocationCache.getCityShortName().equals("未知")
                || TextUtils.isEmpty(LocationCache.getCityShortName())
                ){
            permission = false;
        }

        if (permission == true) {
            String location = LocationCache.getCityShortName();
            String locationAdCode = LocationCache.getCityShortAdCode();
            String locationStdCode = LocationCache.getCityShortAdCode();
            fillCity(locatedCity, location, locationAdCode);
            setLocationGranted(true);
        }else{
            // Without a usable location the entry shows a prompt label with codes "0", and this
            // presenter registers for the next location result before starting a request.
            setLocationGranted(false);
            locatedCity.setCityName("获取定位");
            locatedCity.setCityCode("0");
            locatedCity.setAdCode("0");
            LocationHelper.getInstance().addListener(this, false);
            LocationHelper.getInstance().startLocation(LocationMode.MULTY, value.getCommonActivity());
        }
        // Adds LOCATE_STATE on every call, including calls that come from onLocationFinished.
        locateState = locateState + LOCATE_STATE;
        locatedCity.setType(1);
        // The history is re-read from preferences, replacing the list held in chosenCities before
        // the located city is merged in.
        String cities = config.getString(CityPrefKeys.CHOSEN_CITY_LIST, "");
        if (!TextUtils.isEmpty(cities)) {
            Type type = new TypeToken<List<ChosenCity>>() {}.getType();
            chosenCities = gson.fromJson(cities, type);
        }

        // If the head is a previous located entry (type 1) with a different name, it is demoted to
        // type 4 and the new city is prepended. A non-located head with a different code also gets
        // the new city prepended; otherwise the list is left as it is. Example: stored [A(1),
        // B(4)] with B located gives [B, A, B] here.
        if (chosenCities.isEmpty()) {
            chosenCities.add(0, locatedCity);
        } else {
            if (!chosenCities.get(0).getCityName()
                    .equals(locatedCity.getCityName()) && chosenCities.get(0).getType() == 1) {
                chosenCities.get(0).setType(4);
                chosenCities.add(0, locatedCity);
            } else if (chosenCities.get(0).getType() != 1 && !chosenCities.get(0).getCityCode()
                    .equals(locatedCity.getCityCode())) {
                chosenCities.add(0, locatedCity);
            }
        }
        // Removes the first later entry with the located code, so the example becomes [B, A]; at
        // most one such entry is removed.
        for (int i = 1; i < chosenCities.size(); i++) {
            if (chosenCities.get(i).getCityCode().equals(locatedCity.getCityCode())) {
                chosenCities.remove(i);
                break;
            }
        }

        // When neither location permission is granted, every entry after the head becomes a plain
        // row (type 4). Otherwise each entry whose code matches the located city is marked type 1.
        if(ContextCompat.checkSelfPermission(BaseConfig.getAppContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)!=0
                && ContextCompat.checkSelfPermission(BaseConfig.getAppContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)!=0){
            if (chosenCities.size() > 0 && chosenCities != null) {
                for (int i = 1; i < chosenCities.size(); i++) {
                    chosenCities.get(i).setType(4);
                }
            }
        }else{
            if (chosenCities.size() > 0 && chosenCities != null) {
                for (int i = 0; i < chosenCities.size(); i++) {
                    if (chosenCities.get(i).getCityCode().equals(locatedCity.getCityCode())) {
                        chosenCities.get(i).setType(1);
                    }
                }
            }
        }

        // subList keeps the first three entries, so [B, A, C, D] becomes [B, A, C].
        if (chosenCities.size() > 3) {
            chosenCities = chosenCities.subList(0, 3);
        }
        refreshView();
    }

    /**
     * Marks the first history entry whose cityCode equals the adCode in locatedLocalCity. Both
     * "name" and "adCode" must be non-empty, entries with no code are skipped, and JSON errors are
     * printed and leave the list unmarked. Example: {"name":"X","adCode":"310100"} selects the
     * entry with code 310100.
     */
    private void markSelectedCity(List<ChosenCity> chosenCities, String locatedLocalCity) {
        if (chosenCities.size() > 0 && !TextUtils.isEmpty(locatedLocalCity)) {
            try {
                JSONObject json = new JSONObject(locatedLocalCity);
                String name = json.optString("name");
                String adCode = json.optString("adCode");

                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(adCode) || chosenCities
                        .isEmpty()) {
                    return;
                }
                for (int i = 0; i < chosenCities.size(); i++) {
                    if (chosenCities.get(i).getCityCode() == null || chosenCities.get(i)
                            .getCityCode().isEmpty()) {
                        continue;
                    } else if (chosenCities.get(i).getCityCode().equals(adCode)) {
                        chosenCities.get(i).setSelected(true);
                        break;
                    }
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Public form with the same matching rules as markSelectedCity, for callers outside this
     * class.
     */
    public void markSelected(List<ChosenCity> chosenCities, String locatedLocalCity) {
        if (chosenCities.size() > 0 && !TextUtils.isEmpty(locatedLocalCity)) {
            try {
                JSONObject json = new JSONObject(locatedLocalCity);
                String name = json.optString("name");
                String adCode = json.optString("adCode");

                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(adCode) || chosenCities
                        .isEmpty()) {
                    return;
                }
                for (int i = 0; i < chosenCities.size(); i++) {
                    if (chosenCities.get(i).getCityCode() == null || chosenCities.get(i)
                            .getCityCode().isEmpty()) {
                        continue;
                    } else if (chosenCities.get(i).getCityCode().equals(adCode)) {
                        chosenCities.get(i).setSelected(true);
                        break;
                    }
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Reads the file as UTF-8, joining lines without separators, and parses a JSON array of city
     * objects. It returns null instead of an empty list when nothing was parsed or the file could
     * not be read.
     */
    public List readCities(String jsonPath) {
        List<ChosenCity> currentCities = new ArrayList<ChosenCity>();
        InputStream is = null;
        try {
            StringBuffer sb = new StringBuffer();
            is = new FileInputStream(jsonPath);
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            JSONArray jsonArray = new JSONArray(sb.toString());
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ChosenCity cc = new ChosenCity();
                // A non-empty "shortName" wins over "name"; a missing "name" throws JSONException,
                // which ends parsing and keeps the cities read so far.
                if (jsonObject.has("shortName") && !TextUtils.isEmpty(jsonObject.getString("shortName"))) {
                    cc.setCityName(jsonObject.getString("shortName"));
                } else {
                    cc.setCityName(jsonObject.getString("name"));
                }

                // Pinyin, abbreviation and section are set only when both "uri" and "abbr" exist;
                // the section is the first character of "uri".
                if (jsonObject.has("uri") && jsonObject.has("abbr")) {
                    cc.setCityNamePY(jsonObject.getString("uri"));
                    cc.setCityNameJP(jsonObject.getString("abbr"));
                    cc.setSection(cc.getCityNamePY().substring(0, 1));
                }
                // cityCode and adCode both take "adCode", the same pairing fillCity uses.
                if (jsonObject.has("adCode")) {
                    cc.setCityCode(jsonObject.getString("adCode"));
                    cc.setAdCode(jsonObject.getString("adCode"));
                }

                // A city read here is a plain city row in the list (type 4).
                cc.setType(4);
                currentCities.add(i, cc);
            }
        } catch (IOException e) {
            Logger.e("Error", e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Once opened, the stream is closed whether parsing succeeded or threw.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.e("Error", e.getMessage());
                }
            }
        }
        return currentCities.isEmpty() ? null : currentCities;
    }

    /**
     * A city matches when its name starts with keywords (case-sensitive), or when its pinyin or
     * abbreviation starts with keywords ignoring case. Results go to showSearchResults, or
     * showEmpty is called when none match.
     */
    public void searchCities(String keywords) {
        List<ChosenCity> resultCities = new ArrayList<>();
        for (int i = 0; i < allCities.size(); i++) {
            if (allCities.get(i).getCityName().startsWith(keywords)|| allCities.get(i).getCityNamePY().toLowerCase().startsWith(keywords.toLowerCase()) || allCities.get(i).getCityNameJP().toLowerCase().startsWith(keywords.toLowerCase())) {
                resultCities.add(allCities.get(i));
            }
        }
        if (resultCities != null && !resultCities.isEmpty()) {
            value.showSearchResults(resultCities);
        } else {
            value.showEmpty();
        }
    }
}
