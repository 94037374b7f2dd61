package cn.prilafen.android.trip.activity.origin.train.preorder;

import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.trip.R;
import cn.prilafen.android.trip.model.flight.common.Coupons;
import cn.prilafen.android.trip.model.flight.response.GetCouponsResponse;
import cn.prilafen.android.trip.ui.TrainReserveView;
import cn.prilafen.android.trip.util.Utils;
import cn.prilafen.android.trip.view.dialog.CouponsDialog;
import cn.prilafen.android.trip.view.dialog.TrainCouponsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票预订页的优惠券区：可用张数，点开选择优惠券（有乘客时才能选），选中后由页面试算优惠
 */
public class TrainReserveCouponsController {

    private static final TrainReserveCouponsController sController = new TrainReserveCouponsController();

    private TrainReserveView mView;
    private View mRoot;
    private TrainCouponsDialog mDialog;
    private final List<Coupons> mCoupons = new ArrayList<>();

    public static TrainReserveCouponsController getController() {
        return sController;
    }

    /**
     * @param root 优惠券区（train_reserve_discount_root）
     */
    public void init(final TrainReserveView view, View root, GetCouponsResponse response) {
        if (mView != view) {
            mDialog = null;
        }
        mView = view;
        mRoot = root;
        mCoupons.clear();
        if (response != null && response.getRpInfos() != null) {
            mCoupons.addAll(response.getRpInfos());
        }
        int usable = 0;
        for (Coupons coupons : mCoupons) {
            if (coupons.getTicketStatus() == 1) {
                usable++;
            }
        }
        showCouponsLoading(false);
        Coupons selected = view.getSelectedCoupon();
        if (selected == null || view.getPassengerList().isEmpty()) {
            discountText().setText(usable == 0 ? "暂无可用" : usable < 10 ? usable + "张可用" : "多张可用");
        }
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        };
        root.findViewById(R.id.trainreserve_rl_discount).setOnClickListener(open);
        discountText().setOnClickListener(open);
    }

    private void showDialog() {
        if (mView == null) {
            return;
        }
        if (mDialog == null) {
            mDialog = new TrainCouponsDialog(mView.getActivity());
            mDialog.setOnCouponSelectListener(new CouponsDialog.OnCouponSelectListenr() {
                @Override
                public void onItemSelect(String couponsId) {
                    for (Coupons coupons : mCoupons) {
                        if (coupons.getTicketId().equals(couponsId)) {
                            mView.setSelectedCoupon(coupons);
                            mView.couponsTryCount();
                            return;
                        }
                    }
                }
            });
        }
        mDialog.setData(mCoupons, !mView.getPassengerList().isEmpty());
        mDialog.show();
    }

    public void showCouponsLoading(boolean loading) {
        if (mRoot == null) {
            return;
        }
        mRoot.findViewById(R.id.trainreserve_progress_bar).setVisibility(loading ? View.VISIBLE : View.GONE);
        discountText().setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    public void updateDiscountPrice(float discount) {
        if (mRoot == null) {
            return;
        }
        showCouponsLoading(false);
        discountText().setText("-¥" + Utils.formatPrice(discount));
    }

    /**
     * 页面销毁时放开它的视图与弹窗，单例不再持有该页面
     */
    public void release(TrainReserveView view) {
        if (mView == view) {
            mView = null;
            mRoot = null;
            mDialog = null;
        }
    }

    private TextView discountText() {
        return (TextView) mRoot.findViewById(R.id.trainreserve_tv_discount);
    }
}
