/*
 * Shows the cabin fares for one flight. initData parses a FlightDetail query from the launching
 * intent's JSON, fills the title bar and asks the presenter for details. The presenter answers
 * through setUI, which fills the header, binds the cabin list and starts a five-minute countdown.
 * When the countdown ends, a dialog that cannot be dismissed routes back to the flight list with
 * the same search. Booking from a row or from the service dialog goes through toOrderReserve. The
 * share icon builds a BFShareInfo, and shareToSocial later reuses its title and jump URL.
 */
package cn.prilafen.android.trip.activity.origin.flight;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.hybrid.view.CommonDialog;
import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.CabinListAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.CommonAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.MultiItemTypeAdapter;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.config.UserGuideBannerController;
import cn.prilafen.android.trip.constant.GlobalConstant;
import cn.prilafen.android.trip.constant.MemberTypeConstants;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.common.city.FlightCity;
import cn.prilafen.android.trip.model.flight.common.CabinDto;
import cn.prilafen.android.trip.model.flight.common.Flight;
import cn.prilafen.android.trip.model.flight.request.CheckFlight;
import cn.prilafen.android.trip.model.flight.request.FlightDetail;
import cn.prilafen.android.trip.model.flight.response.FlightDetailResponse;
import cn.prilafen.android.trip.presenter.FlightDetailPresenter;
import cn.prilafen.android.trip.repo.CanUseCouponRepo;
import cn.prilafen.android.trip.repo.RepoEvent;
import cn.prilafen.android.trip.repo.UserVipBannerStepUrlRepo;
import cn.prilafen.android.trip.ui.FlightDetailView;
import cn.prilafen.android.trip.util.TripShareUtils;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.ListDivider;
import cn.prilafen.android.trip.view.dialog.ServiceIntroductionDialogInKtolin;
import cn.prilafen.android.trip.view.title.FlightListTitleView;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.stat.StatTracker;
import cn.prilafen.android.tripbaselib.stat.db.DatabaseHolder;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;

import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 舱位报价详情页面
 */
@NBSInstrumented
public class NativeFlightDetailActivity extends TripBaseNativeActivity<FlightDetailPresenter> implements FlightDetailView {

    private String TAG = getClass().getName();
    private RecyclerView mRecyclerView;
    private TextView mTvDepartTime;
    private TextView mTvDepartStation;
    private TextView mTvArrTime;
    private TextView mTvArrStation;
    private TextView mTvCompany;
    private ImageView mIvCompantLogo;
    private TextView mTvPlanInfo;
    private TextView mTvDay;
    private TextView mTvStop;
    private TextView mTvStopCity;

    /**
     * Search query parsed in initData; the timer dialog, sharing and order building all read it
     * again, so it must be set before any of them runs.
     */
    private FlightDetail mFlightDetail;
    /**
     * This field and the two below are filled only in setUI; toOrderReserve dereferences them, and
     * it is reachable only from listeners that setUI installs.
     */
    private Flight mFlight;
    private FlightDetailResponse mFlightResponse;
    private List<CabinDto> mCabinDtoList;
    /**
     * Plan-info format taking meal, duration and plane type in that order; planInfoFormatStr1
     * takes only meal and duration, for flights with no plane type.
     */
    private String planInfoFormatStr = "";
    private String planInfoFormatStr1 = "";
    /**
     * The countdown currently running; startTimeCount replaces it and onDestroy cancels and clears
     * it.
     */
    private CountDownTimer mTimer;
    /**
     * 5 * 60 * 1000 = 300000 ms, so the fares count as stale after five minutes on screen.
     */
    private long timeCountDuration = 5 * 60 * 1000;
    private FlightListTitleView mFlightListTitleView;
    /**
     * Starts as non-member until updateMemberView runs; setUI passes the value to the adapter as
     * an int, so the adapter keeps the value current at that moment.
     */
    private int mMemberType = MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER;

