/*
 * Adds a single title row above the goods list as a vlayout linear section, shown or hidden
 * through setVisible. The row shows fixed title and subtitle strings from resources, so binding
 * depends on no data.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prilafen.app.ui.R;

public class HomeGoodsHeaderAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {

    private Context context;
    /**
     * Defaults to false, so the header takes no space until setVisible(true) is called.
     */
    private boolean visible;

    public HomeGoodsHeaderAdapter(Context context) {
        this.context = context;
    }

    public void setVisible(boolean visible){
        this.visible = visible;
        // A full refresh is needed because the item count switches between 0 and 1 with the
        // header's visibility.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type shared by every position; it evaluates to 8000.
        return 80 * 100;
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.host_layout_home_item_title, parent, false);
        BaseViewHolder2  holder2 = new BaseViewHolder2(context, view);
        return holder2;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        TextView tv = (TextView) holder.getView(R.id.tv_home_item_title);
        TextView tvSub = (TextView) holder.getView(R.id.tv_home_item_subtitle);
        // The text is read from string resources on each bind, so any resource change appears on
        // the next rebind.
        tv.setText(context.getString(R.string.host_goods_likes));
        tvSub.setText(context.getString(R.string.host_more_goods_rmd));
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }
}
