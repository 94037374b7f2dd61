/*
 * Drives the flight-search panel of the travel home screen. It restores the depart city, arrive
 * city, date, cabin class and carry-child choice from preferences into text views, lets the user
 * change each one through routed picker pages, a bottom dialog or a swap animation, and opens a
 * flight-list URL built from those choices. Preferences are the shared store: pickers, history
 * taps and the swap all write city JSON under the depart and arrive keys, and search reads it
 * back, so the in-memory names and the stored JSON must change together. selectCity and selectDate
 * set FLAG_SELECT before leaving, and resolveActivityResult uses it to decide how to read the
 * returned result. Recent searches are kept as a JSON list under one preference key, capped at
 * five, and shown filtered by date.
 */
package cn.prilafen.android.trip.activity.origin.home.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.hybrid.cache.CacheHelper;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.activity.origin.home.TrafficHomeView;
import cn.prilafen.android.trip.activity.origin.home.adapter.TrafficHomeFunctionBtnAdapter;
import cn.prilafen.android.trip.activity.origin.home.adapter.TrafficHomeHistoryAdapter;
import cn.prilafen.android.trip.activity.origin.home.trace.HomeTrace;
import cn.prilafen.android.trip.adapter.home.TripHomeNoticeAdapter;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.constant.GlobalConstant;
import cn.prilafen.android.trip.model.common.HomeNoticeBean;
import cn.prilafen.android.trip.model.common.RemoteBanner;
import cn.prilafen.android.trip.model.common.city.FlightCity;
import cn.prilafen.android.trip.model.common.city.FlightCityEntity;
import cn.prilafen.android.trip.model.flight.request.SearchFlight;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.dialog.BottomDialog;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;
import cn.prilafen.android.tripbaselib.weidget.flipper.TripFlipperView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The fields and helpers used here but not declared in this class (mSp, mGson, mView, inited,
 * findViewById, getString, getGridViewSpanCount) are inherited from HomeBaseController.
 */
@NBSInstrumented
public class HomeFlightViewController extends HomeBaseController implements View.OnClickListener {
    private static final String LOGTAG = "--HomeFlightViewController--";
    private TextView mTvDepartCity;
    private ImageView mIvCircle;
    private TextView mTvArriveCity;
    private TextView mTvDepartDate;
    private TextView mTvDepartWeek;
    private TextView mTvCabinType;
    private CheckBox mCbCarryChild;
    private LinearLayout mLlIntroduction; //儿童携带说明
    private TripFlipperView flightNotice;
    private View flightNoticeRootView;

    private RecyclerView rvFunctionBtns;
    private RecyclerView rvFlightHistory;
    private TrafficHomeHistoryAdapter historyAdapter;
    private View llHistoryLayout;

    private String mDepartCity;
    private String mArriveCity;
    private Date mDepartDate;
    private String mDepartDateFormatStr;
    private String mCabinTypeDesc;
    private BottomDialog mBottomDialog;
    private boolean isTextChanged;//城市互换动画中文字是否已交换
    /**
     * Records which picker was opened last: -1 before any, 0 for depart city, 1 for arrive city, 3
     * for date. resolveActivityResult switches on it, and nothing resets it afterwards, so a later
     * result is read with the last flag set.
     */
    private int FLAG_SELECT =-1;
    /**
     * True while the swap animation runs; onClick ignores taps on the circle during that time so
     * two swaps cannot overlap.
     */
    private boolean isAnimPlaying = false;

    /**
     * Holds the history parsed in setHistoryUI; searchFlightsAndSaveHistory reorders it, caps it
     * and writes it back to preferences.
     */
    private List<SearchFlight> flightHistoryData = new ArrayList<>();
    /**
     * A separate list handed to the history adapter on its first creation; item clicks index into
     * this list, not into flightHistoryData.
     */
    private List<SearchFlight> mFlightHistoryDataCopy = new ArrayList<>();

    /**
     * Cabin code as a numeric string from FlightParams; search passes it to Integer.valueOf, so it
     * must stay "0" or "1".
     */
    private String mParamsCabinType = FlightParams.param_Cabin_JingJi;
    /**
     * 0 without a child and 2 with a child, set only by the checkbox listener and copied into the
     * search parameters.
     */
    private int mTouristType = 0;

    public HomeFlightViewController(TrafficHomeView mView, View mRootView) {
        super(mView, mRootView);
    }

