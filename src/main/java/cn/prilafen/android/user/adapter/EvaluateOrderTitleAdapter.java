/*
 * Supplies a single sticky header row for a vlayout DelegateAdapter list. The row is a title bar
 * whose text is the "my evaluation" string resource, and its back icon closes the hosting
 * activity. Everything is set once when the holder is created, so binding does nothing and the row
 * count stays fixed at one.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.CommonBaseActivity;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.user.resource.R2;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class EvaluateOrderTitleAdapter extends DelegateAdapter.Adapter {

    private Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder2) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public EvaluateOrderTitleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // StickyLayoutHelper keeps this one row pinned while the other delegate sections scroll
        // beneath it.
        return new StickyLayoutHelper();
    }

    @NonNull
    public BaseViewHolder2 createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView can attach the view itself.
        View view = LayoutInflater.from(context).inflate(R2.Layout.user_layout_right_name_title_bar, parent, false);
        ((TextView) view.findViewById(R2.Id.lib_tv_header_title)).setText(context.getString(R2.StringRes2.user_eva_my_evaluation));
        ((ImageView) view.findViewById(R2.Id.lib_tv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ((CommonBaseActivity) context).finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return new BaseViewHolder2(context,view);
    }

    /**
     * Left empty because the title text and back listener never vary by position and are applied
     * in createHolder.
     */
    public void bindHolder(@NonNull BaseViewHolder2 holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
