/*
 * Fills the booking page's member banner. On init it shows a progress dialog, fetches the member
 * status and stores it in the view. It then starts the passenger and coupon controllers, inflates
 * and binds the banner, and renders it. Rendering reads the first cabin and picks one of two
 * layouts by whether the member flag is "1". It then writes a savings and coin message whose
 * amounts come from the cabin sale price when the order amount is zero and from the order amount
 * otherwise. As an Observer it re-renders only when notified by the passenger controller.
 */
package cn.prilafen.android.trip.activity.origin.flight.preorder;

import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.trip.config.ServiceApiConfig;
import cn.prilafen.android.trip.model.common.MemberStatus;
import cn.prilafen.android.trip.model.flight.common.CabinDto;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.tripbaselib.request.RequestHelper;
import cn.prilafen.android.tripbaselib.weidget.ToastHelper;

import com.prilafen.app.ui.R;

import java.util.Observable;
import java.util.Observer;

/**
 * 订单预定
 */
public class FlightPreOrderBannerController implements Observer{
    /**
     * The private constructor makes this the only instance. It is also the object that ButterKnife
     * binds the banner views into.
     */
    private static FlightPreOrderBannerController instance = new FlightPreOrderBannerController();

    private IFlightPreOrderView mIFlightPreOrderView;

    @BindView(R.id.flight_preOrder_banner_cl_two_line) ConstraintLayout clNotMemberLayout;
    @BindView(R.id.flight_preOrder_banner_tv_member_discount_notVip) TextView tvNotVipDesc;
    @BindView(R.id.flight_preOrder_banner_rl_single_line) RelativeLayout rlMemberLayout;
    @BindView(R.id.flight_preOrder_banner_tv_member_discount_isVip) TextView tvVipDesc;

    private FlightPreOrderBannerController() {
    }

    public static FlightPreOrderBannerController getInstance() {
        return instance;
    }

    /**
     * 加载头部
     */
    public void init(final IFlightPreOrderView view) {
        // A null view is ignored: no progress dialog is shown and no request is made.
        if (view != null) {
            mIFlightPreOrderView = view;
            mIFlightPreOrderView.getActivity().showProgressDialog();
            RequestHelper.requestWithCacheFlag(view.getActivity(), ServiceApiConfig.memberStatus, new Object(), new NetCallback<MemberStatus>() {
                @Override
                public void onSuccess(MemberStatus respDto, boolean isCache) {
                    // The member status is stored before the passenger and coupon controllers
                    // start and before updateUI runs, because updateUI reads it.
                    view.getActivity().dismissProgressDialog();
                    view.setMemberStatus(respDto);
                    FlightPreOrderPassengerController.getInstance().init(view);
                    FlightPreOrderCouponController.getInstance().init(view);

                    // The four bound fields stay null until this bind runs, so updateUI can only
                    // work after it. Each successful response inflates and binds again.
                    View banner = view.getMemberBanner().inflate();
                    ButterKnife.bind(instance, banner);
                    updateUI();
                }

                @Override
                public void onError(NetError error) {
                    // On error the banner is never inflated and the passenger and coupon
                    // controllers are not started. The toast joins the error text and detail with
                    // no separator.
                    view.getActivity().dismissProgressDialog();
                    ToastHelper.show(error.getErrorText() + error.getErrorDetail());
                }
            });
        }
    }

    @OnClick(R.id.flight_preOrder_banner_tv_openVip) public void openVip(View view){

    }

