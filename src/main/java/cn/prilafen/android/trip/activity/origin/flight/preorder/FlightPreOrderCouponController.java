/*
 * Drives the coupon row of the flight pre-order screen and its bottom-sheet picker. init inflates
 * the coupon stub from the IFlightPreOrderView host, binds the row views into the one shared
 * instance and requests usable coupons. handleCouponList keeps the response in couponData and
 * splits it into a self-limited list and an unrestricted list. Tapping the row builds or reuses
 * the dialog, refreshes its sections through updateDialogUI and shows it; tapping a coupon stores
 * it on the host. The OK button then sends that ticket in a try-use request, whose result fills
 * the row and refreshes the bottom price bar; a notification from
 * FlightPreOrderPassengerController reruns the coupon query.
 */
package cn.prilafen.android.trip.activity.origin.flight.preorder;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.hybrid.utils.Utils;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.adapter.baseadapter.CommonAdapter;
import cn.prilafen.android.trip.adapter.baseadapter.ViewHolder;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.model.flight.common.Coupons;
import cn.prilafen.android.trip.model.flight.request.CouponsCount;
import cn.prilafen.android.trip.model.flight.request.QueryCouponsReqParam;
import cn.prilafen.android.trip.model.flight.response.CouponsCountResponse;
import cn.prilafen.android.trip.model.flight.response.GetCouponsResponse;
import cn.prilafen.android.tripbaselib.request.RequestHelper;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

@NBSInstrumented
class FlightPreOrderCouponController implements View.OnClickListener, Observer {

    /**
     * Eagerly created singleton, so the bound views, lists, adapters and dialog outlive any one
     * screen until init replaces them.
     */
    private static FlightPreOrderCouponController instance = new FlightPreOrderCouponController();
    @BindView(com.prilafen.app.ui.R.id.car_item_type_iv_checkbox)
    LinearLayout llCouponRoot;    // 优惠券布局
    @BindView(R.id.tv_car_type)
    ImageView ivArrow;   // 右侧箭头
    @BindView(com.prilafen.app.ui.R.id.car_MainTitleView_btn_back)
    TextView tvCouponDiscount;      // 优惠券金额
    @BindView(com.prilafen.app.ui.R.id.car_MainTitleView_ll_layout)
    TextView tvCouponName;   // 优惠券名称
    @BindView(com.prilafen.app.ui.R.id.car_main_login_hint_dialog_bg)
    ProgressBar progressBar; // 加载优惠券列表loading动画
    @BindView(com.prilafen.app.ui.R.id.gv_car_type)
    TextView tvCouponInfo;      // 可用优惠券数量
    @BindView(com.prilafen.app.ui.R.id.car_MainTitleView_rootView)
    RelativeLayout rlCouponDetail;     // 已选中优惠券详细信息布局
    @BindView(com.prilafen.app.ui.R.id.login_hint_dialog_cancle)
    TextView tvAddPassengerCanUse;   // 需添加成人可用
    // 优惠券列表布局
    private View mDialogSelfCouponLayout;       // 自购机票专享/会员专享布局
    private RecyclerView mDialogSelfRecyclerView;   // 自购机票专享/会员专享优惠券列表
    private View mDialogNoPassengerWarn;        // 未添加成人布局
    private View mDialogRlMemberWarnLayout;     // 未认证登录提示布局
    private TextView mDialogTvMemberAlertMsg;       // 未认证提示语
    private View tvGoToCert;                    // 前往认证
    private View mDialogCouponLayout;       // 可用优惠券布局
    private RecyclerView mDialogNoLimitRecylerView; // 可用优惠券列表
    private View mEmptyView;                 // 无可用优惠券时展示布局

    /**
     * Created lazily by updateDialogUI on the first show after each init and reused afterwards
     * through update.
     */
    private CouponAdapter mSelfAdapter;
    private CouponAdapter mNoLimitAdapter;
    /**
     * Filled by handleCouponList and also handed to the adapters, so both lists are cleared and
     * refilled in place on each coupon response.
     */
    private List<Coupons> mSelfCouponList = new ArrayList<>();
    private List<Coupons> mNoLimitCouponList = new ArrayList<>();
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Last successful coupon query result; updateDialogUI reads it to choose between the empty
     * view and the lists.
     */
    private GetCouponsResponse couponData;
    private View mRootView;
    /**
     * Reused request list, cleared before each try-use call so it carries exactly one ticket id.
     */
    private List<String> paramsCouponIds = new ArrayList<>();
    private IFlightPreOrderView mIFlightPreOrderView;
    private int TYPE_SELF = 0;
    private int TYPE_NO_LIMIT = 1;

