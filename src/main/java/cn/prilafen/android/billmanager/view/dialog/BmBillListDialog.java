/*
 * Full-screen bill list dialog with a title, an add-bill text, a cancel icon and a vertical list;
 * the owner fills the public views, and the numbered click handlers in this package read its
 * activity field to launch screens.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;

/**
 * Dialog （账单列表）
 */
public class BmBillListDialog extends BaseFullScreenDialog {

    public TextView addBillView;
    public TextView titleView;
    public RecyclerView recyclerView;
    /**
     * Package-private so those handlers can reach it; it is assigned only after the base
     * constructor returns, so it is still null inside setupViews.
     */
    FragmentActivity activity;

    public BmBillListDialog(@NonNull Context context) {
        super(context);
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        this.activity = (FragmentActivity) context;

    }

    @Override
    final int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_dialog_billlist;
    }

    @Override
    final void setupViews() {
        setCanceledOnTouchOutside(true);
        addBillView = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_add_bill);
        titleView = (TextView) findViewById(BillManagerResources.IdRes.bm_tv_title);
        findViewById(BillManagerResources.IdRes.bm_img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        recyclerView = (RecyclerView) findViewById(BillManagerResources.IdRes.bm_rv_bill);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
    }

}