    private void updateUI(){
        // Returns early when flight or flight detail is missing, or the cabin list is missing or
        // empty. Only the first cabin is read below.
        if(mIFlightPreOrderView.getFlightDetail() == null || mIFlightPreOrderView.getFlightDetail().getFlight() == null || mIFlightPreOrderView.getFlightDetail().getFlight().getCabinList() == null || mIFlightPreOrderView.getFlightDetail().getFlight().getCabinList().isEmpty()) {
            return;
        }
        CabinDto cabinDto = mIFlightPreOrderView.getFlightDetail().getFlight().getCabinList().get(0);
        float vipDiscountPrice = cabinDto.getVipDiscountPrice();

        // A null member status takes the else branch, the same as any flag other than "1".
        if (mIFlightPreOrderView.getMemberStatus() != null && "1".equals(mIFlightPreOrderView.getMemberStatus().getMemberFlag())) {
            clNotMemberLayout.setVisibility(View.VISIBLE);
            rlMemberLayout.setVisibility(View.GONE);

            // With a zero VIP discount the message only mentions coins. Otherwise the savings are
            // the per-passenger discount once when the order amount is zero, and the discount
            // times the passenger count when it is not. For example, 30 with 3 passengers shows
            // 90.
            if(vipDiscountPrice == 0){
                if(mIFlightPreOrderView.getOrderOriginalAmount() == 0){
                    tvNotVipDesc.setText(Html.fromHtml(String.format("本单预计可获<font color='#EB5640'>%s</font>金币", Utils.getFlightCoin(cabinDto.getSalePrice()))));
                }else {
                    tvNotVipDesc.setText(Html.fromHtml(String.format("本单预计可获<font color='#EB5640'>%s</font>金币", Utils.getFlightCoin(mIFlightPreOrderView.getOrderOriginalAmount()))));
                }
            }else{
                if(mIFlightPreOrderView.getOrderOriginalAmount() == 0){
                    tvNotVipDesc.setText(Html.fromHtml(String.format("本单至少节省<font color='#EB5640'>%s</font>  并可获<font color='#EB5640'>%s</font>金币", Utils.formatRMB(vipDiscountPrice), Utils.getFlightCoin(cabinDto.getSalePrice()))));
                }else {
                    tvNotVipDesc.setText(Html.fromHtml(String.format("本单至少节省<font color='#EB5640'>%s</font>  并可获<font color='#EB5640'>%s</font>金币", Utils.formatRMB(vipDiscountPrice * mIFlightPreOrderView.getPassengerList().size()), Utils.getFlightCoin(mIFlightPreOrderView.getOrderOriginalAmount()))));
                }
            }
        } else {
            // Uses the same four-way choice as the branch above, writing the shorter texts into
            // the single-line layout.
            clNotMemberLayout.setVisibility(View.GONE);
            rlMemberLayout.setVisibility(View.VISIBLE);
            if(vipDiscountPrice == 0){
                if(mIFlightPreOrderView.getOrderOriginalAmount() == 0){
                    tvVipDesc.setText(Html.fromHtml(String.format("预计可获<font color='#EB5640'>%s</font>金币", Utils.getFlightCoin(cabinDto.getSalePrice()))));
                }else {
                    tvVipDesc.setText(Html.fromHtml(String.format("预计可获<font color='#EB5640'>%s</font>金币", Utils.getFlightCoin(mIFlightPreOrderView.getOrderOriginalAmount()))));
                }
            }else{
                if(mIFlightPreOrderView.getOrderOriginalAmount() == 0){
                    tvVipDesc.setText(Html.fromHtml(String.format("预计至少节省<font color='#EB5640'>%s</font>  并可获<font color='#EB5640'>%s</font>金币", Utils.formatRMB(vipDiscountPrice), Utils.getFlightCoin(cabinDto.getSalePrice()))));
                }else {
                    tvVipDesc.setText(Html.fromHtml(String.format("预计至少节省<font color='#EB5640'>%s</font>  并可获<font color='#EB5640'>%s</font>金币", Utils.formatRMB(vipDiscountPrice * mIFlightPreOrderView.getPassengerList().size()), Utils.getFlightCoin(mIFlightPreOrderView.getOrderOriginalAmount()))));
                }
            }

        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Notifications from any other Observable are ignored.
        if(o instanceof FlightPreOrderPassengerController){
            updateUI();
        }
    }

}
