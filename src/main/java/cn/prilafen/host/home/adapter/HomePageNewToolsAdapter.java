/*
 * Renders a tools row as one vlayout item that hosts a nested RecyclerView laid out as a
 * four-column grid. setTools stores the list and notifies, and each bind gives the inner grid a
 * new layout manager and a new ToolsAdapter over the current list. The inner adapter shows at most
 * the first four tools, each with an image and name. A tap on a tool opens its link and logs an
 * event.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.host.model.TransformDetail;
import cn.prilafen.host.utils.LogUtils;
import cn.prilafen.host.view.imageengine.BFImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;

import java.util.List;

public class HomePageNewToolsAdapter extends DelegateAdapter.Adapter {

    private List<TransformDetail> tools;

    private Context context;

    public HomePageNewToolsAdapter(Context context) {
        this.context = context;

    }

    public void setTools(List<TransformDetail> tools) {
        this.tools = tools;
        // Notifying makes the outer item appear, vanish or rebind so the inner grid picks up the
        // new list.
        notifyDataSetChanged();
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // One outer item whenever a list is set, even an empty one; the inner grid then simply
        // shows no cells.
        return tools == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.host_view_recycler_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder2 viewHolder2 = (BaseViewHolder2) holder;
        RecyclerView recyclerView = (RecyclerView) viewHolder2.getView(R.id.rv_tools_entrance);
        // Four columns match the inner cap of four tools, so the tools fill a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
        // A new inner adapter on every bind means the grid always shows the list as it was at bind
        // time.
        ToolsAdapter adapter = new ToolsAdapter(tools);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Acts as the click listener for all its cells and finds the tapped tool through the view tag,
     * so no listener is created per cell.
     */
    private final class ToolsAdapter extends RecyclerView.Adapter implements
            View.OnClickListener {

        private List<TransformDetail> tools;

        public ToolsAdapter(List<TransformDetail> tools) {
            this.tools = tools;
        }

        @Override
        public final int getItemCount() {
            // Capped at four: six tools give 4, three give 3, and a null list gives 0.
            return tools != null ? (tools.size() > 4 ? 4 : tools.size()) : 0;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder2(context,LayoutInflater.from(context).inflate(R.layout.host_layout_home_page_tool, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder2 viewHolder2 = (BaseViewHolder2) holder;
            TransformDetail transformDetail = null;
            // The bounds check against the capped count keeps indexes past the fourth tool from
            // being read.
            if (position >= 0 && position < getItemCount()) {
                transformDetail = tools.get(position);
            }
            if (transformDetail != null) {
                ((BFImageView) viewHolder2.getView(R.id.bfiv_product_img)).setImageURL(transformDetail.unselectImg);
                viewHolder2.setText(R.id.tv_product_name, transformDetail.name);
                // The tool is stored as the tag so onClick can recover it from the tapped view.
                viewHolder2.setTag(R.id.root_product_item, transformDetail);
                viewHolder2.setOnClickListener(R.id.root_product_item, this);
            }
        }

        @Override
        public final void onClick(View v) {
            Object object = v.getTag();
            // Views without a TransformDetail tag are ignored.
            if (object instanceof TransformDetail) {
                TransformDetail detail = (TransformDetail) object;
                // The link opens first, then the tool's event id and name are logged.
                LinkOpener.open(context, detail.value);
                LogUtils.logEvent(detail.biEventId, detail.name);
            }
        }
    }
}
