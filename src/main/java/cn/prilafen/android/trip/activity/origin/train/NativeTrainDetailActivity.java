/*
 * Shows the details of one train on one date and lets the user book a seat, set up a ticket alert
 * (the 刷票 page), switch dates, view the stop timetable and share the trip. initData reads an
 * OrderReserveParam as JSON from the launching Intent and asks the TrainDetailPresenter for the
 * train. The presenter answers through the TrainDetailView callbacks: setUI, fillTimetable,
 * updateMemberView and setErrorPage. Three fields hold the shared state. mPageParam is the query
 * and is changed by the previous-day and next-day buttons. mTrain holds the last response and is
 * read by the calendar, timetable and booking code. mMemberType is set by updateMemberView and
 * read by the VIP banner click handler and the seat adapter.
 */
package cn.prilafen.android.trip.activity.origin.train;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.common.util.JsonUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.view.TitleBar;
import cn.prilafen.android.trip.adapter.TimeTableListAdapter;
import cn.prilafen.android.trip.adapter.TrainSeatListAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.MultiItemTypeAdapter;
import cn.prilafen.android.trip.config.FlightConstants;
import cn.prilafen.android.trip.config.TripApiConfig;
import cn.prilafen.android.trip.constant.GlobalConstant;
import cn.prilafen.android.trip.constant.MemberTypeConstants;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.train.common.OrderReserveParam;
import cn.prilafen.android.trip.model.train.common.SeatInfo;
import cn.prilafen.android.trip.model.train.common.StationInfo;
import cn.prilafen.android.trip.model.train.common.Train;
import cn.prilafen.android.trip.model.train.response.TrainDetailResp;
import cn.prilafen.android.trip.model.train.response.TrainStopListResponse;
import cn.prilafen.android.trip.presenter.TrainDetailPresenter;
import cn.prilafen.android.trip.ui.TrainDetailView;
import cn.prilafen.android.trip.util.TripShareUtils;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.ListDivider;
import cn.prilafen.android.trip.view.dialog.AuthenticateDialog;
import cn.prilafen.android.trip.view.dialog.TimetableDialog;
import cn.prilafen.android.trip.view.title.TrainDetailTitleView;
import cn.prilafen.android.tripbaselib.constant.ParamKeys;
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity;
import cn.prilafen.android.tripbaselib.utils.UrlUtils;
import cn.prilafen.android.tripbaselib.stat.StatTracker;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Serves as the presenter's view. The header, seat list and banner are filled only through the
 * presenter callbacks, never directly from lifecycle methods other than initData and onResume.
 */
@NBSInstrumented
public class NativeTrainDetailActivity extends TripBaseNativeActivity<TrainDetailPresenter> implements TrainDetailView {
    public NBSTraceUnit _nbs_trace;
    private String TAG = "";
    @BindView(R.id.et_phonenumber)
    TextView mTrainDetailTvCalendar;      //日历
    @BindView(R.id.rl_cert_scan_confirm)
    TextView mTrainDetailTvTrainNum;    //班次
    @BindView(R.id.rl_cert_scan_back)
    TextView mTrainDetailTvDepartTime;//发车时间
    @BindView(R.id.et_suggestion)
    TextView mTrainDetailTvArriveTime;//到站时间
    @BindView(R.id.tv_reverify_front)
    TextView mTrainDetailTvDepartDate;//出发日期
    @BindView(R.id.tv_reverify_face)
    TextView mTrainDetailTvArriveDate;//到达日期
    @BindView(R.id.iv_idcard_back)
    TextView mTrainDetailTvDepartSta;//出发地
    @BindView(R.id.tv_suggestion_lenght)
    TextView mTrainDetailTvArriveSta;//目的地
    @BindView(R.id.tv_hint_back)
    TextView mTrainDetailTvDuration;//所需时间
    @BindView(R.id.iv_face)
    ImageView mTrainDetailIvCard;//身份证
    //车站信息
    @BindView(R.id.ll_face)
    TextView mTrainDetailTvStopInfo;
    @BindView(cn.prilafen.android.trip.R.id.v_phone_line)
    RecyclerView mRvTraindetail; //余票列表
    @BindView(R.id.car_include_driver_info_btn_phone)
    TextView mVipBannerTvDesc;      //描述
    @BindView(R.id.rv_car_type)
    TextView mVipBannerTvOpen;      //开通按钮
    @BindView(R.id.progressbar)
    LinearLayout mVipBannerLlRoot;  //开通会员栏目容器
    @BindView(R.id.car_widget_select_car_tv_fold_status)
    View mIvBannerArrow;            //箭头

