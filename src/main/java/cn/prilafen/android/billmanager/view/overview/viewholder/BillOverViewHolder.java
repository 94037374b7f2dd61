/*
 * Binds one bill summary item into a swipeable list row and passes the row's taps outward. setData
 * casts the generic item and hands it to bind. bind fills the icon, title, status and amount
 * views, chooses the title format and whether the delete area shows from billClass, and installs
 * new click listeners on every bind. A tap on the content reports the row through the item click
 * listener. A tap on the delete area closes the swipe, asks for confirmation in a dialog and
 * reports the answer through DeleteListener, and getInstance copies the holder together with both
 * listeners.
 */
package cn.prilafen.android.billmanager.view.overview.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.BmCommonDialog;
import cn.prilafen.android.billmanager.common.util.ClickUtil;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.CommonRecyclerAdapter;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import cn.prilafen.android.billmanager.config.RouteConstants;
import cn.prilafen.android.billmanager.model.bean.response.BillOverViewItemBean;
import cn.prilafen.android.billmanager.view.main.dialog.BmDeleteBillAskDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BillOverViewHolder extends BaseViewHolder {
    private RelativeLayout contentLayout;
    private ImageView iconView;
    private TextView messageView;
    private TextView statusView;
    private TextView titleView;
    private View deleteView;
    private SwipeLayout swipeLayout;
    private View divider;

    /**
     * Stays null until setItemClickListener is called; the content click handler checks for null,
     * so a row without a listener ignores taps.
     */
    private CommonRecyclerAdapter.OnItemClickListener itemClickListener;

    public void setItemClickListener(CommonRecyclerAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public BillOverViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return AppResources.LayoutRes2.bm_item_bill_overview;
    }

    @Override
    public void onCreateView() {
        // bind uses every view looked up here without null checks, so each id must exist in the
        // row layout returned by getRootViewId.
        iconView = (ImageView) findViewById(AppResources.IdRes2.bm_img_icon);
        deleteView = findViewById(AppResources.IdRes2.bm_ll_delete_bill);
        statusView = (TextView) findViewById(AppResources.IdRes2.bm_tv_status_msg);
        messageView = (TextView) findViewById(AppResources.IdRes2.bm_tv_msg);
        titleView = (TextView) findViewById(AppResources.IdRes2.bm_tv_title);
        contentLayout = (RelativeLayout) findViewById(AppResources.IdRes2.bm_ll_bill_content);
        swipeLayout = (SwipeLayout) findViewById(AppResources.IdRes2.bm_swipe);
        divider = findViewById(AppResources.IdRes2.bm_view_line);
    }

    @Override
    public void setData(Object data, int position) {
        // Throws ClassCastException if the adapter passes anything other than a
        // BillOverViewItemBean.
        BillOverViewItemBean item = (BillOverViewItemBean) data;
        bind(item, position);

    }

    public void bind(final BillOverViewItemBean item, final int position) {
        // A missing icon is replaced by a route-prefixed drawable reference that is written back
        // into the item, so the item keeps this default on later binds.
        if (TextUtils.isEmpty(item.billIcon)) {
            item.billIcon = RouteConstants.routePrefix + AppResources.DrawableRes2.fish_logo;
        }

        // Only the first row hides its divider, so no line shows above the top item; the else
        // branch is needed because a recycled row may arrive with its divider hidden.
        if (position == 0) {
            divider.setVisibility(View.GONE);
        } else divider.setVisibility(View.VISIBLE);

        iconView.setImageURI(Uri.parse(item.billIcon));
        String title = "";
        // Classes 6 to 9 show only the bank name and hide delete. Classes 3 to 5 show bank name
        // and user name separated by a space, with delete visible, and class 2 also puts the card
        // number string between them. Any other class leaves the title empty and does not touch
        // the status text or delete visibility, which keep whatever an earlier bind set on this
        // row.
        switch (item.billClass) {
            case 9:
                title = StringUtils.nullToEmpty(item.bankName);
                statusView.setText(StringUtils.nullToEmpty(item.substractDaysMessage));
                deleteView.setVisibility(View.GONE);
                break;
            case 8:
                title = StringUtils.nullToEmpty(item.bankName);
                statusView.setText(StringUtils.nullToEmpty(item.substractDaysMessage));
                deleteView.setVisibility(View.GONE);
                break;
            case 7:
                title = StringUtils.nullToEmpty(item.bankName);
                statusView.setText(StringUtils.nullToEmpty(item.substractDaysMessage));
                deleteView.setVisibility(View.GONE);
                break;
            case 6:
                title = StringUtils.nullToEmpty(item.bankName);
                statusView.setText(StringUtils.nullToEmpty(item.substractDaysMessage));
               deleteView.setVisibility(View.GONE);
                break;

            case 5:
                deleteView.setVisibility(View.VISIBLE);
                title = StringUtils.nullToEmpty(item.bankName) + " " + StringUtils.nullToEmpty(item.userName);
                statusView.setText(StringUtils.nullToEmpty(item.substractDaysMessage));
                break;

            case 4:
                statusView.setText(StringUtils.nullToEmpty(item.substractDaysMessage));
                title = StringUtils.nullToEmpty(item.bankName) + " " + StringUtils.nullToEmpty(item.userName);
                deleteView.setVisibility(View.VISIBLE);
                break;

            case 3:
                // These fields are joined with nullToEmpty, as in the other cases.
                title = StringUtils.nullToEmpty(item.bankName) + " " + StringUtils.nullToEmpty(item.userName);
                statusView.setText(StringUtils.nullToEmpty(item.substractDaysMessage));
                deleteView.setVisibility(View.VISIBLE);
                break;

            case 2:
                deleteView.setVisibility(View.VISIBLE);
                // For bankName "X", getCardNoStr() returning "Y" and a null userName, the title
                // becomes "X Y ".
                title = StringUtils.nullToEmpty(item.bankName) + " " + item.getCardNoStr() + " " + StringUtils.nullToEmpty(item.userName);
                statusView.setText(StringUtils.nullToEmpty(item.substractDaysMessage));
                break;

            default:
                break;
        }
        // A new listener replaces the old one on each bind, so the handler captures this bind's
        // item rather than the one the row showed before it was recycled.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The confirmation dialogs open only when ClickUtil calls onConfirm on this
                // callback.
                ClickUtil.onClick(view, new ClickUtil.Callback2() {
                    @Override
                    public void onConfirm() {
                        // The row is swiped shut before any dialog appears, so it ends up closed
                        // whether or not the deletion is confirmed.
                        swipeLayout.close();
                        // Class 2 gets the dialog that offers a choice of delete type and forwards
                        // that type to notifyBillDeleteAt; every other class gets a plain
                        // confirmation dialog that ends in notifyBillDelete.
                        if (item.billClass == 2) {
                            BmDeleteBillAskDialog dialog = new BmDeleteBillAskDialog(mContext);
                            dialog.setTitle("删除" + item.bankName + item.getCardNoStr());
                            dialog.setListener(new BmDeleteBillAskDialog.DeleteTypeListener() {
                                @Override
                                public void onTypeSelected(int type) {
                                    notifyBillDeleteAt(item, type);
                                }
                            });
                            dialog.show();
                        } else {
                            new BmCommonDialog.Builder(mContext)
                                    .setType(0)
                                    .setResultIcon(AppResources.DrawableRes2.bm_big_icon_billdetail)
                                    .showCancelIcon()
                                    .setMessage("确定删除该账单吗？")
                                    .setLeftButtonText("确定")
                                    .setRightButtonText("取消")
                                    .setNegativeListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            notifyBillDelete(item);
                                            dialog.cancel();
                                        }
                                    })
                                    .create().show();
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        titleView.setText(title);
        // Falls back to the placeholder when there is no repayment value. A non-numeric value
        // makes Double.parseDouble throw NumberFormatException, so the field must hold a plain
        // number such as "1234.5".
        String amount = "- -";
        if (!TextUtils.isEmpty(item.currentRepayment)) {
            amount = MoneyFormatter.format(Double.parseDouble(item.currentRepayment));
        }

        // INVISIBLE rather than GONE keeps the view's space in the layout when the label is
        // missing. The text is still set below, for example ": - -" for an empty label and no
        // amount.
        if (TextUtils.isEmpty(item.billClassMsg)) {
            messageView.setVisibility(View.INVISIBLE);
        } else {
            messageView.setVisibility(View.VISIBLE);
        }

        messageView.setText(StringUtils.nullToEmpty(item.billClassMsg) + ": " + amount);

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (itemClickListener != null) {
                    // Reports the position captured when this row was bound, not a live adapter
                    // position.
                    itemClickListener.onItemClicked(rootView, position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Both notify methods drop the event without effect when no DeleteListener is set.
     */
    private void notifyBillDeleteAt(BillOverViewItemBean bean, int type) {
        if (deleteListener != null) {
            deleteListener.onConfirmDeleteAt(bean, type);
        }
    }

    private DeleteListener deleteListener;

    public void setDeleteListener(final DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    private void notifyBillDelete(BillOverViewItemBean bean) {
        if (deleteListener != null) {
            deleteListener.onConfirmDelete(bean);
        }
    }

    /**
     * onConfirmDeleteAt is used only for class 2 bills and carries the type chosen in the delete
     * dialog; onConfirmDelete covers the plain confirmation.
     */
    public static interface DeleteListener {
        public void onConfirmDelete(BillOverViewItemBean bean);

        public void onConfirmDeleteAt(BillOverViewItemBean bean, int type);
    }

    @Override
    public BaseViewHolder<BillOverViewItemBean> getInstance() {
        // The copy receives the listeners held at the moment of this call, so both setters must
        // run on this holder before instances are requested; later changes do not reach existing
        // copies.
        BillOverViewHolder model = new BillOverViewHolder(getContext());
        model.setItemClickListener(this.itemClickListener);
        model.setDeleteListener(deleteListener);
        return model;
    }
}
