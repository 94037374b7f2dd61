/*
 * Shows flight search results as a sortable, filterable list, with a date strip and a title bar
 * for changing the search and a bottom bar of sort and filter tabs. A SearchFlight parsed from the
 * intent JSON goes to FlightListPresenter, which hands the response back through setFlightList.
 * The activity keeps that response in dataSource and works on a clone, dataSourceCopy, which
 * findLowestPrice marks, the filter dialog narrows and the sort methods reorder before the adapter
 * shows it. The chosen sort order is saved in preferences, and handleIntent restores it. Each
 * non-null load restarts a ten-minute countdown that asks the user to search again.
 */
package cn.prilafen.android.trip.activity.origin.flight;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.hybrid.view.CommonDialog;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.common.util.DisplayUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.common.util.LogUtils;
import cn.prilafen.android.lib.base.router.PageRouter;
import cn.prilafen.android.lib.base.storage.PreferenceStore;
import cn.prilafen.android.lib.base.view.ErrorPageView;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.lib.base.view.impl.DefaultErrorPageView;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.FlightListAdapter2;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.constant.GlobalConstant;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.common.sortstate.FilterOptionState;
import cn.prilafen.android.trip.model.flight.common.Flight;
import cn.prilafen.android.trip.model.flight.common.MinPriceDto;
import cn.prilafen.android.trip.model.flight.request.SearchFlight;
import cn.prilafen.android.trip.model.flight.response.SearchFlightResponse;
import cn.prilafen.android.trip.presenter.FlightListPresenter;
import cn.prilafen.android.trip.repo.CanUseCouponRepo;
import cn.prilafen.android.trip.repo.RepoEvent;
import cn.prilafen.android.trip.repo.UserVipBannerStepUrlRepo;
import cn.prilafen.android.trip.ui.FlightListView;
import cn.prilafen.android.trip.ui.IFilterFlight;
import cn.prilafen.android.trip.util.TripShareUtils;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.ListDivider;
import cn.prilafen.android.trip.view.TopDatePickView;
import cn.prilafen.android.trip.view.dialog.FlightFilterDialog;
import cn.prilafen.android.trip.view.title.FlightListTitleView;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter results arrive through the FlightListView methods and filter results through
 * IFilterFlight.filterFlight. The instrumentation annotation pairs with the begin and end hooks in
 * the lifecycle overrides at the bottom.
 */
@NBSInstrumented
public class NativeFlightListActivity extends TripBaseNativeActivity<FlightListPresenter> implements FlightListView,IFilterFlight {
    private static final String TAG="NativeFlightList";
    public NBSTraceUnit _nbs_trace;
    private View mBottomLayout;

    private RecyclerView recyclerFlight;

    private View mEmptyLayout;
    private TopDatePickView mTopLayout;

    private ImageView mIconPrice,mIconDuration,mIconFilterOptions;
    private TextView mTvPrice,mTvDuration;


    /**
     * Response exactly as the presenter delivered it; the options tab hands this one, not the
     * copy, to the filter dialog, so filtering starts from the full result.
     */
    private SearchFlightResponse dataSource = null;
    /**
     * Clone of dataSource that the list actually shows; the sort methods reorder its flight list
     * in place and filterFlight replaces that list.
     */
    private SearchFlightResponse dataSourceCopy;
    private FlightListAdapter2 mFlightListAdapter;

    /**
     * 20 means price sorting is off, which makes sortList fall back to time order. Choosing a
     * price order sets mDepartTimeState to 10, so only one of the two orders is active at a time.
     */
    private short mPriceState = 20;//价格从低到高  ：21   价格从高到低： 22
    /**
     * 10 means time sorting is off; updateDurationTab shows the neutral icon and label for it.
     */
    private short mDepartTimeState = 11;//早到晚   ：11   晚到早 ： 12
    /**
     * Only drives the options tab icon. It becomes SELECTED for a non-economy cabin from the
     * intent or when the filter dialog reports a selection.
     */
    private FilterOptionState mOptionState = FilterOptionState.NONE;

    private SearchFlight mSearchFlight;

    FlightFilterDialog mFilterDialog;
    private MemberStatus mMemberStatus;

