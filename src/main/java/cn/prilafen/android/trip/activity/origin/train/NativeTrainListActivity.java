/*
 * Shows the train results for one route and day. The user can re-sort them by departure time,
 * price or running time, narrow them through a filter dialog, change the date and share the
 * search. handleIntent parses the search JSON from the intent into two SearchTrain copies:
 * mBaseSearch, which is sent to the presenter, and mRealSearchCondition, which is displayed and
 * shared. It also restores the last saved sort from preferences. The presenter answers through the
 * TrainListView methods handleSearchResponse, initFilterCondition, sendResult, updateMemberView
 * and handleError. Sort taps and filter callbacks only change presenter state and call sortList,
 * while date changes and error retries issue a new requestTrainList.
 */
package cn.prilafen.android.trip.activity.origin.train;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.storage.Preferences;
import cn.prilafen.android.lib.base.prefs.PreferencesFactory;
import cn.prilafen.android.lib.base.view.ErrorPageView;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.view.impl.DefaultErrorPageView;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.TrainListAdapter;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.constant.GlobalConstant;
import cn.prilafen.android.trip.constant.MemberTypeConstants;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.common.sortstate.FilterOptionState;
import cn.prilafen.android.trip.model.train.request.SearchTrain;
import cn.prilafen.android.trip.model.train.response.SearchTrainResponse;
import cn.prilafen.android.trip.presenter.TrainListPresenter;
import cn.prilafen.android.trip.repo.RepoEvent;
import cn.prilafen.android.trip.repo.UserVipBannerStepUrlRepo;
import cn.prilafen.android.trip.ui.TrainListView;
import cn.prilafen.android.trip.util.TripShareUtils;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.ListDivider;
import cn.prilafen.android.trip.view.TopDatePickView;
import cn.prilafen.android.trip.view.TrainFilterDialog;
import cn.prilafen.android.trip.view.title.TrainListTitleView;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class NativeTrainListActivity extends TripBaseNativeActivity<TrainListPresenter> implements TrainListView {
    private static final String TAG = "NativeTrainListActivity";
    public NBSTraceUnit _nbs_trace;
    private String paramsDateFormatStr = "{\"departDate\":\"%s\",\"for\":%s,\"callback\":\"chooseDateCallBack\",\"subtitle\":%s,\"maxDate\":%s,\"minDate\":%s}";
    private View mEmptyLayout;
    private TopDatePickView trainCalendar;
    private RecyclerView trainRecyclerView;

    // 底部tab排序图标及文字
    private View tabTrainBottomView;
    private ImageView iconDepartTime;
    private TextView tvSortDepartTime;
    private ImageView iconPrice;
    private TextView tvSortPrice;
    private ImageView iconDuration;
    private TextView tvSortDuration;
    private ImageView iconOptions;

    // 当前大排序 出发时间/价格/耗时
    private short departTimeState = 11;
    private short priceState = 20;
    private short runtimeState = 30;

    // 默认单日搜索条件
    private SearchTrain mBaseSearch;
    // 实际搜索条件
    private SearchTrain mRealSearchCondition;

    /**
     * Copied from the incoming search in handleIntent and changed by the train-type callback. When
     * it is "1", initFilterCondition applies the dialog's high-speed preset.
     */
    private String mHighType;
    // 筛选时保存
    private FilterOptionState filterOptionState = FilterOptionState.NONE;
    /**
     * The sort code handed to the presenter, equal to the state of whichever dimension was last
     * chosen; e.g. tapping price twice from the default gives 21 and then 22.
     */
    private short mCurrentSortType = 11;

    private TrainFilterDialog mFilterDialog;

    private TrainListTitleView trainTitleView;

    private TrainListAdapter trainListAdapter;

    /**
     * Set by updateMemberView from MemberTypeConstants. It is passed to the adapter when the
     * adapter is created and on every member header refresh.
     */
    private int mMemberType;

    // 是否为更换日期触发的刷新
    private boolean isDateRefresh = true;

    /**
     * The trip preferences store; the sort key under FlightConstants.KEY_SORT_TRAIN is written on
     * every sort tap and read back by handleIntent.
     */
    private Preferences spTrip;
    /**
     * These share fields are filled when the share icon is tapped, and shareToSocial reads them
     * afterwards.
     */
    private String title;
    private String desc;
    private String mShareApppath_long;
    private String mShareApppath_short;
    private String jumpUrl;

    // 预售，改签标志
    private String PAGE_TYPE = FlightConstants.TRAIN_PAGE_TYEP_NORMAL;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_train_list_layout;
    }

    /**
     * Binds views and listeners once. The date bar, the four sort and filter tabs, the share icon
     * and the filter dialog all route back into the presenter or into onClick. EventBus
     * registration is the last step, after every view the subscriber may use has been bound.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        trainRecyclerView = (RecyclerView) findById(R.id.recycler_train);
        trainRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        trainRecyclerView.addItemDecoration(new ListDivider(this, 0, R.drawable.shape_trans_divider));

        trainCalendar = (TopDatePickView) findById(R.id.train_calendar);
        trainCalendar.setDatePickType(1);

        trainCalendar.setOnTabDatePickViewClickListener(new TopDatePickView.OnTabDatePickViewClickListener() {
            // Tapping a day in the top bar updates both search copies and the title, hides the
            // bottom bar and reloads. isDateRefresh is set to true, so handleSearchResponse keeps
            // the bar hidden unless it is the first load.
            @Override
            public void onLlDateClick(String selectedDate) {
                // 切换日期后重新请求列表
                trainTitleView.getTimeText().setText(selectedDate);
                mRealSearchCondition.setTrainDate(selectedDate);
                mBaseSearch.setTrainDate(selectedDate);

                dismissBottomBar();
                isDateRefresh = true;
                mPresenter.requestTrainList(mBaseSearch);

                // Alert-ticket pages report under a separate tracking event id from normal pages.
                // The same split repeats for each tracked action except filter and share.
                if (isAlertTicket()) {
                    StatTracker.trackEvent("170020021001", "更换单日", "");
                } else {
                    StatTracker.trackEvent("170020002001", "更换单日", "");
                }

            }

            // Opens the date-selection page through UrlRouter with a JSON parameter. It holds the
            // current date, the allowed range from startDate and endDate, the callback name and a
            // subtitle that depends on the page mode; "for" is always 0 here.
            @Override
            public void onDatePickClick() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("departDate", mRealSearchCondition.getTrainDate());
                paramsMap.put("for", 0);
                paramsMap.put("callback", "chooseDateCallBack");
                paramsMap.put("maxDate", mRealSearchCondition.getEndDate());
                paramsMap.put("minDate", mRealSearchCondition.getStartDate());

                if (isAlertTicket()) {
                    StatTracker.trackEvent("170020021002", "选择日期", "");
                    paramsMap.put("subtitle","当前预售期30天，您可改签预售期内的火车票");
                } else {
                    StatTracker.trackEvent("170020002002", "选择日期", "");
                    paramsMap.put("subtitle","当前预售期30天，您可预订预售期内的火车票");
                }

                String chooseDateUrl = UrlUtils.buildParamUrl(TripApiConfig.TRIP_TRAIN_SELECT_DATE.getUrl(), JsonUtils.toJson(paramsMap));
                UrlRouter.open(NativeTrainListActivity.this, chooseDateUrl);
            }
        });

        mEmptyLayout = findById(R.id.train_empty_layout);
        tabTrainBottomView = findById(R.id.train_list_bottom_layout);
        iconDepartTime = (ImageView) findById(R.id.train_icon_filter_departTime);
        tvSortDepartTime = (TextView) findById(R.id.train_tv_filter_departTime);
        iconPrice = (ImageView) findById(R.id.train_icon_filter_price);
        tvSortPrice = (TextView) findById(R.id.train_tv_filter_price);
        iconDuration = (ImageView) findById(R.id.train_icon_filter_duration);
        tvSortDuration = (TextView) findById(R.id.train_tv_filter_duration);
        iconOptions = (ImageView) findById(R.id.train_icon_filter_options);

        // All five views share this activity's onClick, which branches on the view id.
        setOnClickListener(findById(R.id.train_ll_filter_departTime),
                findById(R.id.train_ll_filter_price),
                findById(R.id.train_ll_filter_duration),
                findById(R.id.train_ll_filter_options),
                findById(R.id.iv_share));

        // 筛选dialog
        mFilterDialog = new TrainFilterDialog(this);
        // Each selection callback forwards its list and clear flag to the presenter's matching
        // update method. The list is re-sorted only in onConfirm, and onCancel hands reverting to
        // the presenter.
        mFilterDialog.setOnDialogClickListener(new TrainFilterDialog.OnDialogClickListener() {
            @Override
            public void onTrainTypeSelected(List<String> trainTypes, boolean clear) {
                Logger.d(TAG, "onTrainTypeSelected trainTypes = " + trainTypes);
                if (mPresenter != null) {
                    mPresenter.updateTrainTypeFilters(trainTypes, clear);

                    // mHighType becomes "1" when the chosen types include either entry 1 or entry
                    // 2 of TrainFilterDialog.trainType, otherwise "0". It only changes while a
                    // presenter exists.
                    if (trainTypes.contains(TrainFilterDialog.trainType[1]) || trainTypes.contains(TrainFilterDialog.trainType[2])) {
                        // 高铁标志位置为1
                        mHighType = "1";
                    } else {
                        mHighType = "0";
                    }
                }
            }

            @Override
            public void onDepartStationSelected(List<String> departStations, boolean clear) {
                Logger.d(TAG, "onDepartStationSelected departStations = " + departStations);
                if(mPresenter!= null){
                    mPresenter.updateDepartStationFilters(departStations, clear);
                }
            }

            @Override
            public void onArriveStationSelected(List<String> arriveStations, boolean clear) {
                Logger.d(TAG, "onArriveStationSelected arriveStations = " + arriveStations);
                if (mPresenter != null) {
                    mPresenter.updateArriveStationFilters(arriveStations, clear);
                }
            }

            @Override
            public void onDepartTimeSelected(List<String> departTimes, boolean clear) {
                Logger.d(TAG, "onDepartTimeSelected departTimes = " + departTimes);
                if (mPresenter != null) {
                    mPresenter.updateDepartTimeFilters(departTimes, clear);
                }
            }

            @Override
            public void onArriveTimeSelected(List<String> arriveTimes, boolean clear) {
                Logger.d(TAG, "onArriveTimeSelected arriveTimes = " + arriveTimes);
                if (mPresenter != null) {
                    mPresenter.updateArriveTimeFilters(arriveTimes, clear);
                }
            }

            @Override
            public void onSeatTypeSelected(List<String> seatTypes, boolean clear) {
                Logger.d(TAG, "onSeatTypeSelected seatTypes = " + seatTypes);
                if (mPresenter != null) {
                    mPresenter.updateSeatTypeFilters(seatTypes, clear);
                }
            }

            @Override
            public void onConfirm(boolean selected) {
                // 筛选，重置底部tab
                if (mPresenter != null) {
                    // The list is re-sorted before the icon changes. selected picks SELECTED or
                    // NONE, which updateOptionsTab turns into the highlighted or plain filter
                    // icon.
                    mPresenter.sortList();
                }
                if (selected) {
                    filterOptionState = FilterOptionState.SELECTED;
                } else {
                    filterOptionState = FilterOptionState.NONE;
                }
                updateOptionsTab();
            }

            @Override
            public void onCancel(boolean restore) {
                if (mPresenter != null) {
                    // restore is passed through unchanged; what gets reverted is decided by the
                    // presenter.
                    mPresenter.revertFilters(restore);
                }
            }

            @Override
            public void onSwitchChecked(boolean checked) {
                // 只看有票的点击
                if (mPresenter != null) {
                    // The available-only switch reaches the presenter at once rather than waiting
                    // for onConfirm.
                    mPresenter.setIsOnlyShowAvailable(checked);
                }
            }
        });
        // From here on, RepoEvent posts reach onReceiveBannerStepUrl on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * A null event does nothing. An error while logged out is dropped without a toast. A success
     * that arrives before the adapter exists is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBannerStepUrl(RepoEvent event) {
        // The toast appears only when the event carries a request exception and the user is logged
        // in. It reads "code:message". Success rebinds the member row with the banner text.
        if (event != null && event.getRequestException() != null && BaseConfig.getLoginFlag()) {
            ToastHelper.show(String
                    .format("%s:%s", event.getRequestException().getErrorCode(),
                            event.getRequestException().getErrorMsg()));
        } else if (event != null && event.getRequestException() == null && trainListAdapter != null) {
            trainListAdapter.refreshMemberHeader(mMemberType);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // spTrip must exist before handleIntent runs, because handleIntent reads the saved sort
        // from it. The first list request then uses the mBaseSearch that handleIntent built.
        spTrip = PreferencesFactory.getPreferences(this, ParamKeys.SP_NAME_TRIP);
        // 初始化筛选搜索条件
        handleIntent(getIntent());
        // 加载火车票列表
        mPresenter.requestTrainList(mBaseSearch);
    }

    /**
     * 填写各原生页面的tunnel。
     *
     * @return 当前原生页面tunnel。
     */
    @Override
    protected String pageId() {
        return "170020002";
    }

    /**
     * 填写各原生页面的pagename。用于打点跟踪
     *
     * @return 当前原生页面pagename。
     */
    @Override
    protected String pageName() {
        return "列车列表页";
    }


    @Override
    protected void onResume() {
        // Performance-tracing begin and end hooks bracket the whole method.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());

        // Runs on every return to the front, not just the first, so member status and banner text
        // are requested again each time.
        super.onResume();

        // 获取会员状态
        mPresenter.getMemberStatus();
        // the member row's banner text; the train's bizType is not in the code
        UserVipBannerStepUrlRepo.getBannerStepUrl(this, "");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new search intent replaces both conditions, the page mode and the sort state, then
        // reloads. handleSearchResponse reuses the existing adapter.
        super.onNewIntent(intent);
        handleIntent(intent);
        mPresenter.requestTrainList(mBaseSearch);
    }

    /**
     * With no SEARCH_JSON extra nothing changes, so both conditions keep their previous values,
     * which are null on a first launch. Both copies are parsed from the same string into separate
     * objects, so later edits to one do not touch the other.
     */
    private void handleIntent(Intent intent) {
        // 搜索条件
        final String searchStr = intent.getStringExtra(ParamKeys.SEARCH_JSON);

        if (!TextUtils.isEmpty(searchStr)) {
            mRealSearchCondition = JsonUtils.fromJson(searchStr, SearchTrain.class);
            mBaseSearch = JsonUtils.fromJson(searchStr, SearchTrain.class);

            // Only the request copy has highType forced to "0". The displayed copy keeps the
            // original, which is copied into mHighType below so that a high-speed choice is
            // applied through the filter dialog.
            mBaseSearch.setHighType("0");
            // Any non-empty pageType, whatever its value, selects alert-ticket mode.
            PAGE_TYPE = TextUtils.isEmpty(mBaseSearch.getPageType()) ? FlightConstants.TRAIN_PAGE_TYEP_NORMAL : FlightConstants.TRAIN_PAGE_TYEP_ALERT_TICKET;

            // 日期选择
            trainTitleView.getTimeText().setVisibility(View.VISIBLE);
            trainTitleView.getDepartCityText().setText(mRealSearchCondition.getDepartName());

            if (TextUtils.equals(PAGE_TYPE, FlightConstants.TRAIN_PAGE_TYEP_ALERT_TICKET)) {
                // 改签，分享按钮不显示
                trainTitleView.getArriveCityText().setText(String.format("%s(改签)", mRealSearchCondition.getArriveName()));
                // The null checks cover a title view that has no share view.
                if (trainTitleView.getShareView() != null) {
                    trainTitleView.getShareView().setVisibility(View.GONE);
                }
            } else {
                trainTitleView.getArriveCityText().setText(mRealSearchCondition.getArriveName());
                if (trainTitleView.getShareView() != null) {
                    trainTitleView.getShareView().setVisibility(View.VISIBLE);
                }
            }

            // The date returned by Utils.getInvalidSearchDate replaces the incoming one in both
            // copies, the title and the calendar, so all four show the same value.
            String trainDate = Utils.getInvalidSearchDate(mRealSearchCondition.getTrainDate());

            mRealSearchCondition.setTrainDate(trainDate);
            mBaseSearch.setTrainDate(trainDate);
            trainTitleView.getTimeText().setText(mRealSearchCondition.getTrainDate());

            // The calendar bounds come from the search's startDate and endDate, the same values
            // the date-selection page receives as minDate and maxDate.
            trainCalendar.setMinDate(mRealSearchCondition.getStartDate());
            trainCalendar.setMaxDate(mRealSearchCondition.getEndDate());
            trainCalendar.setDate(mRealSearchCondition.getTrainDate());
            trainCalendar.setVisibility(View.VISIBLE);

            mHighType = mRealSearchCondition.getHighType();

            // 初始排序
            String sortTrain = spTrip.getString(FlightConstants.KEY_SORT_TRAIN, "");
            if (TextUtils.isEmpty(sortTrain)) {
                // 默认排序
                priceState = 20;
                departTimeState = 11;
                runtimeState = 30;
            } else {
                switch (sortTrain) {
                    case "timeEarlyToLate":
                        priceState = 20;
                        runtimeState = 30;
                        departTimeState = 11;

                        mCurrentSortType = 11;
                        break;
                    case "timeLateToEarly":
                        priceState = 20;
                        runtimeState = 30;
                        departTimeState = 12;
                        mCurrentSortType = 12;
                        break;
                    case "priceLowToHigh":
                        priceState = 21;
                        runtimeState = 30;
                        departTimeState = 10;
                        mCurrentSortType = 21;
                        break;
                    case "priceHighToLow":
                        priceState = 22;
                        runtimeState = 30;
                        departTimeState = 10;
                        mCurrentSortType = 22;
                        break;
                    case "runTimeLessToMore":
                        runtimeState = 31;
                        priceState = 20;
                        departTimeState = 10;
                        mCurrentSortType = 31;
                        break;
                    case "runTimeMoreToLess":
                        runtimeState = 32;
                        priceState = 20;
                        departTimeState = 10;
                        mCurrentSortType = 32;
                        break;
                    default:
                        break;
                }
                mPresenter.setSortType(mCurrentSortType);
            }
        }
    }



    @Override
    public void handleSearchResponse(SearchTrainResponse searchTrainResponse, boolean firstCome) {
        showContent();
        // A null response, a null list or an empty list all show the empty layout instead of the
        // list.
        if (searchTrainResponse == null || searchTrainResponse.getTrainList() == null || searchTrainResponse.getTrainList().size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            trainRecyclerView.setVisibility(View.GONE);

        } else {
            mEmptyLayout.setVisibility(View.GONE);
            trainRecyclerView.setVisibility(View.VISIBLE);

            // The adapter is built once, from the first non-empty result and the current member
            // type. Later results refresh it and jump back to the top, and each non-empty result
            // replays the layout animation.
            if (trainListAdapter == null) {
                trainListAdapter = new TrainListAdapter(this, searchTrainResponse, mRealSearchCondition, mMemberType);
                trainRecyclerView.setAdapter(trainListAdapter);
            } else {
                trainListAdapter.refresh(searchTrainResponse, mRealSearchCondition);
                trainRecyclerView.scrollToPosition(0);
            }
            trainRecyclerView.scheduleLayoutAnimation();
        }


        // A date change hides the bottom bar, and it stays hidden after that reload unless this is
        // the first load. Any tap handled by onClick clears isDateRefresh, so later reloads show
        // the bar and redraw all four tabs.
        if (firstCome || !isDateRefresh) {
            // 进入时或者非更换日期刷新时展示
            showBottomBar();
            refreshBottomTabState();
        }
    }

    /**
     * Redraws every tab from the stored states, so callers must change the states first.
     */
    private void refreshBottomTabState() {
        updateDepartTimeTab();
        updatePriceTab();
        updateRuntimeTab();
        updateOptionsTab();
    }

    private void updateOptionsTab() {
        if (FilterOptionState.SELECTED == filterOptionState) {
            iconOptions.setImageResource(R.drawable.icon_filter_selected);
        } else {
            iconOptions.setImageResource(R.drawable.icon_filter_normal);
        }
    }

    /**
     * Any state other than 11 or 12, including the neutral 10, shows the neutral departure label
     * and icon.
     */
    private void updateDepartTimeTab() {
        switch (departTimeState) {
            case 11://时间由早到晚
                iconDepartTime.setImageResource(R.drawable.icon_filter_arrow_up);
                tvSortDepartTime.setText(R.string.duration_early_to_later);
                break;
            case 12://时间由晚到早
                iconDepartTime.setImageResource(R.drawable.icon_filter_arrow_down);
                tvSortDepartTime.setText(R.string.duration_later_to_early);
                break;
            default:
                iconDepartTime.setImageResource(R.drawable.icon_duration_normal);
                tvSortDepartTime.setText(R.string.order_by_duration);
                break;
        }
    }

    /**
     * Any state other than 21 or 22, including the neutral 20, shows the neutral price label and
     * icon.
     */
    private void updatePriceTab() {
        switch (priceState) {
            case 21://价格由低到高
                iconPrice.setImageResource(R.drawable.icon_filter_arrow_up);
                tvSortPrice.setText(R.string.price_ascend);
                break;
            case 22://价格由高到低
                iconPrice.setImageResource(R.drawable.icon_filter_arrow_down);
                tvSortPrice.setText(R.string.price_descend);
                break;
            default:
                iconPrice.setImageResource(R.drawable.icon_duration_normal);
                tvSortPrice.setText(R.string.order_by_price);
                break;
        }
    }

    /**
     * 31 and 32 show the up and down arrows; anything else, including 30, shows the runtime icon
     * with the neutral label.
     */
    private void updateRuntimeTab() {
        switch (runtimeState) {
            case 31:
                iconDuration.setImageResource(R.drawable.icon_filter_arrow_up);
                tvSortDuration.setText(R.string.runtime_short_to_long);
                break;
            case 32:
                iconDuration.setImageResource(R.drawable.icon_filter_arrow_down);
                tvSortDuration.setText(R.string.runtime_long_to_short);
                break;
            default:
                iconDuration.setImageResource(R.drawable.ticket_query_runtime);
                tvSortDuration.setText(R.string.order_by_runtime);
                break;
        }
    }

    /**
     * Fills the filter dialog with the station and seat choices supplied by the presenter. When
     * mHighType is "1", the dialog gets its high-speed preset and the filter icon turns selected
     * without waiting for onConfirm.
     */
    @Override
    public void initFilterCondition(List<String> departStationList, List<String> arriveStationList, List<String> seatTypes) {
        if (mFilterDialog != null) {
            mFilterDialog.initDepartStation(departStationList);
            mFilterDialog.initArriveStation(arriveStationList);
            mFilterDialog.initSeatTypes(seatTypes);
            if ("1".equals(mHighType)) {
                // 高铁默认筛选
                mFilterDialog.setHighSpeed();

                filterOptionState = FilterOptionState.SELECTED;
                updateOptionsTab();
            }
        }
    }


    /**
     * Passes the presenter's count straight to the dialog's result display; nothing happens if the
     * dialog was never created.
     */
    @Override
    public void sendResult(int count) {
        if (mFilterDialog != null) {
            mFilterDialog.showResultCount(count);
        }
    }

    /**
     * Maps the flag pair to a member type: a null status or memberFlag "1" means not a member, "2"
     * with certifiedFlag "1" means uncertified, and "2" with "2" means authenticated. Any other
     * pair, such as memberFlag "3", keeps the previous type. The header is refreshed only once an
     * adapter exists; before that, the type is used when the adapter is created.
     */
    @Override
    public void updateMemberView(MemberStatus memberStatus) {

        if (memberStatus == null || "1".equals(memberStatus.getMemberFlag())) {
            mMemberType = MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER;
        } else if ("2".equals(memberStatus.getMemberFlag()) & "1".equals(memberStatus.getCertifiedFlag())) {
            mMemberType = MemberTypeConstants.MEMBER_TYPE_UNCERTIFIED;
        } else if ("2".equals(memberStatus.getMemberFlag()) & "2".equals(memberStatus.getCertifiedFlag())) {
            mMemberType = MemberTypeConstants.MEMBER_TYPE_AUTHENTED;
        }

        if (trainListAdapter != null) {
            trainListAdapter.refreshMemberHeader(mMemberType);
        }
    }

    /**
     * Every tap clears isDateRefresh, including share and filter. A sort tap resets the other two
     * dimensions to neutral, flips its own direction, saves the choice under KEY_SORT_TRAIN and
     * makes it current. For example, from the default (departure 11), tapping price gives price
     * 21, departure 10, sort type 21 and "priceLowToHigh".
     */
    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        super.onClick(v);

        isDateRefresh = false;

        if (v.getId() == R.id.train_ll_filter_departTime) {
            priceState = 20;
            runtimeState = 30;

            // From any state except 11, including neutral 10, a tap selects 11; only a tap while
            // already at 11 switches to 12.
            if (departTimeState == 11) {
                // 切换为时间由晚到早
                departTimeState = 12;
                spTrip.putString(FlightConstants.KEY_SORT_TRAIN, "timeLateToEarly");

                if (isAlertTicket()) {
                    StatTracker.trackEvent("170020021005", "时间从晚到早", "");
                } else {
                    StatTracker.trackEvent("170020002005", "时间从晚到早", "");
                }
            } else {
                departTimeState = 11;
                spTrip.putString(FlightConstants.KEY_SORT_TRAIN, "timeEarlyToLate");

                if (isAlertTicket()) {
                    StatTracker.trackEvent("170020021004", "时间从早到晚", "");
                } else {
                    StatTracker.trackEvent("170020002004", "时间从早到晚", "");
                }
            }
            mCurrentSortType = departTimeState;
        } else if (v.getId() == R.id.train_ll_filter_price) {
            runtimeState = 30;
            departTimeState = 10;

            // A tap from neutral 20 or from 22 gives 21; only a tap at 21 gives 22.
            if (priceState == 21) {
                // 切换为价格由高到低
                priceState = 22;
                spTrip.putString(FlightConstants.KEY_SORT_TRAIN, "priceHighToLow");

                if (isAlertTicket()) {
                    StatTracker.trackEvent("170020021010", "价格从高到低", "");
                } else {
                    StatTracker.trackEvent("170020002009", "价格从高到低", "");
                }
            } else {
                priceState = 21;
                spTrip.putString(FlightConstants.KEY_SORT_TRAIN, "priceLowToHigh");

                if (isAlertTicket()) {
                    StatTracker.trackEvent("170020021009", "价格从低到高", "");
                } else {
                    StatTracker.trackEvent("170020002010", "价格从低到高", "");
                }
            }
            mCurrentSortType = priceState;
        } else if (v.getId() == R.id.train_ll_filter_duration) {
            departTimeState = 10;
            priceState = 20;

            // Same toggle for running time: 31 becomes 32, and 30 or 32 becomes 31.
            if (runtimeState == 31) {
                runtimeState = 32;
                spTrip.putString(FlightConstants.KEY_SORT_TRAIN, "runTimeMoreToLess");

                if (isAlertTicket()) {
                    StatTracker.trackEvent("170020021007", "耗时从多到少", "");
                } else {
                    StatTracker.trackEvent("170020002007", "耗时从多到少", "");
                }
            } else {
                runtimeState = 31;
                spTrip.putString(FlightConstants.KEY_SORT_TRAIN, "runTimeLessToMore");

                if (isAlertTicket()) {
                    StatTracker.trackEvent("170020021006", "耗时从少到多", "");
                } else {
                    StatTracker.trackEvent("170020002006", "耗时从少到多", "");
                }
            }
            mCurrentSortType = runtimeState;
        } else if (v.getId() == R.id.train_ll_filter_options) {
            // The filter tab only opens the dialog. Its sort happens in onConfirm, which is why
            // the re-sort below skips this id.
            mFilterDialog.show();

            StatTracker.trackEvent("170020002008", "筛选", "");
        } else if (v.getId() == R.id.iv_share) {
            StatTracker.trackEvent("170020002013", "分享", "");
            // Builds the share payload from the displayed search. The short app path appends "?1_"
            // followed by the from station, to station and date joined by underscores; e.g.
            // stations A and B on date D give "?1_A_B_D". The long path wraps a webview route
            // whose params already hold the URL-encoded search JSON, and the whole route is then
            // encoded again.
            String departName = mRealSearchCondition.getDepartName();
            String arriveName = mRealSearchCondition.getArriveName();

            title = String.format("我正在畅游宝预订%s-%s的火车票，每张都减10元哦!", departName, arriveName);
            String shareImgURL = TripShareUtils.generateBaseImageUrl(title, departName, arriveName);

            desc = "黑金会员火车票每张减10元！一年可省5000元~";
            mShareApppath_short = String.format(GlobalConstant.shareApppath + "?1_%s_%s_%s", mRealSearchCondition.getFromStation(), mRealSearchCondition.getToStation(), mRealSearchCondition.getTrainDate());
            String htmlPageUrl = "search/index.html";
            String htmlPageNavTitle = mRealSearchCondition.getDepartName() + "-" + mRealSearchCondition.getArriveName();
            String params = String.format("page_url=%s&navTitle=%s&category=%s&params=%s", htmlPageUrl, htmlPageNavTitle, "train", Uri.encode(JsonUtils.toJson(mRealSearchCondition)));

            mShareApppath_long = String.format(GlobalConstant.shareApppath + "?shareUrl=%s", Uri.encode("/sub/trip/pages/webview/index?" + params));
            jumpUrl = TripShareUtils.generateJumpUrl(1, JsonUtils.toJson(mRealSearchCondition));

            // 分享图片 显示位置x y
            int screenWidth = DensityUtils.dp2px(this, 282);
            int screenHeight = DensityUtils.dp2px(this, 500);
            int x = 50 * screenWidth / 563;
            int width = 150 * screenWidth / 563;
            int height = 741 * screenHeight / 1000;

            // The three computed values are passed in the order x, height, width.
            share(this, 39, 7, title, desc, "https://img.example/share/train_list.png", jumpUrl,
                    GlobalConstant.shareAppId, mShareApppath_long, shareImgURL, x, height, width);

            // Share returns early, so no tab redraw or re-sort follows. The exit hook is called
            // here because the one at the end is skipped.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Tab icons are redrawn for every remaining id, including the filter tab.
        refreshBottomTabState();

        if (v.getId() != R.id.train_ll_filter_options) {
            mPresenter.setSortType(mCurrentSortType);
            mPresenter.sortList();
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    private boolean isAlertTicket() {
        return TextUtils.equals(PAGE_TYPE, FlightConstants.TRAIN_PAGE_TYEP_ALERT_TICKET);
    }


    /**
     * Types 0 and 1 reuse the title and description built on the last share tap, each with its own
     * image, and type 1 also sets the short app path. Any other type builds a shorter title,
     * without the trailing sentence, in a local that shadows the field. mDelegate.shareTo then
     * receives the same type.
     */
    @Override
    public void shareToSocial(int mType) {
        if (mType == 0) {
            shareInfo.shareImageUrl = "https://img.example/share/train_list_moments.jpg";
            shareInfo.shareTitle = title;
            mDelegate.setShareContent(title, "https://img.example/share/train_list_moments.jpg",
                    jumpUrl, desc);
        } else if (mType == 1) {
            shareInfo.shareAppPath = mShareApppath_short;
            shareInfo.shareImageUrl = "https://img.example/share/train_list.png";
            shareInfo.shareTitle = title;
            mDelegate.setShareContent(title, "https://img.example/share/train_list.png",
                    jumpUrl, desc);
        } else {
            String title = String.format("我正在畅游宝预订%s-%s的火车票", mRealSearchCondition.getDepartName(), mRealSearchCondition.getArriveName());
            shareInfo.shareTitle = title;
            mDelegate.setShareContent(title, "https://img.example/share/train_list.png",
                    jumpUrl, desc);
        }
        mDelegate.shareTo(mType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1 with RESULT_OK is handled. An empty DATA extra leaves everything as
        // it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            final String params = data.getStringExtra(ParamKeys.DATA);
            if (!TextUtils.isEmpty(params)) {
                // The extra is Base64 text. Its decoded bytes, read with the platform default
                // charset, become the new date for both conditions, the calendar and the title.
                String dateStr = new String(Base64.decode(params, Base64.DEFAULT));

                mRealSearchCondition.setTrainDate(dateStr);
                mBaseSearch.setTrainDate(dateStr);
                trainCalendar.setDate(dateStr);
                trainTitleView.getTimeText().setText(dateStr);

                // Unlike a date-bar tap, this path leaves isDateRefresh as it was. The bottom bar
                // therefore returns after the reload only if a tab had been tapped earlier.
                dismissBottomBar();
                mPresenter.requestTrainList(mBaseSearch);
            }
        }
    }

    private void showBottomBar() {
        tabTrainBottomView.setVisibility(View.VISIBLE);
    }

    private void dismissBottomBar() {
        tabTrainBottomView.setVisibility(View.GONE);
    }

    /**
     * 处理错误
     */
    @Override
    public void handleError(int status) {
        // The status is passed to the inherited error page. onErrorRefresh repeats the request
        // with the current mBaseSearch.
        showErrorPage(status);
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void onErrorRefresh() {
        mPresenter.requestTrainList(mBaseSearch);
    }

    @Override
    protected ErrorPageView getErrorPageView() {
        return new DefaultErrorPageView(this);
    }

    @Override
    protected TitleBar getTitleView() {
        // Created on first request and the same instance returned afterwards. handleIntent and the
        // date callbacks write into it, so it must exist before they run.
        if (trainTitleView == null) {
            trainTitleView = new TrainListTitleView(this);
        }
        return trainTitleView;
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    public TrainListPresenter createPresenter() {
        // The presenter receives this activity as its TrainListView.
        return new TrainListPresenter(this);
    }

    @Override
    public TripBaseNativeActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base setup falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the remaining lifecycle overrides only wrap the base calls with
        // performance-tracing hooks and change no page state.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
