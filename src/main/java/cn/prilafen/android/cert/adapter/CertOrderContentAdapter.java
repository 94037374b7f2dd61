/*
 * Binds a list of certification items to the rows of one vlayout section. Each row gets an icon, a
 * status badge, an action or status label and an optional mask, chosen from the item's authState
 * and code. The public items list and pendingItem are set from outside and read on every bind and
 * every click, so a change shows only once rows are rebound. Tapping a row opens the link mapped
 * to its code, unless the item is already finished. If another pending item must be finished
 * first, a confirm dialog offers that item's link instead.
 */
package cn.prilafen.android.cert.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cert.CertResourceIds;
import cn.prilafen.android.cert.api.CertDisplayMaps;
import cn.prilafen.android.cert.customview.CertItemViewModel;
import cn.prilafen.android.cert.dialog.ConfirmDialog;
import cn.prilafen.android.lib.base.router.LinkOpener;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class CertOrderContentAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    final Context context;
    /**
     * Callers replace or edit this list directly; the adapter only reads it when counting and
     * binding rows.
     */
    public List<CertItemViewModel> items = new ArrayList<>();
    /**
     * Item whose certification blocks the others. While it is set with isSkip not 1 and isShow not
     * 0, tapping a different unfinished row asks the user to finish it first. While it is set at
     * all, only its own row among states 0, 2 and 3 gets the action label.
     */
    public CertItemViewModel pendingItem;
    public CertOrderContentAdapter(Context context) {
        this.context = context;
    }

    /**
     * 获取当前相关的 LayoutHelper 。
     */
    @Override
    public final com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        // A fresh linear helper stacks every row of this section in one column.
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(context).inflate(CertResourceIds.layout.cert_item_cert_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentHolder = (ContentViewHolder) holder;
        // An out-of-range position or an empty list leaves the holder as it was, so a recycled row
        // can keep the previous item's views.
        if (position < 0 || items == null || items.isEmpty() || position >= items.size()) {
            return;
        }

        final CertItemViewModel model = items.get(position);
        if (model == null) {
            return;
        }

        // The status icon defaults to the state-2 drawable, which covers 0, 2 and any unlisted
        // state. For example, authState 0 falls to default and keeps it, while 3 picks the state-3
        // drawable.
        int certStatusIconId = CertResourceIds.drawable.cert_authen_status_2;
        switch (model.authState) {
            case 1:
                certStatusIconId = CertResourceIds.drawable.cert_authen_status_1;
                break;
            case 3:
                certStatusIconId = CertResourceIds.drawable.cert_authen_status_3;
                break;
            case 4:
                certStatusIconId = CertResourceIds.drawable.cert_authen_status_4;
                break;
            default:
                break;
        }
        // The per-code icon is looked up with -1 as the fallback; for states 1 and 4 it is
        // overwritten with the ok icon at the end of this method.
        contentHolder.iconView.setImageResource(CertDisplayMaps.codeIcons.get(model.code, -1));
        contentHolder.statusView.setImageResource(certStatusIconId);
        contentHolder.nameView.setText(model.name);
        contentHolder.msgView.setText(CertDisplayMaps.codeMessages.get(model.code, ""));
        // Hiding the divider on the first row leaves separators only between rows.
        if (position == 0) {
            contentHolder.dividerView.setVisibility(View.GONE);
        } else {
            contentHolder.dividerView.setVisibility(View.VISIBLE);
        }

        contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // States 1 and 4 count as finished, so their rows ignore taps.
                if (model.authState == 1 || model.authState == 4) {
                    //已认证跳过
                    return;
                }
                //当前正在认证中条目，点击依然可以进入
                if (pendingItem != null && pendingItem.isSkip != 1 && pendingItem.isShow != 0
                        && pendingItem.code != model.code) {
                    //弹框，请先完成XX认证，再进行XX认证
                    String hint = context.getString(CertResourceIds.string.cert_authentication_hint);
                    String message = context.getString(CertResourceIds.string.cert_please_finish_cert,
                            pendingItem.name);
                    // The pending item is captured here, so the confirm button opens the link of
                    // the item named in the message even if pendingItem changes while the dialog
                    // is open.
                    final CertItemViewModel pending = pendingItem;
                    if (context != null) {
                        ConfirmDialog dialog = new ConfirmDialog(context, message,
                                context.getString(CertResourceIds.string.cert_go_authentication), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming opens the blocking item's page, not the tapped one's;
                                // onCancel does nothing here.
                                LinkOpener.open(context, CertDisplayMaps.codeLinks.get(pending.code));
                            }

                            @Override
                            public void onCancel() {
                            }
                        }, "", (byte) 0);
                        dialog.title = hint;
                        dialog.showDialog();
                    }
                } else {
                    // No blocker applies here, including when the pending item is the tapped one,
                    // so the row's own link opens; state-3 rows reach this line too.
                    LinkOpener.open(context, CertDisplayMaps.codeLinks.get(model.code));
                }
            }
        });
        //状态
        if ((model.authState == 2  //去认证
                || model.authState == 0  //去认证
                || model.authState == 3)  //认证中
                && (pendingItem == null || model.code == pendingItem.code)) { //如果当前有正在审核的认证，则显示认证中状态

            // This branch covers states 0, 2 and 3 when nothing is pending or this row is the
            // pending one: it shows the action label and hides the status text and mask. For
            // example, a state-2 row falls to the masked branch below when the pending code
            // differs from its own.
            contentHolder.goCertView.setVisibility(View.VISIBLE);
            if (model.authState == 3) {
                //认证中
                contentHolder.goCertView.setText(CertDisplayMaps.authStateTexts.get(model.authState));
            } else {
                //去认证
                contentHolder.goCertView.setText(context.getString(CertResourceIds.string.cert_go_authentication));
            }
            contentHolder.certStatusView.setVisibility(View.GONE);
            contentHolder.maskView.setVisibility(View.GONE);
        } else {
            //已认证,未认证,认证中,认证失败
            if (model.authState == 1 ||
                    model.authState == 4) {
                //已认证
                contentHolder.goCertView.setVisibility(View.GONE);
                contentHolder.certStatusView.setVisibility(View.VISIBLE);
                contentHolder.certStatusView.setText(CertDisplayMaps.authStateTexts.get(model.authState));
                contentHolder.maskView.setVisibility(View.GONE);
            } else {
                contentHolder.goCertView.setVisibility(View.GONE);
                contentHolder.certStatusView.setVisibility(View.VISIBLE);
                contentHolder.certStatusView.setText(CertDisplayMaps.authStateTexts.get(model.authState));
                // The remaining rows, such as unfinished rows blocked by another pending item,
                // show their state text dimmed by the mask.
                contentHolder.maskView.setVisibility(View.VISIBLE);
            }
        }

        if (model.authState == 1 ||
                model.authState == 4) {
            contentHolder.iconView.setImageResource(CertResourceIds.drawable.cert_icon_status_ok);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds each child view once per inflated row, so binding only sets values.
     */
    static final class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private ImageView statusView;
        private TextView nameView;
        private TextView msgView;
        private TextView goCertView;
        private TextView certStatusView;
        private View dividerView;
        private View maskView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(CertResourceIds.id.cert_icon);
            statusView = (ImageView) itemView.findViewById(CertResourceIds.id.cert_status);
            nameView = (TextView) itemView.findViewById(CertResourceIds.id.name);
            msgView = (TextView) itemView.findViewById(CertResourceIds.id.msg);
            goCertView = (TextView) itemView.findViewById(CertResourceIds.id.tv_go_cert);
            certStatusView = (TextView) itemView.findViewById(CertResourceIds.id.tv_cert_status);
            dividerView = itemView.findViewById(CertResourceIds.id.divider);
            maskView = itemView.findViewById(CertResourceIds.id.v_item_mask);
        }
    }
}
