/*
 * Shows one vlayout block for an activity section: the first detail as a large image and up to
 * four following details in a four-column grid below it. The outer adapter owns the detail list,
 * which is read from PayPwdPrefs at construction and can be replaced through setDetails. The inner
 * ConfigItemAdapter is a non-static inner class, so it reads that same list directly. Each outer
 * bind reuses one inner adapter instance, attaching it when needed and refreshing it otherwise.
 * Taps on the image or any grid cell open the URL stored in the view's tag through UrlRouter.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.event.EventSDK;
import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.user.R;
import cn.prilafen.android.user.util.PayPwdPrefs;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 *  活动配置：一张主图加最多四个配置项
 */
@NBSInstrumented
public class UserCenterActivityAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> implements View.OnClickListener {
    /**
     * Used for inflation, Glide loads, dp conversion and routing. It is also handed to the inner
     * adapter.
     */
    private Context context;
    private GridLayoutManager layoutManager;
    /**
     * Created lazily on the first bind and then kept. Keeping one instance lets bind compare it by
     * identity against the adapter the RecyclerView currently holds.
     */
    private ConfigItemAdapter configAdapter;
    private List<LibTransformDetail> details;
    private RequestOptions requestOptions = new RequestOptions().fallback(R.drawable.user_bg_my_order);

    public UserCenterActivityAdapter(Context context) {
        this.context = context;
        // Loading here lets the block show stored details before any setDetails call arrives.
        loadDetails();
    }

    private void loadDetails() {
        details = PayPwdPrefs.getActivityDetails();
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // The 10dp bottom margin keeps this block apart from the next block in the vlayout list.
        layoutHelper.setMarginBottom(DensityUtils.dp2px(context, 10.0F));
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.user_adapter_activity_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        // An empty list never reaches this point, because getItemCount returns 0 for it. Only a
        // null list or a null first element has to be checked.
        if (details == null || details.get(0) == null) {
            return;
        }
        LibTransformDetail detail = details.get(0);
        ImageView textView = (ImageView) holder.getViewById(R.id.iv_user_config);
        textView.setOnClickListener(this);
        // The URL goes in the view tag under R.id.user_url, so one shared onClick serves the main
        // image.
        textView.setTag(R.id.user_url,detail.value);
        // The main image uses index 0 in its analytics params. Grid cells pass their list index (1
        // to 4), so each reported position matches the element's place in the list.
        EventSDK.setEventParams(holder.itemView, StatHelper.buildScm("201080300100", 110000, 0), detail.name, detail.scm, null);
        Glide.with(context).load(detail.selectImg).into(textView);
        RecyclerView recyclerView = (RecyclerView) holder.getViewById(R.id.rv_user_config);
        // The inner adapter is created once and reads details from this class directly. Later
        // binds only need to refresh it, unless the inner list is a new view.
        if (configAdapter == null) {
            configAdapter = new ConfigItemAdapter(context);
        }
        if (recyclerView.getAdapter() != configAdapter) {
            // A fresh GridLayoutManager is made on every attach, because a RecyclerView layout
            // manager may belong to only one RecyclerView at a time.
            recyclerView.setLayoutManager(createLayoutManager());
            recyclerView.setAdapter(configAdapter);
        } else {
            configAdapter.notifyDataSetChanged();
        }
    }

    private GridLayoutManager createLayoutManager() {
        layoutManager = new GridLayoutManager(context, 4);
        return layoutManager;
    }



    @Override
    public int getItemCount() {
        // The outer block is a single row whenever at least one detail exists. The inner grid
        // decides separately how many extra cells appear.
        return details != null && details.size() > 0 ? 1 : 0;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag holds the bound detail's value and is cast to String before routing.
        Object path = v.getTag(R.id.user_url);
        UrlRouter.open(context, (String) path);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * After the list is replaced, the outer row rebinds. That rebind reaches the
     * notifyDataSetChanged branch in onBindViewHolder, so the inner grid picks up the new list as
     * well.
     */
    public void setDetails(List<LibTransformDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }


    @NBSInstrumented
    public class ConfigItemAdapter extends RecyclerView.Adapter<BaseViewHolder2> implements View.OnClickListener {
        private Context context;

        public ConfigItemAdapter(Context context) {
            this.context = context;
        }

        @Override
        public @NonNull
        BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.user_adapter_activity_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
            // 第一项作为主图展示，列表从第二项开始
            int index = position + 1;
            // The index is shifted by one, so getItemCount must keep it below the list size. For
            // example, a list of 5 gives positions 0 to 3, which map to indexes 1 to 4.
            if (details == null || details.get(index) == null) {
                return;
            }
            LibTransformDetail detail = details.get(index);
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(R.id.user_url,detail.value);
            EventSDK.setEventParams(holder.itemView, StatHelper.buildScm("201080300100", 110000, index), detail.name, detail.scm, null);
            // When the image string or the name is empty, the view keeps whatever content it
            // already had.
            if (!detail.selectImg.isEmpty()) {
                Glide.with(context).load(detail.selectImg).into((ImageView) holder.getViewById(R.id.iv_label));
            }
            if(!detail.name.isEmpty()){
                holder.setTextById(R.id.tv_label,detail.name);
            }
        }

        @Override
        public int getItemCount() {
            // The first element is left out and the count is capped at four. Size 1 gives 0, size
            // 3 gives 2, and both size 5 and size 8 give 4.
            return details != null && details.size() >= 2 ? details.size() > 5 ? 4 : details.size() - 1 : 0;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Object path = v.getTag(R.id.user_url);
            UrlRouter.open(context, (String) path);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
