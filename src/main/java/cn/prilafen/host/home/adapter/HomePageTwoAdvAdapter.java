/*
 * Shows up to two advertisement images side by side as one vlayout block, filled from the list
 * given to setSubs. setSubs stores the list and triggers a rebind, and onBindViewHolder hides both
 * images before showing one per available entry, so a one-entry list leaves the second slot
 * invisible but still taking space. Tapping an image opens the link of the entry at the same index
 * through LinkOpener.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.host.model.PositionOutput.DataBean.SubsBean;
import cn.prilafen.host.view.imageengine.BFImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prilafen.app.ui.R;

import java.util.List;

public class HomePageTwoAdvAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private List<SubsBean> subs;

    public HomePageTwoAdvAdapter(Context context) {
        this.context = context;
    }

	@Override
	public final com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // Margins are converted from dp: 1 dp above the block and 10 dp below it. The context must
        // already be set when vlayout asks for the layout helper.
        layoutHelper.setMargin(0, DensityUtil.dip2px(context, 1), 0, DensityUtil.dip2px(context, 10));
        return layoutHelper;
	}

    @Override
    public int getItemCount() {
        // A null list hides the block. Any non-null list, even an empty one, gives one item, and
        // with an empty list both images stay invisible.
        return subs == null? 0: 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdvViewHolder(LayoutInflater.from(context).inflate(R.layout.view_home_adv_two_img, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdvViewHolder advViewHolder = (AdvViewHolder) holder;
        // Both slots are reset first because a holder can be rebound after the list shrinks;
        // without the reset, a stale second image would stay visible. INVISIBLE keeps the slot's
        // width, so a single ad still sits only in the left slot.
        advViewHolder.images[0].setVisibility(View.INVISIBLE);
        advViewHolder.images[1].setVisibility(View.INVISIBLE);
        if (subs != null) {
            // The loop stops at the list size or at the two slots, whichever is smaller. For
            // example, three subs fill only indices 0 and 1, and the third entry is ignored.
            for (int i = 0; i < subs.size() && i < advViewHolder.images.length; i++) {
                advViewHolder.images[i].setImageURL(subs.get(i).content.imagePath);
                advViewHolder.images[i].setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setSubs(List<SubsBean> subs) {
        this.subs = subs;
        this.notifyDataSetChanged();
    }

    final class AdvViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        BFImageView[] images;

        AdvViewHolder(View itemView) {
            super(itemView);
            images = new BFImageView[2];
            images[0] = (BFImageView) itemView.findViewById(R.id.host_adv_img1);
            images[0].setOnClickListener(this);
            images[1] = (BFImageView) itemView.findViewById(R.id.host_adv_img2);
            images[1].setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            if (v == images[0]) {
                // These index checks mirror the binding loop, so a tap opens a link only when an
                // entry exists for that slot. The list is read at click time, so the link comes
                // from the latest setSubs.
                if (HomePageTwoAdvAdapter.this.subs.size() > 0) {
                    LinkOpener.open(context, subs.get(0).content.url);
                }
            } else if (v == images[1]) {
                if (HomePageTwoAdvAdapter.this.subs.size() > 1) {
                    LinkOpener.open(context, subs.get(1).content.url);
                }
            }
        }
    }
}
