/*
 * Full-screen dialog showing a vertical list; outside taps do not close it, while the close icon
 * and the back key do.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.prilafen.android.billmanager.BillManagerResources;

/**
 * 账单列表对话框
 */
public class BillNoFeeListDialog extends BaseFullScreenDialog {

    /**
     * Public so the owner can attach an adapter; none is set here.
     */
    public RecyclerView recyclerView;
    private ImageView closeView;

    public BillNoFeeListDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    final int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_dialog_bill_nofee_list;
    }

    @Override
    final void setupViews() {

        // Closing goes through cancel, so any cancel listener the owner sets also fires.
        closeView = (ImageView) findViewById(BillManagerResources.IdRes.bm_img_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        recyclerView = (RecyclerView) findViewById(BillManagerResources.IdRes.bm_rv_bill_nofee);
        // With false, the background view ignores taps; setCancelable(true) still lets the back
        // key cancel.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
    }
}