    @Override
    protected void init() {
        // Every view must be looked up before the init* calls at the end, because they write
        // straight into these views.
        mTvDepartCity = (TextView) findViewById(R.id.flight_tv_departCity);
        mIvCircle = (ImageView) findViewById(R.id.flight_iv_circle);
        mTvArriveCity = (TextView) findViewById(R.id.flight_tv_arriveCity);
        mTvDepartDate = (TextView) findViewById(R.id.flight_tv_departDate);
        mTvDepartWeek = (TextView) findViewById(R.id.flight_tv_departWeek);
        mTvCabinType = (TextView) findViewById(R.id.flight_tv_cabinType);
        mCbCarryChild = (CheckBox) findViewById(R.id.flight_cb_carryChild);
        mLlIntroduction = (LinearLayout) findViewById(R.id.flight_ll_introduction);
        flightNoticeRootView = findViewById(R.id.traffic_home_flight_notice_rootView);
        flightNotice = (TripFlipperView) findViewById(R.id.traffic_home_flight_notice);
        rvFlightHistory = (RecyclerView) findViewById(R.id.flight_recyclerView_history);
        rvFunctionBtns = (RecyclerView) findViewById(R.id.flight_function_btn);
        llHistoryLayout = findViewById(R.id.flight_ll_history);

        // Preferences are fetched before the listener and the init* calls, which all read or write
        // through mSp.
        mSp = PreferencesFactory.getPreferences(BaseConfig.getAppContext(), ParamKeys.PREF_NAME);

        // The listener also fires for programmatic setChecked calls that change the state, such as
        // initTouristType and the carry-child row click, so each of those updates mTouristType,
        // the stored flag and the tracking event as well.
        mCbCarryChild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mLlIntroduction.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_CARRY_CHILD.code, HomeTrace.HOME_FLIGHT_CARRY_CHILD.desc, "");