    /**
     * Container handed to UserGuideBannerController when a banner event succeeds.
     */
    private View bannerLayout;

    /**
     * Built in share(); shareToSocial writes its title on the non-1 channel path, so share() must
     * have run first or that write fails on null.
     */
    private BFShareInfo shareInfo;

    /**
     * mTitle and jumpUrl are set by the share branch of onClick and read again by shareToSocial.
     */
    private String mTitle;

    /**
     * Flight-list search format; the timer dialog fills it with depart code and name, arrive code
     * and name, date, cabin type list and tourist type, in that order.
     */
    private String paramsSearchFormatStr = "";

    private String jumpUrl;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_flight_detail_layout;
    }

    @Override
    protected TitleBar getTitleView() {
        // Created once and reused; initData reads mFlightListTitleView directly, so this must run
        // before initData.
        if (mFlightListTitleView == null) {
            mFlightListTitleView = new FlightListTitleView(this);
        }
        return mFlightListTitleView;
    }

    @Override
    protected String pageId() {
        return "";
    }

    @Override
    protected String pageName() {
        return "";
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected boolean hasErrorPage() {
        return true;
    }

    @Override
    protected void initContentView() {
        // Views are looked up after super so the base layout containing them is already inflated.
        super.initContentView();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_flightdetail);
        mTvDepartTime = (TextView) findViewById(R.id.tv_departTime);
        mTvDepartStation = (TextView) findViewById(R.id.tv_departStation);
        mTvArrTime = (TextView) findViewById(R.id.tv_arrTime);
        mTvArrStation = (TextView) findViewById(R.id.tv_arrStation);
        mTvCompany = (TextView) findViewById(R.id.item_flightlist_tv_plane_info);
        mIvCompantLogo = (ImageView) findViewById(R.id.iv_logo);
        mTvPlanInfo = (TextView) findViewById(R.id.flightdetail_plan_info);
        mTvDay = (TextView) findViewById(R.id.tv_day);
        mTvStop = (TextView) findViewById(R.id.item_flightlist_tv_stop);
        mTvStopCity = (TextView) findViewById(R.id.item_flightlist_tv_stop_city);

        bannerLayout = findViewById(R.id.trip_flight_detail_banner_layout);

        setOnClickListener(findById(R.id.iv_share));

        // Content stays hidden until setUI makes it visible, so an empty header never shows while
        // the request is pending.
        mNestedContainer.setVisibility(View.GONE);
        // Vertical scrolling is refused and nested scrolling is off so the list lays out its full
        // height inside the outer container; setUI later swaps in a plain manager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        // This is the only registration; onStop unregisters, so banner events that arrive after
        // the page stops are not received.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBannerStepUrl(RepoEvent event) {
        if (event != null) {
            if (event.getRequestException() != null) {
                if (BaseConfig.getLoginFlag()) {
                    ToastHelper.show(String.format("", event.getRequestException().getErrorCode(), event
                            .getRequestException().getErrorMessage()));

                }
            } else {
                new UserGuideBannerController().updateBannerUI(this, bannerLayout, 11);
            }
        }
    }

    @Override
    protected void initData() {
        // The extra is required: the parsed object is dereferenced just below without a null
        // check.
        String param = getIntent().getStringExtra(ParamKeys.FLIGHT_DETAIL);
        mFlightDetail = JsonUtils.fromJson(param, FlightDetail.class);

        if(mFlightDetail.getCabinType()!=0){
            mFlightDetail.setCabinTypeList("");
        }else{
            mFlightDetail.setCabinTypeList("");
        }

        /* 设置标题*/
        mFlightListTitleView.getDepartCityText().setText(mFlightDetail.getDepartCityName());
        mFlightListTitleView.getArriveCityText().setText(mFlightDetail.getArriveCityName());
        mFlightListTitleView.getTimeText().setText(mFlightDetail.getDepartDate());

        /*  请求航班详情 */
        mPresenter.requestFlightDetail(mFlightDetail);

        // The reply to this request arrives as a RepoEvent in onReceiveBannerStepUrl.
        UserVipBannerStepUrlRepo.getBannerStepUrl(NativeFlightDetailActivity.this, "");//banner文案
        /*  请求优惠券 */
        CanUseCouponRepo.queryCanUseCoupon(NativeFlightDetailActivity.this, CanUseCouponRepo.COUPON_FLIGHT);
    }

    @Override
    public void setUI(final FlightDetailResponse flightDetailResponse) {
        // Also reveals the header that initContentView left hidden.
        mNestedContainer.setVisibility(View.VISIBLE);
        findViewById(R.id.fl_head).setVisibility(View.VISIBLE);
        mFlightResponse = flightDetailResponse;
        mFlight = flightDetailResponse.getFlight();
        // Kept in a field because the click listeners index into it by adapter position.
        mCabinDtoList = flightDetailResponse.getFlight().getCabinList();
        mTvArrStation.setText(mFlight.getArriveAirportName());
        mTvDepartStation.setText(mFlight.getDepartAirportName());
        mTvDepartTime.setText(mFlight.getDepartTime());
        mTvArrTime.setText(mFlight.getArriveTime());
        mTvCompany.setText(mFlight.getAirCompanyName() + mFlight.getFlightNo());

        mIvCompantLogo.setImageResource(Utils.getFlightLogoResource(mFlight.getAirCompany()));
        String meal;
        if (mFlight.getMeal() == 0) {
            meal = "";
        } else {
            meal = "";
        }
        String planNo = mFlight.getPlaneTypeName();
        String time = mFlight.getDuration();
        Spanned dm;
        // A null or empty plane type selects the two-argument format, so no slot is left for a
        // missing value.
        if (planNo == null || planNo.isEmpty()) {
            dm = Html.fromHtml(String.format(planInfoFormatStr1, meal, time));
        } else {
            dm = Html.fromHtml(String.format(planInfoFormatStr, meal, time, planNo));
        }
        mTvPlanInfo.setText(dm);
        // Whole days between departure and arrival dates; for example, a departure on the 1st and
        // arrival on the 2nd gives 1 and shows the badge. At 0 the badge keeps its layout
        // visibility.
        int day = Utils.getDays(Utils.stringToDate(mFlight.getDepartDate()),Utils.stringToDate(mFlight.getArriveDate()));
        if (day > 0) {
            mTvDay.setVisibility(View.VISIBLE);
            mTvDay.setText(day+"" + "");
        }

        // No stops hides the stop label. Exactly one stop with a non-empty stop list also shows
        // that city's name, looked up from its code. More stops, or no list, shows the label
        // without a city.
        if (mFlight.getStops() == 0) {
            mTvStop.setVisibility(View.GONE);
        } else {
            mTvStop.setVisibility(View.VISIBLE);
            if (mFlight.getStops() == 1 && mFlight.getStopList() != null && mFlight.getStopList().size() > 0) {
                mTvStopCity.setVisibility(View.VISIBLE);
                mTvStopCity.setText(codeToName(mFlight.getStopList().get(0).getStopCity()));
            } else {
                mTvStopCity.setVisibility(View.GONE);
            }
        }
        // Member type and tourist type are read now, so a later updateMemberView does not reach
        // this adapter.
        CommonAdapter<CabinDto> cabinInfoAdapter = new CabinListAdapter(this, R.layout.item_flight_detail_layout
                , mCabinDtoList
                , mMemberType, mFlightDetail.getTouristType());
        // Replaces the non-scrolling manager set in initContentView.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.shape_trans_divider));
        mRecyclerView.setAdapter(cabinInfoAdapter);


        cabinInfoAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(MultiItemTypeAdapter adapter, View view, final int position) {
                // The order button books the row directly; the info text or base-info area opens
                // the service dialog for that cabin instead.
                if (view.getId() == R.id.item_flightdetail_text_order) {
                    /*跳转order*/
                    toOrderReserve(mCabinDtoList.get(position));
                } else if (view.getId() == R.id.item_flightdetail_text_flightinfo
                        || view.getId() == R.id.item_flightdetail_cl_flightBaseInfo) {
                    /*埋点*/
                    StatTracker.trackEvent("", "",
                            "");
                    /*弹出服务说明*/
                    final ServiceIntroductionDialogInKtolin dialog = new ServiceIntroductionDialogInKtolin(NativeFlightDetailActivity.this, mCabinDtoList.get(position), flightDetailResponse.getTouristType());
                    // The dialog's own order button closes the dialog first, then books the same
                    // position it was opened for.
                    dialog.findViewById(R.id.flightDialog_tv_order).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            /*跳转order*/
                            dialog.dismiss();
                            toOrderReserve(mCabinDtoList.get(position));
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    dialog.show();

                }
            }
        });
        // Each successful load restarts the five-minute window.
        startTimeCount();
    }

    /**
     * 开启倒计时
     */
    private void startTimeCount() {
        // Any running timer is cancelled before it is replaced, so at most one countdown can fire
        // onFinish.
        if (mTimer == null) {
            mTimer = new MyTimer(timeCountDuration, 1000);
        } else {
            mTimer.cancel();
            mTimer = new MyTimer(timeCountDuration, 1000);
        }
        mTimer.start();
    }

    /**
     * Ticks once per second but does nothing per tick; only onFinish matters.
     */
    private class MyTimer extends CountDownTimer {

        MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {

            // Skips the dialog when the activity is already destroyed, since a window cannot be
            // attached to a finished activity.
            if (!isDestroyed()) {
                CommonDialog dialog = new CommonDialog.Builder(NativeFlightDetailActivity.this)
                        .buttonEnsure("")
                        .onEnsure(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Rebuilds the original search from mFlightDetail so the list page
                                // reloads the same route, date, cabin and tourist type.
                                String params = String.format(paramsSearchFormatStr
                                        , mFlightDetail.getDepartCity()
                                        , mFlightDetail.getDepartCityName()

                                        , mFlightDetail.getArriveCity()
                                        , mFlightDetail.getArriveCityName()

                                        , mFlightDetail.getDepartDate()
                                        , mFlightDetail.getCabinTypeList()

                                        , mFlightDetail.getTouristType()
                                        );
                                // Routes to the flight-list URL with these parameters appended.
                                String finalUrl = UrlUtils.buildParamUrl(TripApiConfig.TRIP_FLIGHT_LIST.getUrl(), params);
                                UrlRouter.route(NativeFlightDetailActivity.this, finalUrl);
                            }
                        }).msg("")
                        .canTouchOutSide(false)
                        .build();
                // The dialog cannot be cancelled and ignores outside touches, so the only way out
                // is the refresh button.
                dialog.setCancelable(false);
                dialog.show();
            }

        }
    }

    /**
     * 城市编码转换为城市名称
     *
     * @param code 城市编码
     * @return 名称
     */
    private String codeToName(String code) {
        String name = "";
        if (code.isEmpty()) {
            return name;
        }
        List<FlightCity> list = DatabaseHolder.getHelper().queryWhere(FlightCity.class, null, "", "", new String[]{code});
        if (list != null && !list.isEmpty()) {
            name = list.get(0).getCityName();
        }
        return name;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler, so every branch must
        // fall through to the exit call at the end.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.flightBook_vipBanner_tv_open_vip) {
            /*埋点*/
            StatTracker.trackEvent("", "",
                    "");
            // Opens the member page for the current member type.
            Utils.goToMemberH5Page(this, mMemberType, "");
        } else if (v.getId() == R.id.iv_share) {
            /*埋点*/
            StatTracker.trackEvent("", "",
                    "");
            //显示分享
            mTitle = String.format(""
                    , mFlightDetail.getDepartCityName()
                    , mFlightDetail.getArriveCityName());

            String mShareDesc = getResources().getString(R.string.flight_share_desc);

            // The jump link embeds the serialized search query; it is kept in a field so
            // shareToSocial can reuse it.
            jumpUrl = TripShareUtils.generateJumpUrl(4, JsonUtils.toJson(mFlightDetail));
            String imgUrl = "";
            // The three trailing values are dp converted to pixels for the QR position (25, 510)
            // and size (90).
            share(NativeFlightDetailActivity.this, 39, 4, mTitle, mShareDesc,
                    imgUrl, jumpUrl, GlobalConstant.shareAppId, GlobalConstant.shareApppath,
                    "",
                    DensityUtils.dp2px(this,25f),
                    DensityUtils.dp2px(this,510f),
                    DensityUtils.dp2px(this,90f));

        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * 分享
     *
     * @param shareScene    分享的场景
     * @param shareType     分享的内容类型
     * @param shareTitle    分享的标题
     * @param shareDesc     分享的描述
     * @param shareImg      分享的图片
     * @param shareWebUrl   分享的跳转链接
     * @param baseImgUrl    底图地址，为空时不设置小程序及二维码信息
     */
    @Override
    public void share(Context ctx, int shareScene, int shareType, String shareTitle, String shareDesc, String
            shareImg, String shareWebUrl, String shareAppId, String shareAppPath, String baseImgUrl, int
                              qrCodeX, int qrCodeY, int qrCodeWidth) {
        // A fresh BFShareInfo replaces any earlier one on each call.
        shareInfo = new BFShareInfo();
        shareInfo.shareScene = shareScene;
        shareInfo.shareType = shareType;
        shareInfo.shareTitle = shareTitle;
        shareInfo.shareDescription = shareDesc;
        shareInfo.shareImageUrl = shareImg;
        shareInfo.shareWebUrl = shareWebUrl;
        // Mini-program and QR fields are filled only when a base image URL is given; otherwise
        // they keep their defaults.
        if (!TextUtils.isEmpty(baseImgUrl)) {
            shareInfo.shareAppID = shareAppId;
            shareInfo.shareAppPath = shareAppPath;
            shareInfo.baseImageUrl = baseImgUrl;
            shareInfo.qrCodeX = qrCodeX;
            shareInfo.qrCodeY = qrCodeY;
            shareInfo.qrCodeSize = qrCodeWidth;

        }

        // Shows the share dialog for scene 39 with the info just built.
        showShareDialog(39, shareInfo);

    }

    /**
     * 按所选渠道分享
     */
    @Override
    public void shareToSocial(int shareMedia) {
        // Channel 1 shares the title that onClick built. Other channels rebuild the title from the
        // query and also copy it into shareInfo. Every channel uses the same jumpUrl and
        // description.
        if (shareMedia == 1) {
            mDelegate.setShareContent(mTitle, "", jumpUrl, getResources()
                    .getString(R.string.flight_share_desc));
        } else {
            String title = String.format(""
                    , mFlightDetail.getDepartCityName()
                    , mFlightDetail.getArriveCityName());
            shareInfo.shareTitle = title;
            mDelegate.setShareContent(title
                    , ""
                    , jumpUrl, getResources()
                            .getString(R.string.flight_share_desc));
        }
        // Content is set before shareTo, so the chosen channel sends the values just configured.
        mDelegate.shareTo(shareMedia);
    }

    private void toOrderReserve(CabinDto cabinDto) {
        /*埋点*/
        StatTracker.trackEvent("", "",
                "");
        // A guest is sent to login with request code 888 and nothing is booked; the user has to
        // tap again after logging in.
        if (LoginFacade.isLogin()) {
            Gson gson = new Gson();
            CheckFlight checkFlight = new CheckFlight();
            // Combines three sources: pricing and rule ids from the chosen cabin, city names and
            // tourist type from the query, and date and plane type from the loaded flight.
            checkFlight.setSupplierId(cabinDto.getSupplierId());
            checkFlight.setResourceId(cabinDto.getResourceId());
            checkFlight.setSettlePrice(cabinDto.getSettlePrice());
            checkFlight.setChildSettlePrice(cabinDto.getChildSettlePrice());
            checkFlight.setDepartCityName(mFlightDetail.getDepartCityName());
            checkFlight.setArriveCityName(mFlightDetail.getArriveCityName());
            checkFlight.setDepartDate(mFlight.getDepartDate());
            checkFlight.setTouristType(mFlightDetail.getTouristType());
            checkFlight.setPlaneTypeName(mFlight.getPlaneTypeName());
            checkFlight.setTicketPrice(cabinDto.getTicketPrice());
            checkFlight.setRuleIds(cabinDto.getRuleIds());
            // The three map strings come from the response, the flight and the cabin, and pass
            // through to the order page unchanged.
            checkFlight.setDataMapStr(mFlightResponse.getDataMapStr());
            checkFlight.setFlightMapStr(mFlight.getFlightMapStr());
            checkFlight.setCabinMapStr(cabinDto.getCabinMapStr());
            // Serializes through the instrumented Gson path.
            String result = !(gson instanceof Gson) ? gson.toJson(checkFlight)
                    : NBSGsonInstrumentation.toJson(gson, checkFlight);
            String encoded;
            try {
                // Base64.DEFAULT adds a line break every 76 characters and a trailing newline. If
                // the charset is rejected, encoded becomes null and is still passed to
                // buildParamUrl.
                encoded = new String(Base64.encode(result.getBytes(""), Base64.DEFAULT));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encoded = null;
            }

            // The encoded payload is the whole parameter string of the order-reserve URL.
            String url = UrlUtils.buildParamUrl(TripApiConfig.TRIP_FLIGHT_ORDER_RESERVE.getUrl(), encoded);
            UrlRouter.route(NativeFlightDetailActivity.this, url);
        } else {
            LoginFacade.login(NativeFlightDetailActivity.this, null, 888);
        }
    }

    @Override
    public void updateMemberView(MemberStatus status) {
        if (status == null || "".equals(status.getMemberFlag())) {
            mMemberType = MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER;
        } else {
            if ("".equals(status.getMemberFlag())
                    & "".equals(status.getCertifiedFlag())) {
                mMemberType = MemberTypeConstants.MEMBER_TYPE_UNCERTIFIED;
            } else if ("".equals(status.getMemberFlag())
                    & "".equals(status.getCertifiedFlag())) {
                /*认证会员*/
                mMemberType = MemberTypeConstants.MEMBER_TYPE_AUTHENTED;
            }
        }
        /*区分会员与非会员（包括错误情况）*/

    }

    @Override
    protected boolean immersionEnabled() {
        return true;
    }


    @Override
    protected void onResume() {
        // Each lifecycle callback below wraps super in instrumentation begin and end calls so that
        // its duration is recorded.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        // Unregisters from EventBus here, pairing with the registration in initContentView.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from firing for a page that is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void setErrorPage(NetError baseError) {
        // Shows the base error page with the failed request's error code.
        showErrorPage(baseError.getErrorCode());
    }

    @Override
    public FlightDetailPresenter createPresenter() {
        // The presenter is bound to this view and reports back through setUI and setErrorPage.
        return new FlightDetailPresenter(this);
    }

    @Override
    public TripBaseNativeActivity<FlightDetailPresenter> getActivity() {
        return this;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle paramBundle) {
        // Tracing starts before super.onCreate, so the time spent in the base class's setup is
        // included.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(paramBundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        NBSActionInstrumentation.onKeyDownAction(paramInt,this.getClass().getName());
        boolean res = super.onKeyDown(paramInt,paramKeyEvent);
        return res;
    }


    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

}
