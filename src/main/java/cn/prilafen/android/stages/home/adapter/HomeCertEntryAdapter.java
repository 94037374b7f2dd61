/*
 * Shows a floating certification entry image pinned to the bottom-right corner of a vlayout list.
 * Whether it appears depends only on the entry bean: getItemCount yields one row when the entry is
 * present and its flag is true, and no rows otherwise. Binding loads the entry's image when it has
 * a URL. It also wires a click that sends a logged-out user to login and a logged-in user to the
 * entry's URL through the router.
 */
package cn.prilafen.android.stages.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.stages.R;
import cn.prilafen.android.stages.commonview.imageengine.BFImageView;
import cn.prilafen.android.stages.model.CertEntryBean;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.FixLayoutHelper;
import com.alibaba.android.vlayout.layout.ScrollFixLayoutHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HomeCertEntryAdapter extends DelegateAdapter.Adapter {

    private final Context context;
    /**
     * Null means there is no entry; both the item count and binding check for it before reading
     * any field.
     */
    private CertEntryBean entry;

    public HomeCertEntryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Both offsets are converted from dp, so the entry sits the same distance from the corner
        // on any screen density. Here that is 5dp along x and 15dp along y.
        ScrollFixLayoutHelper layoutHelper = new ScrollFixLayoutHelper(FixLayoutHelper.BOTTOM_RIGHT, DensityUtils.dp2px(context, 5.0F), DensityUtils.dp2px(context, 15.0F));
        // SHOW_ALWAYS keeps the fixed view on screen whatever the scroll position, instead of
        // showing it only after scrolling.
        layoutHelper.setShowType(ScrollFixLayoutHelper.SHOW_ALWAYS);
        return layoutHelper;
    }

    public CertEntryHolder createHolder(ViewGroup parent, int viewType) {
        return new CertEntryHolder(LayoutInflater.from(context).inflate(R.layout.stages_view_home_cert_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CertEntryHolder) holder, position);
    }

    public void bindHolder(CertEntryHolder holder, int position) {

        if (entry != null) {
            // When the URL is null or empty, setImageURL is skipped and the image view is left as
            // it was.
            if (!TextUtils.isEmpty(entry.imgUrl)) {
                holder.image.setImageURL(entry.imgUrl);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit calls bracket the click for the instrumentation library;
                    // exit runs after either branch, so the two stay paired.
                    NBSActionInstrumentation.onClickEventEnter(v, this);

                    // Certification needs a logged-in user
                    if (!LoginFacade.isLogin()) {
                        LoginFacade.login(context);
                    } else {
                        UrlRouter.open(context, entry.idenUrl);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Both conditions are needed. A non-null entry whose flag is false still yields zero rows,
        // and a null entry never reaches the flag read.
        if (entry != null && entry.flag) {
            return 1;
        }
        return 0;
    }

    class CertEntryHolder extends RecyclerView.ViewHolder {

        private BFImageView image;

        private CertEntryHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.img);
        }
    }
}