    /**
     * Parsed once from the Intent and then mutated in place when the date changes. Every later
     * request, and the share URLs built from its JSON, therefore use the date currently being
     * viewed.
     */
    private OrderReserveParam mPageParam;
    /**
     * Replaced with a new adapter on each setUI call that carries seat data, so the seat list
     * shows only the latest response.
     */
    private TrainSeatListAdapter mAdapter;

    /**
     * Created once in initContentView. Its list and title views are looked up there and then
     * filled later by fillTimetable and setUI.
     */
    private TimetableDialog mTimetableDialog;
    private RecyclerView mTimeTableList;
    private TextView mTimeTableTitle;

    /**
     * Created lazily on the first tap by an uncertified member and reused after that.
     */
    private AuthenticateDialog mAuthenticateDialog;//实名认证未认证的提示
    /**
     * Stays "not a member" until updateMemberView derives a status. The seat adapter gets a copy
     * of this value when it is built, so a later status change reaches the seat rows only on the
     * next setUI.
     */
    private int mMemberType = MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER;

    /**
     * The first train of the latest detail response. It stays null until setUI runs, and
     * toCalendar, fillTimetable and the booking paths dereference it.
     */
    private Train mTrain;
    /**
     * The share fields are filled only when the share button is tapped and are read later by
     * shareToSocial. Sharing therefore depends on that tap happening first.
     */
    private String mShareApppath_short;
    private String title;
    private String desc;
    private String mShareApppath_long;
    private String jumpUrl;
    private TrainDetailTitleView trainTitleView;

    @Override
    protected int getContentLayout() {
        return cn.prilafen.android.trip.R.layout.activity_native_train_detail;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Must run before any @BindView field is touched. The layout manager and divider set just
        // below depend on it.
        ButterKnife.bind(this);
        mRvTraindetail.setLayoutManager(new LinearLayoutManager(this));
        mRvTraindetail.addItemDecoration(new ListDivider(this, 0, cn.prilafen.android.trip.R.drawable.flightdetail_item_divider));

        mTimetableDialog = new TimetableDialog(this);
        // These views belong to the dialog's own layout, not the activity's, so they are looked up
        // on the dialog instance.
        mTimeTableList = (RecyclerView) mTimetableDialog.findViewById(cn.prilafen.android.trip.R.id.timetable_list);
        mTimeTableTitle = (TextView) mTimetableDialog.findViewById(cn.prilafen.android.trip.R.id.timetable_title);
        // Hides the content until setUI makes it visible, so the empty fields are never shown
        // before the first response arrives.
        mNestedContainer.setVisibility(View.GONE);//列表
    }

