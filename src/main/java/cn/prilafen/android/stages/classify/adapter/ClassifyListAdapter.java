/*
 * Drives the left-hand list of main categories, keeping one row highlighted at a time. The
 * selected index lives in selectedPosition, which starts at 0, so the first row is highlighted
 * before any click. A click on a different row restyles the tapped holder directly and posts a
 * StagesGetClassifyInfoEvent with that row's channelId on the default EventBus. It then asks for a
 * partial refresh of the old row with the "unSelect" payload, which the payload bind turns into
 * unselected styling. Rows appear only after setClassifyList supplies a list.
 */
package cn.prilafen.android.stages.classify.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.TraceManager;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.event.StagesGetClassifyInfoEvent;
import cn.prilafen.android.stages.model.MainClassifySummaryBean;
import cn.prilafen.android.stages.util.TextViewUtil;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassifyListAdapter extends RecyclerView.Adapter {

    private final Context context;
    private List<MainClassifySummaryBean> classifyList;
    /**
     * Index of the highlighted row, read by the full bind and by every row's click listener, so
     * only one row shows the selected style.
     */
    private int selectedPosition;
    private boolean enabled = true;

    public ClassifyListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps selectedPosition unchanged, so the row at the same index stays highlighted in the new
     * list.
     */
    public void setClassifyList(@NonNull List<MainClassifySummaryBean> classifyList) {
        this.classifyList = classifyList;
        notifyDataSetChanged();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ClassifyViewHolder createClassifyViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.stages_view_classify_list, parent, false));
    }

    public void bindClassifyItem(final ClassifyViewHolder holder, final int position) {
        // Out-of-range positions return before any view is touched.
        if (position < 0 || position >= classifyList.size()) return;

        holder.nameView.setText(classifyList.get(position).title);
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // getAdapterPosition is read when the click happens, so the check follows the
                // row's current place; tapping the already selected row does nothing more.
                if (selectedPosition == holder.getAdapterPosition()) {
                    // Exit is called on this early path too, so each onClickEventEnter is paired
                    // with an exit.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Saved before overwriting so the old row can be refreshed below.
                final int lastSelectedPosition = selectedPosition;
                selectedPosition = holder.getAdapterPosition();
                // The tapped row is styled in place rather than through a rebind: name
                // highlighted, left divider shown, end divider hidden.
                holder.nameView.setSelected(true);
                holder.endDivider.setVisibility(View.GONE);
                holder.leftDivider.setVisibility(View.VISIBLE);
                // Matches the bind rule that the bottom divider is hidden only when the selected
                // row is the last one; e.g. with 5 rows, selecting index 4 hides it.
                if (selectedPosition == classifyList.size() - 1) {
                    holder.bottomDivider.setVisibility(View.GONE);
                }
                EventBus.getDefault().post(new StagesGetClassifyInfoEvent(classifyList.get(selectedPosition).channelId));
                // Partial refresh of the previously selected item
                notifyItemChanged(lastSelectedPosition, "unSelect");
                // The trace key appends the bound position, formatted by
                // TextViewUtil.formatFourDigits, to a fixed prefix, so each row logs under its own
                // key.
                TraceManager.getInstance(holder.itemView.getContext()).logCount(
                        "20203010020003" + TextViewUtil.formatFourDigits(position),
                        holder.itemView.getContext().getString(R.string.stages_statics_classify_left_click));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Both branches set every styled view, so a recycled holder keeps no styling from its
        // previous row.
        if (position == selectedPosition) {
            holder.nameView.setSelected(true);
            holder.endDivider.setVisibility(View.GONE);
            holder.leftDivider.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setSelected(false);
            holder.endDivider.setVisibility(View.VISIBLE);
            holder.leftDivider.setVisibility(View.GONE);
        }
        if (position == selectedPosition && position == classifyList.size() - 1) {
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first payload is read; a payload other than "unSelect" leaves the row untouched,
     * and an empty list falls back to a full bind.
     */
    public void bindClassifyItemWithPayloads(ClassifyViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindClassifyItem(holder, position);
        } else {
            Object payload = payloads.get(0);
            // The highlight and all dividers are reset to match the unselected branch of the bind.
            if ("unSelect".equals(payload)) {
                holder.nameView.setSelected(false);
                holder.leftDivider.setVisibility(View.GONE);
                holder.endDivider.setVisibility(View.VISIBLE);
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setClassifyList supplies a list.
        return classifyList == null ? 0 : classifyList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createClassifyViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindClassifyItem((ClassifyViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindClassifyItemWithPayloads((ClassifyViewHolder) holder, position, payloads);
    }

    /**
     * Non-static inner class holding the name view and the three dividers whose visibility marks
     * the selection.
     */
    class ClassifyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View leftDivider;
        private View endDivider;
        private View bottomDivider;

        private ClassifyViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.classify_name);
            leftDivider = itemView.findViewById(R.id.left_divider);
            endDivider = itemView.findViewById(R.id.end_divider);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
        }
    }
}
