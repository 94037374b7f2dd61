/*
 * Renders one bill row in a swipeable list and hands deletion and row taps to listeners stored on
 * the holder. recycle looks up every child view, so it has to run before bind, which would
 * otherwise hit null fields. bind fills the icon, divider, title, status and amount from a
 * BillOverViewItemBean, then attaches click handlers that capture that bean and position. A delete
 * tap closes the swipe and opens one of two confirmation dialogs, and the choice is reported
 * through ActionListener. createHolder copies both listeners into each new holder, so they must be
 * set on the holder that creates the others.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.config.ApiConfig;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.common.BillTypeAdapter;
import cn.prilafen.android.billmanager.common.util.ClickGuard;
import cn.prilafen.android.billmanager.common.util.MoneyFormatter;
import com.daimajia.swipe.SwipeLayout;
import cn.prilafen.android.billmanager.model.bean.response.BillOverViewItemBean;
import cn.prilafen.android.billmanager.view.dialog.BmDeleteBillAskDialog;
import cn.prilafen.android.billmanager.view.dialog.CommonAlertDialog;

public class BillOverViewHolder extends BaseViewHolder {
    private View lineView;
    private ImageView iconView;
    private View deleteView;
    private TextView titleView;
    private TextView msgView;
    private TextView statusView;
    private RelativeLayout contentLayout;
    /**
     * May be null; each delete callback checks it first and does nothing when it is unset.
     */
    public ActionListener actionListener;
    SwipeLayout swipeLayout ;

    /**
     * Receives the bound position when contentLayout is tapped; a null listener makes the tap a
     * no-op.
     */
    public BillTypeAdapter.OnItemClickListener clickListener;


    @Override
    public void bind(Object data, final int position) {
        final BillOverViewItemBean bean = (BillOverViewItemBean) data;
        // The default logo URL is written back into the bean itself, so the bean keeps it after
        // this bind.
        if(TextUtils.isEmpty(bean.billIcon)){
            bean.billIcon = ApiConfig.baseUrl + BillManagerResources.DrawableRes.fish_logo;
        }
        // Only the first row hides its divider; every other row shows it, so a recycled first row
        // is reset when reused lower down.
        if(position == 0){
            lineView.setVisibility(View.GONE);
        }else{
            lineView.setVisibility(View.VISIBLE);
        }

        iconView.setImageURI(Uri.parse(bean.billIcon));
        String title = "";
        // billClass picks the title and whether deletion is offered. Class 2 adds the card number.
        // Classes 6 and 7 show only bankName and hide the delete button. Class 3 clears
        // statusView.
        switch (bean.billClass){
            // The title joins bankName, the card number string and userName with single spaces.
            case 2://信用卡
                deleteView.setVisibility(View.VISIBLE);
                title = bean.bankName + " " + bean.getCardNoStr() + " " + bean.userName;
                statusView.setText(bean.substractDaysMessage);
                break;
            case 3:
                statusView.setText("");
                title = bean.bankName + " " + bean.userName;
                deleteView.setVisibility(View.VISIBLE);
                break;
            case 4:
                statusView.setText(bean.substractDaysMessage);
                title = bean.bankName + " " + bean.userName;
                deleteView.setVisibility(View.VISIBLE);
                break;
            case 5:
                deleteView.setVisibility(View.VISIBLE);
                title = bean.bankName + " " + bean.userName;
                statusView.setText(bean.substractDaysMessage);
                break;
            case 6:
                title = bean.bankName;
                statusView.setText(bean.substractDaysMessage);
                deleteView.setVisibility(View.GONE);
                break;
            case 7:
                title = bean.bankName;
                statusView.setText(bean.substractDaysMessage);
                deleteView.setVisibility(View.GONE);
                break;
            // Any other billClass leaves title empty, and statusView and deleteView keep whatever
            // an earlier bind of this holder set.
            default:
        }
        // The listener is replaced on each bind, so it captures the bean for the current row
        // rather than one bound earlier.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ClickGuard.guardClick(view, new ClickGuard.ClickAction() {
                    @Override
                    public void execute() {
                        // The swipe closes before either dialog appears, even if the user then
                        // declines.
                        swipeLayout.close();
                        // For class 2, the type picked in BmDeleteBillAskDialog is forwarded as
                        // the index to onBillDeleteWithIndex. Every other class gets a plain
                        // confirmation that calls onBillDelete.
                        if(bean.billClass == 2){//信用卡删除弹窗
                            BmDeleteBillAskDialog dialog = new BmDeleteBillAskDialog(context);
                            dialog.listener = new BmDeleteBillAskDialog.DeleteTypeListener() {
                                @Override
                                public void onTypeChosen(int type) {
                                    if(null != actionListener){
                                        actionListener.onBillDeleteWithIndex(bean, type);
                                    }
                                }
                            };
                            dialog.show();
                        }else{
                            CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(context);
                            builder.alertType = 0;
                            builder.iconResId = BillManagerResources.DrawableRes.bm_big_icon_billdetail;
                            builder.showCloseButton = true;
                            builder.message = "确定删除该账单吗？";
                            builder.leftButtonText = "确定";
                            builder.rightButtonText = "取消";
                            // Only negativeListener is set. It reports the bean through
                            // onBillDelete, then cancels the dialog.
                            builder.negativeListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if(null != actionListener){
                                                actionListener.onBillDelete(bean);
                                            }
                                            dialog.cancel();
                                        }
                                    };
                            CommonAlertDialog deleteDialog = builder.create();
                            deleteDialog.show();
                        }
                    }
                });

            }
        });
        titleView.setText(title);
        // currentRepayment must hold numeric text. Double.parseDouble throws NumberFormatException
        // for other text and NullPointerException for null, which would abort the bind.
        msgView.setText(bean.billClassMsg + ": " + MoneyFormatter.format(Double.parseDouble(bean.currentRepayment)));
        // position is captured when bind runs, so the tap reports the index this holder was last
        // bound to.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != clickListener){
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * The two callbacks split deletion: onBillDeleteWithIndex carries the type chosen for class 2
     * bills, and onBillDelete covers the rest.
     */
    public interface ActionListener {
        public void onBillDelete(BillOverViewItemBean bean);
        void onBillDeleteWithIndex(BillOverViewItemBean bean, int index);
    }

    public BillOverViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_bill_overview;
    }

    /**
     * Assigns every view field that bind uses.
     */
    @Override
    public void recycle() {
        iconView = (ImageView) findView(BillManagerResources.IdRes.bm_img_icon);
        deleteView = findView(BillManagerResources.IdRes.bm_ll_delete_bill);
        statusView = (TextView) findView(BillManagerResources.IdRes.bm_tv_status_msg);
        msgView = (TextView) findView(BillManagerResources.IdRes.bm_tv_msg);
        titleView = (TextView) findView(BillManagerResources.IdRes.bm_tv_title);
        contentLayout = (RelativeLayout) findView(BillManagerResources.IdRes.bm_ll_bill_content);
        swipeLayout = (SwipeLayout) findView(BillManagerResources.IdRes.bm_swipe);
        lineView  = (View) findView(BillManagerResources.IdRes.bm_view_line);

    }

    /**
     * The listeners are copied by reference at creation time, so later reassigning them on this
     * holder does not reach holders already created.
     */
    @Override
    public BaseViewHolder<BillOverViewItemBean> createHolder() {
        BillOverViewHolder holder = new BillOverViewHolder(getContext());
        holder.clickListener = clickListener;
        holder.actionListener = actionListener;
        return holder;
    }
}
