/*
 * Shows a vertical list of certification rows, each with an icon, a "step N: name" label, a photo
 * hint, an expired marker and a divider above every row but the first. setItems replaces the rows.
 * The pending item, home flag, channel and scene type are read only when a row is tapped, so
 * changing them after binding still changes what taps do. A tap on a row in state 1 or 4 does
 * nothing. When a pending item applies, a tap on any other row opens a dialog that leads to the
 * pending item's page. Otherwise the tap navigates to the tapped row's own page.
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

/**
 * 认证项列表适配器
 */
public class CertQuotaContentAdapter extends DelegateAdapter.Adapter {

    private final Context mContext;
    /**
     * Never null: it is set here and afterwards only cleared and refilled, so getItemCount needs
     * no null check.
     */
    private List<CertItemViewModel> items = new ArrayList<>();//数据
    /**
     * Null means taps always navigate straight to the tapped row's page.
     */
    private CertItemViewModel pendingItem;//需先完成的认证项
    private boolean fromHome;
    private int sceneType;
    private String channel;

    public CertQuotaContentAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The rows are copied into this adapter's own list; null shows no rows.
     */
    public void setItems(List<CertItemViewModel> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Runs on null input too, so passing null empties the list on screen.
        notifyDataSetChanged();
    }

    /**
     * The item to finish first; read when a row is tapped.
     */
    public void setPendingItem(CertItemViewModel pendingItem) {
        this.pendingItem = pendingItem;
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One row per line, stacked vertically in the order of items.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @Override
    public QuotaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuotaViewHolder(LayoutInflater.from(mContext).inflate(AppResources.layout.cert_item_quota_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Out-of-range or null rows return early and leave the holder showing whatever it last
        // displayed.
        if (position < 0 || items == null || items.isEmpty() || position >= items.size()) return;
        final CertItemViewModel item = items.get(position);
        if (item == null) return;

        QuotaViewHolder quotaHolder = (QuotaViewHolder) holder;
        //各个认证icon该占位图
        if (item.authState == 1 || item.authState == 4) {
            quotaHolder.iconView.setImageResource(CertDisplayMaps.certedHolderIcons.get(item.code, -1));
        } else {
            quotaHolder.iconView.setImageResource(CertDisplayMaps.uncertHolderIcons.get(item.code, -1));
        }

        // For example, step 2 and name "ID" give "第二步：ID"; a step outside 1..6 gives an empty
        // prefix, so the text is just "：ID".
        quotaHolder.nameView.setText(String.format("%s：%s", stepName(item.step), item.name));
        quotaHolder.tipsView.setText(CertDisplayMaps.photoHints.get(item.code));

        // Each branch sets the visibility explicitly because recycled holders keep the visibility
        // of the row they last showed; the divider below follows the same rule.
        if (item.authState == 3) {//已过期
            quotaHolder.dateView.setVisibility(View.VISIBLE);
        } else {
            quotaHolder.dateView.setVisibility(View.GONE);
        }

        //第一项没有下分割线
        if (position == 0) {
            quotaHolder.dividerView.setVisibility(View.GONE);
        } else {
            quotaHolder.dividerView.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind and captures this row's item, so a recycled view
        // never opens its previous row.
        quotaHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same two states drawn with the certified icon, so those rows do
                // not react to taps.
                if (item.authState == 1 || item.authState == 4) {
                    return;
                }
                //第一项既没有授权，也没有认证,点击下一项就弹窗
                if (pendingItem != null && pendingItem.isSkip != 1
                        && pendingItem.isShow != 0 && pendingItem.code != item.code) {
                    // The dialog's confirm button opens the pending item's page, not the tapped
                    // row's. For example, with a pending code of 3, tapping code 5 shows the
                    // dialog, while tapping code 3 navigates directly.
                    showAuthDialog(mContext, mContext.getString(AppResources.string.cert_authentication_hint),
                            mContext.getString(AppResources.string.cert_please_finish_cert, pendingItem.name), pendingItem);
                } else {
                    //other status
                    UrlRouter.navigate(mContext, CertUtils.buildAuthUrlWithBizCode(1, item.code, fromHome, channel, 0, sceneType));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The context argument is used only to build the dialog; the strings and the confirm
     * navigation use mContext. A null context shows nothing.
     */
    public void showAuthDialog(Context context, String title, String content, final CertItemViewModel item) {
        if (context == null) return;

        CommonDialog2 dialog = CommonDialog2.createDialog(context, false, content, mContext.getString(AppResources.string.cert_go_authentication),
                new CommonDialog2.DialogCallback() {
                    @Override
                    public void onComplete() {
                        //去资信认证
                        UrlRouter.navigate(mContext, CertUtils.buildAuthUrlWithBizCode(1, item.code, fromHome, channel, 0, sceneType));
                    }

                    @Override
                    public void onCancel() {
                    }
                }, true, mContext.getString(AppResources.string.cert_cancel), false);
        dialog.setTitle(title);
        dialog.show();
    }

    /**
     * Maps steps 1 to 6 to fixed Chinese step labels; any other value gives "".
     */
    private String stepName(int step) {
        return step == 1 ? "第一步" : step == 2 ? "第二步" :
                step == 3 ? "第三步" : step == 4 ? "第四步" :
                        step == 5 ? "第五步" : step == 6 ? "第六步" : "";
    }

    /**
     * Looks up the row's child views once, so binds only set their contents.
     */
    static class QuotaViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView dateView;//过期标识
        private TextView tipsView;
        private View dividerView;

        public QuotaViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(AppResources.id.iv_item_hodler);
            nameView = (TextView) itemView.findViewById(AppResources.id.tv_cert_name);
            dateView = (TextView) itemView.findViewById(AppResources.id.tv_cert_oudate);
            tipsView = (TextView) itemView.findViewById(AppResources.id.tv_cert_item_tips);
            dividerView = itemView.findViewById(AppResources.id.divider);
        }
    }
}