    private String mTitle;

    private String jumpUrl;

    private FlightListTitleView flightListTitleView;

    /**
     * elapsedRealtime of the last non-null list load; onResume compares the time since then
     * against timeOutDuration.
     */
    private long lastRefreshTime;

    /**
     * Stays true until the first list arrives, so onResume cannot raise the timeout dialog while
     * lastRefreshTime is still 0.
     */
    private boolean isFirstStart = true;
    private CommonDialog timeOutDialog;
    private PreferenceStore spTrip;
    private TimeOutCount timeOutCount;
    /**
     * Used as both the countdown length and its tick interval in startTimeCount.
     */
    private long timeOutDuration = 600000L;//超时时长10分钟


    @Override
    protected int getContentLayout() {
        return R.layout.activity_flight_list_layout;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        recyclerFlight = (RecyclerView) findViewById(R.id.recycler_flight);

        recyclerFlight.setLayoutManager(new LinearLayoutManager(NativeFlightListActivity.this,LinearLayoutManager.VERTICAL,false));
        recyclerFlight.addItemDecoration(new ListDivider(this, 0,R.drawable.shape_trans_divider));

        mEmptyLayout = findById(R.id.flight_empty_layout);
        mBottomLayout = findById(R.id.flight_list_bottom_layout);
        mIconPrice = (ImageView) findById(R.id.flightList_icon_filter_price);
        mIconDuration = (ImageView) findById(R.id.flightList_icon_filter_duration);
        mIconFilterOptions = (ImageView) findById(R.id.flightList_icon_filter_options);
        mTvPrice = (TextView) findById(R.id.flightList_tv_filter_price);
        mTvDuration = (TextView) findById(R.id.flightList_tv_filter_duration);

        // The single onClick override below handles the three sort/filter tabs and the share
        // button.
        setOnClickListener(findById(R.id.flightList_ll_filter_price),
                findById(R.id.flightList_ll_filter_duration),
                findById(R.id.flightList_ll_filter_options),
                findById(R.id.iv_share));


        // Created here, before initData runs handleIntent, which passes it the cabin type from the
        // intent.
        mFilterDialog = new FlightFilterDialog(this);

        mTopLayout = (TopDatePickView) findViewById(R.id.flight_list_top_layout);
        mTopLayout.setDatePickType(0);
        mTopLayout.setOnTabDatePickViewClickListener(new TopDatePickView.OnTabDatePickViewClickListener() {
            @Override
            public void onLlDateClick(String date) {
                StatTracker.trackEvent("170010003015","切换单日","");
                LogUtils.debug(TAG, "onLlDateClick date = " + date);
                flightListTitleView.getTimeText().setText(date);
                mSearchFlight.setDepartDate(date);
                dismissBottomBar();
                mPresenter.requestFlightList(mSearchFlight);
            }

            @Override
            public void onDatePickClick() {
                // checkDoubleClick rejects fast repeat taps. The page is opened with a small JSON
                // holding the current departure date and a fixed "for" value of 0, which UrlUtils
                // adds to the date-selection page URL.
                if (checkDoubleClick()) {
                    StatTracker.trackEvent("170010003007","选择日期","");
                    String params = String.format("{\"departDate\":\"%s\",\"for\":%s}", mSearchFlight.getDepartDate(), 0);
                    String webUrl = UrlUtils.buildParamUrl(TripApiConfig.TRIP_SELECT_DATE.getUrl(), params);
                    PageRouter.open(NativeFlightListActivity.this, webUrl);
                }
            }

        });

        // Paired with the unregister in onDestroy; while registered, onReceiveBannerStepUrl
        // receives every RepoEvent.
        EventBus.getDefault().register(this);
    }