    private FlightPreOrderCouponController() {
    }

    public static FlightPreOrderCouponController getInstance() {
        return instance;
    }

    /**
     * Bound by ButterKnife during init. updateDialogUI runs before every show, so the sheet
     * reflects the latest coupon data and passenger list even when the dialog is reused.
     */
    @OnClick(2131756967)
    public void selectCoupon() {
        // The dialog is built on the first tap after each init and reused for every later tap.
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = initCouponDialog();
        }
        updateDialogUI();
        mBottomSheetDialog.show();
    }

    /**
     * A null host leaves the previous binding and state untouched.
     */
    public void init(IFlightPreOrderView iFlightPreOrderView) {
        if (iFlightPreOrderView != null) {
            this.mIFlightPreOrderView = iFlightPreOrderView;
            // Inflates the host's coupon stub and binds its views into the singleton, replacing
            // any views bound for an earlier screen.
            mRootView = mIFlightPreOrderView.getCouponLayout().inflate();
            ButterKnife.bind(instance, mRootView);
            // Dialog and adapters are reset together: the next selectCoupon builds new
            // RecyclerViews, and stale non-null adapters would otherwise be refreshed through
            // update while the new lists never receive an adapter.
            mBottomSheetDialog = null;
            mSelfAdapter = null;
            mNoLimitAdapter = null;
            initCouponUI();
        }
    }

    /**
     * Puts the row into a loading state and sends the coupon query; the row stays unclickable
     * until a successful response arrives.
     */
    private void initCouponUI() {
        tvAddPassengerCanUse.setVisibility(View.GONE);
        tvCouponInfo.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        llCouponRoot.setClickable(false);

        QueryCouponsReqParam param = new QueryCouponsReqParam();
        param.setAmount(mIFlightPreOrderView.getOrderOriginalAmount());
        // Fixed category code, also sent by the try-use request in updateSelectedCoupon.
        param.setCategoryCodes(1);
        param.setSelfLimit(mIFlightPreOrderView.selfLimit());

        RequestHelper.requestWithCacheFlag(mIFlightPreOrderView.getActivity(), ServiceApiConfig.queryCouponCanUse, param, new NetCallback<GetCouponsResponse>() {

            @Override
            public void onSuccess(GetCouponsResponse couponResp, boolean fromCache) {
                // Stored before the UI is updated so a later dialog open sees this response even
                // if no passengers exist yet.
                couponData = couponResp;
                llCouponRoot.setClickable(true);
                progressBar.setVisibility(View.GONE);
                // Rebuilds both coupon lists before the row text is chosen.
                handleCouponList(couponResp);
                // Without passengers the row shows the add-passenger prompt instead of a count,
                // and any previously shown selected-coupon detail is hidden.
                if (null == mIFlightPreOrderView.getPassengerList()
                        || mIFlightPreOrderView.getPassengerList().isEmpty()) {
                    tvAddPassengerCanUse.setVisibility(View.VISIBLE);
                    tvAddPassengerCanUse.setText(R.string.add_flight_passenger_can_use);
                    rlCouponDetail.setVisibility(View.GONE);
                    tvCouponInfo.setVisibility(View.GONE);
                } else {
                    tvAddPassengerCanUse.setVisibility(View.GONE);
                    tvCouponInfo.setVisibility(View.VISIBLE);
                    // Counts every returned coupon across both lists, including ones whose status
                    // disables them in the picker.
                    int count = couponResp.getRpInfos() == null ? 0 : couponResp.getRpInfos().size();
                    // Counts below ten are shown as the number, so 3 coupons gives "3张可用", while
                    // 12 gives the fixed "多张可用".
                    if (count < 10) {
                        tvCouponInfo.setText(String.format("%s张可用", count));
                    } else {
                        tvCouponInfo.setText("多张可用");
                    }
                }
            }

            @Override
            public void onError(NetError error) {
                ToastHelper.show("获取优惠券出错：" + error.getMessage());
                // The row stays unclickable after a failure and only a later successful query, for
                // example after a passenger change, re-enables it.
                llCouponRoot.setClickable(false);
                progressBar.setVisibility(View.GONE);
                tvAddPassengerCanUse.setVisibility(View.VISIBLE);
                tvCouponInfo.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Splits the response by rp code: with codes A, B and C and a self-limit list of [B], B goes
     * to the self list and A and C to the unrestricted list.
     */
    private void handleCouponList(GetCouponsResponse couponResp) {
        mSelfCouponList.clear();
        mNoLimitCouponList.clear();
        // Both lists are cleared first, so an empty or null response leaves them empty rather than
        // keeping old coupons.
        if (couponResp == null || couponResp.getRpInfos() == null || couponResp.getRpInfos().isEmpty()) {
            return;
        }
        List<String> selfLimitRps = couponResp.getSelfLimitRps();
        // With no self-limit codes, every coupon goes to the unrestricted list.
        if (selfLimitRps == null || selfLimitRps.isEmpty()) {
            mNoLimitCouponList.addAll(couponResp.getRpInfos());
        } else {
            for (Coupons coupons : couponResp.getRpInfos()) {
                if (selfLimitRps.contains(coupons.getRpCode())) {
                    mSelfCouponList.add(coupons);
                } else {
                    mNoLimitCouponList.add(coupons);
                }
            }
            if (mSelfCouponList.size() > 1) {
                Collections.sort(mSelfCouponList, new Comparator<Coupons>() {
                    @Override
                    public int compare(Coupons lhs, Coupons rhs) {
                        // Sorts by ticket status descending, so statuses 1, 0, 1 end as 1, 1, 0;
                        // status 1 marks a coupon as enabled in CouponAdapter, which puts usable
                        // coupons first. Collections.sort is stable, so equal statuses keep server
                        // order.
                        return rhs.getTicketStatus() - lhs.getTicketStatus();
                    }
                });
            }
        }
        // Applies to both branches, so the unrestricted list is sorted the same way whether or not
        // a self-limit list was sent.
        if (mNoLimitCouponList.size() > 1) {
            Collections.sort(mNoLimitCouponList, new Comparator<Coupons>() {
                @Override
                public int compare(Coupons lhs, Coupons rhs) {
                    return rhs.getTicketStatus() - lhs.getTicketStatus();
                }
            });
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Only notifications from the passenger controller trigger a reload, since the amount and
        // passenger-dependent text may have changed.
        if (observable instanceof FlightPreOrderPassengerController) {
            initCouponUI();
        }
    }

    /**
     * Sets the dialog's sections from couponData and the host's passenger list; it assumes
     * initCouponDialog has already assigned the dialog view fields.
     */
    private void updateDialogUI() {
        // 若无可用优惠券的操作
        if (couponData == null || couponData.getRpInfos() == null || couponData.getRpInfos().isEmpty()) {
            mDialogNoPassengerWarn.setVisibility(View.GONE);
            mDialogCouponLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        mDialogCouponLayout.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // 无添加成人操作
        if (null == mIFlightPreOrderView.getPassengerList() || mIFlightPreOrderView.getPassengerList().isEmpty()) {
            mDialogNoPassengerWarn.setVisibility(View.VISIBLE);
            if (mSelfCouponList.isEmpty()) {
                mDialogSelfCouponLayout.setVisibility(View.GONE);
            } else {
                mDialogSelfCouponLayout.setVisibility(View.VISIBLE);
                // 无添加乘客时会员专享张数提示文案
                mDialogTvMemberAlertMsg.setVisibility(View.VISIBLE);
                mDialogTvMemberAlertMsg.setText(R.string.coupon_member_self_can_use);
                tvGoToCert.setVisibility(View.GONE);
                if (mSelfAdapter == null) {
                    mSelfAdapter = new CouponAdapter(mIFlightPreOrderView.getActivity(), R.layout.item_coupon_new, mSelfCouponList, TYPE_SELF);
                    mDialogSelfRecyclerView.setAdapter(mSelfAdapter);
                } else {
                    mSelfAdapter.update(mSelfCouponList);
                }
            }
        } else {
            mDialogNoPassengerWarn.setVisibility(View.GONE);
            if (mSelfCouponList.isEmpty()) {
                mDialogSelfCouponLayout.setVisibility(View.GONE);
            } else {
                mDialogSelfCouponLayout.setVisibility(View.VISIBLE);
                // With passengers and selfLimit "1", the member warning is hidden only when the
                // certified flag equals "2"; otherwise it prompts for certification and shows the
                // go-to-cert link. Any other selfLimit shows the member-only hint without the
                // link.
                if (mIFlightPreOrderView.selfLimit().equals("1")) {
                    if (mIFlightPreOrderView.getMemberStatus().getCertifiedFlag().equals("2")) {
                        mDialogRlMemberWarnLayout.setVisibility(View.GONE);
                    } else {
                        mDialogRlMemberWarnLayout.setVisibility(View.VISIBLE);
                        mDialogTvMemberAlertMsg.setText(R.string.certificate_can_use_coupon);
                        tvGoToCert.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDialogRlMemberWarnLayout.setVisibility(View.VISIBLE);
                    mDialogTvMemberAlertMsg.setText(R.string.coupon_member_self_can_use);
                    tvGoToCert.setVisibility(View.GONE);
                }
                if (mSelfAdapter == null) {
                    mSelfAdapter = new CouponAdapter(mIFlightPreOrderView.getActivity(), R.layout.item_coupon_new, mSelfCouponList, TYPE_SELF);
                    mDialogSelfRecyclerView.setAdapter(mSelfAdapter);
                } else {
                    mSelfAdapter.update(mSelfCouponList);
                }
            }
        }
        // The unrestricted list is set up in every non-empty case, even when it holds no coupons.
        mDialogNoLimitRecylerView.setVisibility(View.VISIBLE);
        if (mNoLimitAdapter == null) {
            mNoLimitAdapter = new CouponAdapter(mIFlightPreOrderView.getActivity(), R.layout.item_coupon_new, mNoLimitCouponList, TYPE_NO_LIMIT);
            mDialogNoLimitRecylerView.setAdapter(mNoLimitAdapter);
        } else {
            mNoLimitAdapter.update(mNoLimitCouponList);
        }
    }

    /**
     * Builds the bottom sheet at 65% of screen height, so a 1920-pixel screen gives a 1248-pixel
     * sheet after the int cast truncates.
     */
    private BottomSheetDialog initCouponDialog() {
        View dialogRootView = LayoutInflater.from(mIFlightPreOrderView.getActivity()).inflate(R.layout.coupon_dialog_layout, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) (Utils.getScreenHeight(mIFlightPreOrderView.getActivity()) * 0.65);

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mIFlightPreOrderView.getActivity());
        bottomSheetDialog.setContentView(dialogRootView, layoutParams);

        // Cancel, OK and go-to-cert all route to this controller's onClick.
        dialogRootView.findViewById(R.id.coupon_dialog_tv_cancel).setOnClickListener(this);
        dialogRootView.findViewById(R.id.coupon_dialog_tv_ok).setOnClickListener(this);
        mDialogCouponLayout = dialogRootView.findViewById(R.id.coupon_dialog_ll_coupon_layout);
        mDialogSelfCouponLayout = dialogRootView.findViewById(R.id.coupon_dialog_ll_self_layout);
        mDialogSelfRecyclerView = (RecyclerView) dialogRootView.findViewById(R.id.coupon_dialog_self_list);
        // Both lists have nested scrolling turned off so they scroll with the sheet's content
        // instead of separately.
        mDialogSelfRecyclerView.setNestedScrollingEnabled(false);
        mDialogRlMemberWarnLayout = dialogRootView.findViewById(R.id.coupon_dialog_rl_member_warn);
        mDialogTvMemberAlertMsg = (TextView) dialogRootView.findViewById(R.id.coupon_dialog_tv_member_alertMsg);
        tvGoToCert = dialogRootView.findViewById(R.id.coupon_dialog_tv_goToCert);
        tvGoToCert.setOnClickListener(this);
        mDialogNoLimitRecylerView = (RecyclerView) dialogRootView.findViewById(R.id.coupon_dialog_list);
        mDialogNoLimitRecylerView.setNestedScrollingEnabled(false);
        mDialogNoPassengerWarn = dialogRootView.findViewById(R.id.coupon_dialog_ll_no_passenger_warn);
        mEmptyView = dialogRootView.findViewById(R.id.coupon_dialog_rl_emptyView);
        // Each RecyclerView needs a layout manager before updateDialogUI attaches adapters, or
        // nothing is laid out.
        mDialogSelfRecyclerView.setLayoutManager(new LinearLayoutManager(mIFlightPreOrderView.getActivity()));
        mDialogNoLimitRecylerView.setLayoutManager(new LinearLayoutManager(mIFlightPreOrderView.getActivity()));
        return bottomSheetDialog;
    }

    @Override
    public void onClick(View v) {
        // Every click is wrapped in the instrumentation enter and exit calls, as are the item
        // click handlers in CouponAdapter.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.coupon_dialog_tv_cancel) {
            closeDialog();
        } else if (v.getId() == R.id.coupon_dialog_tv_ok) {
            // The dialog is closed before the try-use request, so the result appears on the row
            // rather than in the sheet.
            closeDialog();
            updateSelectedCoupon();
        } else if (v.getId() == R.id.coupon_dialog_tv_goToCert) {   // 前往认证
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Does nothing when no coupon is selected, leaving whatever detail the row already shows.
     */
    private void updateSelectedCoupon() {
        if (mIFlightPreOrderView.getSelectedCoupon() == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        CouponsCount params = new CouponsCount();
        params.categoryCodes = 1;
        // The amount is narrowed to int here, while the coupon query in initCouponUI passes it
        // unconverted.
        params.amount = (int)mIFlightPreOrderView.getOrderOriginalAmount();
        params.selfLimit = mIFlightPreOrderView.selfLimit();
        paramsCouponIds.clear();
        paramsCouponIds.add(mIFlightPreOrderView.getSelectedCoupon().getTicketId());
        params.ticketIds = paramsCouponIds;
        RequestHelper.requestWithCacheFlag(mIFlightPreOrderView.getActivity(), ServiceApiConfig.couponTryUse, params, new NetCallback<CouponsCountResponse>() {
            @Override
            public void onSuccess(CouponsCountResponse response, boolean fromCache) {
                progressBar.setVisibility(View.GONE);
                // Only a true result with a positive discount and at least one returned ticket
                // counts as applied.
                if (response.isResult() && response.getDiscountAmount() > 0) {
                    List<Coupons> couponsList = response.getTicketInfos();
                    if (couponsList.size() > 0) {
                        rlCouponDetail.setVisibility(View.VISIBLE);
                        // Shows the first returned ticket's name with the formatted discount, and
                        // reuses the add-passenger text view as a "更改" link.
                        tvCouponName.setText(couponsList.get(0).getRpName());
                        tvCouponDiscount.setText(cn.prilafen.android.trip.util.Utils.formatRMB(response.getDiscountAmount()));
                        tvAddPassengerCanUse.setText("更改");
                        tvAddPassengerCanUse.setVisibility(View.VISIBLE);
                        tvCouponInfo.setVisibility(View.GONE);
                        // Asks the bottom price bar to recompute now that a discount has been
                        // applied.
                        FlightBottomPriceBarController.getInstance().updatePrice();
                    } else {
                        rlCouponDetail.setVisibility(View.GONE);
                        ToastHelper.show("未知错误：优惠券可用列表为空");
                    }
                } else {
                    rlCouponDetail.setVisibility(View.GONE);
                    // Shows the server's code and reason in the form "[code]reason".
                    ToastHelper.show(String.format("[%s]%s", response.getFailCode(), response.getFailReason()));
                }
            }

            @Override
            public void onError(NetError error) {
                progressBar.setVisibility(View.GONE);
                ToastHelper.show(error.getErrorMsg());
            }
        });
    }

    private void closeDialog() {
        // The isShowing check makes cancel and OK a no-op when the sheet is already gone.
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        }
    }

    /**
     * Binds one coupon card; the checkbox state is derived on every bind from the host's selected
     * coupon.
     */
    private class CouponAdapter extends CommonAdapter<Coupons> {

        private int type;

        CouponAdapter(Context context, int layoutId, List<Coupons> datas, int type) {
            super(context, layoutId, datas);
            this.type = type;
        }

        @Override
        protected void convert(final ViewHolder holder, final Coupons coupon, int position) {
            // Position captured at bind time; the root click handler uses it to look up the coupon
            // in mDatas.
            final int pos = holder.getAdapterPosition();
            // Status 1 is the only enabled state: disabled cards hide the checkbox, channel and
            // rules, show the cannot-use label and use the grey rules-link color.
            final boolean enable = coupon.getTicketStatus() == 1;

            holder.setEnable(R.id.item_couponNew_root, enable);
            holder.setEnable(R.id.item_couponNew_tv_value, enable);
            holder.setEnable(R.id.item_couponNew_tv_activity, enable);
            holder.setEnable(R.id.item_couponNew_tv_name, enable);
            holder.setEnable(R.id.item_couponNew_tv_useDate, enable);
            holder.setEnable(R.id.item_couponNew_tv_rmb, enable);
            holder.setEnable(R.id.item_couponNew_view_dash_horizontal, enable);
            holder.setEnable(R.id.item_couponNew_view_dash_vertical, enable);
            holder.setEnable(R.id.item_couponNew_tv_rules, enable);

            holder.setVisible(R.id.item_couponNew_checkbox, enable);
            holder.setVisible(R.id.item_couponNew_tv_channel, enable);
            holder.setVisible(R.id.item_couponNew_tv_rules, enable);
            holder.setVisible((R.id.item_couponNew_tv_cannot_use), !enable);
            if (enable) {
                ((TextView) holder.getView(R.id.item_couponNew_tv_open_rules)).setTextColor(Color.parseColor("#222222"));
            } else {
                ((TextView) holder.getView(R.id.item_couponNew_tv_open_rules)).setTextColor(Color.parseColor("#999999"));
            }

            // Matching is by ticket id, so a card stays checked after refresh even if the selected
            // object is a different instance; the model's selected flag is kept in step.
            if (mIFlightPreOrderView.getSelectedCoupon() != null && mIFlightPreOrderView.getSelectedCoupon().getTicketId().equals(coupon.getTicketId())) {
                holder.setChecked(R.id.item_couponNew_checkbox, true);
                coupon.setSelected(true);
            } else {
                holder.setChecked(R.id.item_couponNew_checkbox, false);
                coupon.setSelected(false);
            }

            holder.setText(R.id.item_couponNew_tv_value, cn.prilafen.android.trip.util.Utils.formatPrice(coupon.getDiscountValue()));
            holder.setText(R.id.item_couponNew_tv_activity, coupon.getRpName());
            holder.setText(R.id.item_couponNew_tv_name, coupon.getRpName());

            String dateStart;
            String dateEnd;
            // Both validity times must be present, otherwise the date text is cleared. Each is
            // parsed and formatted as year-month-day with dashes turned into dots, then the two
            // are joined by a dash.
            if (!TextUtils.isEmpty(coupon.getTicketValidTime()) && !TextUtils.isEmpty(coupon.getTicketInValidTime())) {
                dateStart = cn.prilafen.android.trip.util.Utils.formatDate(cn.prilafen.android.trip.util.Utils.stringToDateV2(coupon.getTicketValidTime()), cn.prilafen.android.trip.util.Utils.YMD).replace("-", ".");
                dateEnd = cn.prilafen.android.trip.util.Utils.formatDate(cn.prilafen.android.trip.util.Utils.stringToDateV2(coupon.getTicketInValidTime()), cn.prilafen.android.trip.util.Utils.YMD).replace("-", ".");
                holder.setText(R.id.item_couponNew_tv_useDate, String.format("%s-%s", dateStart, dateEnd));
            } else {
                holder.setText(R.id.item_couponNew_tv_useDate, "");
            }

            holder.setText(R.id.item_couponNew_tv_rules, coupon.getDescription());
            // Restores the expanded or collapsed rules from the model, so rebinding keeps each
            // card's state.
            holder.setVisible(R.id.item_couponNew_tv_rules, coupon.isOpenDetail());
            holder.setOnClickListener(R.id.item_couponNew_tv_open_rules, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Flips visibility from the current flag before flipping the flag itself,
                    // keeping view and model in step.
                    holder.setVisible(R.id.item_couponNew_tv_rules, !coupon.isOpenDetail());
                    coupon.setOpenDetail(!coupon.isOpenDetail());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.setOnClickListener(R.id.item_couponNew_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Tapping the selected coupon clears the selection, and tapping any other
                    // coupon selects it.
                    if (mIFlightPreOrderView.getSelectedCoupon() != null) {
                        if (mDatas.get(pos).getTicketId().equals(mIFlightPreOrderView.getSelectedCoupon().getTicketId())) {
                            mIFlightPreOrderView.setSelectedCoupon(null);
                        } else {
                            mIFlightPreOrderView.setSelectedCoupon(coupon);
                        }
                    } else {
                        mIFlightPreOrderView.setSelectedCoupon(coupon);
                    }
                    // Both adapters refresh, because the previously checked card may be in the
                    // other list.
                    if (mSelfAdapter != null) {
                        mSelfAdapter.notifyDataSetChanged();
                    }
                    if (mNoLimitAdapter != null) {
                        mNoLimitAdapter.notifyDataSetChanged();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        /**
         * Points the adapter at the given list and redraws every item.
         */
        void update(List<Coupons> data) {
            mDatas = data;
            notifyDataSetChanged();
        }
    }
}
