/*
 * Binds a list of MessageBody items to RecyclerView rows inflated from list_item_message, showing
 * each message's text and its formatted send time. Callers assign the public messages list
 * directly. getItemCount treats a null list as empty, and onBindViewHolder fills the TextViews
 * that each MessageViewHolder looked up once when its row was created.
 */
package cn.prilafen.host.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.host.model.MessageBody;
import cn.prilafen.host.utils.TimeUtils;

import com.prilafen.app.ui.R;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {

    /**
     * Callers set this directly. While it is null the adapter reports zero items, so no bind runs.
     * After a change the caller must notify the adapter before RecyclerView redraws.
     */
    public List<MessageBody> messages;
    private Context context;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.list_item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates a MessageViewHolder for every view
        // type.
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        MessageBody body = messages.get(position);
        // Null entries are skipped, which leaves that row's views as they were.
        if (body != null) {
            viewHolder.titleView.setText(body.text);
            viewHolder.contentView.setText(body.text);
            viewHolder.dateView.setText(TimeUtils.formatTime(body.sendTime));
        }
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    static final class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public TextView dateView;

        /**
         * Finds the three TextViews once per inflated row, so binding does not repeat
         * findViewById.
         */
        public MessageViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_msg_title);
            contentView = (TextView) view.findViewById(R.id.tv_msg_content);
            dateView = (TextView) view.findViewById(R.id.tv_msg_date);
        }
    }
}
