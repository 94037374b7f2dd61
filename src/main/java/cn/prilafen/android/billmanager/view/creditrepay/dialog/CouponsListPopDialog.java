/*
 * Shows a selectable list of coupons in a full-screen dialog and reports the chosen position back
 * to the caller. showCoupons copies the given list and clears every choose flag. It then
 * preselects the entry whose ticketId matches the passed id and wires item taps that keep at most
 * one entry chosen, tracked in selectedIndex. The recycler view it fills is looked up in
 * initViews, so initViews must have run before showCoupons is called. When the dialog stops,
 * onStop hands selectedIndex to the registered CouponSelectListener, so the result is delivered
 * however the dialog was closed.
 */
package cn.prilafen.android.billmanager.view.creditrepay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.prilafen.android.billmanager.AppResources.IdRes2;
import cn.prilafen.android.billmanager.AppResources.LayoutRes2;
import cn.prilafen.android.billmanager.BillApi;
import cn.prilafen.android.billmanager.common.BaseFullScreenDialog;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerView;
import cn.prilafen.android.billmanager.model.bean.creditrepay.CouponsPromotionInfo;
import cn.prilafen.android.billmanager.view.creditrepay.viewholder.CouponsItemPopViewHolder;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class CouponsListPopDialog extends BaseFullScreenDialog {
    private ImageView backButton;
    private CommonRecyclerView couponRecyclerView;
    private LinearLayout userCenterLayout;
    /**
     * Holds the same CouponsPromotionInfo objects as the caller's list, because only references
     * are copied, so setting choose here also changes the caller's objects.
     */
    List<CouponsPromotionInfo> couponList;
    /**
     * Position of the chosen coupon in couponList, or -1 when none is chosen; this is the value
     * onStop reports.
     */
    private int selectedIndex = -1;
    private CouponSelectListener listener;

    public CouponsListPopDialog(Context context) {
        super(context);
    }

    public void showCoupons(String ticketId, List<CouponsPromotionInfo> infoList) {
        couponList = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            couponList.add(infoList.get(i));
        }
        final CommonRecyclerAdapter adapter;
        if (couponList != null && couponList.size() > 0) {
            for (int i = 0; i < couponList.size(); i++) {
                // Clears flags left from an earlier call so that at most one entry is marked after
                // the preselection below.
                couponList.get(i).choose = false;
            }
            // Example: ticketIds [a, b, c] with ticketId b gives selectedIndex 1 and only b
            // marked; an unmatched id leaves -1 and nothing marked.
            selectedIndex = findCouponIndex(ticketId, couponList);
            if (selectedIndex != -1) {
                couponList.get(selectedIndex).choose = true;
            }
            adapter = new CommonRecyclerAdapter<>(couponList, new CouponsItemPopViewHolder(getContext()));
            couponRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListenr(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClicked(View view, int position) {
                    // tapping the selected coupon again clears the selection
                    if (position == selectedIndex) {
                        selectedIndex = -1;
                        couponList.get(position).choose = false;
                    } else {
                        selectedIndex = position;
                        // Picking a different position clears every flag before marking the new
                        // one, so only one row is ever shown as chosen.
                        for (int i = 0; i < couponList.size(); i++) {
                            couponList.get(i).choose = false;
                        }
                        couponList.get(position).choose = true;
                    }
                    // Redraws every row because both the previous and the new selection may have
                    // changed.
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // With no coupons the selection is reset and the empty view is shown; no adapter is
            // set on this path.
            selectedIndex = -1;
            findViewById(IdRes2.empty_view).setVisibility(View.VISIBLE);
        }
    }


    public void setCouponSelectListener(CouponSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listener != null) {
            // Fires on every stop, including the cancel() calls from the back button and the
            // user-center link and an outside touch; -1 means nothing was chosen.
            listener.onCouponSelected(selectedIndex);
        }
    }

    @Override
    protected int getLayoutRes() {
        return LayoutRes2.bm_dialog_coupons;
    }

    @Override
    protected void initViews() {
        setCanceledOnTouchOutside(true);
        backButton = (ImageView) findViewById(IdRes2.iv_back);
        couponRecyclerView = (CommonRecyclerView) findViewById(IdRes2.rv_coupons);
        userCenterLayout = (LinearLayout) findViewById(IdRes2.ll_go_usercenter_coupon);

        userCenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the coupon URL from BillApi through the router, then closes this dialog,
                // which still reports the current selection through onStop.
                UrlRouter.open(getContext(), BillApi.getCouponUrl());
                cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Linear search returning the first position whose ticketId equals the given id, or -1; equals
     * is called on each element's ticketId, so entries need a non-null ticketId, while a null
     * argument simply matches nothing.
     */
    private int findCouponIndex(String ticketId, List<CouponsPromotionInfo> list) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).ticketId.equals(ticketId)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Receives the final selected position within the list passed to showCoupons, or -1 when
     * nothing is chosen.
     */
    public interface CouponSelectListener {
        public void onCouponSelected(int index);
    }
}