    @Override
    protected void initData() {
        super.initData();

        // A missing or unparsable extra leaves mPageParam null. The page then shows a toast and
        // closes without sending a request, because every later method expects mPageParam to be
        // non-null.
        mPageParam = JsonUtils.fromJson(getIntent().getStringExtra(ParamKeys.ORDER_RESERVE_PARAM), OrderReserveParam.class);
        if (mPageParam == null) {
            Utils.showShortToast(this, "");
            this.finish();
        } else {
            // trainTitleView is created lazily by getTitleView. The title is chosen by page type:
            // the alert-ticket page gets its own text, and every other page type gets the
            // seat-detail string resource.
            if (isAlertTicket()) {
                // 刷票页
                trainTitleView.getTextView().setText("");
            } else {
                trainTitleView.getTextView().setText(cn.prilafen.android.trip.R.string.train_seat_detail);
            }
            // The result arrives asynchronously through setUI or setErrorPage.
            mPresenter.requestTrainDetail(mPageParam);      //请求详情信息
        }
    }
//页面恢复的时候
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The member status is fetched again on every resume. Coming back from the member page,
        // certification or login therefore refreshes the banner and mMemberType.
        mPresenter.getMemberStatus();      //获取当前会员状态
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @OnClick({cn.prilafen.android.trip.R.id.trainDetail_tv_stopInfo, cn.prilafen.android.trip.R.id.flightBook_vipBanner_tv_open_vip, cn.prilafen.android.trip.R.id.iv_share,cn.prilafen.android.trip.R.id.trainDetail_iv_calendar, cn.prilafen.android.trip.R.id.trainDetail_tv_calendar, cn.prilafen.android.trip.R.id.trainDetail_tv_preDay, cn.prilafen.android.trip.R.id.trainDetail_tv_nextDay})
    public void handleClick(View v) {
        // Dispatches on view id for every id listed in @OnClick. Each id is matched by exactly one
        // branch.
        int i = v.getId();
        if (i == cn.prilafen.android.trip.R.id.trainDetail_tv_stopInfo) {
            if (isAlertTicket()) {
                StatTracker.trackEvent("", "", "");
            } else {
                StatTracker.trackEvent("", "", "");
            }
            // Shows whatever fillTimetable last put into the dialog's list. Before any stop list
            // has arrived, the list is empty.
            mTimetableDialog.show();

        } else if (i == cn.prilafen.android.trip.R.id.flightBook_vipBanner_tv_open_vip) {
            // Only the not-member and uncertified types react to this tap. A certified member
            // falls through both branches and nothing happens.
            if (mMemberType == MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER) {// 非会员
                StatTracker.trackEvent("", "", "");
                Utils.goToMemberH5Page(this, mMemberType, "");

            } else if (mMemberType == MemberTypeConstants.MEMBER_TYPE_UNCERTIFIED) {// 未实名认证
                StatTracker.trackEvent("", "", "");
                if (mAuthenticateDialog == null) {
                    mAuthenticateDialog = new AuthenticateDialog(this);
                }
                mAuthenticateDialog.show();
            }

        } else if (i == cn.prilafen.android.trip.R.id.trainDetail_iv_calendar | i == cn.prilafen.android.trip.R.id.trainDetail_tv_calendar) {
            toCalendar();
        }else if (i == cn.prilafen.android.trip.R.id.trainDetail_tv_preDay) {
            queryPreDayTrainInfo();

        } else if (i == cn.prilafen.android.trip.R.id.trainDetail_tv_nextDay) {
            queryNextDayTrianInfo();
        }else if (v.getId() == cn.prilafen.android.trip.R.id.iv_share){
            // Builds every piece of share content from mPageParam, so the shared trip matches the
            // date currently on screen. The results are kept in fields for shareToSocial.
            StatTracker.trackEvent("", "", "");
            //设置分享内容
            String departName = mPageParam.getDepartName();
            String arriveName = mPageParam.getArriveName();
            title = String.format("" ,departName,arriveName);
            String imageUrl = TripShareUtils.generateBaseImageUrl(title, departName, arriveName);
            desc = "";
            mShareApppath_short = String.format(GlobalConstant.shareApppath + "" , mPageParam.getFromStation(),
                    mPageParam.getToStation(), mPageParam.getTrainDate(), mPageParam.getTrainCode());
            // The page parameters are serialized to JSON and escaped with Uri.encode so they
            // survive as a single URL query value inside the long share path.
            String reutrnUrl = String.format("", "", departName + "" + arriveName, "", Uri.encode(JsonUtils.toJson(mPageParam)));
            mShareApppath_long = String.format(GlobalConstant.shareApppath + "", Uri.encode("" + reutrnUrl));
            jumpUrl = TripShareUtils.generateJumpUrl(2, JsonUtils.toJson(mPageParam));

            // Converts the share card size from dp to pixels and scales the crop bounds by fixed
            // ratios with integer division. For a width of 563 px, left is 563*50/563 = 50 and
            // right is 150. For a height of 1000 px, top is 741.
            int width = DensityUtils.dpToPx(this,282.0F);
            int height = DensityUtils.dpToPx(this,500.0F);
            int left =  width * 50 / 563;
            int right = width * 150 / 563;
            int top = height * 741 / 1000;
            share(this,39, 7,
                    title, desc, "", jumpUrl, GlobalConstant.shareAppId, mShareApppath_long,imageUrl, left, top, right);
        }

    }

    /**
     * 查询后一天的车次信息
     */
    private void queryNextDayTrianInfo() {
        // The new date is written back into mPageParam, so it persists for later requests and
        // shares. The request then reloads the same train for that day.
        Date afterDate = Utils.getDateAfterDays(mPageParam.getTrainDate(), 1);//得到明天的日期
        mPageParam.setTrainDate(Utils.dateFormate(afterDate));
        mPresenter.requestTrainDetail(mPageParam);
    }