                if (isChecked) {
                    mTouristType = 2;
                    mSp.putString(FlightConstants.KEY_SP_FLIGHT_CARRY_CHILD, FlightParams.param_HasChild);
                } else {
                    mTouristType = 0;
                    mSp.putString(FlightConstants.KEY_SP_FLIGHT_CARRY_CHILD, FlightParams.param_NoChild);
                }
            }
        });
        findViewById(R.id.flight_rl_departCity).setOnClickListener(this);
        findViewById(R.id.flight_rl_arriveCity).setOnClickListener(this);
        findViewById(R.id.flight_rl_calendar).setOnClickListener(this);
        mTvCabinType.setOnClickListener(this);
        mIvCircle.setOnClickListener(this);
        findViewById(R.id.flight_btn_search).setOnClickListener(this);
        findViewById(R.id.traffic_home_flight_close_notice).setOnClickListener(this);
        findViewById(R.id.flight_ll_introduction).setOnClickListener(this);
        findViewById(R.id.flight_ll_carry_child).setOnClickListener(this);

        // initTouristType runs last because its setChecked can trigger the listener above, which
        // needs mSp and mLlIntroduction already assigned.
        initDepartCity();
        initArriveCity();
        initDepartDate();
        initCabinType();
        initTouristType();
    }

    @Override
    public void setNoticeUI(final List<HomeNoticeBean.NoticeBean> notices) {
        // A null or empty list hides the whole notice bar, including its close button.
        if (notices == null || notices.size() == 0) {
            flightNoticeRootView.setVisibility(View.GONE);
            return;
        }

        // The click listener captures the same notices list given to the adapter, so a position
        // from the flipper indexes the right notice.
        flightNotice.setAdapter(new TripHomeNoticeAdapter(notices, mView.getActivity()));
        flightNotice.setItemClickListener(new TripFlipperView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_OPEN_NOTICE.code, HomeTrace.HOME_FLIGHT_OPEN_NOTICE.desc, "");
                // A notice with a jump link is opened through the router; one without a link is
                // shown in a dialog instead.
                if (!TextUtils.isEmpty(notices.get(position).getJumpLink())) {
                    UrlRouter.openUrl(mView.getActivity(), notices.get(position).getJumpLink());
                } else {
                    mView.showNoticeDialog(notices.get(position));
                }
            }
        });

        flightNoticeRootView.setVisibility(View.VISIBLE);

    }

    @Override
    public void setFunctionAreaBtns(List<RemoteBanner> list) {
        if (list == null || list.size() <= 0) {
            rvFunctionBtns.setVisibility(View.GONE);
            return;
        }

        // The span count comes from the number of buttons, and a new layout manager and adapter
        // are set on every call.
        rvFunctionBtns.setLayoutManager(new GridLayoutManager(mView.getActivity(), getGridViewSpanCount(list.size()), GridLayoutManager.VERTICAL, false));
        rvFunctionBtns.setAdapter(new TrafficHomeFunctionBtnAdapter(list));
        rvFunctionBtns.setVisibility(View.VISIBLE);
    }

    @Override
    public void setHistoryUI() {
        // With no stored history the area is hidden and flightHistoryData keeps whatever it held
        // before.
        String strHistory = mSp.getString(GlobalConstant.SP_KEY_FLIGHT_SEARCH_HISTORY, "");
        if (TextUtils.isEmpty(strHistory)) {
            llHistoryLayout.setVisibility(View.GONE);
            return;
        }
        flightHistoryData = JsonUtils.fromJson(strHistory, new TypeToken<ArrayList<SearchFlight>>() {
        }.getType());
        // The list is cut to its first five entries before the date filter, so fewer than five may
        // show: seven stored entries with two past ones among the first five leave three.
        if (flightHistoryData != null && flightHistoryData.size() > 5) {
            flightHistoryData = flightHistoryData.subList(0, 5);
        }//只显示5条

        //筛选出还没有发生的航班
        Iterator<SearchFlight> iterator = flightHistoryData.iterator();
        // An entry is dropped when its date string is empty or when compareDate(now, d) is
        // positive; removal goes through the iterator, which also works on the subList view from
        // the trim above.
        Calendar c = Calendar.getInstance();
        Date now = c.getTime();
        while (iterator.hasNext()) {
            SearchFlight sf = iterator.next();
            Date d = Utils.stringToDate(sf.getDepartDate());
            if (TextUtils.isEmpty(sf.getDepartDate()) || Utils.compareDate(now, d) > 0) {
                iterator.remove();
            }
        }

        // Only the first call builds the layout manager, the adapter and its listener; later calls
        // just pass the freshly filtered list to refresh.
        if (historyAdapter == null) {
            rvFlightHistory.setLayoutManager(new LinearLayoutManager(mView.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mFlightHistoryDataCopy.clear();
            mFlightHistoryDataCopy.addAll(flightHistoryData);
            historyAdapter = new TrafficHomeHistoryAdapter(1, mFlightHistoryDataCopy);
            rvFlightHistory.setAdapter(historyAdapter);

            historyAdapter.setItemClickListener(new TrafficHomeHistoryAdapter.HistoryClickListener() {
                @Override
                public void onItemClick(int position) {
                    //替换出发城市
                    FlightCityEntity departObj = new FlightCityEntity();
                    departObj.isSelected = true;
                    departObj.setCityCode(mFlightHistoryDataCopy.get(position).getDepartCity());
                    departObj.setCityName(mFlightHistoryDataCopy.get(position).getDepartCityName());
                    // A tapped history entry sets both cities in memory, in the views and in
                    // preferences; only the depart city is also pushed to mView.
                    mDepartCity = mFlightHistoryDataCopy.get(position).getDepartCityName();
                    mTvDepartCity.setText(mDepartCity);
                    mView.setFlightDepartCity(departObj);
                    // The depart JSON is written by String.format with just name and code, while
                    // the arrive JSON below is a full toJson of the entity.
                    mSp.putString(FlightConstants.KEY_SP_FLIGHT_DEPART_CITY,
                            String.format("{\"cityName\":\"%s\",\"cityCode\":\"%s\"}",
                                    mFlightHistoryDataCopy.get(position).getDepartCityName(), mFlightHistoryDataCopy.get(position).getDepartCity()));
                    //替换目的地
                    FlightCityEntity arriveObj = new FlightCityEntity();
                    arriveObj.isSelected = true;
                    arriveObj.setCityCode(mFlightHistoryDataCopy.get(position).getArriveCity());
                    arriveObj.setCityName(mFlightHistoryDataCopy.get(position).getArriveCityName());
                    mArriveCity = mFlightHistoryDataCopy.get(position).getArriveCityName();
                    mTvArriveCity.setText(mArriveCity);
                    mSp.putString(FlightConstants.KEY_SP_FLIGHT_ARRIVE_CITY, JsonUtils.toJson(arriveObj));
                }

                @Override
                public void clearHistory() {
                    // Clearing empties both lists and removes the preference key, so the next
                    // setHistoryUI call hides the area again.
                    StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_CLEAR_HISTORY.code, HomeTrace.HOME_FLIGHT_CLEAR_HISTORY.desc, "");
                    llHistoryLayout.setVisibility(View.GONE);
                    mFlightHistoryDataCopy.clear();
                    flightHistoryData.clear();
                    mSp.remove(GlobalConstant.SP_KEY_FLIGHT_SEARCH_HISTORY);
                }
            });
        } else {
            historyAdapter.refresh(flightHistoryData);
        }

        // Reached whenever stored history text exists, whatever number of entries the date filter
        // left.
        llHistoryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts from the placeholder name and replaces it with a stored city name or, when nothing is
     * stored, with a location match. Also called from resolveActivityResult after the city picker
     * returns.
     */
    private void initDepartCity() {
        mDepartCity = getString(R.string.trip_depart_city);
        String strDepartCity = mSp.getString(FlightConstants.KEY_SP_FLIGHT_DEPART_CITY, "");

        FlightCityEntity departObj = null;
        if (!TextUtils.isEmpty(strDepartCity)) {
            //取到之前一次的值
            departObj = JsonUtils.fromJson(strDepartCity, FlightCityEntity.class);
            if (departObj != null && !TextUtils.isEmpty(departObj.getCityName())) {
                mDepartCity = departObj.getCityName();
            }
        } else {
            // 定位，匹配城市
            matchLocationCity();
        }
        mTvDepartCity.setText(mDepartCity);
        // mView receives the parsed entity only while inited is false; on the location path
        // departObj stays null even when a match was stored.
        if(!inited) {
            //返回是不更新出发城市
            mView.setFlightDepartCity(departObj);
        }
    }

    /**
     * 自动识别地理位置匹配城市
     */
    private void matchLocationCity() {
        Logger.log(LOGTAG, "matchLocationCity");
        // The cached street value is matched against city-name keys of the dictionary, using exact
        // string equality.
        String streetStr = LocationCache.getStreet();
        if (TextUtils.isEmpty(streetStr) || TextUtils.equals(streetStr, "")) {
            Logger.log(LOGTAG, "matchLocationCity failed");
            return;
        }

        // The dictionary is a static field on FlightConstants, built lazily once and shared; if
        // loading leaves it null, no matching happens and the placeholder stays.
        if (FlightConstants.sFlightCityCodeMap == null) {
            //初始化城市字典
            initFlightCityCodeMap();
        }

        if (FlightConstants.sFlightCityCodeMap != null) {
            //如果字典中有定位到的城市，则更新出发城市
            for (Map.Entry<String, FlightCity> entry : FlightConstants.sFlightCityCodeMap.entrySet()) {
                if (entry.getKey().equals(streetStr)) {
                    FlightCity city = entry.getValue();
                    String cityName = city.getCityName();
                    String cityCode = city.getCityCode();
                    // The text shown is the street value, while preferences get the dictionary's
                    // own name and code; initDepartCity then puts mDepartCity into the view.
                    mDepartCity = streetStr;
                    //定位完成自动储存定位城市
                    mSp.putString(FlightConstants.KEY_SP_FLIGHT_DEPART_CITY,
                            String.format("{\"cityName\":\"%s\",\"cityCode\":\"%s\"}", cityName, cityCode));
                    break;
                }
            }
        }
    }

    /**
     * 初始化城市字典
     */
    private void initFlightCityCodeMap() {
        // The city list is read from the local cache file mapped to the city API URL, not fetched
        // from the network here.
        String path = CacheHelper.getInstance().getLocalPathFromUrl(TripApiConfig.TRIP_FLIGHT_CITY.getUrl());
        String orgJson;
        try {
            orgJson = Utils.file2Str(path);
            if (!TextUtils.isEmpty(orgJson)) {
                JsonParser parser = new JsonParser();
                // The file must hold a top-level JSON array; only IOException is caught, so a
                // parse error leaves this method as an exception.
                JsonArray arr = parser.parse(orgJson).getAsJsonArray();
                FlightConstants.sFlightCityCodeMap = new HashMap<>(arr.size());

                for (JsonElement element : arr) {
                    FlightCity obj = mGson.fromJson(element, FlightCity.class);
                    // Entries are keyed by city name, so a later entry with the same name replaces
                    // an earlier one.
                    FlightConstants.sFlightCityCodeMap.put(obj.getCityName(), obj);
                }
            } else {
                Logger.log(LOGTAG, "initFlightCityCodeMap json empty");
            }

        } catch (IOException e) {
            e.printStackTrace();
            Logger.log(LOGTAG, "initFlightCityCodeMap IOException e = " + e);
        }
    }

    /**
     * Unlike the depart city there is no location fallback: the placeholder stays when nothing is
     * stored or the stored name is empty.
     */
    private void initArriveCity() {
        mArriveCity = getString(R.string.trip_arrive_city);
        String strArriveCity = mSp.getString(FlightConstants.KEY_SP_FLIGHT_ARRIVE_CITY, "");
        if (!TextUtils.isEmpty(strArriveCity)) {
            FlightCityEntity arriveObj = JsonUtils.fromJson(strArriveCity, FlightCityEntity.class);
            if (arriveObj != null && !TextUtils.isEmpty(arriveObj.getCityName())) {
                mArriveCity = arriveObj.getCityName();
            }
        }
        mTvArriveCity.setText(mArriveCity);
    }

    /**
     * A cached date is kept only when its string is non-empty and compareDate(today, cacheDate) is
     * at most zero; otherwise the date becomes now plus two days, keeping the current time of day.
     */
    private void initDepartDate() {
        String strCacheDate = mSp.getString(FlightConstants.KEY_SP_FLIGHT_DEPART_DATE, "");
        Date cacheDate = Utils.stringToDate(strCacheDate);
        Calendar c = Calendar.getInstance();
        Date today = c.getTime();
        if (!TextUtils.isEmpty(strCacheDate) && Utils.compareDate(today, cacheDate) <= 0) {
            mDepartDate = cacheDate;
        } else {
            c.add(Calendar.DATE, 2);
            mDepartDate = c.getTime();
        }
        setDepartDate();
    }

    /**
     * Formats mDepartDate for the date view and picks the label beside it: today, tomorrow or the
     * day after tomorrow when those checks match, else a weekday name.
     */
    private void setDepartDate() {
        SimpleDateFormat sdfSelectDate = new SimpleDateFormat("");
        mDepartDateFormatStr = sdfSelectDate.format(mDepartDate);
        String week;
        if (Utils.isToday(mDepartDateFormatStr, "")) {
            week = BaseConfig.getAppContext().getString(R.string.today);
        } else if (Utils.isTomorrow(mDepartDateFormatStr, "")) {
            week = BaseConfig.getAppContext().getString(R.string.tomorrow);
        } else if (Utils.isDayAfterTomorrow(mDepartDateFormatStr, "")) {
            week = BaseConfig.getAppContext().getString(R.string.day_after_tomorrow);
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(mDepartDate);
            // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting one gives
            // array indexes 0 to 6, with Sunday at 0.
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            week = BaseConfig.getAppContext().getString(FlightConstants.localWeekArray[dayOfWeek - 1]);
        }

        // The views are checked for null because this method runs both from init and from
        // resolveActivityResult.
        if (!TextUtils.isEmpty(mDepartDateFormatStr) && mTvDepartDate != null) {
            mTvDepartDate.setText(mDepartDateFormatStr);
        }

        if (!TextUtils.isEmpty(week) && mTvDepartWeek != null) {
            mTvDepartWeek.setText(week);
        }
    }

    /**
     * A stored code matching neither known value leaves mCabinTypeDesc as it was, which is null on
     * the first call, and that value is set on the view.
     */
    private void initCabinType() {
        mParamsCabinType = mSp.getString(FlightConstants.KEY_SP_FLIGHT_CABIN_TYPE, FlightParams.param_Cabin_JingJi);
        if (TextUtils.equals(mParamsCabinType, FlightParams.param_Cabin_JingJi)) {
            mCabinTypeDesc = getString(R.string.economy_class);
        } else if (TextUtils.equals(mParamsCabinType, FlightParams.param_Cabin_ShangWu)) {
            mCabinTypeDesc = getString(R.string.business_class);
        }
        mTvCabinType.setText(mCabinTypeDesc);
    }

    /**
     * Defaults to no child; restoring a checked state triggers the listener, which sets
     * mTouristType to 2 and writes the same flag back.
     */
    private void initTouristType() {
        String strCarryChild = mSp.getString(FlightConstants.KEY_SP_FLIGHT_CARRY_CHILD, FlightParams.param_NoChild);
        mCbCarryChild.setChecked(TextUtils.equals(strCarryChild, FlightParams.param_HasChild));
    }


    @Override
    public void resolveActivityResult(String result) {
        // FLAG_SELECT values other than 0, 1 and 3 fall through and the result is ignored.
        switch (FLAG_SELECT) {
            case 0: //选择出发城市
            case 1: //选择目的地
            try {
                // For city pickers the result is JSON whose "data" field only signals that a city
                // was chosen; the city itself is reloaded from preferences by initDepartCity or
                // initArriveCity.
                String againSelectCity = NBSJSONObjectInstrumentation.init(result).getString("data");
                if (!TextUtils.isEmpty(againSelectCity)) {
                    if (FLAG_SELECT == 0) {
                        initDepartCity();
                    } else if (FLAG_SELECT == 1) {
                        initArriveCity();
                    }
                }
            } catch (JSONException e) {
                Logger.log(LOGTAG, "");
            }
                break;
            case 3: //选择出发时间
                // For the date picker the result is the raw date string; it is parsed for display
                // and stored unchanged for initDepartDate on the next start.
                mDepartDate = Utils.stringToDate(result);
                mSp.putString(FlightConstants.KEY_SP_FLIGHT_DEPART_DATE, result);
                setDepartDate();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every exit path, including the early return below, must call onClickEventExit to balance
        // this enter call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (mView == null || mView.getActivity() == null) {
            Logger.log(LOGTAG, "点击事件无效，当前view为空");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int i = v.getId();
        if (i == R.id.flight_rl_departCity) {
            StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_CHOOSE_DEPART.code, HomeTrace.HOME_FLIGHT_CHOOSE_DEPART.desc, "");
            selectCity(mDepartCity, 0);

        } else if (i == R.id.flight_rl_arriveCity) {
            StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_CHOOSE_ARRIVE.code, HomeTrace.HOME_FLIGHT_CHOOSE_ARRIVE.desc, "");
            selectCity(mArriveCity, 1);

        } else if (i == R.id.flight_rl_calendar) {
            StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_CHOOSE_DATE.code, HomeTrace.HOME_FLIGHT_CHOOSE_DATE.desc, "");
            selectDate();

        } else if (i == R.id.flight_tv_cabinType) {
            showBottomDialog();

        } else if (i == R.id.flight_btn_search) {
            // Search runs only after the displayed names pass isSearchDataComplete;
            // searchFlightsAndSaveHistory then checks the stored JSON as well.
            if (isSearchDataComplete()) {
                searchFlightsAndSaveHistory();
            }

        } else if (i == R.id.flight_iv_circle) {
            // Taps during a running swap are dropped, so the swap cannot restart midway and
            // exchange the texts twice.
            if (!isAnimPlaying) {
                StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_SWITCH.code, HomeTrace.HOME_FLIGHT_SWITCH.desc, "");
                switchCity();
            }
        } else if (i == R.id.traffic_home_flight_close_notice) {
            StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_CLOSE_NOTICE.code, HomeTrace.HOME_FLIGHT_CLOSE_NOTICE.desc, "");
            flightNoticeRootView.setVisibility(View.GONE);
        } else if (i == R.id.flight_ll_introduction) {
            String url = UrlUtils.buildUrl(TripApiConfig.TRIP_FLIGHT_CHILD_INTRODUCE.getUrl());
            UrlRouter.openUrl(mView.getActivity(), url);
        } else if (i == R.id.flight_ll_carry_child) {
            StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_CARRY_CHILD.code, HomeTrace.HOME_FLIGHT_CARRY_CHILD.desc, "");
            // Toggling the checkbox fires its listener, which does the state and preference
            // updates.
            mCbCarryChild.setChecked(!mCbCarryChild.isChecked());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reads both cities from stored JSON rather than the displayed names; a missing key shows a
     * toast and returns before any navigation or history change.
     */
    private void searchFlightsAndSaveHistory() {
        //出发城市
        String strDepartCity = mSp.getString(FlightConstants.KEY_SP_FLIGHT_DEPART_CITY, "");
        if (TextUtils.isEmpty(strDepartCity)) {
            ToastHelper.showToast(R.string.alert_departcity_empty);
            return;
        }
        FlightCityEntity departObj = JsonUtils.fromJson(strDepartCity, FlightCityEntity.class);
        //到达城市
        String strArriveCity = mSp.getString(FlightConstants.KEY_SP_FLIGHT_ARRIVE_CITY, "");
        if (TextUtils.isEmpty(strArriveCity)) {
            ToastHelper.showToast(R.string.alert_arriveCity_empty);
            return;
        }
        FlightCityEntity arriveObj = JsonUtils.fromJson(strArriveCity, FlightCityEntity.class);
        StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_SEARCH.code, HomeTrace.HOME_FLIGHT_SEARCH.desc, String.format("{from:%s,to:%s}", mDepartCity, mArriveCity));

        //航班查询js传值
        SearchFlight param = new SearchFlight();
        param.setDepartCity(departObj.getCityCode());
        param.setDepartCityName(departObj.getCityName());
        param.setArriveCity(arriveObj.getCityCode());
        param.setArriveCityName(arriveObj.getCityName());
        param.setDepartDate(Utils.dateFormate(mDepartDate));
        // Integer.valueOf requires a numeric cabin code, which FlightParams and the bottom dialog
        // supply as "0" or "1".
        param.setCabinType(Integer.valueOf(mParamsCabinType));
        param.setTouristType(mTouristType);

        //直接跳转页
        String jsonUrl = UrlUtils.buildUrlWithQuery(TripApiConfig.BLACK_FLIGT_LIST, JsonUtils.toJson(param), null);
        UrlRouter.openUrl(mView.getActivity(), jsonUrl);

        //保存查询历史记录，同城市的航班在查询后会被置顶
        boolean bFound = false;
        // Entries match on both city names; Collections.swap exchanges the match with index 0, so
        // [A, B, C] with C matching becomes [C, B, A], and the old entry keeps its own date and
        // options.
        for (int i = 0; i < flightHistoryData.size(); i++) {
            SearchFlight l = flightHistoryData.get(i);
            if (param.getArriveCityName().equals(l.getArriveCityName()) && param.getDepartCityName().equals(l.getDepartCityName())) {
                Collections.swap(flightHistoryData, 0, i);
                bFound = true;
                break;
            }
        }

        // A new route goes to the front with tourist type 0 and cabin 0, overwriting this param's
        // values only after the URL was built.
        if (!bFound) {
            param.setTouristType(0);//成人
            param.setCabinType(0);//默认舱位经济舱
            flightHistoryData.add(0, param);
        }

        // flightHistoryData is the list setHistoryUI filtered, so past entries dropped there are
        // also dropped from what is saved here.
        if (flightHistoryData.size() > 5) {
            flightHistoryData = flightHistoryData.subList(0, 5);
        }
        // setHistoryUI reads this key again on its next call.
        mSp.putString(GlobalConstant.SP_KEY_FLIGHT_SEARCH_HISTORY, JsonUtils.toJson(flightHistoryData));
    }

    /**
     * 检查出发城市和目的地城市是否有空
     */
    private boolean isSearchDataComplete() {
        // Compares the displayed names, checking same city first, then each placeholder; true only
        // when none of the three checks hits.
        if (mDepartCity.equals(mArriveCity)) {
            ToastHelper.showToast(R.string.alert_same_city);
        } else if (getString(R.string.trip_depart_city).equals(mDepartCity)) {
            ToastHelper.showToast(R.string.alert_empty_departCity);
        } else if (getString(R.string.trip_arrive_city).equals(mArriveCity)) {
            ToastHelper.showToast(R.string.alert_empty_arrCity);
        } else {
            return true;
        }
        return false;
    }

    /**
     * 展示底部弹出对话框
     */
    private void showBottomDialog() {
        // The dialog is created once, and only when an activity exists; its listener stores the
        // chosen code in the field and in preferences and updates the text.
        if (mBottomDialog == null && mView != null && mView.getActivity() != null) {
            mBottomDialog = new BottomDialog(mView.getActivity());
            mBottomDialog.setOnItemSelectListener(new BottomDialog.OnItemSelectListenr() {
                @Override
                public void onItemSelect(String id) {
                    mParamsCabinType = id;
                    mSp.putString(FlightConstants.KEY_SP_FLIGHT_CABIN_TYPE, id);
                    // An id matching neither code leaves the cabin text empty while still storing
                    // that id.
                    String type = "";
                    if (TextUtils.equals(id, FlightParams.param_Cabin_JingJi)) {
                        StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_CHOOSE_CABINTYPE.code, HomeTrace.HOME_FLIGHT_CHOOSE_CABINTYPE.desc, "");
                        type = getString(R.string.economy_class);

                    } else if (TextUtils.equals(id, FlightParams.param_Cabin_ShangWu)) {
                        StatTracker.trackEvent(HomeTrace.HOME_FLIGHT_CHOOSE_CABINTYPE.code, HomeTrace.HOME_FLIGHT_CHOOSE_CABINTYPE.desc, "");
                        type = getString(R.string.business_class);
                    }
                    mTvCabinType.setText(type);
                }
            });
        }
        // show is skipped when the dialog is already on screen, so repeated taps do not stack it.
        if (mBottomDialog != null && !mBottomDialog.isShowing()) {
            mBottomDialog.show();
        }
    }

    private void selectCity(String selectedCityName, int flag) {
        // Set before routing so resolveActivityResult knows which city the returned result refers
        // to.
        FLAG_SELECT = flag;

        String json;
        // A placeholder name is sent as an empty cityName, so the picker gets no preselected city.
        if (getString(R.string.trip_depart_city).equals(selectedCityName) || getString(R.string.trip_arrive_city).equals(selectedCityName)) {
            json = String.format("{\"for\":%s,\"curCity\":{\"cityName\":\"%s\"}}", FLAG_SELECT, "");

        } else {
            json = String.format("{\"for\":%s,\"curCity\":{\"cityName\":\"%s\"}}", FLAG_SELECT, selectedCityName);

        }
        String url = UrlUtils.buildParamUrl(TripApiConfig.TRIP_FLIGHT_SELECT_CITY.getUrl(), json);
        UrlRouter.openUrl(mView.getActivity(), url);
    }

    private void selectDate() {
        // Marks the date picker so resolveActivityResult treats the result as a date string.
        FLAG_SELECT = 3;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The current date goes to the picker as yyyy-MM-dd, with "for" fixed at 0.
        String json = String.format("{\"departDate\":\"%s\",\"for\":%s}", sdf.format(mDepartDate), 0);
        String url = UrlUtils.buildParamUrl(TripApiConfig.TRIP_SELECT_DATE.getUrl(), json);
        UrlRouter.openUrl(mView.getActivity(), url);
    }

    /**
     * 交换出发地和目的地的动画
     */
    private void switchCity() {
        // Screen positions of both texts give the horizontal gap; each text moves halfway toward
        // the other and back, e.g. x of 100 and 500 give translations 0, 200, 0 and 0, -200, 0.
        mTvDepartCity.measure(0, 0);
        int[] locationLeft = new int[2];
        mTvDepartCity.getLocationOnScreen(locationLeft);

        mTvArriveCity.measure(0, 0);
        int[] locationRight = new int[2];
        mTvArriveCity.getLocationOnScreen(locationRight);

        ObjectAnimator circleAnim = ObjectAnimator.ofFloat(mIvCircle, "rotation", 0f, 180f);
        ObjectAnimator departTranslation = ObjectAnimator.ofFloat(mTvDepartCity, "translationX", 0f, (locationRight[0] - locationLeft[0]) / 2, 0f);

        ObjectAnimator departAlpha = ObjectAnimator.ofFloat(mTvDepartCity, "alpha", 1f, 0.1f, 0f, 0.1f, 1f);
        ObjectAnimator arriveTranslation = ObjectAnimator.ofFloat(mTvArriveCity, "translationX", 0f, (locationLeft[0] - locationRight[0]) / 2, 0f);
        ObjectAnimator arriveAlpha = ObjectAnimator.ofFloat(mTvArriveCity, "alpha", 1f, 0f, 1f);

        // The swap of texts runs once, when the fraction reaches 0.5, where both alpha keyframe
        // lists are at 0, so the change happens while both texts are invisible.
        departAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                if (fraction >= 0.5f && !isTextChanged) {
                    exchangeText();
                    isTextChanged = true;
                }
            }
        });

        AnimatorSet animSet = new AnimatorSet();
        // All five animators share the 300 ms duration and the decelerate interpolator and run
        // together.
        animSet.setDuration(300);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimPlaying = true;
                // isTextChanged is reset at each start so every swap exchanges the texts exactly
                // once.
                isTextChanged = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimPlaying = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.playTogether(circleAnim, departTranslation, arriveTranslation, departAlpha, arriveAlpha);
        animSet.start();
    }

    /**
     * 交换文字及文字存储
     */
    private void exchangeText() {
        // The stored JSON strings are exchanged as they are, including an empty string for a city
        // never set.
        String strDepartCity = mSp.getString(FlightConstants.KEY_SP_FLIGHT_DEPART_CITY, "");
        String strArriveCity = mSp.getString(FlightConstants.KEY_SP_FLIGHT_ARRIVE_CITY, "");
        mSp.putString(FlightConstants.KEY_SP_FLIGHT_DEPART_CITY, strArriveCity);
        mSp.putString(FlightConstants.KEY_SP_FLIGHT_ARRIVE_CITY, strDepartCity);

        String tempDepartCity = mDepartCity;
        String tempArriveCity = mArriveCity;

        // Placeholders are not carried across: a depart placeholder becomes the arrive
        // placeholder, so a depart placeholder with arrive X ends as depart X and the arrive
        // placeholder.
        if (getString(R.string.trip_depart_city).equals(tempDepartCity)) {
            //到达地被设置成默认值
            mArriveCity = getString(R.string.trip_arrive_city);
        } else {
            mArriveCity = tempDepartCity;
        }
        if (getString(R.string.trip_arrive_city).equals(tempArriveCity)) {
            //出发地被设置成默认值
            mDepartCity = getString(R.string.trip_depart_city);
        } else {
            mDepartCity = tempArriveCity;
        }
        mTvDepartCity.setText(mDepartCity);
        mTvArriveCity.setText(mArriveCity);
    }

    /**
     * String codes kept in preferences: cabin "0" for economy and "1" for business, parsed to int
     * at search time, and the carry-child flag as "true" or "false".
     */
    public static class FlightParams {
        public static String param_Cabin_JingJi = "0";
        public static String param_Cabin_ShangWu = "1";
        public static String param_NoChild = "false";
        public static String param_HasChild = "true";
    }
}
