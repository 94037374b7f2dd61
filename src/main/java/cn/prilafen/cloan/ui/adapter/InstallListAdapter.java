/*
 * Shows the list of instalment periods as a single block inside a vlayout DelegateAdapter list.
 * The owner sets stageDetail and currentPeriod. Each bind turns stageDetail.periods into
 * RecyclerViewData entries, flags the entry for the current period, and hands the entries to a
 * fresh InstallPeriodAdapter on the nested RecyclerView. It also hides or shows a spacer depending
 * on stageDetail.status.
 */
package cn.prilafen.cloan.ui.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.cloan.AppResources;
import cn.prilafen.cloan.model.beans.InstallInfo;
import cn.prilafen.cloan.model.response.StageDetailOutput;
import cn.prilafen.cloan.ui.commonview.expandablerecyclerview.bean.RecyclerViewData;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class InstallListAdapter extends DelegateAdapter.Adapter {

    private final Context context;
    public StageDetailOutput stageDetail;
    /**
     * A one-based period number: the entry at index currentPeriod - 1 of periods is the one
     * flagged.
     */
    public int currentPeriod;

    public InstallListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount(){ return 1;}

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        // A top margin of -10dp pulls this block up by 10dp, so it overlaps the bottom of the
        // section above it.
        helper.setMargin(0, DensityUtil.dp2px(context, -10.0F), 0, 0);
        return helper;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CardViewHolder cardHolder = (CardViewHolder) viewHolder;
        if(stageDetail != null && stageDetail.periods != null){
            List<InstallInfo> installInfos = stageDetail.periods;
            List<RecyclerViewData> mData = new ArrayList<>();
            // Values below 1 clamp to index 0, so currentPeriod 0 flags the first period and
            // currentPeriod 3 flags index 2. An index past the end of periods flags nothing.
            int firstIndex = currentPeriod - 1;
            if(firstIndex < 0) {
                firstIndex = 0;
            }

            for (int j = 0; j < installInfos.size(); j++) {
                InstallInfo info = installInfos.get(j);
                // Null periods are skipped, but j still counts them, so firstIndex refers to a
                // position in periods rather than in mData. With periods [null, A, B] and
                // currentPeriod 1, index 0 is null and no entry is flagged.
                if(info == null){
                    continue;
                }
                if(j == firstIndex){
                    mData.add(new RecyclerViewData(info , info.periodAmountMsg, true));
                }else {
                    mData.add(new RecyclerViewData(info , info.periodAmountMsg, false));
                }
            }
            // A new layout manager and a new InstallPeriodAdapter are created on every bind, so
            // the nested list is rebuilt from mData each time.
            cardHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            InstallPeriodAdapter periodAdapter = new InstallPeriodAdapter(context, mData);
            cardHolder.recyclerView.setAdapter(periodAdapter);
            // The spacer is removed only for status 1; every other status, including unlisted
            // ones, shows it.
            if(stageDetail.status == 1){
                cardHolder.space.setVisibility(View.GONE);
            }else {
                cardHolder.space.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new InstallListAdapter.CardViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.cloan_view_install_list, viewGroup, false));
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        @BindView(AppResources.Id.recycler_view)
        RecyclerView recyclerView;

        @BindView(AppResources.Id.space)
        Space space;

        public CardViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
