/*
 * Shows a city picker made of a sectioned city list with a side index bar, plus a search field
 * whose results cover the list. initData reads the "parameters" extra and asks CityPickerPresenter
 * to load cities. The presenter answers through showCityLists, updateSelectedCity,
 * showSearchResults and showEmpty, which switch between three overlapping areas: the root list,
 * the result list and the empty layout. A tap in either adapter goes to onCitySelected. For the
 * location entry it starts locating, asking for permission if needed; for any other city it
 * records the city in a recent list in preferences, passes it to onPageCompleted and finishes.
 */
package cn.prilafen.android.lib.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.user.ChosenCity;
import cn.prilafen.android.lib.base.city.CityListAdapter;
import cn.prilafen.android.lib.base.city.FlightCityAdapter;
import cn.prilafen.android.lib.base.city2.CityPickerPresenter;
import cn.prilafen.android.lib.base.common.PermissionUtils;
import cn.prilafen.android.lib.base.constant.CityPrefKeys;
import cn.prilafen.android.lib.base.constant.PrefsConfig;
import cn.prilafen.android.lib.base.storage.Preferences;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;
import cn.prilafen.android.lib.base.view.CityListListener;
import cn.prilafen.android.lib.base.view.SearchCityTitleView;
import cn.prilafen.android.lib.base.view.ShapeDividerDecoration;
import cn.prilafen.android.lib.base.view.SideIndexBar;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.view.decoration.DividerItemDecoration;
import cn.prilafen.android.lib.base.view.decoration.SectionItemDecoration;
import cn.prilafen.android.resources.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchCityActivity extends CommonBaseActivity implements SideIndexBar.IndexChangeListener, CityListListener {
    /**
     * Static, so it is built once when the class loads, from the application context, and every
     * instance shares it; saveRecentCity keeps the recent-city list here as JSON.
     */
    private static Preferences cityPrefs = PreferencesFactory.getPreferences(BaseConfig.getAppContext(),
            PrefsConfig.PREFS_NAME);
    private static Gson gson = new Gson();
    private CityPickerPresenter cityPresenter;
    private SearchCityTitleView titleView;
    private EditText searchEdit;
    private RecyclerView cityRecyclerView;
    private SideIndexBar indexBar;
    private TextView overlayText;
    private RecyclerView resultList;
    private View emptyLayout;
    private View rootLayout;
    private View shadowView;
    private CityListAdapter cityAdapter;
    private FlightCityAdapter resultAdapter;
    private LinearLayoutManager layoutManager;
    private String parameters;
    /**
     * Built without a Looper argument, so it is bound to the thread that creates the activity.
     * showCityLists posts its view work here; handleMessage only defers to the superclass, because
     * the handler is used only through post.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.base_activity_search_city_layout;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        cityRecyclerView = (RecyclerView) findViewById(R.id.search_city_recyclerview);
        overlayText = (TextView) findViewById(R.id.search_city_tv_overlay);
        resultList = (RecyclerView) findViewById(R.id.search_flight_city_result_list);
        indexBar = (SideIndexBar) findViewById(R.id.search_city_indexbar);
        emptyLayout = findViewById(R.id.search_flight_city_empty_layout);
        rootLayout = findViewById(R.id.search_flight_city_root);
        shadowView = findViewById(R.id.search_flight_city_shadow);
        // This layout manager is kept in a field because the city adapter is given the same
        // instance in showCityLists.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        cityRecyclerView.setLayoutManager(layoutManager);
        resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resultList.addItemDecoration(new ShapeDividerDecoration(this, 0, R.drawable.base_shape_divider));
        indexBar.setOverlayTextView(overlayText).setOnIndexChangeListener(this);
        // titleView must already exist here, created by getTitleView; otherwise this call throws.
        searchEdit = titleView.getSearchEditText();
        // Focus is cleared before the focus listener below is attached, so no listener reacts to
        // it.
        searchEdit.clearFocus();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit starts a presenter search, whose answer comes back through
                // showSearchResults or showEmpty. Clearing the text empties the result adapter and
                // returns to the list with the shadow.
                if (!TextUtils.isEmpty(s)) {
                    cityPresenter.searchCities(s.toString());
                } else {
                    if (resultAdapter != null) {
                        resultAdapter.setCities(null);
                    }
                    showDefaultView();
                }
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the cancel button and the list under the shadow; losing
                // focus only hides the button.
                if (hasFocus) {
                    titleView.getCancelButton().setVisibility(View.VISIBLE);
                    showDefaultView();
                } else {
                    titleView.getCancelButton().setVisibility(View.GONE);
                }
            }
        });
        titleView.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops focus and the keyboard, then shows the list without the shadow.
                // This differs from clearing the text, which keeps the shadow.
                searchEdit.clearFocus();
                titleView.getCancelButton().setVisibility(View.GONE);
                hideKeyboard(searchEdit);
                resetSearchView();
            }
        });
    }

    /**
     * Uses the application context, so it needs no activity; the null check skips hiding when the
     * service is unavailable.
     */
    public static void hideKeyboard(EditText searchEdit) {
        InputMethodManager imm = (InputMethodManager) BaseConfig.getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    /**
     * Same as resetSearchView except that the shadow is shown rather than hidden.
     */
    private void showDefaultView() {
        shadowView.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void hideShadow() {
        shadowView.setVisibility(View.GONE);
    }

    private void resetSearchView() {
        hideShadow();
        resultList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // This raw string is passed unchanged to the presenter and to both adapters.
        parameters = getIntent().getStringExtra("parameters");
        // The dialog is dismissed only at the end of the runnable in showCityLists, so it stays up
        // until the lists arrive.
        showProgressDialog();
        // The presenter is created lazily and reused if initData runs again.
        if (cityPresenter == null) {
            cityPresenter = new CityPickerPresenter(this);
        }
        cityPresenter.loadCities(parameters);
    }

    @Override
    public void showCityLists(final List<ChosenCity> groupCities,
                              final List<ChosenCity> hotCities, final List<ChosenCity> historyCities, final
                              List<String> indexes) {
        // Posting to the handler runs all the view and adapter changes below on the handler's
        // thread, whatever thread the presenter calls from.
        handler.post(new Runnable() {
            @Override
            public void run() {
                indexBar.setIndexItems(indexes);
                // Section headers built from groupCities are inserted at index 0 and the divider
                // at index 1, so headers are drawn before dividers.
                cityRecyclerView.addItemDecoration(new SectionItemDecoration(getCommonActivity(), groupCities), 0);
                cityRecyclerView.addItemDecoration(new DividerItemDecoration(getCommonActivity()), 1);


                cityAdapter = new CityListAdapter(getCommonActivity(), groupCities, hotCities,
                        historyCities, parameters);
                cityAdapter.setLayoutManager(layoutManager);
                cityAdapter.setOnCityClickListener(new CityListAdapter.CityClickListener() {
                    @Override
                    public void onCityClick(ChosenCity city) {
                        onCitySelected(city);
                    }
                });

                cityRecyclerView.setAdapter(cityAdapter);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing until showCityLists has built cityAdapter. A non-empty hotCities list replaces
     * the adapter's hot list first. The first hot entry then takes the selected city's name, code
     * and adCode, and the hot list is filtered by that name.
     */
    @Override
    public void updateSelectedCity(List<ChosenCity> hotCities, ChosenCity selectedCity) {
        if (cityAdapter != null) {
            if (!hotCities.isEmpty()) {
                cityAdapter.setHotCities(hotCities);
                cityPresenter.markSelected(hotCities, parameters);
            }
            cityAdapter.getFirstHotCity().setCityName(selectedCity.getCityName());
            cityAdapter.getFirstHotCity().setCityCode(selectedCity.getCityCode());
            cityAdapter.getFirstHotCity().setAdCode(selectedCity.getAdCode());
            cityAdapter.filterHotCities(selectedCity.getCityName());
        }
    }

    @Override
    public void showSearchResults(List<ChosenCity> cities) {
        emptyLayout.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
        if (resultAdapter == null) {
            resultAdapter = new FlightCityAdapter(this, cities, parameters, new FlightCityAdapter
                    .FlightCityClickListener() {
                @Override
                public void onCityClick(ChosenCity city) {
                    onCitySelected(city);
                }
            });
            resultList.setAdapter(resultAdapter);
        } else {
            resultAdapter.setCities(cities);
        }
    }

    @Override
    public void showEmpty() {
        resultList.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected TitleBar getTitleView() {
        // Created once and then returned on every call, so initContentView and later code see the
        // same title view.
        if (titleView == null) {
            titleView = new SearchCityTitleView(this);
        }
        return titleView;
    }

    @Override
    public CommonBaseActivity getCommonActivity() {
        return this;
    }

    @Override
    protected boolean immersionEnabled() {
        return true;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    public void onInputChanged(String index, int position) {
        cityAdapter.scrollToSection(index);
    }

    public void onCitySelected(ChosenCity selectedCity) {
        // The entry with this name is not a real city: choosing it starts locating and returns, so
        // it is never saved or returned.
        if (selectedCity.getCityName().equals("获取定位")) {
            //判断权限
            if (ContextCompat.checkSelfPermission(BaseConfig.getAppContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(BaseConfig.getAppContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                            .PERMISSION_GRANTED) {
                // The dialog appears only when both location permissions are denied; if either is
                // granted, locating starts at once.
                CommonDialog2.create(mActivity, false,
                        getResources().getString(R.string.lib_hint_permission_for_gps), getResources()
                                .getString(R.string.lib_text_go_set),
                        new CommonDialog2.DialogCallback() {

                            @Override
                            public void onComplete() {
                                // Permissions are checked again when the dialog is confirmed. If
                                // both are still missing, both are requested with code 300, which
                                // onRequestPermissionsResult matches.
                                if (!PermissionUtils.hasPermission(mActivity,
                                        Manifest.permission.ACCESS_FINE_LOCATION) && !PermissionUtils.hasPermission
                                        (mActivity,
                                                Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION}, 300);
                                } else {
                                    cityPresenter.locateCity();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, true, getResources().getString(R.string.lib_cancel), false).showDialog();
            } else {
                cityPresenter.locateCity();
            }
            return;
        }
        // The city is recorded before the result is set, so it is already in the recent list when
        // the activity finishes.
        saveRecentCity(selectedCity);
        if (selectedCity != null) {
            Intent result = new Intent();
            // The result intent carries no extras; the chosen city is delivered through
            // onPageCompleted.
            setResult(Activity.RESULT_OK, result);
            onPageCompleted(selectedCity);
            finish();
        }
    }

    /**
     * Reads the stored JSON list, removes any entry with the same name, puts the city first and
     * keeps at most 9 entries. Example: stored [A, B, C] and B chosen gives [B, A, C]. With nine
     * stored and a new city, the tenth, oldest entry is dropped. Any exception, such as unparsable
     * JSON, is printed and leaves the preference unchanged.
     */
    private static void saveRecentCity(ChosenCity city) {
        String json = cityPrefs.getString(CityPrefKeys.RECENT_CITIES, "");
        List<ChosenCity> recentCites = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<List<ChosenCity>>() {
                }.getType();
                recentCites = gson.fromJson(json, type);
                for (int i = 0; i < recentCites.size(); i++) {
                    // Every stored entry whose type is not 1 is saved with type 4; the city being
                    // added keeps its own type.
                    if (recentCites.get(i).getType() != 1) {
                        recentCites.get(i).setType(4);
                    }

                    if (recentCites.get(i).getCityName().equals(city.getCityName())) {
                        recentCites.remove(i);
                        // Stepping i back after a removal keeps the element that moved into slot i
                        // from being skipped.
                        i--;
                    }
                }

                recentCites.add(0, city);
                if (recentCites.size() > 9) {
                    recentCites = recentCites.subList(0, 9);
                }

            } else {
                recentCites.add(city);
            }
            cityPrefs.putString(CityPrefKeys.RECENT_CITIES, gson.toJson(recentCites));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // As with the dialog check, either permission alone is enough to locate.
        if (requestCode == 300) {
            // Permission state is read again here instead of from grantResults.
            if (ContextCompat.checkSelfPermission(BaseConfig.getAppContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ||
                    ContextCompat.checkSelfPermission(BaseConfig.getAppContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager
                            .PERMISSION_GRANTED) {
                cityPresenter.locateCity();
            }
        }
    }
}
