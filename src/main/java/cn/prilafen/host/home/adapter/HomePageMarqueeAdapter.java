/*
 * Shows one notice row with text and an icon once a detail has been set, and opens the detail's
 * value through the URL router when the row is clicked. setDetail stores the detail and refreshes
 * the adapter, and getItemCount reports the row only while a detail is present.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HomePageMarqueeAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {

    private Context context;
    private LibTransformDetail detail;

    public HomePageMarqueeAdapter(Context context) {
        this.context = context;
    }

    public void setDetail(LibTransformDetail detail) {
        this.detail = detail;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return detail == null?0:1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same fixed view type, so all holders come from the single
        // layout inflated in onCreateViewHolder.
        return 6000;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context,LayoutInflater.from(context).inflate(R.layout.host_adpater_home_marquee_item,parent,false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        // The text comes from desc and the icon from selectImg; with no detail, the holder is left
        // as it is.
        if(detail != null){
            holder.setText(R.id.astv_notice, detail.desc);
            ImageView iconNotice = (ImageView) holder.getView(R.id.bfiv_notice_icon);
            Glide.with(context).load(detail.selectImg).into(iconNotice);
            holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v,this);
                    // The detail field is read at click time, so a later setDetail changes where a
                    // click goes even before the row is rebound.
                    UrlRouter.open(context,detail.value);

                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
