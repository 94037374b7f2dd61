/*
 * Supplies one floating entry item to a vlayout DelegateAdapter, pinned near the bottom-right
 * corner and kept on screen while the list scrolls. The public showEntry flag sets both the item
 * count (one or zero) and whether binding attaches the click handler. A click sends a logged-out
 * user to login and otherwise opens the debug or release server URL, chosen by ApiUrls.isDebug().
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.common.util.DensityUtil;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.router.LinkOpener;
import cn.prilafen.host.api.ApiUrls;
import cn.prilafen.host.api.ServerEnvs;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.FixLayoutHelper;
import com.alibaba.android.vlayout.layout.ScrollFixLayoutHelper;
import com.prilafen.app.ui.R;

public class HomeActivityEntryAdapter extends DelegateAdapter.Adapter {

    final Context context;
    public boolean showEntry;

    public HomeActivityEntryAdapter(Context context) {
        this.context = context;
    }

    @Override public final LayoutHelper onCreateLayoutHelper() {
        // Offsets are 5dp from the corner, converted to pixels for the device density, so the gap
        // looks the same on every screen.
        final ScrollFixLayoutHelper scrollFixLayoutHelper = new ScrollFixLayoutHelper(FixLayoutHelper.BOTTOM_RIGHT, DensityUtil.dp2px(context, 5f), DensityUtil.dp2px(context, 5f));
        // SHOW_ALWAYS keeps the entry visible at every scroll position.
        scrollFixLayoutHelper.setShowType(ScrollFixLayoutHelper.SHOW_ALWAYS);
        return scrollFixLayoutHelper;
    }

    @Override public int getItemCount() {
        // The count follows showEntry each time it is queried, so the item appears or disappears
        // only when the host adapter recounts.
        return showEntry ? 1 : 0;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EntryViewHolder(LayoutInflater.from(context).inflate(R.layout.host_view_home_activity_entry, viewGroup, false));
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final EntryViewHolder holder = (EntryViewHolder) viewHolder;
        if(showEntry) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The URL is picked when the user clicks, not at bind time, so it reflects the
                    // debug flag at that moment.
                    String url = ApiUrls.isDebug() ?
                            ServerEnvs.ACTIVITY_DEBUG.getUrl() :
                            ServerEnvs.ACTIVITY_RELEASE.getUrl();
                    // A logged-out user gets the login screen only; this code does not open the
                    // link after login succeeds.
                    if(!LoginFacade.isLogin()) {
                        LoginFacade.startLogin(context);
                    }else {
                        LinkOpener.open(context, url);
                    }
                }
            });
        }
    }

    final class EntryViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        EntryViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
