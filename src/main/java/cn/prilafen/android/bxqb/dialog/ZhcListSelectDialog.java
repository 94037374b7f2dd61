/*
 * Shows a list of products in a RecyclerView inside a dialog anchored to the bottom of the screen,
 * set up through BaseDialog's hooks for layout, views, footer, theme, gravity and dim. Tapping a
 * row moves the select flag from the previously selected product to the tapped one and refreshes
 * those two rows. It then reports the position to the optional listener and dismisses the dialog.
 * The close icon cancels the dialog instead.
 */
package cn.prilafen.android.bxqb.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import cn.prilafen.android.bxqb.AppResources;
import cn.prilafen.android.bxqb.adapter.AccountSelectAdapter;
import cn.prilafen.android.bxqb.netRequest.response.AccountInfoOutput;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的产品选择列表
 */
@NBSInstrumented
public class ZhcListSelectDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    RecyclerView recyclerView;
    private AccountSelectAdapter adapter;
    /**
     * Starts at 0 no matter which product's select flag is already set, so the first change of
     * selection clears item 0's flag.
     */
    private int selectedIndex = 0;
    /**
     * The second constructor keeps the caller's own list, so the setSelect changes below are
     * visible to the caller.
     */
    private List<AccountInfoOutput.ProductListBean> productList = new ArrayList<>();

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    private OnItemSelectListener itemSelectListener;

    public ZhcListSelectDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ZhcListSelectDialog(@NonNull Context context, List<AccountInfoOutput.ProductListBean> accounts) {
        super(context);
        this.context = context;
        productList = accounts;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public ZhcListSelectDialog setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.cp_dialog_fragment_zhc_list;
    }

    @Override
    public void initViews(View parentView) {
        recyclerView = (RecyclerView) parentView.findViewById(AppResources.id.rv_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AccountSelectAdapter(getContext(), productList, new AccountSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: selectedIndex 0, tap row 2, then item 0 becomes unselected, item 2
                // selected, and both rows are redrawn. Tapping the already selected row skips this
                // but still notifies and dismisses.
                if (selectedIndex != position) {
                    productList.get(selectedIndex).setSelect(false);
                    adapter.notifyItemChanged(selectedIndex);

                    productList.get(position).setSelect(true);
                    adapter.notifyItemChanged(position);
                }
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(position);
                }
                // Updated after the listener runs, so the listener is called while selectedIndex
                // still holds the old position.
                selectedIndex = position;
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initFooter(View parentView) {
        parentView.findViewById(AppResources.id.iv_close).setOnClickListener(this);
    }

    @Override
    public int getThemeStyle() {
        return AppResources.style.BottomDialog_AnimationStyle;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getDimAmount() {
        // Dims the content behind the dialog to half.
        return 0.5f;
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == AppResources.id.iv_close) {
            // cancel() rather than dismiss(), so any cancel listener on the dialog fires as well.
            cancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
