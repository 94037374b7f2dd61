/*
 * vlayout DelegateAdapter section that lists certification items one per row, each with a logo, a
 * status badge, a name, a message and a divider. setData replaces the adapter's own list and
 * refreshes. RecyclerView's create and bind calls are forwarded to the typed helpers
 * createItemHolder and bindItemHolder.
 */
package cn.prilafen.dnh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.response.StatusListBean;
import cn.prilafen.dnh.ui.imageengine.BFImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class CertListAdapter extends DelegateAdapter.Adapter {
    private final Context context;
    /**
     * Holds its own copy of the references, so adding to or removing from the caller's list has no
     * effect until setData is called again.
     */
    private List<StatusListBean> statusList = new ArrayList<>();

    public CertListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<StatusListBean> data) {
        statusList.clear();
        // A null or empty argument leaves the list cleared, so the section shows no rows.
        if (data != null && !data.isEmpty()) {
            statusList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public CertViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.dnh_view_authentication_item_new, parent, false);
        return new CertViewHolder(view);
    }

    public void bindItemHolder(CertViewHolder holder, final int position) {
        // A position outside the list binds nothing, leaving the holder showing whatever it had
        // before.
        if (position >= 0 && statusList != null && !statusList.isEmpty() && position < statusList.size()) {
            StatusListBean item = statusList.get(position);
            holder.icon.setImageURL(item.logoURL);

            // Badge chosen from authState: 3 gives status_4, 1 gives status_1, and any other
            // value, for example 0 or 2, keeps status_2.
            int statusRes = R.drawable.dnh_authen_status_2;

            switch (item.authState) {
                case 3:
                    statusRes = R.drawable.dnh_authen_status_4;
                    break;
                case 1:
                    statusRes = R.drawable.dnh_authen_status_1;
                    break;
            }
            holder.statusIcon.setImageResource(statusRes);
            holder.nameText.setText(item.name);
            holder.messageText.setText(item.message);

            // Hiding the first row's divider leaves lines only between rows; both branches are set
            // because holders are recycled.
            if (position == 0) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return statusList == null ? 0 : statusList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a CertViewHolder from
        // createItemHolder.
        bindItemHolder((CertViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The view type is ignored; every row uses the same layout.
        return createItemHolder(parent, i);
    }

    class CertViewHolder extends RecyclerView.ViewHolder {

        private BFImageView icon;
        private ImageView statusIcon;
        private TextView nameText;
        private TextView messageText;
        private View divider;


        private CertViewHolder(View itemView) {
            super(itemView);
            icon = (BFImageView) itemView.findViewById(R.id.cert_icon);
            statusIcon = (ImageView) itemView.findViewById(R.id.cert_status);
            nameText = (TextView) itemView.findViewById(R.id.name);
            messageText = (TextView) itemView.findViewById(R.id.msg);
            divider = itemView.findViewById(R.id.divider);

        }
    }

}