    /**
     * 查询前一天的车次信息
     */
    private void queryPreDayTrainInfo() {
        // Mirrors queryNextDayTrianInfo with an offset of -1. The shown code applies no lower
        // bound on the date.
        Date preDate = Utils.getDateAfterDays(mPageParam.getTrainDate(), -1);
        mPageParam.setTrainDate(Utils.dateFormate(preDate));
        mPresenter.requestTrainDetail(mPageParam);
    }

    private void toCalendar() {
        // 时间选择页
        String startDate = String.format("",mTrain.getTrainStartDate(), 0);
        UrlRouter.open(this,
                UrlUtils.buildParamUrl(TripApiConfig.TRIP_TRAIN_SELECT_DATE.getUrl(), startDate)
        );
    }

    @Override
    public void shareToSocial(int shareTarget) {
        // Targets 0 and 1 share the title, jump URL and description. Only target 1 also sets the
        // short app path. Any other target gets a title built from the departure and arrival
        // names, and shareToPlatform is then called with the same target.
        if (shareTarget == 0){//微信分享
            shareInfo.shareImageUrl = "";
            shareInfo.shareTitle = title;
            mDelegate.setShareContent(title,"",jumpUrl,desc);
        }else if (shareTarget == 1){//朋友圈
            //朋友圈显示
            shareInfo.shareAppPath = mShareApppath_short;
            shareInfo.shareImageUrl = "";
            shareInfo.shareTitle = title;
            mDelegate.setShareContent(title,"",jumpUrl,desc);
        }else {//分享到其他平台
            String socialTitle = String.format("",
                    mPageParam.getDepartName(), mPageParam.getArriveName());
            shareInfo.shareTitle = socialTitle;
            shareInfo.shareImageUrl = "";         //图片
            mDelegate.setShareContent(socialTitle,"",jumpUrl,desc);
        }
        mDelegate.shareToPlatform(shareTarget);
    }

