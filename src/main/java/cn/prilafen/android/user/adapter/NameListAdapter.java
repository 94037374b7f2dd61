/*
 * Lists verification modes by number. Each Integer in items indexes VerifyModes.labels to get its
 * row title, and tapping a row passes that same number, not the row position, to the
 * NameSelectListener. The last row hides its divider.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.user.url.VerifyModes;
import cn.prilafen.android.user.verify.VerifyResources;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class NameListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Indices into VerifyModes.labels, not labels themselves; a null list gives zero rows.
     */
    private List<Integer> items;

    /**
     * Optional; taps are ignored while it is null, and it is read at tap time, so it may be set
     * after binding.
     */
    private NameSelectListener selectListener;

    public NameListAdapter(Context context, List<Integer> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectListener(NameSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is not used.
        return createItemHolder(parent, viewType);
    }

    @NonNull
    public NameItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(VerifyResources.Layout.user_layout_list_name_item, parent, false);
        return new NameItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates NameItemHolder.
        bindItemHolder((NameItemHolder) holder, position);
    }

    public void bindItemHolder(@NonNull NameItemHolder itemHolder, int position) {
        // index is final so the click listener captures this bind's value; a recycled holder gets
        // a new listener on its next bind.
        final int index = items.get(position);
        String text = VerifyModes.labels[index];
        itemHolder.titleView.setText(text);
        // The click target is the content layout, not the whole itemView.
        itemHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (selectListener != null) {
                    selectListener.onItemSelected(index);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // With 3 items, only position 2 hides its divider. The else branch restores the divider on
        // a holder recycled from the last row.
        if (position + 1 == getItemCount()) {
            itemHolder.dividerView.setVisibility(View.GONE);
        } else {
            itemHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class NameItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;
        TextView titleView;
        View dividerView;

        public NameItemHolder(View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout) itemView.findViewById(VerifyResources.Id.rl_layout_content);
            titleView = (TextView) itemView.findViewById(VerifyResources.Id.tv_item_title);
            dividerView = itemView.findViewById(VerifyResources.Id.v_divider);
        }
    }

    /**
     * Receives the VerifyModes index taken from items, not the adapter position.
     */
    public interface NameSelectListener {
        void onItemSelected(int id);
    }
}
