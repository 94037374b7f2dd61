/*
 * Feeds a vlayout DelegateAdapter one vertical list of certification rows built from
 * CertItemViewModel. setItems fills the list. setBlockingItem and the three source setters store
 * state that is read when a row is bound and again when it is clicked. Each bind picks the icon,
 * status drawable and description by the item's code and authState, and hides the divider on the
 * first row. It also wires a click that either opens a dialog pointing at the blocking item or
 * opens the URL built by CertUtils.
 */
package cn.prilafen.android.cert.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.api.CertDisplayMaps;
import cn.prilafen.android.cert.customview.CertItemViewModel;
import cn.prilafen.android.cert.utils.CertUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.common.CommonDialog2;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class CertConsumeContentAdapter extends DelegateAdapter.Adapter<CertConsumeContentAdapter.ContentViewHolder> {
    private final Context context;
    /**
     * Owned list: setItems replaces its contents, never the reference, so outside lists are not
     * shared.
     */
    private List<CertItemViewModel> items = new ArrayList<>();
    /**
     * Item that must be finished first. While it is set, rows of other codes in states 0, 2 or 3
     * are masked, and clicks on them open a dialog for this item when its isSkip and isShow allow
     * it.
     */
    private CertItemViewModel blockingItem;
    private String sourceCode;
    private boolean sourceFlag;
    private int sourceType;

    public CertConsumeContentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }


    public void setItems(List<CertItemViewModel> items) {
        // Null or empty input is ignored and the old rows stay, so an empty list cannot clear the
        // adapter.
        if (items == null || items.isEmpty()){
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * No notifyDataSetChanged here, so rows already bound keep their old entry and mask until they
     * are bound again.
     */
    public void setBlockingItem(CertItemViewModel item) {
        this.blockingItem = item;
    }


    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(context).inflate(
                AppResources.LayoutRes2.cert_item_cert_content,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        // Stale or out-of-range positions and null rows are skipped and leave the holder as it
        // was.
        if (position < 0 || items == null || items.isEmpty() || position >= items.size()){
            return;
        }
        final CertItemViewModel item = items.get(position);
        if (item == null) {
            return;
        }

        // authState 2, and any value the switch does not list, falls back to the status_2
        // drawable; for example authState 0 shows status_2.
        int statusRes = AppResources.DrawableRes.cert_authen_status_2;
        switch (item.authState) {
            case 1:
                statusRes = AppResources.DrawableRes.cert_authen_status_1;
                break;
            case 3:
                statusRes = AppResources.DrawableRes.cert_authen_status_3;
                break;
            case 4:
                statusRes = AppResources.DrawableRes.cert_authen_status_4;
                break;
            default:
                break;
        }

        // Icon and description are looked up by item code, with -1 and "" as defaults when the
        // code has no entry.
        holder.iconView.setImageResource(CertDisplayMaps.mainIcons.get(item.code, -1));
        holder.statusView.setImageResource(statusRes);
        holder.nameView.setText(item.name);
        holder.msgView.setText(CertDisplayMaps.descriptions.get(item.code, ""));


        // Only rows after the first get a divider, so the list has no line above its top row.
        if (position == 0) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 状态 1、4 不响应点击
                if (item.authState == 1
                        || item.authState == 4) {
                    return;
                }

                // The click is redirected only when a blocking item exists, its isSkip is not 1,
                // its isShow is not 0 and its code differs from this row's. For example, with
                // blocking code 3, isSkip 0 and isShow 1, clicking the row with code 5 shows the
                // dialog, while clicking row 3 itself routes directly.
                if (blockingItem != null && blockingItem.isSkip != 1 && blockingItem.isShow != 0 && blockingItem.code != item.code){
                    showAuthDialog(context,
                            context.getString(AppResources.StringRes3.cert_authentication_hint),
                            context.getString(AppResources.StringRes3.cert_please_finish_cert, blockingItem.name),
                            blockingItem);

                } else {
                    // Passes 0 and 1 in the first and fifth places, the same as the dialog's
                    // onComplete. The quota adapter passes 1 and 0 there.
                    String url = CertUtils.buildAuthUrlWithBizCode(0, item.code, sourceFlag, sourceCode, 1, sourceType);
                    UrlRouter.open(context, url);
                }
            }
        });
        updateStatusViews(item, holder);
    }

    /**
     * Picks one of three layouts. State 0, 2 or 3 shows the go-to-certify entry when there is no
     * blocker or this row is the blocker. States 1 and 4 show plain status text. Anything else
     * shows status text with the mask, which covers states 0, 2 and 3 blocked by another item and
     * any other state.
     */
    private void updateStatusViews(CertItemViewModel item, ContentViewHolder holder) {
        // 状态 0、2、3 且未被其他认证项阻断时显示去认证入口
        if ((item.authState == 2
                || item.authState == 3
                || item.authState == 0)
                && (blockingItem == null || item.code == blockingItem.code)) {

            holder.goCertView.setVisibility(View.VISIBLE);
            if (item.authState == 3) {
                // State 3 puts its own label from statusLabels on the entry instead of the generic
                // go-to-certify text.
                holder.goCertView.setText(CertDisplayMaps.statusLabels.get(item.authState));
            } else {
                holder.goCertView.setText(context.getString(AppResources.StringRes3.cert_go_authentication));
            }
            holder.statusTextView.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);

        } else if (item.authState == 1
                || item.authState == 4) {
            holder.goCertView.setVisibility(View.GONE);
            holder.statusTextView.setVisibility(View.VISIBLE);
            holder.statusTextView.setText(CertDisplayMaps.statusLabels.get(item.authState));
            holder.maskView.setVisibility(View.GONE);

        } else {
            holder.goCertView.setVisibility(View.GONE);
            holder.statusTextView.setVisibility(View.VISIBLE);
            holder.statusTextView.setText(CertDisplayMaps.statusLabels.get(item.authState));
            holder.maskView.setVisibility(View.VISIBLE);

        }

        // This replaces the icon set in onBindViewHolder, so it must run after that assignment.
        if (item.authState == 1
                || item.authState == 4) {
            holder.iconView.setImageResource(AppResources.DrawableRes.cert_icon_status_ok);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each child view once per inflated row so that binding does not search the tree
     * again.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private ImageView statusView;
        private TextView nameView;
        private TextView msgView;
        private TextView goCertView;
        private TextView statusTextView;
        private View dividerView;
        private View maskView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(AppResources.IdRes2.cert_icon);
            statusView = (ImageView) itemView.findViewById(AppResources.IdRes2.cert_status);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes2.name);
            msgView = (TextView) itemView.findViewById(AppResources.IdRes2.msg);
            goCertView = (TextView) itemView.findViewById(AppResources.IdRes2.tv_go_cert);
            statusTextView = (TextView) itemView.findViewById(AppResources.IdRes2.tv_cert_status);
            dividerView = itemView.findViewById(AppResources.IdRes2.divider);
            maskView = itemView.findViewById(AppResources.IdRes2.v_item_mask);

        }

    }

    /**
     * The context argument is only null-checked; the strings and routing use the adapter's own
     * context. Confirming routes to the item passed in, which is the blocking item rather than the
     * clicked row, and cancelling does nothing.
     */
    public void showAuthDialog(Context context, String title, String message, CertItemViewModel item){
        if (context == null){
            return;
        }
        CommonDialog2 dialog = CommonDialog2.createDialog(context, true,
                message,
                this.context.getString(AppResources.StringRes3.cert_go_authentication), new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        String url = CertUtils.buildAuthUrlWithBizCode(0, item.code, sourceFlag, sourceCode, 1, sourceType);
                        UrlRouter.open(CertConsumeContentAdapter.this.context, url);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, false, "", false);
        dialog.setDialogTitle(title);
        dialog.showDialog();
    }


    /**
     * The source values are read when a row is clicked, so setting them after binding still
     * affects later clicks.
     */
    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setSourceFlag(boolean sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