    @Override
    public void setUI(TrainDetailResp trainList) {


                // Reveals the content hidden in initContentView now that data has arrived.
                mNestedContainer.setVisibility(View.VISIBLE);

        // Only the first train of the list is shown. An empty list throws here, before any view
        // changes except the container becoming visible.
        mTrain = trainList.getTrainList().get(0);

        Date trainDate = Utils.stringToDate(mTrain.getTrainStartDate());
        // Date.getMonth is zero-based, hence the +1. These deprecated Date getters use the device
        // time zone.
        mTrainDetailTvDepartDate.setText((trainDate.getMonth() + 1) + "" + trainDate.getDate() + "" + Utils.getWeekOfDate(trainDate));
        mTrainDetailTvCalendar.setText((trainDate.getMonth() + 1) + "" + trainDate.getDate() + "" + Utils.getWeekOfDate(trainDate));
        mTrainDetailTvDepartTime.setText(mTrain.getStartTime());
        mTrainDetailTvArriveTime.setText(mTrain.getArriveTime());
        mTrainDetailTvDepartSta.setText(mTrain.getFromStationName());
        mTrainDetailTvArriveSta.setText(mTrain.getToStationName());
        mTrainDetailTvDuration.setText(Utils.formatHourMinute(mTrain.getRunTime()));
        mTrainDetailTvTrainNum.setText(mTrain.getTrainCode());
        mTimeTableTitle.setText(mTrain.getTrainCode() + "");
        // The arrival date is the start date shifted by arriveDays days, so an arriveDays of "1"
        // shows the next calendar day. Integer.valueOf throws on a null or non-numeric value.
        Date startDate1 = Utils.getDateAfterDays(mTrain.getTrainStartDate(), Integer.valueOf(mTrain.getArriveDays()));
        mTrainDetailTvArriveDate.setText((startDate1.getMonth() + 1) + "" + startDate1.getDate() + "" + Utils.getWeekOfDate(startDate1));
        //判断是否支持刷身份证进站
        if ("".equals(mTrain.getAccessByIdcard())) {
            mTrainDetailIvCard.setVisibility(View.VISIBLE);
        } else {
            mTrainDetailIvCard.setVisibility(View.GONE);
        }

        // This flag and mMemberType are handed to the seat adapter, which controls how each seat
        // row is drawn.
        boolean isRefreshPage = "".equals(mTrain.getTrainStatus());
        // Sorts the seats with the run time in minutes. Click positions index into this sorted
        // list, not into the raw seat list.
        List<SeatInfo> results = Utils.sortSeats(mTrain.getSeatsInfo(),mTrain.getRunTimeMinute());
        // When seatsInfo is null, no new adapter is made, and the adapter from an earlier setUI
        // gets the listener and is set again.
        if (mTrain.getSeatsInfo() != null) {
            mAdapter = new TrainSeatListAdapter(this, cn.prilafen.android.trip.R.layout.item_train_detail_layout, results, mMemberType, isRefreshPage);
        }
        // The listener captures results, so a position always refers to the list this adapter was
        // built from.
        mAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(MultiItemTypeAdapter adapter, View view, int position) {
                if (view.getId() == cn.prilafen.android.trip.R.id.item_traindetail_text_order) {
                    //点击预定
                    if (isAlertTicket()) {
                        StatTracker.trackEvent("", "", "");
                        toAlertTicket(view, position, results);
                    } else {
                        // Skips booking and shows a toast when the seat count is empty or matches
                        // the sentinel. Otherwise booking goes on to toOrderReserve.
                        String seatNum = results.get(position).getSeatNum();
                        if (TextUtils.isEmpty(seatNum) || "".equals(seatNum)) {
                            Utils.showToast(NativeTrainDetailActivity.this, "", Toast.LENGTH_SHORT);
                        } else {
                            StatTracker.trackEvent("", "", "");
                            toOrderReserve(view, position, results);
                        }
                    }
                }
            }
        });
        mRvTraindetail.setAdapter(mAdapter);
    }

    /**
     * 刷票
     */
    private void toAlertTicket(View v, int position, List<SeatInfo> lists) {
        SeatInfo alertTicket = lists.get(position);
        // Disables the tapped button when the seat count matches the sentinel, so repeated taps on
        // it stop. Otherwise the alert runs directly when logged in. When not logged in, the order
        // URL goes through login with request code 888, the same code toOrderReserve uses.
        if (alertTicket.getSeatNum().equals("")) {
            Utils.showToast(this, "", Toast.LENGTH_SHORT);
            v.setEnabled(false);
        } else {
            if (LoginFacade.isLoggedIn()) {//已登录
                mPresenter.toAlterTicket(mTrain, alertTicket);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("", mPresenter.generaterOrderUrl(mTrain, alertTicket));
                LoginFacade.login(this, bundle, 888);
            }
        }
    }

    /**
     * Same flow as toAlertTicket, except that a logged-in user goes to the presenter's order
     * reservation instead of the ticket alert.
     */
    private void toOrderReserve(View v, int position, List<SeatInfo> lists) {
        SeatInfo s = lists.get(position);
        if (s.getSeatNum().equals("")) {
            Utils.showToast(this, "", Toast.LENGTH_SHORT);
            v.setEnabled(false);
        } else {
            if (LoginFacade.isLoggedIn()) {//已登录
                mPresenter.toOrderReserve(mTrain, s);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("", mPresenter.generaterOrderUrl(mTrain, s));
                LoginFacade.login(this, bundle, 888);
            }
        }
    }

    @Override
    public void fillTimetable(TrainStopListResponse stopList) {
        // Enables the stop-info view as soon as this callback runs, even when the response or its
        // station list is null and the dialog list stays unchanged.
        mTrainDetailTvStopInfo.setClickable(true);
        if (stopList != null) {
            List<StationInfo> mStop = stopList.getStations();
            int startIndex = 0;
            int endIndex = 0;
            if (mStop != null) {
                // Sorts by StationInfo's natural ordering before searching, so the indices refer
                // to positions in the sorted list.
                Collections.sort(mStop);
                // The last station whose name matches wins, and an unmatched name leaves its index
                // at 0. For stops A, B, C, D and a trip from B to D, startIndex is 1 and endIndex
                // is 3. Names are compared with mTrain, so setUI must have run first.
                for (int i = 0; i < mStop.size(); i++) {
                    if (mStop.get(i).getStationName().equals(mTrain.getFromStationName())) {
                        startIndex = i;
                    }
                    if (mStop.get(i).getStationName().equals(mTrain.getToStationName())) {
                        endIndex = i;
                    }
                }
                // The adapter gets both indices so it can set the boarding-to-arrival segment
                // apart from the rest of the route.
                TimeTableListAdapter mTimetableList = new TimeTableListAdapter(this, cn.prilafen.android.trip.R.layout.item_timetable_layout,
                        mStop, startIndex, endIndex);
                mTimeTableList.setLayoutManager(new LinearLayoutManager(this));
                mTimeTableList.setAdapter(mTimetableList);
            }
        }
    }

    @Override
    public void updateMemberView(MemberStatus memberStatus) {
        //是否展示开通会员模块
        if (!mPresenter.getMemberConfig().isMemberBenefitSwitch()) {
            mVipBannerLlRoot.setVisibility(View.GONE);
        } else {
            // A null status or a member flag equal to the sentinel means "not a member". Otherwise
            // the member and certified flags together pick uncertified or certified. If neither
            // pair matches, mMemberType keeps its previous value.
            if (memberStatus != null && !"".equals(memberStatus.getMemberFlag())) {
                if (("".equals(memberStatus.getMemberFlag())) & ("".equals(memberStatus.getCertifiedFlag()))) {// 是会员-未实名
                    mMemberType = MemberTypeConstants.MEMBER_TYPE_UNCERTIFIED;

                } else if (("".equals(memberStatus.getMemberFlag())) & "".equals(memberStatus.getCertifiedFlag())) {
                    // 是会员-已实名
                    mMemberType = MemberTypeConstants.MEMBER_TYPE_AUTHENTED;
                }

            } else {// 非会员
                mMemberType = MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER;
            }
            // The same config discount is formatted into the banner text for every member type.
            int decreaseAmount = mPresenter.getMemberConfig().getDecreaseAmount();
            if (LoginFacade.isLoggedIn()) {
                String text = "";
                // When logged in, not-members and uncertified members get an action label and the
                // arrow. Certified members have the open button and the arrow hidden. This branch
                // never makes the button visible again.
                if (mMemberType == MemberTypeConstants.MEMBER_TYPE_NOT_MEMBER) {
                    mVipBannerTvOpen.setText("");
                    text = String.format("", decreaseAmount);
                    mIvBannerArrow.setVisibility(View.VISIBLE);

                } else if (mMemberType == MemberTypeConstants.MEMBER_TYPE_UNCERTIFIED) {
                    text = String.format("", decreaseAmount);
                    mVipBannerTvOpen.setText("");
                    mIvBannerArrow.setVisibility(View.VISIBLE);

                } else {
                    mVipBannerTvOpen.setVisibility(View.GONE);
                    text = String.format("", decreaseAmount);
                    mIvBannerArrow.setVisibility(View.GONE);
                }
                // The formatted text is read as HTML, so markup in the format string is rendered
                // as styling.
                mVipBannerTvDesc.setText(Html.fromHtml(text));

            } else {// 未登录
                // Logged-out users always get the action label and the arrow, whatever mMemberType
                // holds.
                mVipBannerTvOpen.setText("");
                String text = String.format("", decreaseAmount);
                mVipBannerTvDesc.setText(Html.fromHtml(text));
                mIvBannerArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 是否是刷票页
     */
    private boolean isAlertTicket() {
        // TextUtils.equals tolerates a null page type, but mPageParam itself must be non-null,
        // which the guard in initData ensures.
        return TextUtils.equals(mPageParam.getPageType(), FlightConstants.TRAIN_PAGE_TYEP_ALERT_TICKET);
    }

    @Override
    public void setErrorPage(NetError error) {
        // Only the error code reaches the base class, which renders the error page.
        showErrorPage(error.getErrorCode());
    }


    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected TitleBar getTitleView() {
        // Created lazily and then cached, so initData and the base class work on the same title
        // view.
        if (trainTitleView == null) {
            trainTitleView = new TrainDetailTitleView(this);
        }
        return trainTitleView;
    }

    @Override
    public TrainDetailPresenter createPresenter() {
        // Gives the presenter this activity as its TrainDetailView, so every presenter callback
        // lands on the methods above.
        return new TrainDetailPresenter(this);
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
    public TripBaseNativeActivity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The NBS calls bracket each lifecycle method: begin or trace calls come before super and
        // end calls after it, so the measured span covers the base class work.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the class name, then leaves all key handling to the base
        // class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the activity as started to the NBS state monitor before super.onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the state monitor. Unlike the other lifecycle methods, there is no
        // end marker after super here.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
