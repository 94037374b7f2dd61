/*
 * Draws a vertical timeline of progress steps in a RecyclerView: each CdlProgressInfo becomes a
 * row with a marker, title, description and a connecting line. The list is held as given, and a
 * null or empty list gives no rows.
 */
package cn.prilafen.android.cardloan.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.cardloan.R;
import cn.prilafen.android.cardloan.model.bean.CdlProgressInfo;

import java.util.List;

public class ProgressAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference, not copied; changes to the caller's list show up only after the
     * RecyclerView rebinds.
     */
    private List<CdlProgressInfo> steps;
    public ProgressAdapter(List<CdlProgressInfo> steps) {
        this.steps = steps;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cdl_status_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CdlProgressInfo progressInfo = steps.get(position);
        if(progressInfo!=null){
            ((ProgressViewHolder)holder).titleView.setText(progressInfo.getTitle());
            ((ProgressViewHolder)holder).timeView.setText(progressInfo.getDesc());
            // The connector line is hidden under the last step so the timeline ends at the final
            // marker.
            boolean lastItem = (getItemCount()-1==position);
            ((ProgressViewHolder)holder).lineView.setVisibility(lastItem?View.GONE:View.VISIBLE);
            // A step gets a bold title and the cdl_cycle_select marker when it is the current
            // node, or when it is the last step and isDetail() is false. With three steps, none
            // current and isDetail() false, only position 2 is highlighted. Both branches set bold
            // and background, so recycled holders are reset.
            if(progressInfo.isCurrentNode || (!progressInfo.isDetail() && lastItem)){
                ((ProgressViewHolder)holder).titleView.getPaint().setFakeBoldText(true);
                ((ProgressViewHolder)holder).cycleView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.cdl_cycle_select));
            } else{
                ((ProgressViewHolder)holder).titleView.getPaint().setFakeBoldText(false);
                ((ProgressViewHolder)holder).cycleView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.cdl_cycle_nomal));
            }
        }
    }

    @Override
    public int getItemCount() {
        return steps==null||steps.isEmpty()?0:steps.size();
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public TextView cycleView;
        public TextView lineView;
        public TextView titleView;
        public TextView timeView;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            cycleView = itemView.findViewById(R.id.tv_cycle);
            lineView = itemView.findViewById(R.id.tv_v_line);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }


}
