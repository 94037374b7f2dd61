/*
 * Drives the train-ticket tab of a traffic home screen: it binds the views, restores the depart
 * city, arrive city, date and high-speed flag from the key-value store mSp, and opens the city and
 * date pickers through routed URLs. Each picker call records in FLAG_SELECT which value it is for,
 * so that resolveActivityResult can tell a city result from a date result. The display names
 * mDepartName and mArriveName and the JSON strings departCityJson and arriveCityJson are kept in
 * step with the store, and a search reads from them. A search builds a SearchTrain, routes to the
 * train list URL and keeps a recent-search history of at most five entries as JSON. init must run
 * first, because every other method uses the views it looks up.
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
import android.widget.TextView;

import cn.prilafen.android.hybrid.cache.CacheHelper;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.location.cache.LocationCache;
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
import cn.prilafen.android.trip.model.common.city.TrainCity;
import cn.prilafen.android.trip.model.common.city.TrainCityEntity;
import cn.prilafen.android.trip.model.train.request.SearchTrain;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;
import cn.prilafen.android.tripbaselib.weidget.flipper.TripFlipperView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.lang.reflect.Type;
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
import org.json.JSONObject;

@NBSInstrumented
public class HomeTrainViewController extends HomeBaseController implements View.OnClickListener {
    private static final String LOGTAG = "--HomeTrainViewController--";
    /**
     * Set by selectCity to 0 for the depart city or 1 for the arrive city, and by selectDate to 2,
     * just before the picker is routed; resolveActivityResult switches on it, so while it is still
     * -1 a result is ignored.
     */
    private int FLAG_SELECT = -1;//flag区分选择的是出发地、目的地还是日期
    // true:正在播放动画，false不在播放动画
    private boolean isAnimPlaying, isTextChanged;
    /**
     * Holds either a chosen city name or the placeholder strings trip_depart_city and
     * trip_arrive_city; searchReady and selectCity compare against those placeholders to detect
     * that no city has been picked.
     */
    private String mDepartName, mArriveName;
    /**
     * JSON objects with the fields chooseName, cityCode and stationCode, mirrored under
     * KEY_SP_TRAIN_DEPART and KEY_SP_TRAIN_ARRIVE; an empty string means nothing is stored.
     */
    private String departCityJson, arriveCityJson;
    /**
     * Set by initDepartDate during init, so selectDate and setDepartDate can format it without a
     * null check.
     */
    private Date mDepartDate;
    private String params_HighType;//传给后台的高铁参数

    // view
    private View llNociceRootView, llHistoryLayout;
    private TripFlipperView trainNoticView;
    private TextView tvDepartCity, tvArriveCity, tvDepartDate, tvWeek;
    private CheckBox cbHighSpeedTrain;
    private ImageView ivTrainExchange;
    private RecyclerView rvTrainHistory, rvTrainFunctionBtns;

    //adapter
    private TrafficHomeHistoryAdapter trainHistoryAdapter;

    /**
     * Working history list, parsed from the store and then filtered and reordered on each search;
     * after trimming it can be a subList view of the parsed list.
     */
    private List<SearchTrain> trainHistoryData = new ArrayList<>();
    /**
     * The list the history adapter was created with; onItemClick and clearHistory work on this
     * copy, not on trainHistoryData.
     */
    private List<SearchTrain> trainHistoryDataCopy = new ArrayList<>();

    public HomeTrainViewController(TrafficHomeView trafficHomeView, View rootView) {
        super(trafficHomeView, rootView);
    }

    /**
     * Looks up every view, registers the listeners and then restores state; the checked-change
     * listener is attached before initHighSpeed so that restoring a checked state goes through it.
     */
    @Override
    protected void init() {
        llNociceRootView = findViewById(R.id.traffic_home_train_notice_rootView);
        trainNoticView = (TripFlipperView) findViewById(R.id.traffic_home_train_notice);
        tvDepartCity = (TextView) findViewById(R.id.train_tv_departCity);
        tvArriveCity = (TextView) findViewById(R.id.train_tv_arriveCity);
        ivTrainExchange = (ImageView) findViewById(R.id.train_iv_exchange);
        tvDepartDate = (TextView) findViewById(R.id.train_tv_departDate);
        tvWeek = (TextView) findViewById(R.id.train_tv_departWeek);
        cbHighSpeedTrain = (CheckBox) findViewById(R.id.train_cb_highSpeed);
        rvTrainHistory = (RecyclerView) findViewById(R.id.train_recyclerView_history);
        rvTrainFunctionBtns = (RecyclerView) findViewById(R.id.train_recyclerView_function_btn);
        llHistoryLayout = findViewById(R.id.train_ll_history);

        // Keeps params_HighType and the stored flag in step on every toggle, including the toggle
        // made by tapping the surrounding row in onClick.
        cbHighSpeedTrain
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            params_HighType = TrainParams.CRH_TRAIN_TYPE;
                            mSp.putString(
                                    FlightConstants.KEY_SP_TRAIN_HIGHSPEED, "true");
                        } else {
                            params_HighType = TrainParams.NORMAL_TRAIN_TYPE;
                            mSp.putString(
                                    FlightConstants.KEY_SP_TRAIN_HIGHSPEED, "false");
                        }
                    }
                });
        ivTrainExchange.setOnClickListener(this);
        findViewById(R.id.traffic_home_train_close_notice).setOnClickListener(
                this);
        findViewById(R.id.train_rl_departCity).setOnClickListener(this);
        findViewById(R.id.train_rl_arriveCity).setOnClickListener(this);
        findViewById(R.id.train_rl_calendar).setOnClickListener(this);
        findViewById(R.id.train_ll_highSpeed).setOnClickListener(this);
        findViewById(R.id.train_btn_search).setOnClickListener(this);

        initDepartCity();//初始化出发城市
        initArriveCity();//初始化到达城市
        initDepartDate();//初始化出发时间
        initHighSpeed();

    }

    /**
     * Rebuilds the history row from the stored JSON: it keeps the first five entries, removes
     * entries with no date or with a date that compareDate places before today, and hides the row
     * when nothing is stored.
     */
    @Override
    public void setHistoryUI() {
        String history = mSp.getString(
                GlobalConstant.SP_KEY_TRAIN_SEARCH_HISTORY, "");
        if (TextUtils.isEmpty(history)) {
            llHistoryLayout.setVisibility(View.GONE);
        } else {

            Type listType = new TypeToken<ArrayList<SearchTrain>>() {
            }.getType();
            trainHistoryData = JsonUtils.fromJson(history, listType);
            // Trims to five before filtering, so with seven stored entries of which two are
            // outdated, at most three stay visible.
            if (trainHistoryData != null && trainHistoryData.size() > 5) {
                trainHistoryData = trainHistoryData.subList(0, 5);
            }

            // 删除早于今天的历史
            Iterator<SearchTrain> it = trainHistoryData.iterator();
            // One Calendar serves as "now" for the whole loop, so every entry is compared with the
            // same moment.
            Calendar calendar = Calendar.getInstance();
            while (it.hasNext()) {
                SearchTrain historyTicket = it.next();
                Date departureDate = Utils.stringToDate(historyTicket.getTrainDate());
                if (TextUtils.isEmpty(historyTicket.getTrainDate())
                        || Utils.compareDate(calendar.getTime(), departureDate) > 0) {
                    it.remove();
                }
            }

            // The first call creates the adapter over a copy of the filtered list and installs the
            // click handlers; later calls only hand the new list to refresh.
            if (trainHistoryAdapter == null) {
                rvTrainHistory.setLayoutManager(new LinearLayoutManager(mView.getActivity(), LinearLayoutManager.HORIZONTAL,
                        false));
                trainHistoryDataCopy.clear();
                trainHistoryDataCopy.addAll(trainHistoryData);
                trainHistoryAdapter = new TrafficHomeHistoryAdapter<>(2, trainHistoryDataCopy);
                rvTrainHistory.setAdapter(trainHistoryAdapter);
                // A history tap fills in both cities from that entry and stores them in the same
                // three-field JSON shape that initDepartCity and initArriveCity parse back; the
                // date and the high-speed flag are left as they are.
                trainHistoryAdapter.setItemClickListener(new TrafficHomeHistoryAdapter.HistoryClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        TrainCityEntity fromTrainCityEntity = new TrainCityEntity();
                        fromTrainCityEntity.setSelected(true);
                        fromTrainCityEntity.setCityCode(trainHistoryDataCopy.get(position).getDepartCity());
                        fromTrainCityEntity.setCityName(trainHistoryDataCopy.get(position).getDepartName());
                        mDepartName = trainHistoryDataCopy.get(position).getDepartName();
                        tvDepartCity.setText(trainHistoryDataCopy.get(position).getDepartName());
                        // The entry's depart name, city code and from-station fill chooseName,
                        // cityCode and stationCode in that order.
                        departCityJson = String.format("{\"chooseName\":\"%s\",\"cityCode\":\"%s\",\"stationCode\":\"%s\"}"
                                , trainHistoryDataCopy.get(position).getDepartName()
                                , trainHistoryDataCopy.get(position).getDepartCity()
                                , trainHistoryDataCopy.get(position).getFromStation());
                        mSp.putString(FlightConstants.KEY_SP_TRAIN_DEPART, departCityJson);

                        tvArriveCity.setText(trainHistoryDataCopy.get(position).getArriveName());
                        mArriveName = trainHistoryDataCopy.get(position).getArriveName();
                        arriveCityJson = String.format("{\"chooseName\":\"%s\",\"cityCode\":\"%s\",\"stationCode\":\"%s\"}"
                                , trainHistoryDataCopy.get(position).getArriveName()
                                , trainHistoryDataCopy.get(position).getArriveCity()
                                , trainHistoryDataCopy.get(position).getToStation());
                        mSp.putString(FlightConstants.KEY_SP_TRAIN_ARRIVE, arriveCityJson);
                    }

                    // Hides the row, empties both lists and removes the stored key, so the next
                    // setHistoryUI finds no history and keeps the row hidden.
                    @Override
                    public void clearHistory() {
                        StatTracker.trackEvent(
                                HomeTrace.HOME_TRAIN_CLEAR_HISTORY.code,
                                HomeTrace.HOME_TRAIN_CLEAR_HISTORY.desc, "");
                        llHistoryLayout.setVisibility(View.GONE);
                        trainHistoryData.clear();
                        trainHistoryDataCopy.clear();
                        mSp.remove(GlobalConstant.SP_KEY_TRAIN_SEARCH_HISTORY);
                    }
                });
            } else {
                trainHistoryAdapter.refresh(trainHistoryData);
            }
            llHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resolveActivityResult(String jsonResult) {
        // Values 0 and 1 expect a JSON object with a "data" field; value 2 expects the bare date
        // string itself.
        switch (FLAG_SELECT) {
            case 0:
            case 1:
                try {
                    JSONObject data = new JSONObject(jsonResult);
                    // getString throws JSONException when "data" is absent, and the catch below
                    // only logs it, so the shown city stays unchanged.
                    String dataStr = data.getString("data");
                    // data 为空时不处理结果
                    if (!TextUtils.isEmpty(dataStr)) {
                        // The city is re-read from the store rather than taken from the result, so
                        // a non-empty "data" simply triggers a refresh from KEY_SP_TRAIN_DEPART or
                        // KEY_SP_TRAIN_ARRIVE.
                        if (FLAG_SELECT == 0) {
                            initDepartCity();
                        } else if (FLAG_SELECT == 1) {
                            initArriveCity();
                        }
                    }
                } catch (JSONException e) {
                    Logger.e(LOGTAG, "城市选择返回结果解析失败！！");
                }

                break;
            case 2:
                // The date is stored and then shown; it is not checked here against the window
                // that initDepartDate enforces.
                mDepartDate = Utils.stringToDate(jsonResult);
                mSp.putString(FlightConstants.KEY_SP_TRAIN_DEPART_DATE, jsonResult);
                setDepartDate();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every path, including the early return below, pairs this enter with an exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (mView == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        int i = v.getId();
        if (i == R.id.train_iv_exchange) {
            //互换出发城市和到达城市
            if (!isAnimPlaying) {
                StatTracker.trackEvent(HomeTrace.HOME_TRAIN_SWITCH
                        .code, HomeTrace.HOME_TRAIN_SWITCH
                        .desc, "");
                switchCity();
            }

        } else if (i == R.id.traffic_home_train_close_notice) {
            StatTracker.trackEvent(HomeTrace.HOME_TRAIN_CLOSE_NOTICE
                                    .code, HomeTrace.HOME_TRAIN_CLOSE_NOTICE
                                    .desc, "");
            llNociceRootView.setVisibility(View.GONE);

        } else if (i == R.id.train_rl_departCity) {
            //起始城市选择
            StatTracker.trackEvent(HomeTrace.HOME_TRAIN_DEPART_CITY
                    .code, HomeTrace.HOME_TRAIN_DEPART_CITY.desc, "");
            selectCity(mDepartName, 0);

        } else if (i == R.id.train_rl_arriveCity) {
            //到达城市选择
            StatTracker.trackEvent(HomeTrace.HOME_TRAIN_ARRIVE_CITY
                    .code, HomeTrace.HOME_TRAIN_ARRIVE_CITY.desc, "");
            selectCity(mArriveName, 1);

        } else if (i == R.id.train_rl_calendar) {
            //选择出发日期
            StatTracker.trackEvent(HomeTrace.HOME_TRAIN_SELECT_DATE
                    .code, HomeTrace.HOME_TRAIN_SELECT_DATE.desc, "");
            selectDate();

        } else if (i == R.id.train_ll_highSpeed) {
            StatTracker.trackEvent(HomeTrace.HOME_TRAIN_HIGH_SPEED
                    .code, HomeTrace.HOME_TRAIN_HIGH_SPEED.desc, "");
            // Tapping the row flips the checkbox, which runs the checked-change listener set in
            // init.
            cbHighSpeedTrain.setChecked(!cbHighSpeedTrain.isChecked());

        } else if (i == R.id.train_btn_search) {//开始搜索车票信息
            // searchTrain checks searchReady again, so a direct call is also guarded.
            if (searchReady()) {
                searchTrain();
            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 开始搜索车票
     */
    private void searchTrain() {
        // Validates, routes to the list page built from the stored city JSON and the chosen date,
        // then updates and saves the history with at most five entries.
        if (!searchReady()) {
            return;
        }
        if (TextUtils.isEmpty(departCityJson)) {
            ToastHelper.showToast(R.string.alert_departcity_empty);
            return;
        }
        // The request uses the codes in the stored JSON; mDepartName and mArriveName are used only
        // in the tracking event.
        TrainCityEntity fromTrainCityEntity = mGson.fromJson(departCityJson, TrainCityEntity.class);

        if (TextUtils.isEmpty(arriveCityJson)) {
            ToastHelper.showToast(R.string.alert_arriveCity_empty);
        } else {
            TrainCityEntity toTrainCityEntity = mGson.fromJson(arriveCityJson, TrainCityEntity.class);
            StatTracker.trackEvent(HomeTrace.HOME_TRAIN_SEARCH
                                    .code, HomeTrace.HOME_TRAIN_SEARCH.desc,
                    String.format("{from:%s,to:%s}", mDepartName, mArriveName));

            SearchTrain headerBean = new SearchTrain();
            headerBean.setDepartCity(fromTrainCityEntity.getCityCode());
            headerBean.setDepartName(fromTrainCityEntity.getChooseName());
            // An arrive entity with no city code sends an empty string instead of null.
            headerBean.setArriveCity(TextUtils.isEmpty(toTrainCityEntity.getCityCode()) ? "" : toTrainCityEntity.getCityCode());
            headerBean.setArriveName(toTrainCityEntity.getChooseName());
            headerBean.setTrainDate(Utils.dateFormate(mDepartDate));
            headerBean.setHighType(params_HighType);
            headerBean.setToStation(toTrainCityEntity.getStationCode());
            headerBean.setFromStation(fromTrainCityEntity.getStationCode());

            String publicUrl = TripApiConfig.BLACK_TRAIN_LIST;
            String searchTrainJson = JsonUtils.toJson(headerBean);
            // The request JSON is passed to buildUrlWithQuery together with the list URL, and the
            // result is routed, before the history is touched.
            String url = UrlUtils.buildUrlWithQuery(publicUrl, searchTrainJson, null);
            UrlRouter.open(mView.getActivity(), url);
            boolean flag = false;
            // Entries match on the depart and arrive names alone; a match is swapped with the
            // first slot, not moved there. With history [A, B, C], searching the route of C again
            // gives [C, B, A], and C keeps its own stored date.
            for (int i = 0; i < trainHistoryData.size(); i++) {
                SearchTrain ticket = trainHistoryData.get(i);
                // 判断之前有没有搜索过同样出发、到达城市的车票，如果有，只用交换之前的位置
                if (headerBean.getArriveName().equals(ticket.getArriveName())
                        && headerBean.getDepartName().equals(ticket.getDepartName())) {
                    Collections.swap(trainHistoryData, 0, i);
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                // The URL was already built with the real flag; only the cached copy stores "0".
                headerBean.setHighType("0");//缓存是0
                trainHistoryData.add(0, headerBean);
            }
            if (trainHistoryData.size() > 5) {
                trainHistoryData = trainHistoryData.subList(0, 5);
            }
            mSp.putString(GlobalConstant.SP_KEY_TRAIN_SEARCH_HISTORY, JsonUtils.toJson(trainHistoryData));
        }
    }

    /**
     * Returns true only when the names differ and neither is still its placeholder; the first
     * failing check shows its own toast. For example, picking the same city on both sides gives
     * the same-city toast.
     */
    private boolean searchReady() {
        boolean flag = false;
        if (TextUtils.equals(mDepartName, mArriveName)) {
            ToastUtils.show(R.string.alert_same_city);
        } else if (getString(R.string.trip_depart_city).equals(mDepartName)) {
            ToastUtils.show(R.string.alert_empty_departCity);
        } else if (getString(R.string.trip_arrive_city).equals(mArriveName)) {
            ToastUtils.show(R.string.alert_empty_arrCity);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 选择日期
     */
    private void selectDate() {
        // Set before routing so that the returned string is read as a date.
        FLAG_SELECT = 2;
        // The picker receives the current date as yyyy-MM-dd together with "for":0.
        String curDate = new SimpleDateFormat("yyyy-MM-dd").format(mDepartDate);
        String params = String.format(
                "{\"departDate\":\"%s\",\"for\":%s}", curDate, 0);

        String selectCityUrl = UrlUtils.buildParamUrl(
                TripApiConfig.TRIP_TRAIN_SELECT_DATE.getUrl(), params);
        UrlRouter.open(mView.getActivity(),
                selectCityUrl);
    }

    /**
     * 选择城市
     */
    private void selectCity(String cityName, int for_flag) {
        // Records 0 or 1 before routing so the result is applied to the right side.
        FLAG_SELECT = for_flag;
        String params = "";
        //当前没有选择城市，则curCity的chooseName传空
        if (getString(R.string.trip_depart_city).equals(cityName) ||
                getString(R.string.trip_arrive_city).equals(cityName)) {
            params = String.format(
                    "{\"for\":%s,\"curCity\":{\"chooseName\":\"%s\"}}",
                    FLAG_SELECT, "");
        } else {
            params = String.format(
                    "{\"for\":%s,\"curCity\":{\"chooseName\":\"%s\"}}",
                    FLAG_SELECT, cityName);
        }


        String selectCityUrl = UrlUtils.buildParamUrl(
                TripApiConfig.TRIP_TRAIN_SELECT_CITY.getUrl(), params);
        UrlRouter.open(mView.getActivity(),
                selectCityUrl);
    }

    /**
     * 互换始发地和目的地
     */
    private void switchCity() {
        // Reads both texts' on-screen x positions; each text slides half the distance toward the
        // other and back while fading, and the data swap happens at the midpoint.
        tvDepartCity.measure(0, 0);
        int[] departLocation = new int[2];
        tvDepartCity.getLocationOnScreen(departLocation);

        tvArriveCity.measure(0, 0);
        int arriveCity[] = new int[2];
        tvArriveCity.getLocationOnScreen(arriveCity);

        ObjectAnimator ivExchangeTicketAnimator = ObjectAnimator.ofFloat(
                ivTrainExchange, "rotation", 0f, 180f);
        ObjectAnimator tvDepartAnimator = ObjectAnimator.ofFloat(tvDepartCity,
                "translationX", 0f, (arriveCity[0] - departLocation[0]) / 2, 0f);
        ObjectAnimator tvDepartAlphaAnimator = ObjectAnimator.ofFloat(
                tvDepartCity, "alpha", 1f, 0.1f, 0f, 0.1f, 1f);
        ObjectAnimator tvArriveAnimator = ObjectAnimator.ofFloat(tvArriveCity,
                "translationX", 0f, (departLocation[0] - arriveCity[0]) / 2, 0f);
        ObjectAnimator tvArriveAlphaAnimator = ObjectAnimator.ofFloat(
                tvArriveCity, "alpha", 1f, 0f, 1f);

        // The depart alpha keyframes reach 0 at fraction 0.5, so the swap happens while that text
        // is invisible; isTextChanged limits it to once per run.
        tvDepartAlphaAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float percent = animation.getAnimatedFraction();
                        if (percent >= 0.5f && !isTextChanged) {
                            switchCityInfo();
                            isTextChanged = true;
                        }
                    }
                });

        // Duration and interpolator set on the set apply to all five child animators.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new DecelerateInterpolator());

        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                // Resetting isTextChanged here lets the next run swap again.
                isAnimPlaying = true;
                isTextChanged = false;

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                isAnimPlaying = false;
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });

        animatorSet.playTogether(ivExchangeTicketAnimator, tvDepartAnimator,
                tvArriveAnimator, tvDepartAlphaAnimator, tvArriveAlphaAnimator);
        animatorSet.start();

    }

    /**
     * Writes the swapped JSON to the store first, then swaps the fields and names, so that a later
     * initDepartCity or initArriveCity reads the same state.
     */
    private void switchCityInfo() {
        mSp.putString(FlightConstants.KEY_SP_TRAIN_ARRIVE, departCityJson);
        mSp.putString(FlightConstants.KEY_SP_TRAIN_DEPART, arriveCityJson);

        //交换 departCityJson，arriveCityJson的值
        String tempCityJson = departCityJson;
        departCityJson = arriveCityJson;
        arriveCityJson = tempCityJson;

        String tempCityName = mDepartName;
        String tempArriveName = mArriveName;
        // A placeholder is not carried across: if the depart side showed its placeholder, the
        // arrive side gets its own placeholder. For example, depart placeholder and arrive X
        // become depart X and arrive placeholder.
        if (getString(R.string.trip_depart_city).equals(tempCityName)) {
            mArriveName = getString(R.string.trip_arrive_city);
        } else {
            mArriveName = tempCityName;
        }
        if (getString(R.string.trip_arrive_city).equals(tempArriveName)) {
            mDepartName = getString(R.string.trip_depart_city);
        } else {
            mDepartName = tempArriveName;
        }
        tvDepartCity.setText(mDepartName);
        tvArriveCity.setText(mArriveName);
    }

    /**
     * 初始化通知栏消息
     */
    @Override
    public void setNoticeUI(final List<HomeNoticeBean.NoticeBean> trainNoticeData) {
        // A null or empty list hides the notice bar; otherwise the flipper gets a fresh adapter.
        if (trainNoticeData == null || trainNoticeData.size() == 0) {
            llNociceRootView.setVisibility(View.GONE);
        } else {
            trainNoticView.setAdapter(new TripHomeNoticeAdapter(trainNoticeData, mView.getActivity()));
            trainNoticView.setItemClickListener(new TripFlipperView.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    StatTracker.trackEvent(HomeTrace.HOME_TRAIN_OPEN_NOTICE
                                            .code, HomeTrace.HOME_TRAIN_OPEN_NOTICE
                                            .desc, "");
                    // A notice with a jump link opens that link; one without a link is shown in a
                    // dialog instead.
                    if (!TextUtils.isEmpty(trainNoticeData.get(position).getJumpLink())) {
                        UrlRouter.open(mView.getActivity(), trainNoticeData.get(position).getJumpLink());
                    } else {
                        mView.showNoticeDialog(trainNoticeData.get(position));
                    }
                }
            });
            llNociceRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setFunctionAreaBtns(List<RemoteBanner> bannerList) {
        // Each call rebuilds the layout manager and the adapter; the column count comes from
        // getGridViewSpanCount for the number of buttons, and an empty or null list hides the
        // grid.
        if (bannerList != null && bannerList.size() > 0) {
            rvTrainFunctionBtns.setLayoutManager(new GridLayoutManager(mView.getActivity(), getGridViewSpanCount(bannerList.size()),
                    GridLayoutManager.VERTICAL, false));
            TrafficHomeFunctionBtnAdapter adapter = new TrafficHomeFunctionBtnAdapter(bannerList);
            rvTrainFunctionBtns.setAdapter(adapter);
            rvTrainFunctionBtns.setVisibility(View.VISIBLE);
        } else {
            rvTrainFunctionBtns.setVisibility(View.GONE);
        }
    }

    /**
     * With no stored flag the default "false" selects normal trains.
     */
    private void initHighSpeed() {
        String isHighSpeed = mSp.getString(
                FlightConstants.KEY_SP_TRAIN_HIGHSPEED, "false");
        // The flag is stored as the string "true" or "false". setChecked notifies the listener
        // registered in init only when the state actually changes, and that listener then
        // reassigns params_HighType and rewrites the flag.
        params_HighType = TextUtils.equals(isHighSpeed, "true") ? TrainParams.CRH_TRAIN_TYPE : TrainParams.NORMAL_TRAIN_TYPE;
        cbHighSpeedTrain.setChecked(TextUtils.equals(isHighSpeed, "true"));
    }


    /**
     * Keeps the stored date only when compareDate places it no earlier than today and no later
     * than 30 days ahead; otherwise it uses tomorrow. For example, a stored date of yesterday is
     * replaced by tomorrow.
     */
    private void initDepartDate() {
        String departDateStr = mSp.getString(
                FlightConstants.KEY_SP_TRAIN_DEPART_DATE, "");
        Date date = Utils.stringToDate(departDateStr);
        Calendar today = Calendar.getInstance();
        Calendar lastDayCalendar = Calendar.getInstance();
        lastDayCalendar.add(Calendar.DAY_OF_MONTH, 30);
        //之前如果缓存了这样的日期，则显示该日期
        if (!TextUtils.isEmpty(departDateStr)
                && Utils.compareDate(today.getTime(), date) <= 0
                && Utils.compareDate(lastDayCalendar.getTime(), date) >= 0) {
            mDepartDate = date;
        } else {//否则就取当前的下一天
            // today is moved forward only after both comparisons, so the window check above used
            // the real current day.
            today.add(Calendar.DAY_OF_MONTH, 1);
            mDepartDate = today.getTime();
        }
        setDepartDate();
    }

    /**
     * Shows the date as M月d日 and labels it today, tomorrow, the day after, or a weekday name.
     */
    private void setDepartDate() {
        String dataStr = new SimpleDateFormat("M月d日").format(mDepartDate);
        String week = "";
        Calendar calendar = Calendar.getInstance();

        // The helpers get the formatted string, which has no year, in the same pattern.
        boolean isToday = Utils.isToday(dataStr, "M月d日");
        boolean isTomorrow = Utils.isTomorrow(dataStr, "M月d日");
        boolean isNextDay = Utils.isDayAfterTomorrow(dataStr, "M月d日");
        if (isToday) {
            week = getString(R.string.today);
        } else if (isTomorrow) {
            week = getString(R.string.tomorrow);
        } else if (isNextDay) {
            week = getString(R.string.day_after_tomorrow);
        } else {//星期x
            calendar.setTime(mDepartDate);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes localWeekArray; a
            // Wednesday gives 4 and index 3.
            int position = calendar.get(Calendar.DAY_OF_WEEK);
            week = getString(FlightConstants.localWeekArray[position - 1]);
        }

        if (!TextUtils.isEmpty(dataStr)) {
            tvDepartDate.setText(dataStr);
        }
        if (!TextUtils.isEmpty(week)) {
            tvWeek.setText(week);
        }
    }

    /**
     * 获取到达城市
     */
    private void initArriveCity() {
        // Starts from the placeholder and replaces it with the stored chooseName when the JSON
        // parses; unlike the depart side, there is no location fallback.
        mArriveName = getString(R.string.trip_arrive_city);
        arriveCityJson = mSp.getString(FlightConstants.KEY_SP_TRAIN_ARRIVE, "");
        if (!TextUtils.isEmpty(arriveCityJson)) {
            TrainCityEntity arriveCityEntity = mGson.fromJson(arriveCityJson, TrainCityEntity.class);
            if (arriveCityEntity != null) {
                mArriveName = arriveCityEntity.getChooseName();
            }
        }
        tvArriveCity.setText(mArriveName);
    }

    /**
     * 获取出发城市
     */
    private void initDepartCity() {
        // When nothing is stored, matchLocationCity may set mDepartName and departCityJson; the
        // text is set afterwards, so a match is displayed.
        mDepartName = getString(R.string.trip_depart_city);
        departCityJson = mSp.getString(FlightConstants.KEY_SP_TRAIN_DEPART, "");
        if (!TextUtils.isEmpty(departCityJson)) {
            TrainCityEntity departCityEntity = mGson.fromJson(departCityJson, TrainCityEntity.class);
            if (departCityEntity != null) {
                mDepartName = departCityEntity.getChooseName();
            }
        } else {// 如果之前没有保存，那么匹配一次当前定位的城市
            matchLocationCity();
        }
        tvDepartCity.setText(mDepartName);
    }

    /**
     * 匹配当前定位城市并为出发城市初始化
     */
    private void matchLocationCity() {
        // The cached street value is looked up as a city name; an empty value or "未知" means there
        // is no usable location, and the default stays.
        String curStreet = LocationCache.getStreet();
        if (TextUtils.isEmpty(curStreet) || TextUtils.equals(curStreet, "未知")) {//定位失败
            Logger.e(LOGTAG, "matchLocationCity failed");
            return;
        }

        // The city map is a static field in FlightConstants and is built on first need; if loading
        // fails it stays null and the next call tries again.
        if (FlightConstants.sTrainCityCodeMap == null) {
            initTrainCityCodeMap();
        }

        if (FlightConstants.sTrainCityCodeMap != null) {
            for (Map.Entry<String, TrainCity> cityEntry : FlightConstants.sTrainCityCodeMap.entrySet()) {
                // The keys are city names from initTrainCityCodeMap; the first equal key sets the
                // depart city and writes it to the store.
                if (cityEntry.getKey().equals(curStreet)) {
                    TrainCity trainCity = cityEntry.getValue();
                    String cityName = trainCity.getCityName();
                    String trainCode = trainCity.getCityCode();
                    String defaultStationCode = trainCity.getDefaultStationCode();
                    mDepartName = curStreet;
                    departCityJson = String.format("{chooseName:%s,cityCode:%s,stationCode:%s}", cityName, trainCode, defaultStationCode);
                    mSp.putString(FlightConstants.KEY_SP_TRAIN_DEPART, departCityJson);
                    return;
                }
            }
        }

    }

    /**
     * 初始化火车城市
     */
    private void initTrainCityCodeMap() {
        // Reads the locally cached file for the train-city URL, parses it as a JSON array and keys
        // each TrainCity by its city name; a later duplicate name replaces an earlier one.
        String path = CacheHelper.getInstance().getLocalPathFromUrl(TripApiConfig.TRIP_TRAIN_CITY.getUrl());
        try {
            String json = Utils.file2Str(path);
            if (!TextUtils.isEmpty(json)) {
                JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
                Gson gson = new Gson();
                // Created only when the file has content, so an empty file or an IOException
                // leaves the map null.
                FlightConstants.sTrainCityCodeMap = new HashMap<>(jsonArray.size());
                for (JsonElement n : jsonArray) {
                    TrainCity trainCity = gson.fromJson(n, TrainCity.class);
                    FlightConstants.sTrainCityCodeMap.put(trainCity.getCityName(), trainCity);
                }
            } else {
                Logger.e(LOGTAG, "initTrainCityCodeMap json empty");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(LOGTAG, "initTrainCityCodeMap IOException e = " + e);
        }
    }

    /**
     * Values sent as highType: "1" when the high-speed box is checked, "0" otherwise; "0" is also
     * the value saved in history entries.
     */
    public static class TrainParams {
        public static String CRH_TRAIN_TYPE = "1";
        public static String NORMAL_TRAIN_TYPE = "0";
    }
}