    /**
     * Runs on the main thread for every posted RepoEvent. A failed request is toasted as
     * "code:message", and only for logged-in users. A success just asks the adapter, if the list
     * has been built, to redraw its banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBannerStepUrl(RepoEvent event) {
        if (event == null) {
            return;
        }
        if (event.getRequestException() != null) {
            if(BaseConfig.getLoginFlag()){
                ToastHelper.show(String.format("%s:%s", event.getRequestException().getErrorCode(), event
                        .getRequestException().getErrorMessage()));
            }
        } else {
            if(mFlightListAdapter != null){
                mFlightListAdapter.refreshBanner();
            }
        }
    }


    @Override
    protected void initData() {
        // The store must exist before handleIntent reads the saved sort key from it.
        spTrip = new PreferenceStore(this, ParamKeys.SP_NAME_TRIP);
        handleIntent(getIntent());
        // First search; the presenter answers through setFlightList or setErrorPage.
        mPresenter.requestFlightList(mSearchFlight);
    }

    /**
     * Writes into flightListTitleView, mTopLayout and mFilterDialog, so getTitleView and
     * initContentView must have run first. With no JSON extra nothing changes, and mSearchFlight
     * keeps its previous value.
     */
    private void handleIntent(Intent intent) {
        String searchFlightJson = intent.getStringExtra(ParamKeys.INTENT_EXTRA_PARAMS);
        if (!TextUtils.isEmpty(searchFlightJson)) {
            mSearchFlight = JsonUtils.parse(searchFlightJson, SearchFlight.class);
            flightListTitleView.getDepartCityText().setText(mSearchFlight.getDepartCityName());
            flightListTitleView.getArriveCityText().setText(mSearchFlight.getArriveCityName());
            // The date goes through Utils.getInvalidSearchDate before the title and the date strip
            // show it, so the search, the title and the strip all hold the same value.
            mSearchFlight.setDepartDate(Utils.getInvalidSearchDate(mSearchFlight.getDepartDate()));

            flightListTitleView.getTimeText().setText(mSearchFlight.getDepartDate());

            // Any cabin other than economy counts as an active filter, so the options icon starts
            // highlighted.
            if(mSearchFlight.getCabinType() != FlightConstants.FLIGHT_CARBIN_ECONOMY){
                mOptionState = FilterOptionState.SELECTED;
            }else {
                mOptionState = FilterOptionState.NONE;
            }

            mTopLayout.setDate(mSearchFlight.getDepartDate());
            mFilterDialog.setCabinType(mSearchFlight.getCabinType());
            // The saved word sets both states at once. For example, "priceHighToLow" gives time 10
            // and price 22, so the tabs show descending price with time order off. A digits-only
            // value resets to early-to-late time order, and an unknown word leaves the current
            // states as they are.
            String orderType = spTrip.getString(FlightConstants.KEY_SORT_FLIGHT,"");
            if (TextUtils.isDigitsOnly(orderType)){
                mDepartTimeState = 11;
                mPriceState = 20;
            }else {
                switch (orderType){
                    case "priceLowToHigh":
                        mDepartTimeState = 10;
                        mPriceState = 21;
                        break;
                    case "priceHighToLow":
                        mDepartTimeState = 10;
                        mPriceState = 22;
                        break;
                    case "timeEarlyToLate":
                        mDepartTimeState = 11;
                        mPriceState = 20;
                        break;
                    case "timeLateToEarly":
                        mDepartTimeState = 12;
                        mPriceState = 20;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        mPresenter.requestFlightList(mSearchFlight);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        // Asks both repos again on every resume, so banner and coupon data are refreshed whenever
        // the page comes back to the front.
        UserVipBannerStepUrlRepo.getBannerStepUrl(mActivity, "10");
        CanUseCouponRepo.queryCanUseCoupon(mActivity, CanUseCouponRepo.COUPON_FLIGHT);
        //超时提示
        if((SystemClock.elapsedRealtime() - lastRefreshTime )> timeOutDuration && !isFirstStart){
            showTimeOutDialog();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Builds the dialog on first use; initTimeOutDialog already shows it, so the isShowing check
     * then skips a second show. Later calls reuse the same dialog, so the countdown and onResume
     * cannot stack two copies.
     */
    private void showTimeOutDialog() {
        if(timeOutDialog == null){
            initTimeOutDialog();
        }
        if(!timeOutDialog.isShowing()){
            timeOutDialog.show();
        }
    }

    private void initTimeOutDialog() {
        // Touching outside cannot dismiss it. Confirming repeats the current search, and the next
        // non-null load restarts the countdown through setFlightList.
        timeOutDialog = new CommonDialog.Builder(this)
                .msg("页面超时，请重新查询")
                .buttonEnsure("确定")
                .onEnsure(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.requestFlightList(mSearchFlight);
                    }
                })
                .canTouchOutSide(false)
                .build();
        timeOutDialog.show();
    }

    private void showBottomBar(){
        mBottomLayout.setVisibility(View.VISIBLE);
    }

    private void dismissBottomBar(){
        mBottomLayout.setVisibility(View.GONE);
    }

    /**
     * The instrumentation exit hook is still recorded when checkDoubleClick rejects a tap. After
     * any branch, including share, initBottomLayout redraws all three tabs from the state fields.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        super.onClick(v);
        if(!checkDoubleClick()){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Turns time order off and cycles price 20→21, 21→22 and 22→21, so a tap while price is
        // off always starts with ascending. Each choice is saved for handleIntent.
        if (v.getId() == R.id.flightList_ll_filter_price){
            mDepartTimeState = 10;
                if(mPriceState == 20){
                    StatTracker.trackEvent("170010003011","价格从低到高","");
                    mPriceState = 21;
                    spTrip.putString(FlightConstants.KEY_SORT_FLIGHT, "priceLowToHigh");
                }else if(mPriceState == 21){
                    StatTracker.trackEvent("170010003010","价格从高到底","");
                    mPriceState = 22;
                    spTrip.putString(FlightConstants.KEY_SORT_FLIGHT, "priceHighToLow");
                }else {
                    StatTracker.trackEvent("170010003011","价格从低到高","");
                    mPriceState = 21;
                    spTrip.putString(FlightConstants.KEY_SORT_FLIGHT, "priceLowToHigh");
                }
            // Sorts the shown copy in place, then refreshes the adapter if the list has already
            // been built.
            sortListByPrice();
            if (mFlightListAdapter !=null) {
                refreshList(dataSourceCopy);
            }
        }else if (v.getId() == R.id.flightList_ll_filter_duration){
            mPriceState = 20;
            if(mDepartTimeState == 10){
                StatTracker.trackEvent("170010003012","时间从早到晚","");
                mDepartTimeState = 11;
                spTrip.putString(FlightConstants.KEY_SORT_FLIGHT, "timeEarlyToLate");
            }else if(mDepartTimeState == 11){
                StatTracker.trackEvent("170010003013","时间从晚到早","");
                mDepartTimeState = 12;
                spTrip.putString(FlightConstants.KEY_SORT_FLIGHT, "timeLateToEarly");
            }else {
                StatTracker.trackEvent("170010003012","时间从早到晚","");
                mDepartTimeState = 11;
                spTrip.putString(FlightConstants.KEY_SORT_FLIGHT, "timeEarlyToLate");
            }
            sortListByTime();

            if (mFlightListAdapter !=null) {
                refreshList(dataSourceCopy);
            }

        }else if (v.getId() == R.id.flightList_ll_filter_options){
            StatTracker.trackEvent("170010003014","筛选","");
            // Passes the untouched dataSource, so filters apply to the full result. The true flag
            // differs from the false that setFlightList passes for a new result.
            mFilterDialog.filter(dataSource,this,true);
        }

        else if (v.getId() == R.id.iv_share){
            StatTracker.trackEvent("170010003018","分享","");
            // mTitle and jumpUrl are kept in fields because shareToSocial reads them after the
            // user picks a channel. The jump URL is built by TripShareUtils with type 3 from the
            // serialized search, and the last three arguments are dp sizes converted to pixels.
            mTitle = String.format("我正在云帆预订%s-%s的机票，可享全网底价!",mSearchFlight.getDepartCityName(),mSearchFlight.getArriveCityName());
            String rightDesc = getResources().getString(R.string.flight_share_desc);
            String json = JsonUtils.toJson(mSearchFlight);
            jumpUrl = TripShareUtils.generateJumpUrl(3, json);
            String picUrl = "https://static.example/images/flight_share.png";
            share(this, 39, 4,
                    mTitle, rightDesc, picUrl, jumpUrl, GlobalConstant.shareAppId,GlobalConstant.shareApppath,"",
                    DisplayUtils.dp2px(this, 25.0F),
                    DisplayUtils.dp2px(this, 510.0F),
                    DisplayUtils.dp2px(this, 90.0F));
        }
        initBottomLayout();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reapplies whichever order is active after filtering: price when mPriceState is not 20,
     * otherwise time.
     */
    private void sortList(){
        if (mPriceState != 20){
            sortListByPrice();
        }else {
            sortListByTime();
        }
    }

    /**
     * Ascending order uses compareByPrice for the current cabin type. Descending negates the price
     * comparison and breaks price ties with compareByTime(o2, false).
     */
    private void sortListByPrice(){
        if (mPriceState == 21){
            Collections.sort(dataSourceCopy.getFlightList(), new Comparator<Flight>() {
                @Override
                public int compare(Flight o1, Flight o2) {
                    return o1.compareByPrice(o2,mSearchFlight.getCabinType(),true);
                }
            });
        }else {
            Collections.sort(dataSourceCopy.getFlightList(), new Comparator<Flight>() {
                @Override
                public int compare(Flight o1, Flight o2) {
                    return o1.compareByPrice(o2,mSearchFlight.getCabinType(),true)==0?
                            o1.compareByTime(o2,false):
                            -o1.compareByPrice(o2,mSearchFlight.getCabinType(),false);
                }
            });
        }
    }

    /**
     * 11 sorts by compareByTime(o2, true); any other value sorts by its negation.
     */
    private void sortListByTime(){
        if (mDepartTimeState == 11){
            Collections.sort(dataSourceCopy.getFlightList(), new Comparator<Flight>() {
                @Override
                public int compare(Flight o1, Flight o2) {
                    return o1.compareByTime(o2,true);
                }
            });
        }else {
            Collections.sort(dataSourceCopy.getFlightList(), new Comparator<Flight>() {
                @Override
                public int compare(Flight o1, Flight o2) {
                    return -o1.compareByTime(o2,true);
                }
            });
        }
    }

    /**
     * The parameter shadows the field. The list jumps back to the top and replays its layout
     * animation, so every re-sort or filter starts the list from the top.
     */
    private void refreshList(SearchFlightResponse dataSourceCopy) {
        mFlightListAdapter.refresh(dataSourceCopy);
        recyclerFlight.scrollToPosition(0);
        recyclerFlight.scheduleLayoutAnimation();
    }

    /**
     * Type 1 uses the longer title built on the share tap. Other types use a shorter title, which
     * is also written into shareInfo.shareTitle. Both paths rely on the jumpUrl set by that tap.
     */
    @Override
    public void shareToSocial(int type) {
        if (type == 1) {
            mDelegate.setShareData(mTitle,
                "https://static.example/images/flight_share.png",
                jumpUrl, getResources().getString(R.string.flight_share_desc));
        }else {
            String title = String.format("我正在云帆预订%s-%s的机票",mSearchFlight.getDepartCityName(),mSearchFlight.getArriveCityName());
            shareInfo.shareTitle = title;
            mDelegate.setShareData(title,
                    "https://static.example/images/flight_share.png",
                    jumpUrl, getResources().getString(R.string.flight_share_desc));
        }
        mDelegate.shareTo(type);
    }

    /**
     * A null response only shows the empty view: the countdown isn't restarted and the bottom bar
     * keeps its current visibility. A non-null response replaces both data fields, sets list or
     * empty visibility, builds the adapter once and refreshes it on later loads, then restarts the
     * countdown and shows and redraws the bottom bar.
     */
    @Override
    public void setFlightList(SearchFlightResponse data) {
        showContent();
        if (data == null){
            mEmptyLayout.setVisibility(View.VISIBLE);
            recyclerFlight.setVisibility(View.GONE);
        }else {
            dataSource = data;
            // The list shown, marked and filtered is the clone; dataSource stays the one handed to
            // the filter dialog from the options tab.
            dataSourceCopy = data.clone();
            findLowestPrice(dataSourceCopy);

            // Applies the dialog's current choices to the new copy, passing this activity as the
            // IFilterFlight listener, with false where the options tab passes true.
            mFilterDialog.filter(dataSourceCopy, this,false);

            if ((dataSourceCopy.getFlightList()==null || dataSourceCopy.getFlightList().size() == 0))
            {
                mEmptyLayout.setVisibility(View.VISIBLE);
                recyclerFlight.setVisibility(View.GONE);
            }else {
                mEmptyLayout.setVisibility(View.GONE);
                recyclerFlight.setVisibility(View.VISIBLE);
                if(mFlightListAdapter == null) {
                    mFlightListAdapter = new FlightListAdapter2(NativeFlightListActivity.this, dataSourceCopy,mSearchFlight);
                    recyclerFlight.setAdapter(mFlightListAdapter);
                    recyclerFlight.scheduleLayoutAnimation();
                } else {
                    refreshList(dataSourceCopy);
                    recyclerFlight.scrollToPosition(0);
                }
            }
            startTimeCount();
            showBottomBar();
            initBottomLayout();
        }
    }

    /**
     * Marks one flight, the one with the lowest effective price: the minimum price for the
     * search's cabin type minus its VIP discount. Because the test is a strict <, the earliest of
     * tied flights wins. Example: A 800−50=750, B 760−0=760, C 750−0=750 leaves A marked. The
     * method only sets the flag to true and never clears it on other flights.
     */
    private void findLowestPrice(SearchFlightResponse response){
        if (response.getFlightList() == null || response.getFlightList().isEmpty()) {
            return;
        }
        Flight lowestPriceFlight=response.getFlightList().get(0);
        for (Flight flight:response.getFlightList()){
            MinPriceDto currentMinDto=Utils.getFlightMinPriceDto(flight.getMinPriceList(),mSearchFlight.getCabinType());
            float lowestPrice=currentMinDto.getMinPrice()-currentMinDto.getVipDiscountPrice();
           MinPriceDto lowestPriceDto=Utils.getFlightMinPriceDto(lowestPriceFlight.getMinPriceList(),mSearchFlight.getCabinType());
            float lastPrice=lowestPriceDto.getMinPrice()-lowestPriceDto.getVipDiscountPrice();
            if (lowestPrice<lastPrice){
                lowestPriceFlight=flight;
            }
        }
        lowestPriceFlight.setLowestPrice(true);
    }

    /**
     * Records the load time, clears isFirstStart and cancels any running countdown, so only one is
     * ever live.
     */
    private void startTimeCount() {
        lastRefreshTime = SystemClock.elapsedRealtime();
        isFirstStart = false;
        if(timeOutCount != null){
            timeOutCount.cancel();
            timeOutCount = null;
        }
        timeOutCount = new TimeOutCount(timeOutDuration,timeOutDuration);
        timeOutCount.start();
    }

    /**
     * Its only effect is in onFinish; onTick is empty, so the tick interval doesn't matter.
     */
    private class TimeOutCount extends CountDownTimer{
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeOutCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Fires ten minutes after the last load even if the page never left the foreground;
            // onResume covers pages that come back after that time.
            showTimeOutDialog();
            cancel();
        }
    }

    @Override
    public void setErrorPage(int type) {
        showErrorPage(type);
    }


    /**
     * Called after every click and after every non-null load, so the tab icons and labels always
     * match the state fields.
     */
    private void initBottomLayout(){
        updatePriceTab();
        updateDurationTab();
        updateOptionsTab();
    }

    /**
     * SELECTED shows the highlighted filter icon; NONE shows the normal one.
     */
    private void updateOptionsTab(){
        if (mOptionState == FilterOptionState.SELECTED){
            mIconFilterOptions.setImageResource(R.drawable.icon_filter_selected);
        }else {
            mIconFilterOptions.setImageResource(R.drawable.icon_filter_normal);
        }
    }

    /**
     * 11 shows an up arrow and 12 a down arrow; any other value, such as 10, shows the neutral
     * icon and the plain label.
     */
    private void updateDurationTab(){
        switch (mDepartTimeState){
            case 11:
                mIconDuration.setImageResource(R.drawable.icon_filter_arrow_up);
                mTvDuration.setText(R.string.duration_early_to_later);
                break;
            case 12:
                mIconDuration.setImageResource(R.drawable.icon_filter_arrow_down);
                mTvDuration.setText(R.string.duration_later_to_early);
                break;
            default:
                mIconDuration.setImageResource(R.drawable.icon_duration_normal);
                mTvDuration.setText(R.string.order_by_duration);
                break;
        }
    }

    /**
     * 21 shows an up arrow and 22 a down arrow; 20 or any other value shows the neutral icon and
     * the plain label.
     */
    private void updatePriceTab(){
        switch (mPriceState){
            case 21:
                mIconPrice.setImageResource(R.drawable.icon_filter_arrow_up);
                mTvPrice.setText(R.string.price_ascend);
                break;
            case 22:
                mIconPrice.setImageResource(R.drawable.icon_filter_arrow_down);
                mTvPrice.setText(R.string.price_descend);
                break;
            default:
                mIconPrice.setImageResource(R.drawable.icon_duration_normal);
                mTvPrice.setText(R.string.order_by_price);
                break;
        }
    }

    /**
     * Callback from the filter dialog. The chosen list replaces the copy's flights and is
     * re-sorted in the current order. The adapter is refreshed only if it exists; before the first
     * adapter is built, only visibility changes.
     */
    @Override
    public void filterFlight(List<Flight> flightList, boolean isSelected, int selectedCabinType) {
        if (isSelected){
            mOptionState = FilterOptionState.SELECTED;
        }else {
            mOptionState = FilterOptionState.NONE;
        }

        // Later price sorts and the next search request all use this cabin type.
        mSearchFlight.setCabinType(selectedCabinType);

        dataSourceCopy.setFlightList(flightList);
        sortList();
        updateOptionsTab();
        if (flightList!=null && flightList.size()>0) {
            mEmptyLayout.setVisibility(View.GONE);
            recyclerFlight.setVisibility(View.VISIBLE);
            if (mFlightListAdapter !=null) {
                refreshList(dataSourceCopy);
            }
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            recyclerFlight.setVisibility(View.GONE);
        }
    }

    @Override
    public TripBaseNativeActivity<FlightListPresenter> getActivity() {
        return this;
    }

    @Override
    public void updateMemberView(MemberStatus vipStatus) {
        mMemberStatus = vipStatus;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timeOutCount != null){
            timeOutCount.cancel();
            timeOutCount = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 the result extra holds a Base64-encoded date. It is decoded with the
        // platform default charset and applied to the search, the date strip and the title before
        // the search runs again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String dataStr = data.getStringExtra(ParamKeys.INTENT_EXTRA_PARAMS);
            if(!TextUtils.isEmpty(dataStr)){
                LogUtils.info(TAG, "原始base64:" + dataStr);
                byte[] buffer = Base64.decode(dataStr, Base64.DEFAULT);
                String jsonStr = new String(buffer);
                LogUtils.info(TAG, "解密base64:" + jsonStr);
                mSearchFlight.setDepartDate(jsonStr);
                mTopLayout.setDate(jsonStr);
                flightListTitleView.getTimeText().setText(jsonStr);
                dismissBottomBar();
                mPresenter.requestFlightList(mSearchFlight);
            }
        }
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected ErrorPageView getErrorPageView() {
        return new DefaultErrorPageView(getActivity());
    }

    @Override
    protected void onErrorRefresh() {
        mPresenter.requestFlightList(mSearchFlight);
    }

    @Override
    public FlightListPresenter createPresenter() {
        return new FlightListPresenter(this);
    }

    @Override
    protected String pageId() {
        return "170010003";
    }

    @Override
    protected String pageName() {
        return "航班列表页";
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected boolean immersionEnabled() {
        return true;
    }


    /**
     * Created on first call and then reused, so the base class and handleIntent work with the same
     * title view.
     */
    @Override
    protected TitleBar getTitleView() {
        if (flightListTitleView == null){
            flightListTitleView = new FlightListTitleView(this);
        }
        return flightListTitleView;
    }

    /**
     * This override and the ones below only wrap the base lifecycle calls with the instrumentation
     * agent's hooks; tracing starts before super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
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
