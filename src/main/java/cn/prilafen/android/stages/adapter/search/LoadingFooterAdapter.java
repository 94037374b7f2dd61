package cn.prilafen.android.stages.adapter.search;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.stages.R;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

/**
 * 列表底部：0 不显示，1 加载中，2 没有更多了
 */
public class LoadingFooterAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private int state;

    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public void setLoadState(int state) {
        setState(state);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        view.setTextSize(12);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * parent.getResources().getDisplayMetrics().density)));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(state == 1 ? R.string.stages_loading_more : R.string.stages_no_more);
    }

    @Override
    public int getItemCount() {
        return state == 0 ? 0 : 1;
    }
}
