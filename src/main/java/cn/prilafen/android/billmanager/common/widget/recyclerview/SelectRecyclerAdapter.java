/*
 * Turns a list of models into RecyclerView rows. Each created row gets its own copy of a prototype
 * BaseViewHolder, wrapped in the nested ViewHolder, and each bind passes that copy one model and
 * its position. A tap on a row's root view goes to an optional CommonRecyclerAdapter listener
 * along with the position captured at bind time.
 */
package cn.prilafen.android.billmanager.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class SelectRecyclerAdapter<Model> extends RecyclerView.Adapter<SelectRecyclerAdapter.ViewHolder<Model>> {

    public BaseViewHolder<Model> viewholder;
    public List<Model> dataList;
    private CommonRecyclerAdapter.OnItemClickListener onItemClickListenr;
    private int position;

    public SelectRecyclerAdapter(List<Model> datas, BaseViewHolder<Model> viewholder) {
        // A null argument becomes an empty list, so getItemCount reports zero instead of
        // dereferencing null.
        this.dataList = datas == null ? new ArrayList<Model>() : datas;
        this.viewholder = viewholder;
    }

    public void setDataList(List<Model> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListenr(CommonRecyclerAdapter.OnItemClickListener onItemClickListenr) {
        this.onItemClickListenr = onItemClickListenr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewholder field only acts as a factory: getInstance supplies a separate
        // BaseViewHolder for every row, and initview receives the parent before the root view is
        // handed to RecyclerView.ViewHolder.
        BaseViewHolder<Model> viewHolder = viewholder.getInstance();
        viewHolder.initview(parent);
        return new ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bindData(dataList.get(position), position);
        // A new click listener is set on every bind and keeps the position passed to that bind.
        // With no item listener set, a tap only runs the instrumentation enter and exit calls.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the callback, so the exit call always runs
                // after the listener returns.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (onItemClickListenr != null)
                    onItemClickListenr.onItemClicked(holder.getRootView(), position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }


    public static class ViewHolder<Model> extends RecyclerView.ViewHolder {

        BaseViewHolder<Model> viewholder;

        public ViewHolder(BaseViewHolder<Model> viewHolder) {
            super(viewHolder.getRootView());
            this.viewholder = viewHolder;
        }

        public void bindData(Model model, int position) {
            // onCreateView runs on every bind, not once per holder, and always before setData
            // receives the model and position.
            viewholder.onCreateView();
            viewholder.setData(model, position);
        }

        public View getRootView() {
            return itemView;
        }


    }
}
